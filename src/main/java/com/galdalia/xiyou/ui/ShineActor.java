package com.galdalia.xiyou.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galdalia.xiyou.assets.TextureAsset;

/**
 * One of the two big shines of the endless result (PopupDialog2 type 6). They sit on the UI stage
 * under the 582x386 result window (189, 77), each centred on one of its side edges, so only the
 * part outside the window shows. The left one turns anticlockwise and the right one clockwise,
 * half a degree a frame as the big shine of PopupDialog's gift.
 */
final class ShineActor extends Image {

	private float step;

	ShineActor(PopupDialog2 dialog, TextureAsset texture, boolean left) {
		super(texture);
		setSize(460, 460);
		setOrigin(230, 230);
		if (left) {
			setPosition(189 - 230, 270 - 230);
			step = 0.5f;
		} else {
			setPosition(189 + 582 - 230, 270 - 230);
			step = -0.5f;
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		rotateBy(step);
	}
}
