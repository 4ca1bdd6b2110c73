/*
 * On a successful payment, adds 12000 coins and saves the total under "coinNum" through the
 * dialog's host activity; failure changes nothing.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class LevelCoinBonus12000Listener implements PayCallback {

	private PopupDialog dialog;

	LevelCoinBonus12000Listener(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			GameData.coinNum += 12000;
			dialog.host.activity.saveInt(   "coinNum", GameData.coinNum);
		}
	}
}
