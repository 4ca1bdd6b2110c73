/*
 * On a successful payment, increments GameData.unlockCard and saves it under "UnlockCard"; a
 * failed payment leaves it unchanged.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class UnlockCardCallback implements PayCallback {

	private PurchaseListener handler;

	UnlockCardCallback(PurchaseListener listener) {
		handler = listener;
	}
	
	@Override
	public void onResult(boolean success) {
		if(success){
			GameData.unlockCard++;
			handler.parent.game.activity.saveInt("UnlockCard", GameData.unlockCard);
		}
	}

}
