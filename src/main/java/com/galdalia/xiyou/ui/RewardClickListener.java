/*
 * Handles taps on the claim button of a RewardItem. touchDown plays a click and takes the touch.
 * touchUp, when MainMenuScreen.isHit accepts the release for owner.button, sets the mission's
 * state to 2 and saves the mission list, adds the reward to the coin count and saves it, swaps in
 * a state-2 button and refreshes the task hint.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.screen.MainMenuScreen;

final class RewardClickListener extends InputListener {

	private RewardItem owner;

	RewardClickListener(RewardItem owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		if (event.getListenerActor() == owner.button) {
			LobbyMusicManager.getInstance(owner.game.activity).playClick();
		}
		// Returning true for every press is what makes the stage deliver the matching touchUp to
		// this listener.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		Actor actor = event.getListenerActor();
		if (MainMenuScreen.isHit(actor, owner.button, x, y)) {
			try {
				//修改状态信息
				GameData.dayMissions.getJSONObject(owner.index).put("state",2);
				//保存任务状态
				owner.game.activity.saveString("DAYMISSION",GameData.dayMissions.toString());
				//领取金币
				GameData.coinNum+=owner.reward;
				owner.game.activity.saveInt("coinNum",GameData.coinNum);
				//刷新
				owner.button.remove();
				// createButton attaches no listener for state 2, so this item cannot be claimed a
				// second time.
				owner.button = owner.createButton(2,240,10);
				owner.addActor(owner.button);
				//刷新提示
				owner.game.refreshTaskHint();
				

				GameData.dayMissions.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	

}
