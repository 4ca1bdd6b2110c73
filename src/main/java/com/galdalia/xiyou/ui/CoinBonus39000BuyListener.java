/*
 * On a successful payment, adds 39000 coins and saves them. If firstCharge15 is still set, it
 * clears that flag, sets boughtBJ, saves both values, and refreshes the shop buttons when the
 * card's screen is a ShopScreen.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;
import com.galdalia.xiyou.screen.ShopScreen;

final class CoinBonus39000BuyListener implements PayCallback {

	private CoinPackListener owner;
	
	CoinBonus39000BuyListener(CoinPackListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			GameData.coinNum += 39000;
			owner.card.screen.activity.saveInt(   "coinNum", GameData.coinNum);

			if(GameData.firstCharge15){
				GameData.firstCharge15 = false;
				owner.card.screen.activity.saveBoolean(   "FISRTCZ15", GameData.firstCharge15);
				// On other screen types the button refresh is skipped, but both flags are still
				// updated and saved.
				if(owner.card.screen instanceof ShopScreen){
					((ShopScreen)owner.card.screen).setupButtons(false, true);
				}
				GameData.boughtBJ = true;
				owner.card.screen.activity.saveBoolean(  "buyBJ", GameData.boughtBJ);
			}
			
		}
	}
}
