// Stands in for libGDX 0.9.8's TileMapRendererLoader (the old tiled API), which 1.11.0 no longer has: it loads
// a .tmx map through com.badlogic.gdx.maps.tiled.TmxMapLoader and wraps it in the old TileMapRenderer.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.utils.Array;

/** Unlike 0.9.8's, this loader is not built in: it is set on the AssetManager before maps are queued. */
public class TileMapRendererLoader extends AsynchronousAssetLoader<TileMapRenderer, TileMapRendererLoader.TileMapParameter> {
	private final TmxMapLoader tmxLoader;
	private final TmxMapLoader.Parameters tmxParams = new TmxMapLoader.Parameters();

	public TileMapRendererLoader(FileHandleResolver resolver) {
		super(resolver);
		tmxLoader = new TmxMapLoader(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TileMapParameter parameter) {
		// The tileset images, named in the .tmx relative to it, load as dependencies.
		return tmxLoader.getDependencies(fileName, file, tmxParams);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, TileMapParameter parameter) {
		tmxLoader.loadAsync(manager, fileName, file, tmxParams);
	}

	@Override
	public TileMapRenderer loadSync(AssetManager manager, String fileName, FileHandle file, TileMapParameter parameter) {
		return new TileMapRenderer(tmxLoader.loadSync(manager, fileName, file, tmxParams));
	}

	/**
	 * imageDir names the map's image directory and the two counts the tiles per render block in 0.9.8; the .tmx
	 * files name their tileset images themselves now, and the renderer culls by the camera.
	 */
	public static class TileMapParameter extends AssetLoaderParameters<TileMapRenderer> {
		public final String imageDir;
		public final int tilesPerBlockX;
		public final int tilesPerBlockY;

		public TileMapParameter(String imageDir, int tilesPerBlockX, int tilesPerBlockY) {
			this.imageDir = imageDir;
			this.tilesPerBlockX = tilesPerBlockX;
			this.tilesPerBlockY = tilesPerBlockY;
		}
	}
}
