/*
 * Shows one buff as a button: a background, the buff icon, a label with the buff's stored count,
 * and a progress bar drawn below the children. The constructor picks the icon asset and count from
 * the buff type. Each act pulses the whole button's alpha between 0.5 and 1 and shrinks the
 * remaining fraction. When that fraction drops below zero, the button removes itself. Draw paints
 * the bar, whose width follows the fraction set at the end of act.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.GameScreen;

/**
 * 增益按钮类，用于显示和管理游戏中的增益效果
 * 包括显示增益图标、剩余使用次数和使用倒计时
 */
public final class BuffButton extends ImageButton {
	// 游戏主屏幕引用
	private GameScreen game;
	// 进度条纹理区域
	private TextureRegion progressRegion;
	// 增益剩余时间比例
	private float remaining;
	// 发光效果的脉动值
	private float pulse;
	// 标记脉动效果的方向（增加或减少）
	private boolean pulsingUp;

	/**
	 * 构造函数，根据增益类型初始化按钮
	 * @param game 游戏主屏幕的引用
	 * @param type 增益类型（Speed400、Dead5等）
	 */
	public BuffButton(GameScreen game, BuffType type) {
		super(new TextureRegionDrawable(new TextureRegion(game.loadTexture("file/buffBg.bin"))));
		this.game = game;
		

		// Only four types are handled. Any other type leaves textureAsset null and count 0.
		TextureAsset textureAsset = null;
		int count = 0;
		
		// 根据增益类型设置纹理和使用次数
		switch(type) {
		case Speed400:
			textureAsset = game.activity.getAssetManager().get(GameConfig.BUFF_PATHS[2], TextureAsset.class);
			count = GameData.speed200Count;
			break;
		case Speed800:
			textureAsset = game.activity.getAssetManager().get(GameConfig.BUFF_PATHS[3], TextureAsset.class);
			count = GameData.speed400Count;
			break;
		case Dead5:
			textureAsset = game.activity.getAssetManager().get(GameConfig.BUFF_PATHS[4], TextureAsset.class);
			count = GameData.deadSpeed5Count;
			break;
		case Dead2500:
			textureAsset = game.activity.getAssetManager().get(GameConfig.BUFF_PATHS[5], TextureAsset.class);
			count = GameData.deadSpeedCount;
			break;
		}

		// 添加增益图标显示
		Image buffIcon = new Image(textureAsset);
		// getWidth and getHeight already reflect the background drawable passed to super, so the
		// icon is placed relative to the button's centre.
		buffIcon.setPosition(this.getWidth()/2 - 48, getHeight()/2 - 50);
		addActor(buffIcon);

		// 添加剩余使用次数显示
		Image numBg = new Image(game.loadTexture("file/numBg.bin"));
		numBg.setPosition(3, 125);
		this.addActor(numBg);

		// 添加使用次数文本标签
		Label label = new Label(count+"", new Label.LabelStyle(game.loadFont("font/propertyFont.fnt"), Color.WHITE));
		// Centres the text on the point (14, 140) using its preferred size, so counts with more
		// digits stay centred over the number background.
		label.setPosition( 14-label.getPrefWidth()/2, 140-label.getPrefHeight()/2);
		addActor(label);

		// 加载进度条纹理
		progressRegion = new TextureRegion(game.loadTexture("item/buffBtnProgress.bin"));
		// The bar starts full. Pulse starts at 1 with pulsingUp false, so the first frames fade
		// the button down.
		remaining = 1;
		pulse = 1;
		pulsingUp = false;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// 处理发光效果的脉动动画
		if(pulsingUp) {
			// The step is fixed per frame and not scaled by delta. Going from 0.5 to 1 takes 25
			// frames and coming back takes 25, so a full pulse cycle is 50 frames.
			pulse += 0.02f;
			if(pulse >= 1) {
				pulse = 1;
				pulsingUp = false;
			}
		} else {
			pulse -= 0.02f;
			if(pulse <= 0.5f) {
				pulse = 0.5f;
				pulsingUp = true;
			}
		}
		// 应用脉动透明度效果
		setColor(1, 1, 1, pulse);


		// 处理增益持续时间倒计时
		if(!game.hero.isChangeTime()) {
			// Drops per frame, not per second, and only while the hero is not frozen. From 1 it
			// falls below 0 after 334 such frames.
			remaining -= 0.003f;
		}

		// Only during the tutorial flag does the countdown also freeze the world.
		if (GameData.firstTeach) {
			// Below 0.9, which is after 34 unfrozen frames, this reapplies the pause and the freeze
			// every frame during the tutorial.
			if (remaining < 0.9f) {
				game.backgroundLayer.setPaused(true);
				game.mapScroller.setScrollSpeed(0.0f);
				game.hero.setChangeTime(true);
			}

		}

		// 当倒计时结束时移除按钮
		if(remaining < 0) {

			// Removal detaches the button from its parent, but the rest of this act still runs
			// once. In state 8, expiry also switches the screen mode.
			remove();
			
			// 阶段8时切换到模式3
			if(GameData.gameState==8) 
				game.switchMode(3);
			
		}

		// 更新进度条显示
		progressRegion.setRegion(0, 0, remaining, 1);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The bar's width comes from act: setRegion with u2 = remaining gives a region width of
		// remaining times the texture width. For example, 0.5 on a 200-px texture draws 100 px. It
		// is drawn 5 px in from the button's corner at a fixed 20 px height.
		super.draw(batch, parentAlpha);
		// 绘制进度条
		batch.draw(progressRegion, getX() + 5, getY() + 5, progressRegion.getRegionWidth(), 20);
	}

}
