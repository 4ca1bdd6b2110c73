/*
 * Schedules bird obstacles from queued world points. Once distance passes 700 and obstacles are
 * enabled, a per-frame counter must exceed timeLimit before a point just behind the hero's x
 * becomes a warning sign. Each warning fades through its blinks and is then replaced by a
 * FlyingBird 40 below the warning's y. Birds are updated and dropped when finished. When obstacles
 * are off, distance is 700 or less, or draw runs after game over, all three lists are emptied.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.SoundManager;
import com.galdalia.xiyou.screen.GameScreen;

import java.util.LinkedList;
import java.util.List;

/**
 * 障碍孵化器(产生障碍)
 */
public class ObstacleSpawner extends Actor {

	private GameScreen screen;
	private List pendingPoints;// 产生障碍路径点
	private List warnings;
	private List birds;

	private Vector2 currentPoint;// 障碍路径点
	private float currentX;

	private WarningSign currentWarning;

	/**
	 * Counts act calls, not seconds, and is reset only when a warning is raised.
	 */
	private int timer;
	private int timeLimit;
	private float birdSpeed;

	public ObstacleSpawner(GameScreen screen) {
		this.screen = screen;
		this.pendingPoints = new LinkedList();
		this.warnings = new LinkedList();
		this.birds = new LinkedList();
		// Defaults: more than 200 frames between warnings, and birds at 1.4 times the scroll
		// speed.
		this.timeLimit = 200;
		this.birdSpeed = 1.4f;
	}

	public final void clearAll() {
		if (this.pendingPoints != null) {
			this.pendingPoints.clear();
		}
		if (this.birds != null) {
			this.birds.clear();
		}
		if (this.warnings != null) {
			this.warnings.clear();
		}
	}

	public final void setBirdSpeed(float speed) {
		this.birdSpeed = speed;
	}

	public final void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public final void addPoint(Vector2 point) {
		this.pendingPoints.add(point);
	}

	@Override
	public void act(float delta) {
		if (!GameData.obstaclesDisabled && GameData.distance > 700) {
			this.timer++;

			// 1.路过障碍路径
			if (this.timer > this.timeLimit) {
				for (int i = this.pendingPoints.size() - 1; i >= 0; i--) {
					this.currentPoint = (Vector2) this.pendingPoints.get(i);
					this.currentX = this.screen.toScreenX(this.currentPoint.x);
					// A point fires only inside the 30-pixel window just left of the hero, and not
					// while the hero is speeding. Example: with the hero at x 200, a point at
					// screen x 185 raises a warning.
					if (!this.screen.hero.isSpeeding() && currentX < this.screen.hero.getX()
							&& currentX > this.screen.hero.getX() - 30) {
						// 障碍
						this.warnings.add(new WarningSign(this.screen, 1.0f, this.currentPoint.y));
						this.pendingPoints.remove(i);
						
						SoundManager.getInstance(this.screen).playMission();

						// The timer is not rechecked inside the loop, so other points in range can
						// still raise warnings in this same pass.
						this.timer = 0;
					} else if (currentX <= this.screen.hero.getX() - 50) {
						// Points 50 or more pixels behind the hero are dropped silently, including
						// ones that went by while the hero was speeding.
						this.pendingPoints.remove(i);
					}
				}
			}
		} else {
			// This clears warnings and live birds as well as queued points.
			clearAll();
		}

		// 2.产生障碍
		for (int i = this.warnings.size() - 1; i >= 0; i--) {
			this.currentWarning = (WarningSign) this.warnings.get(i);
			// fade runs once per act call, so warning length is counted in frames.
			this.currentWarning.fade();
			if (this.currentWarning.isFinished()) {
				this.warnings.remove(i);
				// FlyingBird sets its own start x to 960, and the bird sits 40 below the warning's
				// y.
				this.birds.add(new FlyingBird(this.screen, 960.0f,
						this.currentWarning.getY() - 40, this.birdSpeed));
			}
		}

		// 3.障碍生命周期
		for (int i = this.birds.size() - 1; i >= 0; i--) {
			((FlyingBird) this.birds.get(i)).update(delta);
			// Removal uses the same index, which is safe because the loop runs backwards.
			if (((FlyingBird) this.birds.get(i)).isFinished()) {
				this.birds.remove(i);
			}
		}
	}

	public final int getTimeLimit() {
		return this.timeLimit;
	}

	public final float getBirdSpeed() {
		return this.birdSpeed;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// After game over nothing is drawn, and every list is cleared from inside draw.
		if (!GameData.gameOver) {
			for (int i = 0; i < this.warnings.size(); i++) {
				((WarningSign) this.warnings.get(i)).draw(batch);
			}
			for (int i = 0; i < this.birds.size(); i++) {
				((FlyingBird) this.birds.get(i)).draw(batch);
			}
		} else {
			clearAll();
		}
	}
}
