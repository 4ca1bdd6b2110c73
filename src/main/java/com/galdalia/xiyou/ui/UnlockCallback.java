package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class UnlockCallback implements PayCallback {
	private UnlockDialog dialog;

	UnlockCallback(UnlockDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onResult(boolean isSuccess) {
		// On success only the current level, the one the dialog is shown for, is unlocked. On
		// failure nothing changes, and the dialog stays open.
		if(isSuccess){
			GameData.levelUnlocked=true;
			dialog.scene.unlockLevel(GameData.levelPassed);
			dialog.scene.uiStage.clear();
			dialog.scene.initStage(dialog.scene.stage);
		}
	}

}
