/*
 * On a successful payment, adds 2200 coins and saves the total under "coinNum" through the
 * dialog's host activity; failure changes nothing.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class LevelCoinBonus2200Listener implements PayCallback {

	private PopupDialog dialog;

	LevelCoinBonus2200Listener(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			GameData.coinNum += 2200;
			dialog.host.activity.saveInt(   "coinNum", GameData.coinNum);
		}
	}
}
