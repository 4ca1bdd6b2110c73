/*
 * Shows one background particle effect, chosen by type 0, 1 or 2, positioned at 480,270.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.screen.GameScreen;

/**
 * 粒子背景
 */
public final class ParticleBgActor extends Actor {
	private ParticleEffect particleEffect;

	public ParticleBgActor(GameScreen screen, int type) {
		switch (type) {
		case 0:
			particleEffect = screen.getParticleEffect("effect/bg-snow.p", "effect/", 1, 1);
			break;
		case 1:
			particleEffect = screen.getParticleEffect("effect/yinhuo.p", "effect/", 1, 1);
			break;
		case 2:
			particleEffect = screen.getParticleEffect("effect/bg-meteor.p", "effect/", 1, 1);
			break;
		}
		particleEffect.setPosition(480f, 270f);
	}

	/**
	 * Does nothing here; the effect advances inside draw by the frame's delta time, so it moves
	 * only while the actor is drawn.
	 */
	@Override
	public final void act(float delta) {
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		particleEffect.draw(batch, Gdx.graphics.getDeltaTime());
	}
}
