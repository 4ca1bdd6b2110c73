// Stands in for libGDX 0.9.8's tiled API (com.badlogic.gdx.graphics.g2d.tiled), which 1.11.0 no longer has:
// only the members the game calls, handing on to com.badlogic.gdx.maps.tiled's OrthogonalTiledMapRenderer.
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.utils.Disposable;

/** Draws a loaded map, one world unit per pixel, the map's bottom row at y 0. */
public class TileMapRenderer implements Disposable {
	private final com.badlogic.gdx.maps.tiled.TiledMap tmx;
	private final TiledMap map;
	private OrthogonalTiledMapRenderer renderer;

	public TileMapRenderer(com.badlogic.gdx.maps.tiled.TiledMap tmx) {
		this.tmx = tmx;
		this.map = new TiledMap(tmx);
	}

	/** Draws every tile layer that the camera sees. */
	public void render(OrthographicCamera camera) {
		// The batch is made at the first draw, so maps that are only queued hold none.
		if (renderer == null) {
			renderer = new OrthogonalTiledMapRenderer(tmx);
		}
		renderer.setView(camera);
		renderer.render();
	}

	public TiledMap getMap() {
		return map;
	}

	/** The map's width in pixels. */
	public int getMapWidthUnits() {
		MapProperties p = tmx.getProperties();
		return map.width * p.get("tilewidth", 0, Integer.class);
	}

	@Override
	public void dispose() {
		if (renderer != null) {
			renderer.dispose();
			renderer = null;
		}
		tmx.dispose();
	}
}
