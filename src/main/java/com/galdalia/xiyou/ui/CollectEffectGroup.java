/*
 * Keeps short particle effects started at given positions, one effect for coins and another for
 * blocks. It advances and retires them inside draw using the frame's delta time, so act has
 * nothing to do. Completed effects, and older ones beyond the newest few, are dropped while
 * drawing.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.screen.GameScreen;

import java.util.LinkedList;
import java.util.List;

/**
 * 拾取或碰撞后的粒子效果
 */
public final class CollectEffectGroup extends Actor {

	private GameScreen screen;
	private List effects;

	public CollectEffectGroup(GameScreen screen) {
		this.screen = screen;
		effects = new LinkedList();
	}

	/**
	 * 清除效果
	 */
	public final void clearEffects() {
		if (effects != null)
			effects.clear();
	}

	/**
	 * 在指定位置开始粒子效果
	 * 
	 * @param type 效果类型
	 * @param x x坐标
	 * @param y y坐标
	 */
	public final void spawn(EffectType type, float x, float y) {
		ParticleEffect effect = null;
		switch (type) {
		case COIN:
			effect = screen.getParticleEffect("effect/star.p", "effect", 10, 20);
			break;
		case BLOCK:
			effect = screen.getParticleEffect("effect/bang.p", "effect", 3, 6);
			break;
		// Any other type leaves effect null, so nothing is queued.
		default:
			break;
		}
		if (effect != null) {
			effect.setPosition(x, y);
			effects.add(effect);
		}
	}

	@Override
	public final void act(float delta) {
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		float deltaTime = Gdx.graphics.getDeltaTime();
		ParticleEffect effect;
		// The loop runs from the newest effect backwards so removals do not disturb indices still
		// to be visited.
		for (int i = effects.size() - 1; i >= 0; i--) {
			effect = (ParticleEffect) effects.get(i);
			if (effect.isComplete()) {
				effects.remove(i);
			} else {
				// Size shrinks as older entries are removed, so every older one fails the test.
				// With 20 live effects, indices 19 down to 6 are drawn and 5 down to 0 are
				// removed.
				if (i > effects.size() - 15) {// 最多15个
					effect.draw(batch, deltaTime);
				} else {
					effects.remove(i);
				}
			}
		}
	}
}
