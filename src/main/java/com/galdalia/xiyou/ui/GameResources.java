package com.galdalia.xiyou.ui;

import com.galdalia.xiyou.activity.MainGame;
import com.galdalia.xiyou.config.GameData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The day-mission checker. Each screen owns one, and update() runs every frame on the map, in the
 * shop and while running. A mission from file/mission.json names a counter ("type") and the count
 * to reach in one run ("target"); once this run's count reaches it, the mission's state goes from
 * 0 (open) to 1 (done, to be claimed) and DAYMISSION is saved.
 */
public final class GameResources {
	private static final String[] TYPES = { "distance", "coins", "shield", "boost", "birds", "enemies", "blocks" };

	private final MainGame game;
	// The counters as they stood when this screen began: one GameScreen is one run, so the
	// counts since then are the run's own.
	private final int[] base = new int[TYPES.length];

	public GameResources(MainGame game) {
		this.game = game;
		for (int i = 0; i < TYPES.length; i++) {
			base[i] = counter(i);
		}
	}

	private static int counter(int type) {
		switch (type) {
		case 0:
			return GameData.distance;
		case 1:
			return GameData.roundCoins;
		case 2:
			return GameData.jjzUseCount;
		case 3:
			return GameData.speed400Uses + GameData.speed800Uses;
		case 4:
			return GameData.passedBirdCount;
		case 5:
			return GameData.monsterHitCount;
		default:
			return GameData.hitCount;
		}
	}

	public final void update() {
		JSONArray missions = GameData.dayMissions;
		if (missions == null) {
			return;
		}
		int[] run = new int[TYPES.length];
		for (int i = 0; i < TYPES.length; i++) {
			int value = counter(i);
			// A counter the new run has set back to 0 counts from there.
			if (value < base[i]) {
				base[i] = 0;
			}
			run[i] = value - base[i];
		}
		boolean changed = false;
		try {
			for (int i = 0; i < missions.length(); i++) {
				JSONObject mission = missions.getJSONObject(i);
				if (mission.optInt("state") != 0) {
					continue;
				}
				for (int t = 0; t < TYPES.length; t++) {
					if (TYPES[t].equals(mission.optString("type")) && run[t] >= mission.optInt("target", Integer.MAX_VALUE)) {
						mission.put("state", 1);
						changed = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (changed) {
			game.saveString("DAYMISSION", missions.toString());
		}
	}
}
