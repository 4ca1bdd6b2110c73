/*
 * A warning image drawn at x 0 and a fixed y. Each fade call lowers alpha by 0.05, and the sign
 * reports finished after its alpha has wrapped back to 1.0 twice.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.screen.GameScreen;

/**
 * 警告标识
 */
public final class WarningSign {
	
	private float y;// 相对原点的y坐标
	private float alpha;// 透明度

	private int blinkCount;// 闪烁次数
	private boolean finished;
	
	private TextureAsset image;
	

	public WarningSign(GameScreen stage, float yMultiple, float yBase) {
		this.image = stage.loadTexture("item/tishi.bin");
		this.alpha = 1.0f;
		this.y = yBase;
	}

	public final void fade() {
		// From 1.0, roughly twenty calls bring alpha below zero, which completes one blink.
		this.alpha -= 0.05f;
		if (this.alpha < 0) {
			this.alpha = 1.0f;

			this.blinkCount++;
			if (this.blinkCount >= 2) {// 闪两次即可
				this.finished = true;// 结束了
			}
		}
	}

	public final void draw(Batch batch) {
		// This alpha stays set on the batch afterwards; FlyingBird.draw sets it back to white
		// before drawing.
		batch.setColor(1.0f, 1.0f, 1.0f, this.alpha);
		batch.draw(this.image, 0, this.y);
	}

	public final boolean isFinished() {
		return this.finished;
	}

	public final float getY() {
		return this.y;
	}
}
