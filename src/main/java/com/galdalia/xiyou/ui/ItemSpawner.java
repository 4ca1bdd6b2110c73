/*
 * Spawns at most one collectible pickup at a time from a queue of world positions. While no pickup
 * is active and the hero is in none of the invincible, speeding or fading states, act adds up
 * delta. Once the total passes 10, it pops positions until one lies right of screen x 960, then
 * activates it with a random type and sprite. Act drops the pickup after it scrolls 200 px past
 * the left edge, and otherwise refreshes an 80×80 screen-space hitbox inset 10 px from its 100×100
 * bounds. Pickup happens inside draw: on overlap with the hero's hitbox the effect is applied and
 * the pickup deactivates.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.managers.SoundManager;
import com.galdalia.xiyou.screen.GameScreen;

import java.util.LinkedList;
import java.util.List;

/**
 * 道具生成器类，负责在游戏中生成可收集的道具
 * 道具可以是攻击加成、金中罩或增益效果
 */
public class ItemSpawner extends Actor {
	// 游戏主屏幕引用，用于访问游戏状态和组件
	private GameScreen game;
	// 用于碰撞检测的矩形区域
	private Rectangle hitbox;
	// 存储计划生成道具的位置信息
	private List positions;
	
	// 道具显示相关变量
	private TextureAsset itemSprite;      // 当前道具的纹理
	/**
	 * Gates everything: spawning waits while it is true, and draw only renders or tests collision
	 * while it is true.
	 */
	private boolean active;               // 标记是否有道具处于激活状态
	private int itemType;                 // 道具类型（0:攻击加成,1:金中罩,2:增益,3:变身）
	
	// 计时和位置相关变量
	private float timer;                  // 计时器，用于控制道具生成间隔
	/**
	 * Scratch values reused for each step of the spawnItem loop.
	 */
	private Vector2 current;              // 当前处理的位置
	private float currentX;               // 当前位置的X坐标

	/**
	 * 构造函数，初始化道具生成器
	 * @param game 游戏主屏幕的引用
	 */
	public ItemSpawner(GameScreen game) {
		this.game = game;
		this.hitbox = new Rectangle();
		this.positions = new LinkedList();
	}

	/**
	 * Entries whose screen x is 960 or less are discarded as already reached. The chosen entry is
	 * left at the head of the queue, so a later call drops it once it has scrolled onto the
	 * screen. If the queue runs empty, active stays false and nothing appears.
	 */
	private void spawnItem() {
		while (positions.size() > 0) {
			current = (Vector2) positions.get(0);
			currentX = game.toScreenX(current.x);
			if (currentX > 960) {
				this.setBounds(current.x, current.y, 100, 100);
				active = true;
				// Ten equally likely values from 0 to 9: 3/10 type 0, 3/10 type 1 (type 0 while
				// shielded), 3/10 type 3, 1/10 type 2.
				int tmp = MathUtils.random(9);
				// 0-2 --> XTS  3-5 --> JJZ  6-8 --> BIANDA  9 --> 2
				if (tmp < 3) {
					itemType = 0;
				} else if (tmp < 6) {
					if (game.hero.isJjzOpen()) {
						itemType = 0;
					} else {
						itemType = 1;
					}
				} else if (tmp < 9) {
					itemType = 3;
				} else {
					itemType = 2;
				}
				// ITEM_PATHS is indexed by itemType, so it needs at least four entries.
				itemSprite = game.activity.getAssetManager().get(GameConfig.ITEM_PATHS[itemType], TextureAsset.class);
				break;
			} else {
				positions.remove(0);
			}
		}
	}

	public void clearPositions() {
		if (positions != null) {
			positions.clear();
		}

	}
	/**
	 * 添加新的道具生成位置
	 * @param position 道具出现的位置坐标
	 */
	public void addPosition(Vector2 position) {
		// The queue keeps the caller's Vector2 itself, in arrival order, and spawnItem expects it
		// to hold Vector2 values.
		positions.add(position);
	}
	
	/**
	 * The timer is not reset by the hero states. It pauses while they last and resumes from the
	 * same value.
	 */
	@Override
	public void act(float delta) {
		// 如果没有激活的道具，检查是否需要生成新道具
		if(!active && !game.hero.isInvincible()  && !game.hero.isSpeeding() && !game.hero.isFading()) {
			// 累计计时器
			timer += delta;
			// 如果超过生成间隔，尝试生成新道具
			if(timer > 10) {
				// Resetting before spawnItem means an empty or fully passed queue still costs a
				// full 10-unit wait before the next try.
				timer = 0;
				spawnItem();
			}
		}
		
		// 管理道具的可见性和碰撞检测
		if (game.toScreenX(getX()) < -200) {
			// 道具已经移出屏幕左侧，标记为不活动
			active = false;
		} else {
			// 更新碰撞检测区域
			hitbox.set(game.toScreenX(getX() + 10), getY() + 10, 80, 80);
		}
	}
	
	/**
	 * 渲染道具并处理碰撞效果
	 * @param batch 用于渲染的SpriteBatch
	 * @param parentAlpha 父级透明度（未使用）
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// When the game is over, any active pickup is dropped without drawing, and no collision is
		// tested.
		if (!GameData.gameOver) {
			if(active) {
				// Both rectangles are in screen space: the pickup's hitbox is built from toScreenX
				// in act.
				if(game.hero.getHitBox().overlaps(hitbox)) {
					// 碰撞发生，根据道具类型执行相应效果
					switch(itemType) {
					case 0: // 攻击加成效果
						SoundManager.getInstance(game).playBuff();
						game.hero.setXtsActive(true);  // 激活攻速状态
						game.buffEffects.add(EffectType.XTS);	// 显示武器效果
						break;
					case 1: // 金钟罩效果
						SoundManager.getInstance(game).playBuff();
						game.hero.setJjz(true);  // 激活状态
						game.buffEffects.add(EffectType.JJZ);	// 显示武器效果
						break;
						
					// Unlike the other types, this one plays no buff sound.
					case 2: // 增加额外奖励
						game.hero.speedUp(10);
						break;
					case 3: // 角色变身效果
						SoundManager.getInstance(game).playBuff();
						game.hero.setEnlarged(true);  // 标记角色已变身
						game.hero.setInvincible(true);     // 应用加速效果
						game.buffEffects.add(EffectType.BIANDA);	// 显示武器效果
						break;
					}
					// Clearing active lets act resume the spawn timer. The pickup also stops being
					// drawn from this frame on.
					active = false;  // 道具被收集后标记为不活动
				} else {
					batch.draw(itemSprite, getX(), getY(), getWidth(), getHeight());
				}
			}
		} else {
			active = false;
		}
	}

}
