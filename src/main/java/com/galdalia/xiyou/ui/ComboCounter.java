/*
 * Counts a streak of hits and banks it into a running total after more than one second without the
 * idle timer being reset. During normal play it starts the screen's coin bonus once the streak
 * grows by more than 10 past a baseline. Other code sets comboCount and resets idleTime, while act
 * decides when the streak ends. draw shows the count over a badge only while it is above zero.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.GameScreen;

public final class ComboCounter extends Actor {

	private GameScreen screen;

	private TextureAsset comboImage;
	private BitmapFont comboFont;

	private int comboCount;
	private int totalCombo;
	private float idleTime;
	/**
	 * Baseline for the bonus trigger, kept equal to comboCount during any frame when a bonus
	 * cannot start.
	 */
	private int lastComboCount;

	public ComboCounter(GameScreen screen) {
		this.screen = screen;
		totalCombo = 0;
		comboImage = screen.loadTexture("item/combo.bin");

		comboFont = screen.loadFont("font/comboFont.fnt");
	}

	public final int getComboCount() {
		return comboCount;
	}

	public final void resetIdleTime(float idleTime) {
		this.idleTime = 0;
	}

	public final void setComboCount(int comboCount) {
		this.comboCount = comboCount;
	}

	@Override
	public final void act(float delta) {
		idleTime += delta;
		// A streak ends once more than one second passes with no idle reset.
		if (idleTime > 1.0f) {
			totalCombo += comboCount;
			comboCount = 0;

			idleTime = 0;

			lastComboCount = 0;
		}

		// While flying, speeding, in an active coin bonus or after game over, the baseline follows
		// the count, so hits made then do not count toward the trigger.
		if (GameData.flying || screen.hero.isSpeeding()
				|| screen.coinBonus.isActive() || GameData.gameOver) {
			lastComboCount = comboCount;
		} else {

			// Example: with a baseline of 5 and a count of 16, 11 > 10, so the bonus starts and
			// all 16 hits are added to totalCombo.
			if (comboCount - lastComboCount > 10) {
				screen.coinBonus.start(true);
				totalCombo += comboCount;
				comboCount = 0;

				idleTime = 0;

				lastComboCount = 0;
			}

		}
	}

	public final int getTotalCombo() {
		return totalCombo;
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		batch.setColor(Color.WHITE);
		if (comboCount > 0) {

			batch.draw(comboImage, 750, 400, 164, 50);
			// The number is centred on x 838 by subtracting half of its measured width.
			comboFont.draw(batch, comboCount + "", 838 - new GlyphLayout(comboFont, comboCount + "").width / 2,
					400);
		}
	}
}
