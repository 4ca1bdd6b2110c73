/*
 * Draws one upgrade row: an item icon, five level bars filled up to GameData.heroLevel, and a line
 * of text. The icon path comes from GameConfig.ITEM_PATHS by index. The text reads
 * GameData.heroAttr once, in the constructor, so a later change to it only appears on a newly
 * built actor.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.assets.TextureAsset;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.ShopScreen;

public final class BuffTimerActor extends Actor {

	private TextureAsset icon;
	private BitmapFont font;
	private TextureAsset filledBar;
	private TextureAsset emptyBar;
	
	private String text;

	/**
	 * i indexes GameConfig.ITEM_PATHS and picks the label. Only 0 to 3 have a label; any other
	 * value leaves text unset.
	 */
	public BuffTimerActor(ShopScreen shop, int i, float duration,
			float percentage, TextureAsset emptyBar, TextureAsset filledBar,
			BitmapFont font) {
		this.icon = shop.activity.getAssetManager().get(GameConfig.ITEM_PATHS[i]);
		this.font = font;
		this.emptyBar = emptyBar;
		this.filledBar = filledBar;
		switch (i) {
		case 0:
			this.text = "吸币时间："+GameData.heroAttr+"秒";
			break;
		case 1:
			this.text = "护盾时间："+GameData.heroAttr+"秒";
			break;
		case 2:
			this.text = "冲刺时间："+GameData.heroAttr+"秒";
			break;
		case 3:
			this.text = "变大时间："+GameData.heroAttr+"秒";
			break;
		}
		// x is fixed at 270 and the percentage argument becomes the y coordinate.
		this.setPosition(270, percentage);
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		batch.draw(this.icon, this.getX(), this.getY(), 50, 50);
		
		// five level slots, filled up to the current level
		for (int i = 0; i < 5; i++) {
			// Slot i is drawn at x + 60 + 40i, so with heroLevel 3 the filled bars sit at offsets
			// 60, 100 and 140. Each bar is 52 wide, so neighbouring bars overlap by 12.
			if (i < GameData.heroLevel)
				batch.draw(this.filledBar, this.getX() + 60 + i * 40,
						this.getY() + 15, 52, 34);
			else
				batch.draw(this.emptyBar, this.getX() + 60 + i * 40,
						this.getY() + 15, 52, 34);
		}
		 // Drawn after the bars so the text lies on top of them, starting at the same x offset as
		 // the first bar.
		 font.draw(batch, this.text, this.getX()+60, this.getY()+20);
	}
}
