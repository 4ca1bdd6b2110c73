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
		// On success only the selected level is unlocked. On failure nothing changes, and the
		// dialog stays open.
		if(isSuccess){
			GameData.levelUnlocked=true;
			dialog.scene.unlockLevel(GameData.selectedLevel);
			dialog.scene.uiStage.clear();
			dialog.scene.initStage(dialog.scene.stage);
		}
	}

}
