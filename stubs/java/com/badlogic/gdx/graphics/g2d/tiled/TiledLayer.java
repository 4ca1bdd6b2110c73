// Stands in for libGDX 0.9.8's tiled API (com.badlogic.gdx.graphics.g2d.tiled), which 1.11.0 no longer has:
// only the members the game calls, filled from com.badlogic.gdx.maps.tiled.
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

/** A tile layer: tiles[row][col] holds the tile id, 0 for an empty cell; row 0 is the top row. */
public class TiledLayer {
	public final int[][] tiles;

	TiledLayer(TiledMapTileLayer layer) {
		int width = layer.getWidth();
		int height = layer.getHeight();
		tiles = new int[height][width];
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				// The new layer counts y upward from the bottom row.
				TiledMapTileLayer.Cell cell = layer.getCell(col, height - 1 - row);
				if (cell != null && cell.getTile() != null) {
					tiles[row][col] = cell.getTile().getId();
				}
			}
		}
	}
}
