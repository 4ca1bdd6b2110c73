package com.galdalia.xiyou.screen;

import com.galdalia.xiyou.managers.PayCallback;

/**
 * Pay callback for the shop's 升级 button: on success the shown hero goes up one level.
 */
final class UpgradeListener implements PayCallback {
	private ShopScreen screen;

	UpgradeListener(ShopScreen shopScreen) {
		this.screen = shopScreen;
	}

	@Override
	public void onResult(boolean isSuccess) {
		if (isSuccess) {
			ShopScreen.applyUpgrade(screen, true, screen.heroIndex);
		}
	}
}
