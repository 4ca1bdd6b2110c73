/*
 * Starts a Wo purchase for a PayItem with the paycode at the item's ordinal, and forwards the
 * outcome through a PayAnswer to the game thread.
 */
package com.galdalia.xiyou.pay;

import android.app.Activity;
import android.util.Log;

import com.galdalia.xiyou.managers.PayCallback;
import com.galdalia.xiyou.managers.PayItem;
import com.unicom.dcLoader.Utils;

/**
 * China Unicom (operator type 2): purchases through the Wo billing SDK.
 */
public final class WoUtil {
	// One paycode per PayItem, in PayItem order.
	private static final String[] PAYCODES = {
		"001", "002", "003", "004", "005", "006", "007", "008",
		"009", "010", "011", "012", "013", "014", "015", "016"
	};

	public static void pay(Activity activity, PayItem payItem, PayCallback callback) {
		final PayAnswer answer = new PayAnswer(callback);
		Utils.getInstances().pay(activity, PAYCODES[payItem.ordinal()], new Utils.UnipayPayResultListener() {
			public void PayResult(String paycode, int flag, int flag2, String error) {
				Log.d("MyTag", "Wo pay " + paycode + " " + flag + " " + error);
				// A payment counts as made only when flag equals Utils.SUCCESS_SMS; every other
				// flag reports failure.
				answer.answer(flag == Utils.SUCCESS_SMS);
			}
		});
	}
}
