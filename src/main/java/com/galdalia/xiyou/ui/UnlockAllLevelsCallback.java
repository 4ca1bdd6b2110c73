package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.PayCallback;

final class UnlockAllLevelsCallback implements PayCallback {
	private UnlockDialog dialog;

	UnlockAllLevelsCallback(UnlockDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onResult(boolean isSuccess) {
		// On success this unlocks from levelPassed through level 4, like spending an unlock-all
		// item, but leaves unlockAllNum unchanged.
		if(isSuccess){
			for(int level = GameData.levelPassed; level<5; level++) {
				dialog.scene.unlockLevel(level);
			}
			GameData.levelUnlocked=true;
			dialog.scene.uiStage.clear();
			dialog.scene.initStage(dialog.scene.stage);
		}
	}

}
