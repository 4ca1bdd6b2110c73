package com.galdalia.xiyou.screen;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

/**
 * Pay callback for buying 猪八戒 in the shop. On success he is owned and saved, and the shop shows
 * his upgrade and start buttons, as the free claim of 沙僧 does.
 */
final class BuyBajieListener implements PayCallback {
	private ShopScreen screen;

	BuyBajieListener(ShopScreen shopScreen) {
		this.screen = shopScreen;
	}

	@Override
	public void onResult(boolean isSuccess) {
		if (isSuccess) {
			GameData.boughtBJ = true;
			screen.activity.saveBoolean("buyBJ", GameData.boughtBJ);
			ShopScreen.resetBuyShowing(screen, false);
			ShopScreen.enableStart(screen, true);
			screen.setupButtons(screen.buyShowing, screen.startEnabled);
		}
	}
}
