package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * A floating score text such as "+5", in screen coordinates on uiStage2. It rises 2 px per update
 * and fades out; after 30 updates it reports finished and HintLayer drops it.
 */
final class ScoreHint {
	private HintLayer owner;
	private String text;
	private float x, y;
	private float alpha;
	private int ticks;
	boolean finished;

	ScoreHint(HintLayer owner, String text, float x, float y) {
		this.owner = owner;
		this.text = text;
		this.x = x;
		this.y = y;
		this.alpha = 1;
	}

	final void update() {
		y += 2;
		ticks++;
		if (ticks > 15)
			alpha -= 1f / 15;
		if (ticks >= 30) {
			alpha = 0;
			finished = true;
		}
	}

	final void draw(Batch batch) {
		Color old = owner.hintFont.getColor();
		float r = old.r, g = old.g, b = old.b, a = old.a;
		owner.hintFont.setColor(r, g, b, a * alpha);
		owner.hintFont.draw(batch, text, x, y);
		owner.hintFont.setColor(r, g, b, a);
	}
}
