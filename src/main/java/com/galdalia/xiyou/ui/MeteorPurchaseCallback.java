/*
 * On a successful payment, adds one meteor and saves meteorCount. If the count was zero before, it
 * also records the current time as meteorStartTime and saves it. A failed payment changes nothing.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class MeteorPurchaseCallback implements PayCallback {

	private PurchaseListener handler;

	MeteorPurchaseCallback(PurchaseListener listener) {
		handler = listener;
	}
	
	@Override
	public void onResult(boolean success) {
		if(success){
			if(GameData.meteorCount == 0){
				GameData.meteorStartTime = System.currentTimeMillis();
				handler.parent.game.activity.saveLong("meteorStartTime",
						GameData.meteorStartTime);
			}
			GameData.meteorCount++;
			handler.parent.game.activity.saveInt("meteorCount", GameData.meteorCount);
		}
	}

}
