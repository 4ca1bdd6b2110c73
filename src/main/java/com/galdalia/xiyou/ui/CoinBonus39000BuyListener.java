package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;
import com.galdalia.xiyou.screen.ShopScreen;

final class CoinBonus39000BuyListener implements PayCallback {

	private GameHolder owner;
	
	CoinBonus39000BuyListener(GameHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			GameData.coinNum += 39000;
			owner.parent.screen.activity.save(   "coinNum", GameData.coinNum);

			// This first-recharge bonus runs once, because the flag is cleared and saved before
			// anything else is granted.
			if(GameData.firstRecharge15){
				GameData.firstRecharge15 = false;
				owner.parent.screen.activity.save(   "FISRTCZ15", GameData.firstRecharge15);
				// Shop buttons are refreshed only when the current screen is a ShopScreen.
				if(owner.parent.screen instanceof ShopScreen){
					((ShopScreen)owner.parent.screen).setupButtons(false, true);
				}
				GameData.buyBJ = true;
				owner.parent.screen.activity.save(  "buyBJ", GameData.buyBJ);
			}
			
		}
	}
}
