/*
 * Handles a successful settlement payment. It drops the pending dialog, rebuilds the host's UI
 * stage, and grants one of six reward bundles chosen by the dialog's randomIndex. Each bundle adds
 * 1000 coins plus two item counts, and saves each value right after changing it. An index outside
 * 0 to 5 grants nothing, but the stage is still rebuilt. If callbackPending is set, the flag is
 * cleared, the host is cast to ShopScreen, and it is asked to leave.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;
import com.galdalia.xiyou.screen.ShopScreen;

/**
 * 支付奖励监听器
 */
final class LevelSettleListener implements PayCallback {

	private PopupDialog dialog;
	
	LevelSettleListener(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			// The pending return dialog is cleared and the UI stage rebuilt before any reward is applied.
			GameData.pendingDialog = null;
			dialog.host.uiStage.clear();
			dialog.host.initStage(dialog.host.stage);
			
			// Step sizes are the same in every case: deadSpeed5, speed200 and speed400 rise by 2,
			// and jjz and ts rise by 5. Example: index 3 adds 5 jjz, 2 speed400 and 1000 coins.
			switch (dialog.randomIndex) {
			case 0:
				GameData.deadSpeed5Count += 2;
				dialog.host.activity.saveInt("DeadSpeed5", GameData.deadSpeed5Count);
				GameData.jjzCount += 5;
				dialog.host.activity.saveInt( "jjzCount", GameData.jjzCount);
				GameData.coinNum += 1000;
				dialog.host.activity.saveInt(   "coinNum", GameData.coinNum);
				break;
			case 1:
				GameData.tsCount += 5;
				dialog.host.activity.saveInt( "TSCount", GameData.tsCount);
				GameData.speed200Count += 2;
				dialog.host.activity.saveInt( "speed200", GameData.speed200Count);
				GameData.coinNum += 1000;
				dialog.host.activity.saveInt(   "coinNum", GameData.coinNum);
				break;
			case 2:
				GameData.deadSpeed5Count += 2;
				dialog.host.activity.saveInt( "DeadSpeed5", GameData.deadSpeed5Count);
				GameData.tsCount += 5;
				dialog.host.activity.saveInt( "TSCount", GameData.tsCount);
				GameData.coinNum += 1000;
				dialog.host.activity.saveInt(   "coinNum", GameData.coinNum);
				break;
			case 3:
				GameData.jjzCount += 5;
				dialog.host.activity.saveInt( "jjzCount", GameData.jjzCount);
				GameData.speed400Count += 2;
				dialog.host.activity.saveInt( "speed400", GameData.speed400Count);
				GameData.coinNum += 1000;
				dialog.host.activity.saveInt(   "coinNum", GameData.coinNum);
				break;
			case 4:
				GameData.jjzCount += 5;
				dialog.host.activity.saveInt( "jjzCount", GameData.jjzCount);
				GameData.speed200Count += 2;
				dialog.host.activity.saveInt( "speed200", GameData.speed200Count);
				GameData.coinNum += 1000;
				dialog.host.activity.saveInt(   "coinNum", GameData.coinNum);
				break;
			case 5:
				GameData.tsCount += 5;
				dialog.host.activity.saveInt( "TSCount", GameData.tsCount);
				GameData.speed400Count += 2;
				dialog.host.activity.saveInt( "speed400", GameData.speed400Count);
				GameData.coinNum += 1000;
				dialog.host.activity.saveInt(   "coinNum", GameData.coinNum);
				break;
			default:
				break;
			}
			// Clearing the flag first means a repeated success callback does not request leaving a
			// second time.
			if (dialog.callbackPending) {
				dialog.callbackPending = false;
				((ShopScreen) dialog.host).requestLeave(true);
			}
		}
	}
}
