package com.galdalia.xiyou.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The final score of the endless result (PopupDialog2 type 6). It counts up from 0 to the score
 * in one second and places itself in the score row of the result sheet, between the best score
 * (y 286) and the coin row (y 189).
 */
final class ScoreActor extends Label {

	private String prefix;
	private int score;
	private float elapsed;

	ScoreActor(PopupDialog2 dialog, int score, String text, LabelStyle style) {
		super(text + 0, style);
		this.prefix = text;
		this.score = score;
		setPosition(220, 235);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (elapsed < 1f) {
			elapsed = Math.min(1f, elapsed + delta);
			setText(prefix + (int) (score * elapsed));
		}
	}
}
