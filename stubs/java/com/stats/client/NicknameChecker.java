package com.stats.client;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the endless-mode ranking server; it never opens the url. It keeps each id's best
 * score and the role (ptype) it was made with, and answers the rows by rank, best first:
 * {"id": rank, "name": id, "score", "ptype": role or "null"}, the asking id's own row after them
 * when it is not among the first TOP, and last a trailer {"count": players}.
 */
public final class NicknameChecker {
	private static final int TOP = 20;
	private static final Map<String, int[]> best = new HashMap<String, int[]>();

	public static synchronized JSONArray requestRanking(String url, Context context, String id, String score, String ptype) {
		try {
			if (id != null && score != null && score.length() > 0) {
				int s = Integer.parseInt(score);
				int role = ptype == null || ptype.length() == 0 || ptype.equals("null") ? -1 : Integer.parseInt(ptype);
				int[] old = best.get(id);
				if (old == null || s > old[0]) {
					best.put(id, new int[] { s, role });
				}
			}
			List<String> ids = new ArrayList<String>(best.keySet());
			Collections.sort(ids, new Comparator<String>() {
				public int compare(String a, String b) {
					return best.get(b)[0] - best.get(a)[0];
				}
			});
			JSONArray rows = new JSONArray();
			for (int i = 0; i < ids.size(); i++) {
				if (i < TOP || ids.get(i).equals(id)) {
					int[] v = best.get(ids.get(i));
					JSONObject row = new JSONObject();
					row.put("id", String.valueOf(i + 1));
					row.put("name", ids.get(i));
					row.put("score", String.valueOf(v[0]));
					row.put("ptype", v[1] < 0 ? "null" : String.valueOf(v[1]));
					rows.put(row);
				}
			}
			rows.put(new JSONObject().put("count", ids.size()));
			return rows;
		} catch (Exception e) {
			return null;
		}
	}
}
