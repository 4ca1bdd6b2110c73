package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.assets.TextureAsset;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The light that turns behind a prize in PopupDialog (gift, coin pack, lottery reward). It takes
 * the given bounds and turns about its centre by a fixed angle each frame, so, like the map's
 * shine, the spin speed follows the frame rate.
 */
final class ShineEffect extends Image {

	/**
	 * Degrees added each frame.
	 */
	private float step;

	ShineEffect(PopupDialog dialog, TextureAsset texture, float x, float y, float width, float height, float step) {
		super(texture);
		this.step = step;
		setBounds(x, y, width, height);
		setOrigin(width / 2, height / 2);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		rotateBy(step);
	}
}
