/*
 * Runs one purchase on the handler's thread, sending the item and callback to MMUtil for operator
 * type 1, WoUtil for 2, and PayUtil for any other type.
 */
package com.galdalia.xiyou.managers;

import android.app.Activity;

import com.galdalia.xiyou.pay.MMUtil;
import com.galdalia.xiyou.pay.PayUtil;
import com.galdalia.xiyou.pay.WoUtil;

final class PayTask implements Runnable {
	private final int opType;
	private final Activity activity;
	private final PayItem payItem;
	private final PayCallback callback;

	PayTask(int type, Activity act, PayItem pi, PayCallback back) {
		opType = type;
		activity = act;
		payItem = pi;
		callback = back;
	}

	public final void run() {
		if (opType == 1) {
			MMUtil.pay(activity, payItem, callback);
		} else if (opType == 2) {
			WoUtil.pay(activity, payItem, callback);
		} else {
			PayUtil.pay(activity, payItem, callback);
		}
	}
}
