/*
 * On a successful payment, adds 7000 coins and saves the total under "coinNum" through the
 * dialog's host activity; failure changes nothing.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

/**
 * 支付奖励监听器
 */
final class LevelCoinBonus7000Listener implements PayCallback {

	private PopupDialog dialog;
	
	LevelCoinBonus7000Listener(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			GameData.coinNum += 7000;
			dialog.host.activity.saveInt(  "coinNum", GameData.coinNum);
		}
	}
}
