package com.galdalia.xiyou.assets;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.galdalia.xiyou.assets.TextureAsset.BinTextureData;

/**
 * AssetManager loader for the encrypted .bin images: the file is decrypted off the GL thread and
 * becomes a TextureAsset on it, filtered as the BinLoadParameter says.
 */
public class TextureLoader extends AsynchronousAssetLoader<TextureAsset, BinLoadParameter> {
	private BinTextureData data;

	public TextureLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, BinLoadParameter parameter) {
		data = new BinTextureData(file);
		data.prepare();
	}

	@Override
	public TextureAsset loadSync(AssetManager manager, String fileName, FileHandle file, BinLoadParameter parameter) {
		TextureAsset texture = new TextureAsset(data);
		data = null;
		if (parameter != null) {
			texture.setFilter(parameter.minFilter, parameter.magFilter);
		}
		return texture;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, BinLoadParameter parameter) {
		return null;
	}
}
