package com.galdalia.xiyou.screen;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

/**
 * Pay callback for buying 孙悟空 in the shop. On success he is owned and saved, and the shop shows
 * his upgrade and start buttons, as the free claim of 沙僧 does.
 */
final class BuyWukongListener implements PayCallback {
	private ShopScreen screen;

	BuyWukongListener(ShopScreen shopScreen) {
		this.screen = shopScreen;
	}

	@Override
	public void onResult(boolean isSuccess) {
		if (isSuccess) {
			GameData.boughtWK = true;
			screen.activity.saveBoolean("buyWK", GameData.boughtWK);
			ShopScreen.resetBuyShowing(screen, false);
			ShopScreen.enableStart(screen, true);
			screen.setupButtons(screen.buyShowing, screen.startEnabled);
		}
	}
}
