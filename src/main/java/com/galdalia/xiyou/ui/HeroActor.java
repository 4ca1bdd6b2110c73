/*
 * Moves, checks collisions for and draws the player character of a side-scrolling run as a scene2d
 * actor. The constructor loads the atlas of the selected hero and builds its animations, and
 * setState swaps the current animation and frame size. Each act call either hovers toward destX
 * while speeding, or runs the normal path: off-screen death, tutorial pause points, blocking
 * against mapScroller tiles, jump arcs, falling and landing. It then refreshes bounds, hit box and
 * center. Input methods such as speedJump, specialJump, setSlide, speedUp and endSpeedUp only
 * change state and speed, which the next act call consumes.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.SoundManager;
import com.galdalia.xiyou.screen.GameScreen;

/**
 * 主角
 */
public class HeroActor extends Actor {
	/**
	 * Chosen in the constructor from GameData.selectedHero, so selectedHero must be 0, 1 or 2
	 * before construction.
	 */
	private TextureAtlas atlas;
	private Animation<TextureRegion> runAnimation;
	private Animation<TextureRegion> speedAnimation;
	private Animation<TextureRegion> jumpAnimation;
	private Animation<TextureRegion> slideAnimation;
	private Animation<TextureRegion> fallAnimation;
	private Animation<TextureRegion> slideEffect;
	private Animation<TextureRegion> jumpEffect;

	/**
	 * Draw alpha while fading; act moves it between 0.3 and 1.
	 */
	private float alpha = 1;
	private boolean fadingIn;
	/**
	 * Set by endSpeedUp or setFading; act clears it and restores alpha after 101 ticks.
	 */
	private boolean fading;

	/**
	 * Tick counters of the fade and of the red blink in act.
	 */
	private int count;
	private int blinkCount;
	/** 主角状态 */
	private HeroState state;
	/** 当时的动画 */
	private Animation<TextureRegion> currentAnimation;
	/** 窗口对象 */
	private GameScreen gameScreen;

	/** 播放阶段动画时需要的变量 */
	private float stateTime;
	/** 当前状态动画的宽度 */
	private float frameWidth;
	/** 当前状态动画的高度 */
	private float frameHeight;
	/** 当前x，y轴坐标 */
	private float x, y;
	/** 当前的纵向速度 */
	private float speed;
	/** 每步移动的大小 */
	private float stepX;
	/** 地图片块的宽和高 */
	private float unitWidth, unitHeight;

	/** 是否被攻击 */
	private boolean attacked;
	/** 是否按着滑的按钮 */
	private boolean slide;
	/** 加速状态目标点 */
	private float destX;

	/**
	 * While true, act returns at once, so the hero, its animation time and all tutorial checks are
	 * frozen until setChangeTime(false).
	 */
	private boolean changeTime;

	/** 加速时上下浮动的方向，为真时向上 */
	private boolean hoverUp;

	/**
	 * Starts at (0, 400) in FALL so the first frames drop the hero onto the ground; destX 300 is
	 * where normal running stops advancing x.
	 */
	public HeroActor(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		// Stays true until the hero first reaches destX in normal running, which triggers the
		// one-time slowdown and jjz start.
		special = true;
		x = 0;
		y = 400;
		stepX = 8;
		speed = 8;
		unitWidth = 16;
		unitHeight = 16;
		destX = 300;
		hitBox = new Rectangle();

		switch (GameData.selectedHero) {
		case 0:
			atlas = gameScreen.activity.getAssetManager().get("hero/shaseng.pack");
			break;
		case 1:
			atlas = gameScreen.activity.getAssetManager().get("hero/bajie.pack");
			break;
		case 2:
			atlas = gameScreen.activity.getAssetManager().get("hero/wukong.pack");
			break;
		}
		// Frame durations are in seconds; 1 / 1f gives one second per frame.
		runAnimation = new Animation(0.1f, atlas.findRegions("run"));
		speedAnimation = new Animation(1 / 1f, atlas.findRegions("jiasu"));
		jumpAnimation = new Animation(0.05f, atlas.findRegions("jump"));
		slideAnimation = new Animation(1 / 1f, atlas.findRegions("slide"));
		fallAnimation = new Animation(1 / 1f, atlas.findRegions("fall"));

		// The two slide effect frames load by index as effect/slide0.bin and effect/slide1.bin.
		TextureRegion[] regions = new TextureRegion[2];
		for (int i = 0; i < regions.length; i++) {
			regions[i] = new TextureRegion(gameScreen.assets.get("effect/slide" + i + ".bin", TextureAsset.class));
		}
		slideEffect = new Animation(0.05f, regions);
		slideEffect.setPlayMode(Animation.PlayMode.LOOP);
		TextureRegion[] jumpRegions = new TextureRegion[2];
		for (int i = 0; i < jumpRegions.length; i++) {
			jumpRegions[i] = new TextureRegion(gameScreen.assets.get("effect/jump" + i + ".bin", TextureAsset.class));
		}
		jumpEffect = new Animation(0.075f, jumpRegions);
		jumpEffect.setPlayMode(Animation.PlayMode.LOOP);

		// setState does not store the state, so the field is assigned first.
		state = HeroState.FALL;
		setState(state);
	}

	/**
	 * Unlike isBlockedAt, any negative y counts as open space, so below the screen is never
	 * ground. x is clamped to 0 and y to 540 before dividing by the 16-pixel tile size, e.g. (100,
	 * 35) maps to tile (6, 2).
	 */
	private boolean isSolidTile(float x, float y) {
		// x和y都小于0，不在地面上
		if (x < 0 && y < 0)
			return false;
		// y小于0说明超出了屏幕的底部，不在地面上
		if (y < 0)
			return false;
		// x小于0时按0计算，y大于540时按540计算
		if (x < 0)
			x = 0;
		if (y > 540)
			y = 540;
		// 根据终点。判断是否为固体。是固体，返回为真
		return gameScreen.mapScroller.isBlocked((int) (x / unitWidth), (int) (y / unitHeight));
	}

	/**
	 * 判断该终点是否为固体
	 * 
	 * @param x
	 * @param y
	 * @return true，固体
	 */
	private boolean isBlockedAt(float x, float y) {
		// Clamps y into 0..540 instead of rejecting negatives, so a point below the screen tests
		// the bottom tile row.
		if (y <= 0.0)
			y = 0.0f;
		else if (y >= 540f)
			y = 540f;
		// The int cast truncates toward zero, so x from -15 to 15 all give tile column 0.
		int tileX = (int) (x / unitWidth);
		int tileY = (int) (y / unitHeight);
		return gameScreen.mapScroller.isBlocked(tileX, tileY);
	}

	/**
	 * 设置播放动画
	 * 
	 * @param state
	 *            主角状态
	 */
	private void setState(HeroState state) {
		// 重置动画的播放
		stateTime = 0;
		// 根据不同状态，设置动画
		switch (state) {
		// Frame size comes from the first region with the name, and stateTime was reset so the new
		// animation starts at its first frame.
		case RUN:
			frameWidth = atlas.findRegion("run").getRegionWidth();
			frameHeight = atlas.findRegion("run").getRegionHeight();
			currentAnimation = runAnimation;
			currentAnimation.setPlayMode(Animation.PlayMode.LOOP);
			break;
		case THREEJUMP:
		case TWOJUMP:
		case JUMP:
		case SPECIALJUMP:
			frameWidth = atlas.findRegion("jump").getRegionWidth();
			frameHeight = atlas.findRegion("jump").getRegionHeight();
			currentAnimation = jumpAnimation;
			// NORMAL play mode lets act use isAnimationFinished to end the rise.
			currentAnimation.setPlayMode(Animation.PlayMode.NORMAL);
			break;

		// Slide, fall and jiasu keep the animation's current play mode.
		case SLIDE:
			frameWidth = atlas.findRegion("slide").getRegionWidth();
			frameHeight = atlas.findRegion("slide").getRegionHeight();
			currentAnimation = slideAnimation;
			break;
		case SPECIALFALL:
		case THREEFALL:
		case TWOFALL:
		case FALL:
			frameWidth = atlas.findRegion("fall").getRegionWidth();
			frameHeight = atlas.findRegion("fall").getRegionHeight();
			currentAnimation = fallAnimation;
			break;
		case JIASU:
			frameWidth = atlas.findRegion("jiasu").getRegionWidth();
			frameHeight = atlas.findRegion("jiasu").getRegionHeight();
			currentAnimation = speedAnimation;
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * 加速
	 * 
	 */
	public final void speedUp(float v) {
		// Ignored while already speeding. The added speed is remembered in speedAddition so that
		// endSpeedUp subtracts the same amount.
		if (!speeding) {
			gameScreen.controlPanel.resetColors();
			slide = false;
			slideLock = false;
			SoundManager.getInstance(gameScreen).playJiasu();
			setSpeeding(true);
			gameScreen.buffEffects.add(EffectType.JIASU);
			setStateFor(HeroState.JIASU);
			gameScreen.mapScroller.setScrollSpeed(gameScreen.mapScroller.getScrollSpeed() + v);
			speedAddition = v;
		}

	}

	private float speedAddition;

	/**
	 * Reused and overwritten on each act; getHitBox hands out this same instance.
	 */
	private Rectangle hitBox;

	private boolean invincible;

	/**
	 * Alternates between the RED and WHITE constants; act compares by reference.
	 */
	private Color blinkRedColor = Color.RED;

	private boolean blinkRed;

	private boolean jjzOpen;

	/**
	 * 设置状态
	 * 
	 * @param state
	 */
	public final void setStateFor(HeroState state) {
		// Storing the state and applying its animation together keeps state and currentAnimation
		// in step.
		this.state = state;
		setState(state);
	}

	/**
	 * 设置要滑翔按钮加下
	 * 
	 * @param slide
	 */
	public final void setSlide(boolean slide) {
		// act reads this flag only while the hero is on the ground in RUN or SLIDE.
		this.slide = slide;
	}

	private boolean special;

	/**
	 * Computed in act from the scaled size, so it follows the enlarged scale.
	 */
	private float centerX;

	private float centerY;

	/**
	 * Order matters: speedUp adds 10 to the scroll speed and records it, then the scroll stops and
	 * the hero itself moves 20 pixels per tick toward x 1920.
	 */
	public final void startSprint() {
		destX = 1920;
		speedUp(10);
		gameScreen.backgroundLayer.setPaused(true);
		gameScreen.mapScroller.setScrollSpeed(0);
		stepX = 20;
	}

	public final void setFading(boolean fading) {
		this.fading = fading;
	}

	@Override
	public void act(float delta) {
		// Returning before stateTime advances also holds the current animation frame.
		if (GameData.gameState == 8 || changeTime)
			return;
		// 根据时间刷新
		stateTime += delta;

		// While speeding there is no gravity, blocking or death check.
		if (speeding) {
			// 加速时上下浮动
			if (hoverUp) {
				// Rises 10 per tick below 270, then 1 per tick up to 300. Going down, it falls 10
				// per tick above 310, then 1 per tick down to 280, so the hero settles into a bob
				// between 280 and 300.
				if (y < 270) {
					y += 10;
				} else if (y < 300) {
					y++;
				} else {
					hoverUp = false;
				}
			} else if (!hoverUp) {
				if (y > 310) {
					y -= 10;
				} else if (y > 280) {
					y--;
				} else {
					hoverUp = true;
				}
			}
			x += stepX;
			if (x > destX)
				x = destX;
		} else {// 速度正常情况下
			// True when the hero may advance horizontally this tick.
			boolean flag;// 控制能否前进
			// 判断主角是否死亡，x和y确保了主角出了四面的世界在做这步。
			if (x + frameWidth < 0 || y + frameHeight < 0) {
				SoundManager.getInstance(gameScreen).playDead();
				gameScreen.switchMode(8);
				attacked = false;
				jjzOpen = false;
				flag = true;
			} else if (GameData.firstTeach) {
				// In the tutorial, forward motion is never blocked; an open tile 20 pixels past
				// the front edge while grounded marks the end of guide step 1 or 3 and pauses
				// everything.
				if ((state == HeroState.RUN || state == HeroState.SLIDE) && !isBlockedAt(x + frameWidth + 20, y)) {
					if (GameData.guideStep < 2 && GameData.guideStep > 0) {// 到达第零步的终点
						GameData.guideStep = 2;
						gameScreen.teachHint.setArrowState(780, 130, false, false);
						gameScreen.backgroundLayer.setPaused(true);
						changeTime = true;
						gameScreen.mapScroller.setScrollSpeed(0);
					} else if (GameData.guideStep < 4 && GameData.guideStep > 2) {// 到达第二步的终点
						GameData.guideStep = 4;
						gameScreen.teachHint.setArrowState(780, 130, false, false);
						gameScreen.backgroundLayer.setPaused(true);
						changeTime = true;
						gameScreen.mapScroller.setScrollSpeed(0);

					}
				}
				flag = true;
			} else {
				// 如果要走的地方为固体(前边或下边)
				if (isBlockedAt(x + frameWidth, y + unitHeight) || isBlockedAt(x + frameWidth, y + frameHeight)) {
					// Blocked when the front edge hits a tile one tile above the feet or at head
					// height.
					flag = false;
					// 不前进
				} else
					flag = true;// 能前进
			}
			// A blocked or attacked hero drifts back with the map by the scroll speed, which can
			// carry it off the left edge and into the death check.
			if (flag && !attacked) {
				x += stepX;
				// superTwo is set by the final tutorial step; the hero then runs right until x
				// passes 1100 and mode 11 starts.
				if (superTwo) {
					if (x > 1100)
						gameScreen.switchMode(11);
				} else if (x > destX) {
					x = destX;
					// The first arrival at destX slows stepping to 4 and, if any jjz is in stock,
					// spends one and saves the new count.
					if (special) {
						special = false;
						stepX = 4;
						if (GameData.jjzCount > 0) {
							GameData.jjzUseCount++;
							jjzOpen = true;
							gameScreen.buffEffects.add(EffectType.STARTJJZ);
							GameData.jjzCount--;
							gameScreen.activity.saveInt("jjzCount", GameData.jjzCount);
						}
					}
				}
			} else {
				x -= gameScreen.mapScroller.getScrollSpeed();
			}

			// 判断是否处于跳起状态。处意在降落情况的话。还需要判断能否下降
			if (GameData.flying) {

				// Gravity adds 1 per tick to the downward speed, capped at 15 pixels per tick.
				speed += 1;
				if (speed > 15)
					speed = 15;
				y -= speed;

				if (x + frameWidth < 0 || y + frameHeight < 0) {
					gameScreen.switchMode(3);
					GameData.flying = false;
					attacked = false;
					gameScreen.teachHint.setHintVisible(false);
					speed = 0;
				}

			} else if (state != HeroState.FALL && !(state == HeroState.TWOFALL) && !(state == HeroState.THREEFALL) && !(state == HeroState.RUN) && !(state == HeroState.SLIDE)
					&& state != HeroState.SPECIALFALL) {// 处于跳起阶段
				// The rise slows by 1 each tick but lasts until the jump animation ends, not until
				// speed reaches zero: from 20, five ticks lift y by 19+18+17+16+15 = 85.
				if (state == HeroState.JUMP) {
					speed -= 1;
					y += speed;
					if (currentAnimation.isAnimationFinished(stateTime)) {
						setStateFor(HeroState.FALL);
						speed = 0;
						if (GameData.firstTeach) {
							if (GameData.guideStep > 4 && GameData.guideStep < 6) {
								GameData.guideStep = 6;
								gameScreen.teachHint.setArrowState(780, 130, false, false);
								gameScreen.backgroundLayer.setPaused(true);
								gameScreen.mapScroller.setScrollSpeed(0);
								changeTime = true;
							}

						}
					}
				} else if (state == HeroState.TWOJUMP) {
					speed -= 1;
					y += speed;
					if (currentAnimation.isAnimationFinished(stateTime)) {
						setStateFor(HeroState.TWOFALL);
						speed = 0;
					}
				} else if (state == HeroState.THREEJUMP) {
					speed -= 1;
					y += speed;
					if (currentAnimation.isAnimationFinished(stateTime)) {
						setStateFor(HeroState.THREEFALL);
						speed = 0;
					}
				} else if (state == HeroState.SPECIALJUMP) {
					speed -= 1;
					y += speed;
					if (currentAnimation.isAnimationFinished(stateTime)) {
						setStateFor(HeroState.SPECIALFALL);
						speed = 0;
					}
				}
			} else {
				// down is true when nothing under the feet holds the hero.
				boolean down;
				if (x + frameWidth < 0 || y + frameHeight < 0) {
					down = true;
				} else if (flag) {
					// When advancing, ground under either a quarter or four-fifths of the width is
					// enough. When blocked, both the left edge and three-quarters of the width
					// must stand on ground.
					if (isSolidTile(x + frameWidth / 4, y) || isSolidTile(x + frameWidth * 4 / 5, y)) {
						down = false;

					} else {
						down = true;
					}
				} else {
					if (isSolidTile(x + frameWidth * 3 / 4, y) && isSolidTile(x, y)) {
						down = false;
					} else {
						down = true;
					}
				}

				if (down) {
					if (state == HeroState.RUN || state == HeroState.SLIDE) {
						// Walking off a ledge becomes SPECIALFALL, from which speedJump still
						// allows a ground-style jump at speed 15.
						setStateFor(HeroState.SPECIALFALL);
					}

					speed += 1;
					if (speed > 15)
						speed = 15;
					y -= speed;
				} else if (state != HeroState.RUN && state != HeroState.SLIDE) {
					// 落地
					speed = 0;
					// Snaps the feet to half a tile below the next tile boundary above, e.g. y 37
					// gives (int)(2.3125 + 1) = 3, so 3 * 16 - 8 = 40.
					y = unitHeight * (int) (y / unitHeight + 1) - unitHeight / 2;
					setStateFor(HeroState.RUN);
					if (GameData.firstTeach && GameData.guideStep < 8 && GameData.guideStep > 6) {
						GameData.guideStep = 8;
						gameScreen.teachHint.setArrowState(430, 220, true, true);
					}
				} else if (state == HeroState.RUN) {
					if (slide) {
						setStateFor(HeroState.SLIDE);
					}
				} else if (state == HeroState.SLIDE) {
					if (!slide) {
						// slideLock keeps the slide going after the button is released.
						if (!slideLock) {
							setStateFor(HeroState.RUN);
						}
					}
				}

			}
			// Fading only advances outside speeding. At 0.05 per tick, one swing from 1 down to
			// 0.3 takes 14 ticks.
			if (fading) {
				if (fadingIn) {
					alpha += 0.05f;
					if (alpha >= 1) {
						fadingIn = false;
					}
				} else {
					alpha -= 0.05f;
					if (alpha <= 0.3f) {
						fadingIn = true;
					}
				}
				count++;
				if (count > 100) {
					fading = false;
					fadingIn = false;
					count = 0;
					alpha = 1;
				}
			}
		}

		// 设置参数。绘制时所用参数
		this.setBounds(x, y, frameWidth, frameHeight);
		// The actor is scaled from its bottom-left corner, so the hit box and center use 1.5 times
		// the size. Jump frames get an inset of 15 here and 10 when not enlarged.
		if (enlarged) {
			setScale(1.5f);
			if (currentAnimation == jumpAnimation) {
				hitBox.set(getX() + 15, getY() + 15, getWidth() * 1.5f - 30, getHeight() * 1.5f - 30);
			} else
				hitBox.set(getX(), getY(), getWidth() * 1.5f, getHeight() * 1.5f);

			centerX = getX() + getWidth() * 0.75f;
			centerY = getY() + getHeight() * 0.75f;
		} else {
			setScale(1f);
			if (currentAnimation == jumpAnimation) {
				hitBox.set(getX() + 10, getY() + 10, getWidth() - 20, getHeight() - 20);
			} else
				hitBox.set(getX(), getY(), getWidth(), getHeight());
			centerX = getX() + getWidth() * 0.5f;
			centerY = getY() + getHeight() * 0.5f;
		}

		// The tint swaps colour every third tick.
		if (blinkRed) {
			blinkCount++;
			if (blinkCount > 2) {
				if (blinkRedColor == Color.RED) {
					blinkRedColor = Color.WHITE;
				} else {
					blinkRedColor = Color.RED;
				}
				blinkCount = 0;
			}
		}
		// Past guide step 8, the next grounded tick stops the scroll and starts the superTwo
		// run-off at 10 pixels per tick.
		if (GameData.firstTeach) {
			if (!superTwo) {
				if (GameData.guideStep > 8) {
					if (state == HeroState.RUN) {
						gameScreen.backgroundLayer.setPaused(true);
						gameScreen.mapScroller.setScrollSpeed(0);
						stepX = 10;
						superTwo = true;
					}
				}
			}

		}

	}

	private boolean superTwo;

	private boolean enlarged;

	public final void setEnlarged(boolean b) {
		enlarged = b;
	}

	public final boolean getEnlarged() {
		return enlarged;
	}

	public final void setInvincible(boolean b) {
		invincible = b;
	}

	public final boolean isSpecial() {
		return special;
	}

	/**
	 * Hero 0 jumps once, hero 1 can jump again in the air and hero 2 a third time. Ground launch
	 * speed is 20, or 15 from SPECIALFALL, and air jumps use 15. The call does nothing while
	 * speeding or sliding.
	 */
	public final void speedJump() {
		if (!speeding && state != HeroState.SLIDE) {
			switch (GameData.selectedHero) {
			case 0:
				if (state == HeroState.RUN || state == HeroState.SPECIALFALL) {
					// 在地上，设置起跳速度
					if (state == HeroState.SPECIALFALL) {
						speed = 15;
					} else
						speed = 20;
					setStateFor(HeroState.JUMP);
					SoundManager.getInstance(gameScreen).playJump();
				}
				break;
			case 1:
				if (state == HeroState.RUN || state == HeroState.SPECIALFALL) {
					// 在地上，设置起跳速度
					if (state == HeroState.SPECIALFALL) {
						speed = 15;
					} else
						speed = 20;
					setStateFor(HeroState.JUMP);
					SoundManager.getInstance(gameScreen).playJump();
				} else if (state == HeroState.JUMP || state == HeroState.FALL) {
					// 在空中，设置二段跳速度
					speed = 15;
					setStateFor(HeroState.TWOJUMP);
					SoundManager.getInstance(gameScreen).playJump();
				}
				break;

			case 2:
				if (state == HeroState.RUN || state == HeroState.SPECIALFALL) {
					// 在地上，设置起跳速度
					if (state == HeroState.SPECIALFALL) {
						speed = 15;
					} else
						speed = 20;
					setStateFor(HeroState.JUMP);
					SoundManager.getInstance(gameScreen).playJump();
				} else if (state == HeroState.JUMP || state == HeroState.FALL) {
					// 在空中，设置二段跳速度
					speed = 15;
					setStateFor(HeroState.TWOJUMP);
					SoundManager.getInstance(gameScreen).playJump();
				} else if (state == HeroState.TWOJUMP || state == HeroState.TWOFALL) {
					// 在空中，设置三段跳速度
					speed = 15;
					setStateFor(HeroState.THREEJUMP);
					SoundManager.getInstance(gameScreen).playJump();
				}
				break;
			}

		}
	}

	public final void setJjz(boolean b) {
		jjzOpen = b;
	}

	/** 吸铁石（磁铁）是否开启：开启时附近的金币被吸向主角 */
	private boolean xtsOpen;

	public final void setXtsActive(boolean b) {
		xtsOpen = b;
	}

	public final boolean isMagnetActive() {
		return xtsOpen;
	}

	/**
	 * Starts a jump from any state except sliding, even mid-air, with launch speed 15.
	 */
	public final void specialJump() {
		if (!speeding && state != HeroState.SLIDE) {
			speed = 15;
			setStateFor(HeroState.SPECIALJUMP);
			SoundManager.getInstance(gameScreen).playJump();
		}
	}

	public final void setAttack(boolean b) {
		attacked = b;
	}

	private boolean speeding;

	/**
	 * hoverUp follows speeding, so a new speed-up starts the bob upward.
	 */
	private void setSpeeding(boolean speeding) {
		this.speeding = speeding;
		hoverUp = speeding;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// 绘制特效和当前动画
		batch.setColor(Color.WHITE);
		// The 330 x 150 slide effect is placed so its origin lands on the hero's (x, y), so
		// scaling pivots at the hero's corner.
		if (state == HeroState.SLIDE) {
			TextureRegion keyFrame = slideEffect.getKeyFrame(stateTime);
			float x1 = x - 302;
			batch.draw(keyFrame, x1 + frameWidth, y - 17, 302 - frameWidth, 17, 330, 150, getScaleX(), getScaleY(), 0);
		}
		// The 170 x 170 jump effect is centered on the hero's frame center, with its scaling
		// origin also at (x, y).
		if (state == HeroState.JUMP || state == HeroState.TWOJUMP || state == HeroState.THREEJUMP || state == HeroState.SPECIALJUMP) {
			TextureRegion keyFrame = jumpEffect.getKeyFrame(stateTime);
			float x2 = x - 85;
			float x3 = x2 + frameWidth / 2;
			float y2 = y - 85;
			batch.draw(keyFrame, x3, y2 + frameHeight / 2, 85 - frameWidth / 2, 85 - frameHeight / 2, 170, 170, getScaleX(), getScaleY(), 0);
		}
		if (blinkRed) {
			batch.setColor(blinkRedColor);
		}
		// A fade replaces any blink tint set just above.
		if (fading) {
			batch.setColor(1, 1, 1, alpha);
		}
		// Drawn with origin (0, 0) so scaling grows up and right, matching the hit box and center
		// from act.
		batch.draw(currentAnimation.getKeyFrame(stateTime), getX(), getY(), 0, 0, getWidth(), getHeight(), getScaleX(), getScaleY(), 0);
	}

	/**
	 * 结束加速
	 */
	public final void endSpeedUp() {
		// Ends only when flying, or when both tiles at height 20, 120 and 180 pixels ahead, are
		// solid; otherwise the call does nothing and the speed-up continues.
		if (GameData.flying || isSolidTile(x + 120, 20) && isSolidTile(x + 180, 20)) {
			fading = true;
			setSpeeding(false);
			setStateFor(HeroState.SPECIALFALL);
			gameScreen.mapScroller.setScrollSpeed(gameScreen.mapScroller.getScrollSpeed() - speedAddition);
		}
	}

	public final void setChangeTime(boolean b) {
		changeTime = b;
	}

	public final boolean isChangeTime() {
		return changeTime;
	}

	public final Rectangle getHitBox() {
		return hitBox;
	}

	public final void setSlideLock(boolean b) {
		slideLock = b;
	}

	private boolean slideLock;

	/**
	 * True once x has reached the current target, which startSprint can raise to 1920.
	 */
	public final boolean isDestX() {
		return x >= destX;
	}

	public final HeroState getState() {
		return state;
	}

	public final float getFrameWidth() {
		return frameWidth;
	}

	public final boolean isSpeeding() {
		return speeding;
	}

	public final boolean isJjzOpen() {
		return jjzOpen;
	}

	public final void setBlinkRed(boolean b) {
		blinkRed = b;
	}

	public final float getCenterX() {
		return centerX;
	}

	public final float getCenterY() {
		return centerY;
	}

	public final boolean isFading() {
		return fading;
	}

	public final boolean isInvincible() {
		return invincible;
	}

}
