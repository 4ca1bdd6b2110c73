package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.device.Device;
import com.galdalia.xiyou.device.DeviceRunner;
import com.galdalia.xiyou.managers.BaseScreen;
import com.galdalia.xiyou.screen.MainMenuScreen;
import com.sdk.nickname.NicknameClient;
import com.stats.client.NicknameChecker;

/** Nickname check and the endless-mode ranking. Server state is kept by the stand-ins across methods. */
@RunWith(DeviceRunner.class)
public class RankingTest {
	/** Starts on the main menu (not a new day, tutorial pending), with this name and best score saved. */
	static Device menu(String name, int best) {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // as Device.start sets it, so getDayIndex() is the game's day
		SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit()
				.putInt("lastTime", BaseScreen.getDayIndex()).putInt("coinNum", 100);
		if (name != null)
			// the state a run leaves after a new best with Wukong (PopupDialog2)
			e.putString("NAME", name).putInt("hightScore", best).putBoolean("NEWRECORD", true).putInt("USEROLE", 2);
		e.commit();
		Device d = Device.start();
		boolean up = d.waitFor(MainMenuScreen.class, 30);
		assertTrue(d.show(), up);
		return d;
	}

	static void openRanking(Device d) {
		d.tap("排行榜");
		d.waitSeconds(2); // ShowDialogTask, StatsThread, then RankGroup builds the rows
		assertNull(d.show(), d.dialog()); // the progress dialog is gone
	}

	@Test
	public void eachNicknameOutcomeEndsAsItsCodeSays() {
		NicknameClient.check(null, "悟空"); // another player holds this name
		Device d = menu(null, 0);
		d.tap("排行榜");
		assertTrue(d.show(), d.show().contains("dialog: Dialog title=角色名称"));
		d.press("okBtn");
		assertEquals("请输入角色名称", ShadowToast.getTextOfLatestToast());
		d.type("悟空");
		d.press("okBtn");
		d.waitSeconds(1); // NicknameCheckThread
		assertEquals("角色名称已被使用，请重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(d.show(), d.show().contains("title=角色名称"));
		d.type(" 八戒");
		d.press("okBtn");
		assertEquals("角色名称不能包含空格字符，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(d.prefs().getString("NAME", null));
		d.press("randomBtn");
		d.press("okBtn");
		d.waitSeconds(2); // the check, then the ranking it opens
		String name = d.prefs().getString("NAME", null);
		assertTrue(name, name.matches("西游\\d+"));
		assertNull(d.show(), d.dialog());
		assertTrue(d.show(), d.show().contains("RankGroup"));
	}

	@Test
	public void newBestAppearsWithThePlayersRowAndTheRewardPaysOnce() {
		NicknameChecker.requestRanking("", null, "玄奘", "2000000", "0"); // the leader
		Device d = menu("西游123", 1000000);
		openRanking(d);
		String s = d.show();
		assertTrue(s, s.contains("\"西游123\"") && s.contains("\"1000000\"") && s.contains("\"玄奘\""));
		assertEquals(2, GameData.playerRank);
		assertFalse(d.prefs().getBoolean("NEWRECORD", true));
		d.tap("领取每日排行奖励");
		d.tap("领取奖励");
		assertEquals(100 + 1400, d.prefs().getInt("coinNum", 0));
		assertTrue(d.prefs().getBoolean("RANKREWARD", false));
		openRanking(d);
		s = d.show();
		assertTrue(s, s.contains("\"西游123\"") && !s.contains("领取每日排行奖励"));
		assertEquals(1500, GameData.coinNum);
	}

	@Test
	public void outsideTheTopTenTheRewardIsAHint() {
		for (int i = 1; i <= 10; i++)
			NicknameChecker.requestRanking("", null, "路人" + i, "" + (100 + i), "1");
		Device d = menu("八戒", 1);
		openRanking(d);
		assertTrue(d.show(), d.show().contains("\"八戒\""));
		d.tap("领取每日排行奖励");
		assertTrue(d.show(), d.show().contains("前10名"));
		assertEquals(100, d.prefs().getInt("coinNum", 0));
		assertFalse(d.prefs().getBoolean("RANKREWARD", false));
	}
}
