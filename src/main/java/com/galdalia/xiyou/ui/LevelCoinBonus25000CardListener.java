package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class LevelCoinBonus25000CardListener implements PayCallback {

	private PopupDialog level;

	LevelCoinBonus25000CardListener(PopupDialog level) {
		this.level = level;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			GameData.coinNum += 25000;
			level.host.activity.saveInt(   "coinNum", GameData.coinNum);
			// This is a one-time bonus: clearing and saving the flag means only the first such
			// payment adds an unlock card.
			if(GameData.firstCharge10){
				GameData.firstCharge10 = false;
				level.host.activity.saveBoolean( "FISRTCZ10", GameData.firstCharge10);
				GameData.unlockCard ++;
				level.host.activity.saveInt( "UnlockCard", GameData.unlockCard);
			}
		}
	}
}
