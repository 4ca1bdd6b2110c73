/*
 * Draws an image with a twinkle particle effect centred on it. act places the effect at the
 * actor's centre using the parent's position plus its own. draw renders the image at the actor's
 * own x and y and advances the effect by the frame delta.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.managers.BaseScreen;

public final class SparkleActor extends Actor {

	private ParticleEffect sparkle;
	private float centerX, centerY;
	private TextureAsset image;

	public SparkleActor(BaseScreen screen, TextureAsset image) {
		this.image = image;
		sparkle = screen.getParticleEffect("effect/twinkle.p", "effect/", 6, 6);
	}

	@Override
	public final void act(float delta) {
		// act reads the parent's position, so the actor must already be in a group before it acts.
		centerX = getParent().getX() + getX() + getWidth() / 2;
		centerY = getParent().getY() + getY() + getHeight() / 2;
		sparkle.setPosition(centerX, centerY);
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		batch.draw(image, getX(), getY(), getWidth(), getHeight());
		sparkle.draw(batch, Gdx.graphics.getDeltaTime());
	}
}
