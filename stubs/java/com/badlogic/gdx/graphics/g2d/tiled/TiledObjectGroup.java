// Stands in for libGDX 0.9.8's tiled API (com.badlogic.gdx.graphics.g2d.tiled), which 1.11.0 no longer has:
// only the members the game calls, filled from com.badlogic.gdx.maps.tiled.
package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.ArrayList;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;

/** An object group and its objects in file order. */
public class TiledObjectGroup {
	public final ArrayList<TiledObject> objects = new ArrayList<TiledObject>();

	TiledObjectGroup(MapLayer layer, int mapHeightPixels) {
		for (MapObject object : layer.getObjects()) {
			objects.add(new TiledObject(object, mapHeightPixels));
		}
	}
}
