package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

/**
 * 支付奖励监听器
 */
final class LevelCoinBonus7000Listener implements PayCallback {

	private LevelScreen level;
	
	LevelCoinBonus7000Listener(LevelScreen level) {
		this.level = level;
	}

	@Override
	public final void onResult(boolean success) {
		// A failed payment leaves coins untouched; success adds 7000 and saves the total.
		if (success) {
			GameData.coinNum += 7000;
			level.host.activity.save(  "coinNum", GameData.coinNum);
		}
	}
}
