package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for China Unicom's Wo billing SDK. Every purchase answers unpaid unless a test's own
 * call to setPaid(true) makes it answer paid.
 */
public final class Utils {
	public static final int SUCCESS_SMS = 1;
	public static final int FAILED = 2;

	private static final Utils instance = new Utils();
	private static boolean paid;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		return instance;
	}

	/** For tests only. */
	public static void setPaid(boolean p) {
		paid = p;
	}

	public void initSDK(Activity activity, int flag) {
	}

	public void pay(Context context, String paycode, UnipayPayResultListener listener) {
		if (paid) {
			listener.PayResult(paycode, SUCCESS_SMS, 0, "");
		} else {
			listener.PayResult(paycode, FAILED, 0, "unpaid");
		}
	}
}
