/*
 * One enemy that enters at x 960 and moves left each update, at 1.3 times the map scroll speed
 * read at creation. Each update rebuilds a body rectangle and a head rectangle and tests them
 * against the hero's hit box. A speeding hero kills it on any overlap for 4 points. Otherwise,
 * touching the head bounces the hero for 8 points, once only, and touching the body kills it for
 * 4. It is also marked dead past the left edge; the spawner removes dead enemies.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.galdalia.xiyou.config.GameData;

final class FallingEnemy {
	
	private float x;
	private EnemySpawner spawner;
	private Animation<TextureRegion> animation;
	private float stateTime;
	private float speed;
	boolean dead;
	private Rectangle headBounds;
	private Rectangle bodyBounds;
	private boolean hit;
	
	public FallingEnemy(EnemySpawner spawner, TextureRegion[] frames) {
		this.spawner = spawner;
		animation = new Animation<TextureRegion>(0.1f, frames);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		// 加快敌人移动速度
		speed = spawner.screen.mapScroller.getScrollSpeed() * 1.3f;
		dead = false;
		hit = false;
		bodyBounds = new Rectangle();
		headBounds = new Rectangle();
		x = 960;
	}

	public void update(float delta) {
		stateTime += delta;
		x -= speed;
		
		// 设置冰冻战士实际占有场景
		bodyBounds.set(x, 102, 20, 70);
		headBounds.set(x + 20, 102, 70, 90);
		// 特殊状态杀一般怪物
		if (spawner.screen.hero.isSpeeding()) {
			if(spawner.screen.hero.getHitBox().overlaps(bodyBounds) ||
					spawner.screen.hero.getHitBox().overlaps(headBounds)){
				dead = true;
				GameData.score += 4;
				spawner.screen.scoreHints.addHint("+4",
						spawner.screen.hero.getX()
								+ spawner.screen.hero.getWidth(),
						spawner.screen.hero.getY()
								+ spawner.screen.hero
										.getHeight() / 2);
				// The effect x is the enemy x plus 45, shifted by the camera x minus 480. With the
				// camera at 480, an enemy at 300 puts the effect at 345.
				spawner.screen.collectEffects.spawn(
						EffectType.BLOCK, x + 10 + 35 + spawner.screen.sceneStage.getCamera().position.x - 480,
						167);
			}
		} else if (spawner.screen.hero.getHitBox().overlaps(headBounds) && !hit) {
			spawner.screen.hero.setStateFor(HeroState.SPECIALFALL);
			spawner.screen.hero.specialJump();
			GameData.score += 8;
			GameData.monsterHitCount++;
			spawner.screen.scoreHints
					.addHint("+8",
							spawner.screen.hero.getX()
									+ spawner.screen.hero.getWidth(),
							spawner.screen.hero.getY());
			hit = true;
		} else if (spawner.screen.hero.getHitBox().overlaps(bodyBounds)) {
			dead = true;
			GameData.score += 4;
			spawner.screen.scoreHints.addHint("+4", spawner.screen.hero.getX()
					+ spawner.screen.hero.getWidth(), spawner.screen.hero.getY()
					+ spawner.screen.hero.getHeight() / 2);
			spawner.screen.collectEffects.spawn(EffectType.BLOCK, x + 10 + 35 + spawner.screen.sceneStage.getCamera().position.x - 480,
					167);
		}

		// Below -96 the enemy is marked dead even if it was never touched.
		if (x < -96) {
			dead = true;
		}
	}

	public void draw(Batch batch) {
		if(hit){
			batch.setColor(Color.RED);
		}
		batch.draw(animation.getKeyFrame(stateTime), x, 102);
	}

}
