/*
 * Shows a two-frame item hint banner that slides in from the right, holds near x 305 for a second,
 * then slides off left and removes itself. startHint picks the frames for the item type and resets
 * position and speed. act and draw then run it each frame.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.screen.GameScreen;

/**
 * 道具提示
 */
public final class ItemHintActor extends Actor {

	/** 动画 */
	private Animation<TextureRegion> animation;

	/** actor x轴变量 */
	private float posX;

	/** 窗口 */
	private GameScreen gameScreen;

	// 以下是播放动画时需要的变量
	private float stateTime;
	private float speed;
	private boolean showing;

	public ItemHintActor(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	/**
	 * Only SUPER and SPEEDUP set new frames; any other type leaves the animation unchanged.
	 */
	public final void startHint(ItemType itemType) {
		switch (itemType) {
		// 无敌状态
		case SUPER:
			TextureRegion[] superP = new TextureRegion[2];
			for (int i = 0; i < superP.length; i++) {
				superP[i] = new TextureRegion(gameScreen.assets
						.get("item/superTishi" + i + ".bin", TextureAsset.class));
			}
			animation = new Animation(0.15f, superP);
			break;
		
		case SPEEDUP:
			TextureRegion[] speedUpP = new TextureRegion[2];
			for (int i = 0; i < speedUpP.length; i++) {
				speedUpP[i] = new TextureRegion(
						gameScreen.assets.get("item/jiasuTishi" + i
								+ ".bin", TextureAsset.class));
			}
			// 初始化动画, 每效果0.15s绘制下一帧
			animation = new Animation(0.15f, speedUpP);
			break;
			
			
		}
		// 设置道具显示初始位置和速度，和播放动画初始时间。
		posX = 960;
		// Enters 15 pixels per tick faster than the map scroll.
		speed = gameScreen.mapScroller.getScrollSpeed() + 15;
		stateTime = 0;
		showing = true;
	}

	@Override
	public final void act(float delta) {
		// 此处是设置道具在速度正常情况下表现
		posX -= speed;
		// From 960 it stops once posX is at or below 305. stateTime only grows during this hold,
		// so after one second it leaves at scroll speed plus 10.
		if (posX <= 305 && showing) {
			speed = 0;
			stateTime += delta;
			if (stateTime > 1) {// 播放提示一秒后水平移动
				speed = gameScreen.mapScroller.getScrollSpeed() + 10;
				showing = false;
			}
		} else if (posX < -350) {// 移出左边的世界
			// Below -350 the 350-pixel banner is fully off screen.
			remove();
		}
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		batch.setColor(this.getColor().r, this.getColor().g, this.getColor().b,
				1 * parentAlpha);
		// Frames loop at a fixed y of 275 with a 350 x 91 size.
		batch.draw(animation.getKeyFrame(stateTime, true), posX, 275, 350, 91);
	}
}
