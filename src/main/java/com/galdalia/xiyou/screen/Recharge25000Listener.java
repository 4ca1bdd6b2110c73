/*
 * When a payment succeeds, adds 25000 coins and saves the total. If GameData.firstCharge10 is
 * still set, it also clears and saves that flag and adds one unlock card, so the bonus depends on
 * the saved flag. A failed result changes nothing.
 */
package com.galdalia.xiyou.screen;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class Recharge25000Listener implements PayCallback {
	private ShopScreen screen;

	Recharge25000Listener(ShopScreen shopScreen) {
		this.screen = shopScreen;
	}

	@Override
	public void onResult(boolean isSuccess) {
		if (isSuccess) {
			GameData.coinNum += 25000;
			screen.activity.saveInt("coinNum", GameData.coinNum);
			if (GameData.firstCharge10) {
				GameData.firstCharge10 = false;
				screen.activity.saveBoolean("FISRTCZ10", GameData.firstCharge10);
				GameData.unlockCard++;
				screen.activity.saveInt("UnlockCard", GameData.unlockCard);
			}
		}
	}
}
