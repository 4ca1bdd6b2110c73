package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for China Telecom's Egame billing SDK. Every purchase answers unpaid unless a test's
 * own call to setPaid(true) makes it answer paid.
 */
public final class EgamePay {
	public static final String PAY_PARAMS_KEY_TOOLS_ALIAS = "toolsAlias";

	private static boolean paid;

	/** For tests only. */
	public static void setPaid(boolean p) {
		paid = p;
	}

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, -1);
		}
	}
}
