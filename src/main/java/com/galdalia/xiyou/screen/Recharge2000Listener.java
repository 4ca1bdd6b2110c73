package com.galdalia.xiyou.screen;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

/**
 * Pay callback for the 2000-coin pack (送200): 2200 coins, as the other 2000-coin packs give. It has
 * no first-purchase bonus, and the total is saved right away.
 */
final class Recharge2000Listener implements PayCallback {
	private ShopScreen screen;

	Recharge2000Listener(ShopScreen shopScreen) {
		this.screen = shopScreen;
	}

	@Override
	public void onResult(boolean isSuccess) {
		if (isSuccess) {
			GameData.coinNum += 2200;
			screen.activity.saveInt("coinNum", GameData.coinNum);
		}
	}
}
