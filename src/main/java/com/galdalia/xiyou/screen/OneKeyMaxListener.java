package com.galdalia.xiyou.screen;

import com.galdalia.xiyou.managers.PayCallback;

/**
 * Pay callback for the shop's 一键满级 button: on success the shown hero goes straight to level 5.
 */
final class OneKeyMaxListener implements PayCallback {
	private ShopScreen screen;

	OneKeyMaxListener(ShopScreen shopScreen) {
		this.screen = shopScreen;
	}

	@Override
	public void onResult(boolean isSuccess) {
		if (isSuccess) {
			ShopScreen.applyUpgrade(screen, false, screen.heroIndex);
		}
	}
}
