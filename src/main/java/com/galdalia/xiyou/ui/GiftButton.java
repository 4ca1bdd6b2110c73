package com.galdalia.xiyou.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galdalia.xiyou.assets.TextureAsset;

/**
 * The gift icon on the main menu and the shop; its screen adds the listener that opens GIFT.
 */
public final class GiftButton extends Image {

	public GiftButton(TextureAsset texture) {
		super(texture);
	}
}
