/*
 * Sends purchases to the MM billing SDK. init registers the app info and starts the SDK. pay
 * orders the paycode found at the PayItem's ordinal and passes the SDK's answer through a
 * PayAnswer to the game thread.
 */
package com.galdalia.xiyou.pay;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.galdalia.xiyou.managers.PayCallback;
import com.galdalia.xiyou.managers.PayItem;

import mm.purchasesdk.Purchase;

/**
 * China Mobile (operator type 1): purchases through the MM billing SDK.
 */
public final class MMUtil {
	private static final String APPID = "300008000000";
	private static final String APPKEY = "0000000000000000";
	// One paycode per PayItem, in PayItem order.
	private static final String[] PAYCODES = {
		"30000800000001", "30000800000002", "30000800000003", "30000800000004",
		"30000800000005", "30000800000006", "30000800000007", "30000800000008",
		"30000800000009", "30000800000010", "30000800000011", "30000800000012",
		"30000800000013", "30000800000014", "30000800000015", "30000800000016"
	};

	public static void init(Activity activity, Handler handler) {
		Purchase purchase = Purchase.getInstance();
		purchase.setAppInfo(APPID, APPKEY);
		// The init listener has no PayAnswer, so any billing callback it gets is only logged.
		purchase.init(activity, new Listener(null));
	}

	public static void pay(Activity activity, PayItem payItem, PayCallback callback) {
		// PAYCODES needs an entry for every PayItem; a later-added item would index past the array
		// and throw.
		Purchase.getInstance().order(activity, PAYCODES[payItem.ordinal()], new Listener(new PayAnswer(callback)));
	}

	private static final class Listener implements Purchase.OnPurchaseListener {
		private final PayAnswer answer;

		Listener(PayAnswer answer) {
			this.answer = answer;
		}

		public void onInitFinish(int code) {
			Log.d("MyTag", "MM init " + code);
		}

		public void onBillingFinish(int code, String paycode) {
			Log.d("MyTag", "MM billing " + paycode + " " + code);
			if (answer != null) {
				// Any code other than ORDER_OK counts as a failed payment. PayAnswer ignores every
				// answer after the first.
				answer.answer(code == Purchase.ORDER_OK);
			}
		}
	}
}
