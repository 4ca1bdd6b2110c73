/*
 * On a successful payment, adds 7000 coins to GameData.coinNum and saves the total under
 * "coinNum"; a failed payment changes nothing.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

/**
 * 支付奖励监听器
 */
final class CoinBonus7000Listener implements PayCallback {

	private CoinPackListener owner;

	CoinBonus7000Listener(CoinPackListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			GameData.coinNum += 7000;
			owner.card.screen.activity.saveInt( "coinNum", GameData.coinNum);
		}
	}
}
