/*
 * Holds the visual SkillEffects for the hero's buffs and draws them as one stage actor. add
 * appends a new effect for an EffectType. Each act drops every effect whose hero state has ended
 * and updates the rest. draw then renders what remains, in list order.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.screen.GameScreen;

import java.util.LinkedList;
import java.util.List;

public final class BuffManager extends Actor {

	private GameScreen game;
	/**
	 * Raw list that only ever holds SkillEffect; act and draw cast each element.
	 */
	private List effects;
	private SkillEffect current;

	public BuffManager(GameScreen game) {
		this.game = game;
		effects = new LinkedList();
	}

	public final void clearEffects() {
		if (effects != null) {
			effects.clear();
		}
	}

	public final void add(EffectType effectType) {
		effects.add(new SkillEffect(game, effectType));
	}

	// Effects whose buff has ended are dropped, the rest are updated.
	@Override
	public final void act(float delta) {
		for (int i = 0; i < effects.size(); i++) {
			current = (SkillEffect) effects.get(i);
			// An EffectType with no case below is neither updated nor removed.
			switch (current.getType()) {
			case JIASU:
				if (!game.hero.isSpeeding()) {
					effects.remove(i);
					// After remove(i) the next element moves into slot i, and the decrement makes
					// the loop look at that slot again instead of skipping it.
					i--;
				} else
					current.update(delta);
				break;
			case BIANDA:
				if (!game.hero.getEnlarged()) {
					effects.remove(i);
					i--;
				} else {
					current.update(delta);
				}
				break;
			case XTS:
				if (!game.hero.isMagnetActive()) {
					effects.remove(i);
					i--;
				} else {
					current.update(delta);
				}
				break;
			case JJZ:
			case STARTJJZ:
				if (!game.hero.isJjzOpen()) {
					effects.remove(i);
					i--;
				} else {
					current.update(delta);
				}
				break;
			}
		}
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		for (int i = 0; i < effects.size(); i++) {
			current = (SkillEffect) effects.get(i);
			current.render(batch);
		}
	}
}
