/*
 * Counts down from 5 on a play-again button and, when the count ends, clears the UI stage and
 * switches to the shop screen. The count runs per act call, not per second, so its real duration
 * depends on the frame rate.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.galdalia.xiyou.screen.ShopScreen;

/**
 * 带倒计时的再玩一次按钮
 */
final class RestartCountdownButton extends ImageButton {
	private PopupDialog2 dialog;
	private int tickCounter;

	boolean counting;
	private int countdown;
	private Label playAgainLabel;
	private Label countLabel;

	public RestartCountdownButton(PopupDialog2 dialog, Drawable imageUp, Drawable imageDown) {
		super(imageUp, imageDown);
		this.dialog = dialog;
		setBounds(290f, 0f, 260f, 80f);

		playAgainLabel = new Label("再玩一次", new Label.LabelStyle(dialog.screen.activity
				.getAssetManager().get("font/btnFont.fnt", BitmapFont.class), Color.WHITE));
		// Centres the label vertically in the 80 px tall button; the count label then reuses this
		// y.
		playAgainLabel.setPosition(20f, 40f - playAgainLabel.getHeight() / 2);
		this.addActor(playAgainLabel);

		countLabel = new Label("（5）", new Label.LabelStyle(dialog.screen.activity
				.getAssetManager().get("font/gameFont.fnt", BitmapFont.class), Color.RED));
		countLabel.setPosition(170f, playAgainLabel.getY());
		this.addActor(countLabel);
		countdown = 5;
		tickCounter = 0;
		counting = true;
	}

	@Override
	public final void act(float delta) {
		super.act(delta);
		if (counting) {
			tickCounter++;
			// The counter must exceed 40, so each step takes 41 act calls; the five steps take 205
			// calls, the label ends at 0, and the following act switches screens.
			if (tickCounter > 40) {//每40帧减少一次
				tickCounter = 0;
				countdown--;
				countLabel.setText("（" + countdown + "）");
				if (countdown <= 0) {
					counting = false;
				}
			}
		} else {
			//倒计时结束后切换界面
			dialog.screen.uiStage.clear();
			// The stage is cleared first, which removes this button and its dialog before the shop
			// screen takes over.
			dialog.screen.activity.setScreen(new ShopScreen(dialog.screen.activity));
		}
	}
}
