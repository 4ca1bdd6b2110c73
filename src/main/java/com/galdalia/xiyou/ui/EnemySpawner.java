/*
 * An actor that runs the falling enemies while GameData.superMode is set. Each act it may spawn a
 * FallingEnemy, updates the live ones and removes the ones marked dead; draw then renders the
 * survivors. All enemies share one array of flipped atlas frames. reset must run first to set the
 * spawn interval, which then shrinks toward one second.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.GameScreen;

import java.util.LinkedList;
import java.util.List;

/**
 * Spawns FallingEnemy objects, steps them each frame and drops dead ones, all only while
 * super mode (GameData.superMode) holds.
 */
public final class EnemySpawner extends Actor {

	GameScreen screen;
	private FallingEnemy current;
	private TextureRegion[] frames;
	private float elapsed;
	private float interval;
	private List drops;

	public EnemySpawner(GameScreen screen) {
		this.screen = screen;
		frames = new TextureRegion[6];
		drops = new LinkedList();
		// The regions from "item/enemy.pack" are flipped horizontally once here. Every
		// FallingEnemy gets this same array, so all enemies share the flipped regions.
		TextureAtlas atlas = (TextureAtlas) screen.assets.get("item/enemy.pack",
				TextureAtlas.class);
		Array<AtlasRegion> tempFrames = atlas.findRegions("enemy");
		// 翻转
		for (int i = 0; i < tempFrames.size; i++) {
			frames[i] = tempFrames.get(i);
			frames[i].flip(true, false);
		}
	}

	public void clearDrops() {
		if (null != drops) {
			drops.clear();
		}
	}

	@Override
	public void act(float delta) {
		if (GameData.superMode) {
			if (!screen.hero.isSpeeding()) {
				elapsed += delta;
				// The spawn timer only advances while the hero is not speeding. After reset
				// (interval 4) the first enemy appears once just over 4 seconds have built up.
				if (elapsed > interval) {
					drops.add(new FallingEnemy(this, frames));
					elapsed = 0f;
				}
				// The interval drops by 0.01 per frame until it reaches 1; at 60 frames a second,
				// going from 4 down to 1 takes about 300 frames, roughly five seconds.
				if (interval > 1.0f) {
					interval -= 0.01f;
				}
			}
			// Walking backward lets remove(i) run without skipping an element. An enemy marked
			// dead during update is removed on the next act.
			for (int i = drops.size() - 1; i >= 0; i--) {
				current = (FallingEnemy) drops.get(i);
				if (current.dead) {
					drops.remove(i);
				} else {
					current.update(delta);
				}
			}
		}
	}

	public void reset() {
		elapsed = 0;
		interval = 4;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (GameData.superMode) {
			for (int i = 0; i < drops.size(); i++) {
				current = (FallingEnemy) drops.get(i);
				// The tint is reset to white before each enemy because FallingEnemy.draw sets red
				// on hit enemies and does not restore it.
				batch.setColor(Color.WHITE);
				current.draw(batch);
			}
		}

	}

}
