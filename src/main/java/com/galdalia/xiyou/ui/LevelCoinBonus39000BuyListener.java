/*
 * On a successful payment, adds 39000 coins and saves them through the dialog's host. If
 * firstCharge15 is still set, it clears that flag, sets boughtBJ, saves both values, and refreshes
 * the shop buttons when the host is a ShopScreen.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;
import com.galdalia.xiyou.screen.ShopScreen;

final class LevelCoinBonus39000BuyListener implements PayCallback {

	private PopupDialog dialog;
	
	LevelCoinBonus39000BuyListener(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			GameData.coinNum += 39000;
			dialog.host.activity.saveInt(   "coinNum", GameData.coinNum);

			if(GameData.firstCharge15){
				GameData.firstCharge15 = false;
				dialog.host.activity.saveBoolean(  "FISRTCZ15", GameData.firstCharge15);
				// For other hosts the refresh is skipped, but both flags are still updated and
				// saved.
				if(dialog.host instanceof ShopScreen){
					((ShopScreen)dialog.host).setupButtons(false, true);
				}
				GameData.boughtBJ = true;
				dialog.host.activity.saveBoolean(  "buyBJ", GameData.boughtBJ);
			}
			
		}
	}
}
