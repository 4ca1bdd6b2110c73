/*
 * On a successful payment, clears the UI stage, marks BJ as bought in GameData and under the saved
 * key buyBJ, then closes the dialog; failure does nothing.
 */
package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

/**
 * 支付结果回调
 */
final class BuyBjListener implements PayCallback {
	private PopupDialog2 dialog;

	BuyBjListener(PopupDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onResult(boolean success) {
		if (success) {
			dialog.screen.uiStage.clear();
			GameData.boughtBJ = true;
			dialog.screen.activity.saveBoolean("buyBJ", true);
			dialog.setClosed(true);
		}
	}
}
