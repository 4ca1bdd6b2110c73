// Stands in for libGDX 0.9.8's tiled API (com.badlogic.gdx.graphics.g2d.tiled), which 1.11.0 no longer has:
// only the members the game calls, filled from com.badlogic.gdx.maps.tiled.
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.ArrayList;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

/** The old map view: tile layers and object groups apart, each in file order; width and height in tiles. */
public class TiledMap {
	public final int width;
	public final int height;
	public final ArrayList<TiledLayer> layers = new ArrayList<TiledLayer>();
	public final ArrayList<TiledObjectGroup> objectGroups = new ArrayList<TiledObjectGroup>();

	TiledMap(com.badlogic.gdx.maps.tiled.TiledMap map) {
		MapProperties p = map.getProperties();
		width = p.get("width", 0, Integer.class);
		height = p.get("height", 0, Integer.class);
		int heightPixels = height * p.get("tileheight", 0, Integer.class);
		for (MapLayer layer : map.getLayers()) {
			if (layer instanceof TiledMapTileLayer) {
				layers.add(new TiledLayer((TiledMapTileLayer) layer));
			} else {
				objectGroups.add(new TiledObjectGroup(layer, heightPixels));
			}
		}
	}
}
