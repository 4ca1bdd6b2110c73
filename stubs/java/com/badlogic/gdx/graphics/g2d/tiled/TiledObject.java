// Stands in for libGDX 0.9.8's tiled API (com.badlogic.gdx.graphics.g2d.tiled), which 1.11.0 no longer has:
// only the members the game calls, filled from com.badlogic.gdx.maps.tiled.
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;

/** A map object as the .tmx file gives it: x and y in pixels from the map's top-left corner, y downward. */
public class TiledObject {
	public final String name;
	public final String type;
	public final int x;
	public final int y;
	public final int height;

	TiledObject(MapObject object, int mapHeightPixels) {
		MapProperties p = object.getProperties();
		name = object.getName() == null ? "" : object.getName();
		type = p.get("type", "", String.class);
		height = Math.round(p.get("height", 0f, Float.class));
		x = Math.round(p.get("x", 0f, Float.class));
		// TmxMapLoader turns y upward to the object's bottom edge; the old API kept the file's top-edge y.
		y = mapHeightPixels - Math.round(p.get("y", 0f, Float.class)) - height;
	}
}
