package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;
import com.galdalia.xiyou.screen.ShopScreen;

final class LevelCoinBonus39000BuyListener implements PayCallback {

	private LevelScreen level;
	
	LevelCoinBonus39000BuyListener(LevelScreen level) {
		this.level = level;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			GameData.coinNum += 39000;
			level.host.activity.save(   "coinNum", GameData.coinNum);

			// The first-recharge bonus runs once. Shop buttons refresh only when host is a
			// ShopScreen, and then buyBJ is set and saved.
			if(GameData.firstRecharge15){
				GameData.firstRecharge15 = false;
				level.host.activity.save(  "FISRTCZ15", GameData.firstRecharge15);
				if(level.host instanceof ShopScreen){
					((ShopScreen)level.host).setupButtons(false, true);
				}
				GameData.buyBJ = true;
				level.host.activity.save(  "buyBJ", GameData.buyBJ);
			}
			
		}
	}
}
