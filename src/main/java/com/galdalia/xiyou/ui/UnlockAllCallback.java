/*
 * On a successful payment, increments GameData.unlockAll and saves it under "UnlockAll"; a failed
 * payment leaves it unchanged.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class UnlockAllCallback implements PayCallback {

	private PurchaseListener handler;

	UnlockAllCallback(PurchaseListener listener) {
		handler = listener;
	}
	
	@Override
	public void onResult(boolean success) {
		if(success){
			GameData.unlockAll++;
			handler.parent.game.activity.saveInt("UnlockAll", GameData.unlockAll);
		}
	}

}
