/*
 * An animated light that travels around the rectangle bounded by minX, maxX, minY and maxY. It
 * moves 1.5 units per act and turns at each corner: left, up, right, down, then left again. That
 * is clockwise when y grows upward. The angle changes at each turn so the sprite faces along its
 * current edge.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.managers.BaseScreen;

public final class SurroundLight extends Actor {
	
	private float x, y;
	private float minX, maxX, minY, maxY;
	private float stateTime;
	private Side direction;
	private Animation<TextureRegion> animation;
	private float angle;

	/**
	 * The last two arguments come as maxY then minY, in that order.
	 */
	public SurroundLight(BaseScreen screen, Side direction, float startX,
			float startY, float minX, float maxX, float maxY, float minY) {
		this.direction = direction;
		this.minX = minX;
		this.maxX = maxX;
		this.maxY = maxY;
		this.minY = minY;
		x = startX;
		y = startY;
		TextureRegion[] frames = new TextureRegion[4];
		for (int i = 0; i < frames.length; i++) {
			// Loads four frames, "effect/surroundLight0.bin" through "effect/surroundLight3.bin",
			// as TextureAsset.
			frames[i] = new TextureRegion(screen.activity.getAssetManager()
					.get("effect/surroundLight" + i + ".bin", TextureAsset.class));
		}
		animation = new Animation<TextureRegion>(0.1f, frames);
		animation.setPlayMode(Animation.PlayMode.LOOP);
	}

	@Override
	public void act(float delta) {
		stateTime += delta;
		switch (direction) {
		case LEFT:
			// The step is fixed per act, not scaled by delta. Clamping to the limit before turning
			// keeps overshoot from building up at the corners.
			x -= 3 * 0.5f;
			if (x < minX) {
				x = minX;
				angle = -90;
				direction = Side.UP;
			}
			break;
		case RIGHT:
			x += 3 * 0.5f;
			if (x > maxX) {
				x = maxX;
				direction = Side.DOWN;
				angle = -270;
			}
			break;
		case UP:
			y += 3 * 0.5f;
			if (y > maxY) {
				y = maxY;
				direction = Side.RIGHT;
				angle = -180;
			}
			break;
		case DOWN:
			y -= 3 * 0.5f;
			if (y < minY) {
				y = minY;
				direction = Side.LEFT;
				angle = 0;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Draws a 30-by-20 frame centred on (x, y). The origin 15, 10 is its middle, so the
		// rotation by angle happens about that point.
		batch.draw(animation.getKeyFrame(stateTime), x - 15, y - 10, 15, 10, 30, 20, 1, 1, angle);
		
	}


}
