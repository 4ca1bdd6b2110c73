package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

/**
 * 支付奖励监听器
 */
final class CoinBonus7000Listener implements PayCallback {

	private GameHolder owner;

	CoinBonus7000Listener(GameHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(boolean success) {
		// Coins are granted only on a successful payment; a failed or cancelled result changes
		// nothing.
		if (success) {
			GameData.coinNum += 7000;
			owner.parent.screen.activity.save( "coinNum", GameData.coinNum);
		}
	}
}
