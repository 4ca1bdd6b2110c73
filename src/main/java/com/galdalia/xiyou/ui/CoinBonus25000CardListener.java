package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class CoinBonus25000CardListener implements PayCallback {

	private GameHolder owner;

	CoinBonus25000CardListener(GameHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			GameData.coinNum += 25000;
			owner.parent.screen.activity.save(   "coinNum", GameData.coinNum);
			// The first-recharge bonus is one-time: the flag is cleared and saved, so later
			// payments only add coins.
			if(GameData.firstRecharge10){
				GameData.firstRecharge10 = false;
				owner.parent.screen.activity.save( "FISRTCZ10", GameData.firstRecharge10);
				GameData.unlockCard ++;
				owner.parent.screen.activity.save( "UnlockCard", GameData.unlockCard);
			}
		}
	}
}
