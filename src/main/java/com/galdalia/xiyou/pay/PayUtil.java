/*
 * Starts an Egame purchase for a PayItem. Its ordinal picks the tools alias sent in the parameter
 * map. The listener's success or failure goes to one PayAnswer, which delivers it to the
 * PayCallback on the game thread.
 */
package com.galdalia.xiyou.pay;

import android.app.Activity;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.galdalia.xiyou.managers.PayCallback;
import com.galdalia.xiyou.managers.PayItem;

import java.util.HashMap;
import java.util.Map;

/**
 * China Telecom and any other operator: purchases through the Egame billing SDK.
 */
public final class PayUtil {
	// One tools alias per PayItem, in PayItem order.
	private static final String[] ALIASES = {
		"TOOL1", "TOOL2", "TOOL3", "TOOL4", "TOOL5", "TOOL6", "TOOL7", "TOOL8",
		"TOOL9", "TOOL10", "TOOL11", "TOOL12", "TOOL13", "TOOL14", "TOOL15", "TOOL16"
	};

	public static void pay(Activity activity, PayItem payItem, PayCallback callback) {
		// Made once before the call, so both listener methods answer the same PayAnswer, and only
		// its first answer counts.
		final PayAnswer answer = new PayAnswer(callback);
		Map<String, String> params = new HashMap<String, String>();
		params.put(EgamePay.PAY_PARAMS_KEY_TOOLS_ALIAS, ALIASES[payItem.ordinal()]);
		EgamePay.pay(activity, params, new EgamePayListener() {
			public void paySuccess(Map<String, String> params) {
				Log.d("MyTag", "Egame paid " + params);
				answer.answer(true);
			}

			public void payFailed(Map<String, String> params, int errorCode) {
				Log.d("MyTag", "Egame failed " + params + " " + errorCode);
				answer.answer(false);
			}
		});
	}
}
