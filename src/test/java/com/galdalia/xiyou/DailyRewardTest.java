package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.device.Device;
import com.galdalia.xiyou.device.DeviceRunner;
import com.galdalia.xiyou.managers.BaseScreen;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.screen.MainMenuScreen;
import com.galdalia.xiyou.screen.RewardScreen;
import com.galdalia.xiyou.screen.ShopScreen;
import com.galdalia.xiyou.ui.DayRewardView;
import com.galdalia.xiyou.ui.RewardState;

@RunWith(DeviceRunner.class)
public class DailyRewardTest {
	/** Prefs to preset before the start; the clock is set as Device.start sets it, so getDayIndex() is the game's day. */
	static SharedPreferences.Editor prefs() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit();
	}

	/** The seven tiles' states as drawn: A claimed, T today, D not yet. */
	static String tiles(Device d) throws Exception {
		assertTrue(d.show(), d.waitFor(RewardScreen.class, 10));
		Field f = DayRewardView.class.getDeclaredField("status");
		f.setAccessible(true);
		String s = "";
		for (Actor a : ((RewardScreen) d.screen()).stage.getActors())
			if (a instanceof DayRewardView) s += ((RewardState) f.get(a)).name().charAt(0);
		return s;
	}

	static JSONArray missions(Device d) throws Exception {
		return new JSONArray(d.prefs().getString("DAYMISSION", "[]"));
	}

	@Test
	public void firstStartClaimsDayOneSavesTheDayAndDrawsFiveMissions() throws Exception {
		Device d = Device.start();
		assertEquals("TDDDDDD", tiles(d));
		d.tap(480, 480); // the claim button (a random tip may read 领取奖励 too)
		assertTrue(d.show(), d.waitFor(MainMenuScreen.class, 3));
		assertEquals(300, d.prefs().getInt("coinNum", 0));
		assertEquals(BaseScreen.getDayIndex(), d.prefs().getInt("lastTime", 0));
		assertEquals(1, d.prefs().getInt("dayIndex", 0));
		JSONArray m = missions(d);
		String rows = "";
		for (int i = 0; i < m.length(); i++)
			rows += m.getJSONObject(i).getInt("index") / 100 + "" + m.getJSONObject(i).getInt("state");
		assertEquals(m.toString(), "1020203030", rows); // one 10x, two 20x, two 30x, all open
	}

	@Test
	public void aRunThatMeetsTheTargetMarksTheMissionDoneAndItPaysOnce() throws Exception {
		// Mission 103 as mission.json has it (one shield in a run); a run with a shield in stock spends one at the start.
		JSONObject shield = new JSONObject(new String(Files.readAllBytes(Paths.get("src/main/assets/file/mission.json")),
				"UTF-8")).getJSONObject("103").put("index", 103).put("state", 0);
		prefs().putInt("lastTime", BaseScreen.getDayIndex()).putInt("jjzCount", 1)
				.putString("DAYMISSION", new JSONArray().put(shield).toString()).commit();
		Device d = Device.start();
		assertTrue(d.show(), d.waitFor(MainMenuScreen.class, 10)); // same day: no reward screen
		d.tap("快捷开始");
		assertTrue(d.show(), d.waitFor(GameScreen.class, 10));
		for (int i = 0; i < 300 && missions(d).getJSONObject(0).getInt("state") == 0; i++) d.frame();
		assertEquals(1, missions(d).getJSONObject(0).getInt("state"));
		d.back();
		assertTrue(d.show(), d.waitFor(MainMenuScreen.class, 3));
		d.tap("每日任务");
		d.tap("领取奖励");
		assertEquals(200, d.prefs().getInt("coinNum", 0));
		assertEquals(2, missions(d).getJSONObject(0).getInt("state"));
		d.tap("已完成");
		assertEquals(200, d.prefs().getInt("coinNum", 0));
	}

	@Test
	public void theSeventhDayPaysItsRewardAndWrapsTheRowToDayOne() throws Exception {
		prefs().putInt("lastTime", BaseScreen.getDayIndex() - 1).putInt("dayIndex", 6).putBoolean("RANKREWARD", true)
				.putString("DAYMISSION", "[]").commit();
		Device d = Device.start();
		assertEquals("AAAAAAT", tiles(d));
		assertEquals(5, missions(d).length()); // a new day draws new missions
		assertTrue(d.prefs().getAll().toString(), !d.prefs().getBoolean("RANKREWARD", true));
		d.tap(480, 480);
		assertTrue(d.show(), d.waitFor(MainMenuScreen.class, 3));
		assertEquals(2500, d.prefs().getInt("coinNum", 0));
		assertEquals(0, d.prefs().getInt("dayIndex", -1));
	}

	@Test
	public void afterAMissedDayTheRowRestartsAndBackClaimsAsTheButtonDoes() throws Exception {
		prefs().putInt("lastTime", BaseScreen.getDayIndex() - 2).putInt("dayIndex", 4).putBoolean("FIRSTTEACH", false)
				.commit();
		Device d = Device.start();
		assertEquals("TDDDDDD", tiles(d));
		d.back();
		assertTrue(d.show(), d.waitFor(ShopScreen.class, 3)); // tutorial done: the shop
		assertNull(d.dialog()); // the same Back does not also ask to exit
		assertEquals(300, d.prefs().getInt("coinNum", 0));
		assertEquals(1, d.prefs().getInt("dayIndex", 0));
		assertEquals(BaseScreen.getDayIndex(), d.prefs().getInt("lastTime", 0));
	}
}
