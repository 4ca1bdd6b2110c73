/*
 * When a payment succeeds, adds 39000 coins and saves the total. If GameData.firstCharge15 is
 * still set, it also clears and saves that flag, refreshes the shop's buttons through
 * setupButtons(false, true), and sets and saves boughtBJ. A failed result changes nothing.
 */
package com.galdalia.xiyou.screen;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class Recharge39000Listener implements PayCallback {
	private ShopScreen screen;

	Recharge39000Listener(ShopScreen shopScreen) {
		this.screen = shopScreen;
	}

	@Override
	public void onResult(boolean isSuccess) {
		if (isSuccess) {
			GameData.coinNum += 39000;
			screen.activity.saveInt("coinNum", GameData.coinNum);
			if (GameData.firstCharge15) {
				GameData.firstCharge15 = false;
				screen.activity.saveBoolean("FISRTCZ15", GameData.firstCharge15);
				screen.setupButtons(false, true);
				GameData.boughtBJ = true;
				screen.activity.saveBoolean("buyBJ", GameData.boughtBJ);
			}
		}
	}
}
