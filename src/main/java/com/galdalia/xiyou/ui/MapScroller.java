/*
 * Scrolls an endless side-view level made of pairs of tiled maps placed end to end. loadLevel
 * picks a map set by state, places two maps and registers their objects with the game's spawners.
 * Each frame, updateMaps draws both maps; once the camera passes the right map's start, that map
 * moves to the left slot and a new one is appended. updateScroll moves the camera, adds distance
 * and score, and raises the scroll speed over time, while isBlocked reads collision tiles across
 * both maps. scrollOffset, the world x where the right map begins, ties placement, rendering and
 * tile lookup together.
 */
package com.galdalia.xiyou.ui;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLayer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObject;
import com.badlogic.gdx.graphics.g2d.tiled.TiledObjectGroup;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.screen.GameScreen;

public class MapScroller {
	private TileMapRenderer leftRenderer;
	private TileMapRenderer rightRenderer;
	private String[] mapFiles;
	private int mapIndex;

	private GameScreen game;
	private OrthographicCamera camera;

	/**
	 * World x of the right map's left edge; the left map starts at scrollOffset - leftMapWidth.
	 */
	private int scrollOffset;

	private float scrollSpeed;
	/**
	 * Distance at the last speed-up or rush end; the next speed-up waits until distance exceeds
	 * this by more than 403.
	 */
	private int lastSpeedUpScore;
	/**
	 * Counts moving frames so that distance and score advance on every fourth one.
	 */
	private int stepCounter;
	private int leftMapWidth;
	public MapScroller(GameScreen game) {
		this.game = game;
		scrollSpeed = 9.0f;
		camera = (OrthographicCamera) this.game.sceneStage.getCamera();
		// The camera must be assigned first, because loadLevel resets its x position.
		loadLevel(game.state);
	}

	/**
	 * Moves the camera left by offsetPixels so a map drawn at its own origin appears offsetPixels
	 * along in the world, then restores x.
	 */
	private void renderShifted(TileMapRenderer renderer, int offsetPixels) {
		float originalX = camera.position.x;
		camera.position.x = originalX - offsetPixels;
		camera.update();
		renderer.render(camera);

		camera.position.x = originalX;
	}

	private void spawnMapObjects(TiledMap map, int offsetPixels) {
		// scrollOffset grows before objects are placed, so the order of calls in loadLevel and
		// updateMaps decides where each map sits in the world.
		scrollOffset += offsetPixels;
		int objectOffset = 0 + scrollOffset;

		for (TiledObjectGroup group : map.objectGroups) {
			for (TiledObject object : group.objects) {
				if (object.name.equals("gold")) {
					// Flips top-down map y into a 540-high bottom-up space using the object's
					// bottom edge; y 100 with height 40 lands at 400.
					Vector2 vector = new Vector2(object.x + objectOffset,
							540 - object.y - object.height);
					game.coinDropper.addPosition(vector);
				} else if (object.name.equals("block")) {
					Vector2 vector = new Vector2(object.x + objectOffset,
							540 - object.y - object.height);
					// Block types other than these four are not registered.
					if (object.type.equals("di1")) {
						game.obstacles.addPosition(ObstacleType.DI1, vector);
					} else if (object.type.equals("di2")) {
						game.obstacles.addPosition(ObstacleType.DI2, vector);
					} else if (object.type.equals("kong1")) {
						game.obstacles.addPosition(ObstacleType.KONG1, vector);
					} else if (object.type.equals("kong2")) {
						game.obstacles.addPosition(ObstacleType.KONG2, vector);
					}
				} else if (object.name.equals("buff")) {
					Vector2 vector = new Vector2(object.x + objectOffset,
							540 - object.y - object.height);
					game.itemSpawner.addPosition(vector);
				} else if (object.name.equals("emission")) {
					Vector2 vector = new Vector2(object.x + objectOffset,
							540 - object.y - object.height);
					game.obstacleSpawner.addPoint(vector);
				} else if (object.name.equals("footboard")) {
					Vector2 vector = new Vector2(object.x + objectOffset,
							540 - object.y - object.height);
					game.clouds.addPoint(vector);
				}
			}
		}
	}

	public final void updateMaps() {
		renderShifted(leftRenderer, scrollOffset - leftMapWidth);
		renderShifted(rightRenderer, scrollOffset);
		// Example: left width 3000, right width 2000 gives scrollOffset 3000 after loading; past
		// camera x 3480 the 2000-wide map moves left and the new right map starts at 5000.
		if (camera.position.x > scrollOffset + 480) {
			leftRenderer = rightRenderer;
			leftMapWidth = leftRenderer.getMapWidthUnits();
			
			if (GameData.firstTeach) {
				rightRenderer = game.assets.get("map/tth/teachMap1.tmx", TileMapRenderer.class);
			} else {
				// mapIndex starts at 1, so maps 2 to 6 follow in order; after that, and always in
				// state 10, maps are chosen at random.
				if (mapIndex < 6 && game.state != 10) {
					mapIndex++;
					rightRenderer = game.assets.get(mapFiles[mapIndex],
							TileMapRenderer.class);
				} else {
					// MathUtils.random(6) returns 0 to 6 inclusive, covering all seven entries.
					rightRenderer = game.assets.get(mapFiles[MathUtils.random(6)], TileMapRenderer.class);
				}
			}
			// Passing the old right map's width advances scrollOffset to the new right map's
			// start.
			spawnMapObjects(rightRenderer.getMap(), leftMapWidth);
		}
	}

	public final void setScrollSpeed(float nSpeed) {
		scrollSpeed = nSpeed;
	}

	public final void loadLevel(int state) {
		camera.position.x = 480;
		// Reset before the spawns below, which rebuild scrollOffset from zero.
		scrollOffset = 0;
		mapIndex = 1;
		game.coinDropper.clearAll();
		game.obstacles.clearAll();
		game.itemSpawner.clearPositions();
		game.obstacleSpawner.clearAll();
		game.clouds.clearAll();
		switch (state) {
		case 0:
			mapFiles = new String[] { "map/hg/hgMap0.tmx", "map/hg/hgMap1.tmx",
					"map/hg/hgMap2.tmx", "map/hg/hgMap3.tmx",
					"map/hg/hgMap4.tmx", "map/hg/hgMap5.tmx",
					"map/hg/hgMap6.tmx" };
			leftRenderer = game.assets.get("map/hg/hgMap0.tmx",TileMapRenderer.class);
			rightRenderer = game.assets.get("map/hg/hgMap1.tmx",TileMapRenderer.class);
			break;
		case 1:
			mapFiles = new String[] { "map/glz/glzMap0.tmx",
					"map/glz/glzMap1.tmx", "map/glz/glzMap2.tmx",
					"map/glz/glzMap3.tmx", "map/glz/glzMap4.tmx",
					"map/glz/glzMap5.tmx", "map/glz/glzMap6.tmx" };
			leftRenderer = game.assets.get("map/glz/glzMap0.tmx",TileMapRenderer.class);
			rightRenderer = game.assets.get("map/glz/glzMap1.tmx",TileMapRenderer.class);
			break;
		case 2:
			mapFiles = new String[] { "map/tth/tthMap0.tmx",
					"map/tth/tthMap1.tmx", "map/tth/tthMap2.tmx",
					"map/tth/tthMap3.tmx", "map/tth/tthMap4.tmx",
					"map/tth/tthMap5.tmx", "map/tth/tthMap6.tmx" };
			leftRenderer = game.assets.get("map/tth/tthMap0.tmx",TileMapRenderer.class);
			rightRenderer = game.assets.get("map/tth/tthMap1.tmx",TileMapRenderer.class);
			break;
		case 3:
			mapFiles = new String[] { "map/wdd/wddMap0.tmx",
					"map/wdd/wddMap1.tmx", "map/wdd/wddMap2.tmx",
					"map/wdd/wddMap3.tmx", "map/wdd/wddMap4.tmx",
					"map/wdd/wddMap5.tmx", "map/wdd/wddMap6.tmx" };
			leftRenderer = game.assets.get("map/wdd/wddMap0.tmx",TileMapRenderer.class);
			rightRenderer = game.assets.get("map/wdd/wddMap1.tmx",TileMapRenderer.class);
			break;
		case 4:
			mapFiles = new String[] { "map/neg/negMap0.tmx",
					"map/neg/negMap1.tmx", "map/neg/negMap2.tmx",
					"map/neg/negMap3.tmx", "map/neg/negMap4.tmx",
					"map/neg/negMap5.tmx", "map/neg/negMap6.tmx" };
			leftRenderer = game.assets.get("map/neg/negMap0.tmx",TileMapRenderer.class);
			rightRenderer = game.assets.get("map/neg/negMap1.tmx",TileMapRenderer.class);
			break;
		case 10:
			mapFiles = new String[] { "map/super/superMap1.tmx",
					"map/super/superMap2.tmx", "map/super/superMap3.tmx",
					"map/super/superMap4.tmx", "map/super/superMap5.tmx",
					"map/super/superMap6.tmx", "map/super/superMap0.tmx" };
			// Both slots draw randomly from the set, so the same map can appear twice.
			leftRenderer = game.assets.get(mapFiles[MathUtils.random(6)], TileMapRenderer.class);
			rightRenderer = game.assets.get(mapFiles[MathUtils.random(6)], TileMapRenderer.class);
			break;
		case 11:
			leftRenderer = game.assets.get("map/tth/teachMap0.tmx",TileMapRenderer.class);
			rightRenderer = game.assets.get("map/tth/teachMap1.tmx",TileMapRenderer.class);
			break;

		default:
			break;
		}
		// The left map is spawned at offset 0 and the right at its width, leaving scrollOffset
		// equal to leftMapWidth.
		leftMapWidth = leftRenderer.getMapWidthUnits();
		spawnMapObjects(leftRenderer.getMap(), 0);
		spawnMapObjects(rightRenderer.getMap(), leftMapWidth);
	}

	// Checks the tile in layer 2 at the given offset from the camera's left edge (16px tiles)
	public final boolean isBlocked(int row, int col) {
		// camera x minus 480 minus the left map's start, divided by 16, gives the tile column;
		// e.g. camera x 1000 with the left map at 0 gives 32, and row 2 gives 34.
		int x = (int) ((camera.position.x - (scrollOffset - leftMapWidth) - 480) / 16)
				+ row;
		// Converts col into a tile row counted from the top, clamped to at most 33.
		int y = leftRenderer.getMap().height - col - 1;
		if (y >= 34) {
			y = 33;
		}
		// Columns past the left map continue into the right map, which is indexed from its own
		// start.
		if (x >= leftRenderer.getMap().width) {
			x -= leftRenderer.getMap().width;
			if (((TiledLayer)rightRenderer.getMap().layers.get(2)).tiles[y][x] != 0){
				return true;
			}
		} else {
			if (((TiledLayer)leftRenderer.getMap().layers.get(2)).tiles[y][x] != 0){
				return true;
			}
		}
		return false;
	}

	public final void updateScroll() {
		// While the hero reports a change, neither the camera nor the score moves.
		if (game.hero.isChangeTime()) {
			return;
		}
		if (scrollSpeed != 0) {
			camera.translate(scrollSpeed, 0);
			stepCounter++;
		}
		// stepCounter advances only when scrollSpeed is non-zero, so a stopped scroll earns
		// nothing.
		if (stepCounter > 3) {
			stepCounter = 0;
			if ((GameData.rushMode)) {
				if (GameData.gameState != 7) {
					GameData.distance = GameData.distance + 15;
				}
				GameData.score = GameData.score + 15;
				// Ending a rush records the distance, so the normal speed-up count restarts from
				// there.
				if ((GameData.distance) > GameData.rushTargetDistance) {
					lastSpeedUpScore = GameData.distance;
					GameData.rushMode = false;
					GameData.rushFinished = true;
				}
			} else if (game.state == 10) {
				GameData.score = GameData.score + 1;
			} else {
				if (GameData.gameState != 7) {
					if (game.hero.isSpeeding()) {
						GameData.distance = GameData.distance + 2;
						GameData.score = GameData.score + 2;
					} else {
						GameData.distance = GameData.distance + 1;
						GameData.score = GameData.score + 1;
					}
				}
			}
		}
		if (GameData.superMode) {
			// Power drains 0.002 per call; from 1.0 it takes about 415 calls to reach 0.17, which
			// triggers the mode switch once.
			if (GameData.powerLevel > 0.17f) {
				GameData.powerLevel = GameData.powerLevel - 0.002f;
				if (GameData.powerLevel <= 0.17f) {
					GameData.sceneTransition = true;
					game.switchMode(2);
					game.hero.speedUp(10.0F);
				}
			}
		} else if (!GameData.rushMode && !game.hero.isSpeeding()) {
			if (scrollSpeed < 13) {
				// Every speed-up needs at least 404 more distance than the last.
				if ((GameData.distance) - lastSpeedUpScore > 403) {
					lastSpeedUpScore = GameData.distance;
					// Equal values pick an increment from 0.5 to 1.5; other equal values add
					// nothing, and unequal values add 1.0.
					if (game.firstValue == game.secondValue) {
						switch (game.firstValue) {
						case 0:
							scrollSpeed += 0.5f;
							break;
						case 1:
							scrollSpeed += 0.8f;
							break;
						case 2:
							scrollSpeed += 1.0f;
							break;
						case 3:
							scrollSpeed += 1.3f;
							break;
						case 4:
							scrollSpeed += 1.5f;
							break;
						}
					} else {
						scrollSpeed += 1.0f;
					}
					game.showSkill(ItemType.SPEEDUP);
					if (GameData.distance > 700) {
						game.obstacleSpawner.setTimeLimit(game.obstacleSpawner.getTimeLimit() - 50);
						game.obstacleSpawner.setBirdSpeed(game.obstacleSpawner.getBirdSpeed() + 0.1f);
					}
				}
			} else {
				// An increment can push speed past 13; this clamps it back on the next call.
				scrollSpeed = 13;
				if ((GameData.distance) - lastSpeedUpScore > 403) {
					// At top speed, each further 404 distance lowers the spawner time limit by 50
					// while it stays above 0.
					if (game.obstacleSpawner.getTimeLimit() > 0) {
						lastSpeedUpScore = GameData.distance;
						game.obstacleSpawner.setTimeLimit(game.obstacleSpawner.getTimeLimit() - 50);
					}
				}
			}
		}
	}

	public final float getScrollSpeed() {
		return scrollSpeed;
	}

}
