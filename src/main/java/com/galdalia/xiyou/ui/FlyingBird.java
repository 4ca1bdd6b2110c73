/*
 * An obstacle that enters at screen x 960 and moves left by a fixed step on each update, looping
 * one row of frames and testing a small hit box against the hero. On contact it marks itself
 * finished. If the hero is invincible, speeding, fading or has jjz open, it bursts and counts as
 * passed. Otherwise it kills the hero. Passing x -300 also finishes it. ObstacleSpawner drives
 * update and draw and removes finished birds.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.SoundManager;
import com.galdalia.xiyou.screen.GameScreen;

/**
 * 会自动动画的飞鸟,主角可能与之碰撞
 */
public final class FlyingBird {

	private float stateTime;

	private float x;// 飞鸟左下角x坐标(动态改变)
	private float y;// 飞鸟左下角y坐标
	private boolean finished;

	private Animation<TextureRegion> animation;// 飞鸟动画
	private Rectangle bounds;

	private GameScreen screen;

	private TextureRegion[] frames;// 帧资源
	private TextureRegion[][] frames2D;// 二维数组形式的帧

	private float speed;

	/**
	 * 
	 * @param unusedX 未使用,起始x固定为960
	 * @param y 飞鸟左下角y坐标
	 * @param speedRatio 速度倍率
	 */
	public FlyingBird(final GameScreen screen, final float unusedX, final float y, float speedRatio) {
		this.screen = screen;
		this.x = 960;
		this.y = y;
		// The sheet is cut into 240x90 cells, and only the first row becomes frames.
		this.frames2D = TextureRegion.split(this.screen.loadTexture("item/feixing.bin"), 240, 90);
		this.frames = this.frames2D[0];
		// At 0.075 s per frame in LOOP mode, the growing stateTime wraps instead of stopping on
		// the last frame.
		this.animation = new Animation<TextureRegion>(0.075f, this.frames);
		this.animation.setPlayMode(Animation.PlayMode.LOOP);
		// The speed is read once, when the bird is made. Example: a scroll speed of 10 and a ratio
		// of 1.4 give 14 pixels per update.
		this.speed = this.screen.mapScroller.getScrollSpeed() * speedRatio;
		this.bounds = new Rectangle();
	}

	/**
	 * 更新状态
	 * 
	 * @param delta 时间间隔
	 */
	public final void update(float delta) {
		this.stateTime += delta;// 累加新的状态时间
		
		if (this.screen.hero.isSpeeding()) {
			// The step does not scale with delta, so the bird moves per call, plus 16 pixels while
			// the hero is speeding.
			this.x -= this.speed + 16;
		} else {
			this.x -= this.speed;
		}
		// The hit box is 90x35, offset 10,25 from the sprite corner, much smaller than the 240x90
		// frame.
		this.bounds.set(this.x + 10, this.y + 25, 90, 35);

		// 与主角碰撞检测
		if (this.screen.hero.getHitBox().overlaps(this.bounds)) {
			if (this.screen.hero.isInvincible() || this.screen.hero.isSpeeding()
					|| this.screen.hero.isFading() || this.screen.hero.isJjzOpen()) {
				if (this.screen.hero.isJjzOpen()) {
					// This hit uses up jjz; the other protections are left unchanged here.
					this.screen.hero.setJjz(false);
				}
				
				// The bird's x is a screen x; the effect layer scrolls, so the camera offset is added.
				this.screen.collectEffects.spawn(EffectType.BLOCK, this.x + 120
						+ this.screen.sceneStage.getCamera().position.x - 480, this.y + 10);
				this.finished = true;

				// A bird beaten on contact counts as passed, the same as one that leaves the
				// screen.
				GameData.passedBirdCount++;
			} else {
				SoundManager.getInstance(this.screen).playDead();
				
				// 撞上了,撞死主角
				this.screen.switchMode(8);
				GameData.heroDead = true;
				
				this.finished = true;
			}
		} else if (this.x < -300) {
			// At x below -300 the 240-wide frame is wholly past the left edge.
			this.finished = true;

			GameData.passedBirdCount++;
		}
	}

	public final void draw(Batch batch) {
		batch.setColor(Color.WHITE);
		batch.draw(this.animation.getKeyFrame(this.stateTime), this.x, this.y);
	}

	/**
	 * 是否已结束
	 */
	public final boolean isFinished() {
		return this.finished;
	}
}
