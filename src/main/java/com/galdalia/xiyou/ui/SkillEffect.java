/*
 * Runs one timed visual effect that follows the hero. The constructor loads the frames for JIASU,
 * XTS, JJZ and STARTJJZ into a looping animation at 0.1 per frame. update adds delta to time,
 * moves the effect around the hero, and ends the hero's matching state once time passes
 * GameData.heroAttr. render draws the keyframe for the current time at x, y. BIANDA gets no frames
 * and is only timed, never drawn.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.GameScreen;

/**
 * 技能效果类，用于处理游戏中各种技能的视觉效果
 * 负责显示和管理不同类型技能的动画效果
 */
public final class SkillEffect {
	// 游戏主屏幕引用
	private GameScreen game;
	// 效果类型（加速、变身等）
	private EffectType type;
	// 动画纹理区域数组
	private TextureRegion[] frames;
	// 动画对象
	private Animation<TextureRegion> animation;
	// 效果显示坐标
	private float x;
	private float y;
	// 累计时间（用于动画播放和效果持续时间控制）
	private float time;

	/**
	 * 构造函数，根据效果类型初始化技能效果
	 * @param game 游戏主屏幕的引用
	 * @param type 技能效果类型
	 */
	public SkillEffect(GameScreen game, EffectType type) {
		this.game = game;
		this.type = type;
		// 根据不同类型加载对应的动画帧
		switch(type) {
		case JIASU: // 加速效果
			frames = new TextureRegion[2];
			for(int i=0;i<frames.length;i++) {
				frames[i] = new TextureRegion(game.assets.get("effect/speed"+i+".bin", TextureAsset.class));
			}
			// With LOOP mode the two speed frames cycle every 0.2.
			animation = new Animation(0.1f, frames);
			animation.setPlayMode(Animation.PlayMode.LOOP);
			break;

		case XTS: // 攻速效果
			frames = new TextureRegion[5];
			for(int i=0;i<frames.length;i++) {
				frames[i] = new TextureRegion(game.assets.get("effect/xts"+i+".bin", TextureAsset.class));
			}
			animation = new Animation(0.1f, frames);
			animation.setPlayMode(Animation.PlayMode.LOOP);
			break;

		case STARTJJZ:
		case JJZ: // 金钟罩效果
			frames = new TextureRegion[5];
			for(int i=0;i<frames.length;i++) {
				frames[i] = new TextureRegion(game.assets.get("effect/jinzhongzhao"+i+".bin", TextureAsset.class));
			}
			animation = new Animation(0.1f, frames);
			animation.setPlayMode(Animation.PlayMode.LOOP);
			// Only the shield types are positioned here. JIASU and XTS stay at 0,0 until the first
			// update.
			x = game.hero.getCenterX() - 85;
			y = game.hero.getCenterY() - 85;
			break;
		}
	}
	/**
	 * 获取当前效果类型
	 * @return 返回效果类型枚举值
	 */
	public EffectType getType() {
		return type;
	}
	/**
	 * 更新效果状态
	 * @param delta 帧间隔时间
	 */
	public void update(float delta) {
		// 累加动画时间
		time += delta;
		
		// 根据不同类型更新效果状态
		switch(type) {
		case JIASU: // 加速效果的位置和状态更新
			// Anchors the effect 580 px left of the hero frame's right edge and 100 px below its
			// y.
			x = game.hero.getX() + game.hero.getFrameWidth() -580;
			y = game.hero.getY() - 100;
			
			// 处理时间重置相关标志
			if(GameData.rushFinished) {
				// This sets time equal to the limit, not above it, so the speed-up ends on the
				// next update. For example, with heroAttr 5, time becomes 5, and the next frame
				// adds delta and passes it.
				time = GameData.heroAttr;
				GameData.rushFinished = false;
			}
			
			// 处理惩罚性时间重置
			if(GameData.resetTimerPenaltyFlag) {
				// Leaves exactly one unit of duration before the expiry check fires.
				time = GameData.heroAttr - 1;
				GameData.resetTimerPenaltyFlag = false;
			}
			
			// 如果超过持续时间且不在特殊关卡，停止加速效果
			if(!GameData.timeFrozen && GameData.gameState != 7 && time > GameData.heroAttr) {
				// Expiry does not stop time or remove this effect, so each later update calls
				// endSpeedUp again.
				game.hero.endSpeedUp();
			}
			break;
		case BIANDA: // 变身效果的持续时间处理
			// Both flags set together in ItemSpawner's type 3 pickup are cleared together here.
			if(time > GameData.heroAttr) {
				game.hero.setEnlarged(false);
				game.hero.setInvincible(false);
			}
			break;
		case XTS:
			x = game.hero.getCenterX() - 61;
			y = game.hero.getCenterY() - 61;

			if (time > GameData.heroAttr) {
				game.hero.setXtsActive(false);
			}
			break;
		case JJZ:
			x = game.hero.getCenterX() - 85;
			y = game.hero.getCenterY() - 85;
			if (time > GameData.heroAttr) {
				game.hero.setJjz(false);
			}

			break;

		// This type follows the hero but has no expiry here.
		case STARTJJZ:
			x = game.hero.getCenterX() - 85;
			y = game.hero.getCenterY() - 85;

			break;

		}
	}
	public void render(Batch batch) {
		batch.setColor(Color.WHITE);
		// BIANDA has no animation object, so it must be skipped here.
		if(type != EffectType.BIANDA) {
			// The LOOP mode wraps time. For example, XTS has 5 frames at 0.1, so time 0.73 maps to
			// 0.23 and shows frame 2.
			batch.draw(animation.getKeyFrame(time), x, y);
		}
	}

}
