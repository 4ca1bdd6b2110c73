/*
 * Drives the game to its shop through a Device and checks what the shop shows and saves in the
 * "data" preferences: each hero's level and bonus, claiming the free hero, buying coin items, the
 * first-entry gift and the expiry of timed snow and meteor counts. player() and regular() stack
 * saved flags on one editor, and shop() commits them before starting the activity so the game
 * finds that state at launch. Assertions read both the rendered actor dump from show() and the
 * preferences the game writes back.
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.galdalia.xiyou.device.Device;
import com.galdalia.xiyou.device.DeviceRunner;
import com.galdalia.xiyou.managers.BaseScreen;
import com.galdalia.xiyou.screen.MainMenuScreen;
import com.galdalia.xiyou.screen.ShopScreen;

@RunWith(DeviceRunner.class)
public class ShopTest {
	/** Saved state of a player past the tutorial who has had today's reward, so the game opens on the shop. */
	static SharedPreferences.Editor player() {
		// Aligns Android's clock with real time first, so the saved lastTime equals the day index
		// the game computes when it starts and no new-day reward appears.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // getDayIndex reads Android's clock
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putBoolean("FIRSTTEACH", false)
				.putInt("lastTime", BaseScreen.getDayIndex());
	}

	/** Past the first-entry gift, with both first-recharge offers taken (no advert). */
	static SharedPreferences.Editor regular() {
		return player().putBoolean("FIRSTDIALOG", false).putBoolean("FISRTCZ10", false).putBoolean("FISRTCZ15", false);
	}

	static Device shop(SharedPreferences.Editor prefs) {
		// Committing has to come before Device.start, or the game starts without this state.
		prefs.commit();
		Device d = Device.start();
		assertOn(ShopScreen.class, d, 30);
		// One extra second of frames runs before any assertion reads the shop.
		d.waitSeconds(1);
		return d;
	}

	static void assertOn(Class<?> screen, Device d, double maxSeconds) {
		boolean on = d.waitFor(screen, maxSeconds);
		assertTrue(d.show(), on);
	}

	static String dialog(Device d) {
		// Keeps the text after the uiStage header, or "" when no stage of that name is listed, so
		// an empty result means no dialog layer.
		String[] s = d.show().split("stage uiStage:\n");
		return s.length > 1 ? s[1] : "";
	}

	static void tapRightArrow(Device d) {
		// Fixed 960x540 position of the hero switcher's right arrow.
		d.tap(904, 260);
	}

	@Test
	public void switchingHeroesShowsEachHerosSavedLevel() {
		// The right arrow cycles Shaseng, Bajie, Wukong and back to Shaseng, as the checks after
		// each tap show.
		Device d = shop(regular().putInt("ssLevel", 3).putInt("bjLevel", 2).putInt("wkLevel", 5));
		assertTrue(d.show(), d.show().contains("\"LV.3\"") && d.show().contains("沙和尚") && d.show().contains("+4%"));
		tapRightArrow(d);
		assertTrue(d.show(), d.show().contains("\"LV.2\"") && d.show().contains("猪八戒") && d.show().contains("+12%"));
		assertTrue(d.show(), d.show().contains("\"购买\""));
		tapRightArrow(d);
		assertTrue(d.show(), d.show().contains("\"LV.5\"") && d.show().contains("孙悟空") && d.show().contains("+28%"));
		tapRightArrow(d);
		assertTrue(d.show(), d.show().contains("\"LV.3\"") && d.show().contains("\"免费领取\""));
		d.tap(566, 260); // left arrow: back round to Wukong
		d.tap(747, 225); // the hero image opens his info
		assertTrue(d.show(), dialog(d).contains("\"LV.5\"") && dialog(d).contains("孙悟空，又名齐天大圣"));
	}

	@Test
	public void claimingShasengEnablesStart() {
		Device d = shop(regular());
		d.tap("开始游戏");
		// Before Shaseng is claimed, starting opens no dialog.
		assertEquals(d.show(), "", dialog(d));
		d.tap("免费领取");
		assertTrue(d.prefs().getBoolean("RECIEVESHASENG", false));
		assertTrue(d.show(), d.show().contains("\"升级\"") && d.show().contains("\"一键满级\"") && !d.show().contains("免费领取"));
		d.tap("开始游戏");
		// Either offer may follow a start, so both texts are accepted.
		assertTrue(d.show(), dialog(d).contains("立即领取") || dialog(d).contains("立即抽奖"));
	}

	@Test
	public void buyingCoinItemsSpendsCoinsRaisesCountsOrOpensTheLackDialog() {
		Device d = shop(regular().putInt("coinNum", 2500));
		float[] shield = d.bounds("金钟罩：");
		// Worked coins: 2500 - 1500 for the shield leaves 1000, and the 500 dice later leaves 500.
		d.tap(438, shield[1] + shield[3] - 25); // its 兑换 button, level with the name
		assertEquals(1000, d.prefs().getInt("coinNum", -1));
		assertEquals(1, d.prefs().getInt("jjzCount", -1));
		d.tap("兑换"); // the dice (500): a RESULT whose claim adds one of the rolled prop
		assertEquals(500, d.prefs().getInt("coinNum", -1));
		assertTrue(d.show(), dialog(d).contains("领 取 奖 励"));
		d.tap("领  取");
		int props = 0;
		for (String k : new String[] {"jjzCount", "TSCount", "speed200", "speed400", "DeadSpeed5", "deadSpeed"})
			props += d.prefs().getInt(k, 0);
		// One shield bought plus the one prop the dice claim adds, summed over every prop counter,
		// gives 2.
		assertEquals(2, props);
		d.tap(438, shield[1] + shield[3] - 25);
		// With 500 coins the shield cannot be paid, so the lack dialog opens and the balance stays
		// at 500.
		assertTrue(d.show(), dialog(d).contains("补充金币") && dialog(d).contains("\"2000\""));
		assertEquals(500, d.prefs().getInt("coinNum", -1));
	}

	@Test
	public void firstEntryGiftStocksOneOfEachBoostOnce() {
		Device d = shop(player());
		assertTrue(d.show(), dialog(d).contains("免费领取新手冲刺大礼包"));
		d.tap(479, 471); // the gift dialog's 免费领取
		String[] boosts = {"speed200", "speed400", "DeadSpeed5", "deadSpeed"};
		for (String k : boosts) assertEquals(k, 1, d.prefs().getInt(k, 0));
		assertTrue(d.show(), dialog(d).contains("充值15元")); // then the first-recharge advert
		// A second start over the same preferences checks that the gift is not offered again and
		// each count stays at 1.
		d = Device.start(); // the next start
		assertOn(ShopScreen.class, d, 30);
		d.waitSeconds(2);
		assertTrue(d.show(), dialog(d).contains("充值15元") && !dialog(d).contains("免费领取"));
		for (String k : boosts) assertEquals(k, 1, d.prefs().getInt(k, 0));
	}

	@Test
	public void startSavesTheRoleAndLeavesForTheMenuAfterTheOffer() {
		Device d = shop(regular().putBoolean("RECIEVESHASENG", true).putBoolean("buyWK", true).putInt("role", 0));
		assertTrue(d.show(), d.show().contains("沙和尚"));
		d.tap(566, 260); // left arrow: Wukong
		d.tap("开始游戏");
		assertEquals(2, d.prefs().getInt("role", -1));
		assertTrue(d.show(), dialog(d).contains("立即领取") || dialog(d).contains("立即抽奖"));
		// Frames run with the offer still open; the shop must stay until it is closed.
		d.frames(5);
		assertTrue(d.screen() instanceof ShopScreen);
		d.tap(805, 66); // the offer's close (GIFT or LOTTERY)
		assertOn(MainMenuScreen.class, d, 2);
	}

	@Test
	public void snowAndMeteorLastThreeDays() {
		// A day is 86,400,000 ms: snow started 4 days ago is past three days, so one is used up
		// and its start resets to now, while meteor at 2 days keeps both count and start.
		long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
		Device d = shop(regular().putInt("snowCount", 2).putLong("snowStartTime", now - 4 * day)
				.putInt("meteorCount", 1).putLong("meteorStartTime", now - 2 * day));
		assertEquals(1, d.prefs().getInt("snowCount", -1)); // one snow has run out, the clock restarts
		assertTrue(d.prefs().getLong("snowStartTime", 0) >= now);
		assertEquals(1, d.prefs().getInt("meteorCount", -1));
		assertEquals(now - 2 * day, d.prefs().getLong("meteorStartTime", 0));
	}
}
