/*
 * Draws one lottery cell: a background, the prop icon chosen by itemIndex, and a highlight overlay
 * while lit. Textures are fetched on each draw.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.managers.BaseScreen;

/**
 * One 80 x 80 lottery cell; itemIndex must be a valid index into GameConfig.PROP_ICON_PATHS.
 */
public final class LotteryItemSlot extends Actor {
	
	private BaseScreen resources;

	private boolean lit;

	private int itemIndex;

	public LotteryItemSlot(BaseScreen resources,float x,float y,int itemIndex) {
		this.resources = resources;
		lit = false;
		this.itemIndex = itemIndex;
		setPosition(x, y);
	}

	/**
	 * The highlight is drawn over the icon on the next draw.
	 */
	public final void setLit(boolean lit) {
		this.lit = lit;
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		// 绘制背景
		batch.draw(resources.loadTexture("file/lotteryItemBg.bin"), getX(),getY(),80,80);
		// 绘制道具图标
		if (itemIndex > 10) {
			// Indices above 10 draw a narrower 59 x 70 icon at offset (11, 5); the others fill 70
			// x 70 at (5, 5).
			batch.draw(
					resources.activity.getAssetManager().get(GameConfig.PROP_ICON_PATHS[itemIndex], TextureAsset.class), getX() + 11, getY() + 5, 59, 70);
		} else {
			batch.draw(
					resources.activity.getAssetManager().get(GameConfig.PROP_ICON_PATHS[itemIndex], TextureAsset.class), getX() + 5, getY() + 5, 70, 70);
		}
		// 是否被照亮，两种状态
		if (lit) {
			// 绘制高亮
			batch.draw(resources.loadTexture("file/lotteryLight.bin"), getX(),getY(),80,80);
		}
	}
}
