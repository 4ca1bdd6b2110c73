/*
 * When a payment succeeds, adds 7000 to GameData.coinNum and saves the total under "coinNum". A
 * failed result changes nothing.
 */
package com.galdalia.xiyou.screen;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class Recharge7000Listener implements PayCallback {
	private ShopScreen screen;

	Recharge7000Listener(ShopScreen shopScreen) {
		this.screen = shopScreen;
	}

	@Override
	public void onResult(boolean isSuccess) {
		if (isSuccess) {
			GameData.coinNum += 7000;
			screen.activity.saveInt("coinNum", GameData.coinNum);
		}
	}
}
