/*
 * On a successful payment, adds 25000 coins and saves them through the dialog's host. While
 * firstCharge10 is still set, it also clears that flag and adds one unlockCard, saving both.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class LevelCoinBonus25000CardListener implements PayCallback {

	private PopupDialog dialog;

	LevelCoinBonus25000CardListener(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			GameData.coinNum += 25000;
			dialog.host.activity.saveInt(   "coinNum", GameData.coinNum);
			// Clearing and saving the flag here means later successes add coins only.
			if(GameData.firstCharge10){
				GameData.firstCharge10 = false;
				dialog.host.activity.saveBoolean( "FISRTCZ10", GameData.firstCharge10);
				GameData.unlockCard ++;
				dialog.host.activity.saveInt( "UnlockCard", GameData.unlockCard);
			}
		}
	}
}
