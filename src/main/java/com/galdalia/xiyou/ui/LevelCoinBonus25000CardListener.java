package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class LevelCoinBonus25000CardListener implements PayCallback {

	private LevelScreen level;

	LevelCoinBonus25000CardListener(LevelScreen level) {
		this.level = level;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			GameData.coinNum += 25000;
			level.host.activity.save(   "coinNum", GameData.coinNum);
			// This is a one-time bonus: clearing and saving the flag means only the first such
			// payment adds an unlock card.
			if(GameData.firstRecharge10){
				GameData.firstRecharge10 = false;
				level.host.activity.save( "FISRTCZ10", GameData.firstRecharge10);
				GameData.unlockCard ++;
				level.host.activity.save( "UnlockCard", GameData.unlockCard);
			}
		}
	}
}
