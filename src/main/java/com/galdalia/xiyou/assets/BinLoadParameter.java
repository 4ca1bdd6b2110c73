package com.galdalia.xiyou.assets;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Filters for a .bin texture loaded through TextureLoader. MainGame shares one Linear instance
 * through getBinParams().
 */
public class BinLoadParameter extends AssetLoaderParameters<TextureAsset> {
	public TextureFilter minFilter = TextureFilter.Nearest;
	public TextureFilter magFilter = TextureFilter.Nearest;
}
