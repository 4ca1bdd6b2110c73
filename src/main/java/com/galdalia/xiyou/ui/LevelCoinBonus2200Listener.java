package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class LevelCoinBonus2200Listener implements PayCallback {

	private LevelScreen level;

	LevelCoinBonus2200Listener(LevelScreen level) {
		this.level = level;
	}

	@Override
	public final void onResult(boolean success) {
		// Coins are added and saved only on a successful payment.
		if (success) {
			GameData.coinNum += 2200;
			level.host.activity.save(   "coinNum", GameData.coinNum);
		}
	}
}
