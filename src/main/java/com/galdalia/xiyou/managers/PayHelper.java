/*
 * Initialises and starts payments through one of three payment SDKs, chosen by the operator type
 * ChannelInitializer reports: 1 and 2 pick their own SDKs, any other value the default one. The
 * handler saved by init is where pay posts each PayTask, so init must run before pay.
 */
package com.galdalia.xiyou.managers;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;

import com.galdalia.xiyou.pay.MMUtil;
import com.unicom.dcLoader.Utils;

/**
 * 游戏支付类，根据运营商类型选择对应的支付SDK
 * 
 * 
 */
public final class PayHelper {

    private static Handler handler = null;

    public static void init(Activity activity, Handler h) {
        handler = h;
        int operatorType = ChannelInitializer.getOperatorType(activity);
        if (operatorType == 1)
            MMUtil.init(activity, handler);
        else if (operatorType == 2) {
            Utils.getInstances().initSDK(activity, 0);
        } else {
            EgamePay.init(activity);
        }
    }

    public static void pay(Activity activity, PayItem payItem,
            PayCallback callback) {
        Log.d("MyTag", "PayUtil pay");
        int opType = ChannelInitializer.getOperatorType(activity);
        Log.d("MyTag", "opType=" + opType);
        // A negative operator type fails the purchase at once without posting a task.
        if (opType < 0) {
            callback.onResult(false);
        } else {
            handler.post(new PayTask(opType, activity, payItem, callback));
        }
    }

}
