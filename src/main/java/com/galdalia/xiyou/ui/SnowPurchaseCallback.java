/*
 * On a successful payment, adds one snow item and saves snowCount. If the count was zero before,
 * it also records the current time as snowStartTime and saves it. A failed payment changes
 * nothing.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class SnowPurchaseCallback implements PayCallback {

	private PurchaseListener handler;

	SnowPurchaseCallback(PurchaseListener listener) {
		handler = listener;
	}

	@Override
	public void onResult(boolean success) {
		if (success) {
			if (GameData.snowCount == 0) {
				GameData.snowStartTime = System.currentTimeMillis();
				handler.parent.game.activity.saveLong("snowStartTime",
						GameData.snowStartTime);
			}
			GameData.snowCount++;
			handler.parent.game.activity.saveInt("snowCount", GameData.snowCount);
		}

	}

}
