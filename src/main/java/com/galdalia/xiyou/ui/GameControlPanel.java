/*
 * Builds the in-run control overlay: slide and jump images, two 320x240 touch areas on the left
 * and right, a pause button outside the guide, and a table of buff buttons. All touches go to one
 * shared ControlClickListener, which reads these package-private fields. act moves the controls
 * into place as the guide advances and calls refreshItems. refreshItems fills the table with speed
 * buttons once, and with revive buttons once per allowDeadRefresh.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.GameScreen;

public class GameControlPanel extends Group {

	GameScreen game;
	Image slideButton;
	Image jumpButton;
	Image leftBg;
	Image rightBg;
	ImageButton pauseButton;
	Table itemTable;

	BuffButton speed800Button;
	BuffButton speed400Button;
	BuffButton dead5Button;
	BuffButton dead2500Button;
	private ControlClickListener listener;
	/**
	 * Both flags start true. speedPending goes false once the speed buttons are built, and
	 * deadPending once the revive buttons are built. allowDeadRefresh sets deadPending again.
	 */
	private boolean speedPending;
	private boolean deadPending;

	public GameControlPanel(GameScreen game) {
		this.game = game;
		this.listener = new ControlClickListener(this);

		this.slideButton = new Image(
				game.assets.get("item/slideBtn.bin", TextureAsset.class));
		this.addActor(this.slideButton);

		this.jumpButton = new Image(game.assets.get("item/jumpBtn.bin",
				TextureAsset.class));
		this.addActor(this.jumpButton);

		this.leftBg = new Image(game.assets.get("bg/tidaiBg.bin",
				TextureAsset.class));
		this.addActor(this.leftBg);
		this.leftBg.addListener(this.listener);
		this.rightBg = new Image(game.assets.get("bg/tidaiBg.bin",
				TextureAsset.class));
		this.addActor(this.rightBg);
		this.rightBg.addListener(this.listener);
		this.itemTable = new Table();
		this.itemTable.defaults().space(20);
		this.addActor(this.itemTable);

		// In guide mode the controls start at negative x and pauseButton is never created; act
		// moves the slide control in at step 0 and the jump control in at step 2.
		if (GameData.firstTeach) {
			this.slideButton.setPosition(-200f, 10f);
			this.jumpButton.setPosition(-831f, 10f);
			this.leftBg.setBounds(-500f, 0f, 320f, 240f);
			this.rightBg.setBounds(-640f, 0f, 320f, 240f);
			this.itemTable.setPosition(
					480f - this.itemTable.getPrefWidth() / 2f, 400f);
		} else {
			this.pauseButton = new ImageButton(
					new TextureRegionDrawable(new TextureRegion(
							game.assets.get("item/zantingBtn0.bin",
									TextureAsset.class))),
					new TextureRegionDrawable(new TextureRegion(
							game.assets.get("item/zantingBtn1.bin",
									TextureAsset.class))));

			this.pauseButton.setBounds(890f, 470f, 60f, 60f);
			this.addActor(this.pauseButton);

			this.pauseButton.addListener(this.listener);

			this.slideButton.setPosition(20f, 10f);
			this.jumpButton.setPosition(831f, 10f);
			this.leftBg.setBounds(0f, 0f, 320f, 240f);
			this.rightBg.setBounds(640f, 0f, 320f, 240f);
			this.itemTable.setPosition(
					480f - this.itemTable.getPrefWidth() / 2f,
					270f - this.itemTable.getPrefHeight() / 2f);
		}

		this.speedPending = true;
		this.deadPending = true;
	}

	private void refreshItems() {
		// The speed buttons wait until the hero is not special, then are built a single time.
		if ((this.speedPending) && (!this.game.hero.isSpecial())) {
			this.itemTable.clear();

			this.speed400Button = new BuffButton(this.game, BuffType.Speed400);
			this.itemTable.add(this.speed400Button);
			this.speed400Button.addListener(this.listener);

			// The guide offers only the 400 rush button.
			if (!GameData.firstTeach) {
				this.speed800Button = new BuffButton(this.game,
						BuffType.Speed800);
				this.itemTable.add(this.speed800Button);
				this.speed800Button.addListener(this.listener);
			}

			this.speedPending = false;
		}

		// The revive buttons replace whatever the table holds, and only in game state 8.
		if ((this.deadPending) && (GameData.gameState == 8)) {
			this.itemTable.clear();

			this.dead5Button = new BuffButton(this.game, BuffType.Dead5);
			this.itemTable.add(this.dead5Button);
			this.dead5Button.addListener(this.listener);
			this.dead2500Button = new BuffButton(this.game, BuffType.Dead2500);
			this.itemTable.add(this.dead2500Button);
			this.dead2500Button.addListener(this.listener);

			this.deadPending = false;
		}
	}

	public final void resetColors() {
		this.slideButton.setColor(Color.WHITE);
		this.jumpButton.setColor(Color.WHITE);
	}

	/**
	 * Lets the next act in state 8 rebuild the revive buttons.
	 */
	public final void allowDeadRefresh(boolean needRefresh) {
		this.deadPending = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// In the guide only steps 0, 2 and 8 do anything here. Outside the guide refreshItems runs
		// every frame but does work only while a pending flag is set.
		if (GameData.firstTeach)
			switch (GameData.guideStep) {
			case 0:
				// These bounds match the non-guide layout, so the guide ends with the controls in
				// their normal places.
				this.slideButton.setPosition(20f, 10f);
				this.leftBg.setBounds(0f, 0f, 320f, 240f);
				break;
			case 2:
				this.jumpButton.setPosition(831f, 10f);
				this.rightBg.setBounds(640f, 0f, 320f, 240f);
				break;
			case 8:
				refreshItems();
			}
		else
			refreshItems();
	}
}
