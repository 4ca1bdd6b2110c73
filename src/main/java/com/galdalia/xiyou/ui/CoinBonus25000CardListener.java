/*
 * On a successful payment, adds 25000 coins and saves them. While firstCharge10 is still set, the
 * same success also clears that flag and adds one unlockCard, saving both values.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class CoinBonus25000CardListener implements PayCallback {

	private CoinPackListener owner;

	CoinBonus25000CardListener(CoinPackListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			GameData.coinNum += 25000;
			owner.card.screen.activity.saveInt(   "coinNum", GameData.coinNum);
			// Because the flag is cleared and saved here, later successes add coins only.
			if(GameData.firstCharge10){
				GameData.firstCharge10 = false;
				owner.card.screen.activity.saveBoolean( "FISRTCZ10", GameData.firstCharge10);
				GameData.unlockCard ++;
				owner.card.screen.activity.saveInt( "UnlockCard", GameData.unlockCard);
			}
		}
	}
}
