package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.assets.TextureAsset;

/**
 * One footprint on a map path, placed and turned as bg/foot.json gives it. setRegion swaps the dark
 * print for the light one as the path is walked.
 */
public final class FootprintImage extends Image {

	public FootprintImage(TextureAsset texture, int x, int y, int width, int height, int angle) {
		super(texture);
		setBounds(x, y, width, height);
		setOrigin(width / 2f, height / 2f);
		setRotation(angle);
	}

	public final void setRegion(TextureAsset texture) {
		setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
	}
}
