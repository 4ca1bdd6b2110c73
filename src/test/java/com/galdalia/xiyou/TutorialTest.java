package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.device.Device;
import com.galdalia.xiyou.device.DeviceRunner;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.screen.MainMenuScreen;
import com.galdalia.xiyou.screen.RewardScreen;
import com.galdalia.xiyou.screen.ShopScreen;

@RunWith(DeviceRunner.class)
public class TutorialTest {
	static final float SLIDE_X = 160, JUMP_X = 800, ZONE_Y = 420; // the touch zones: left and right thirds, bottom

	/** Fresh install: claims the day's reward, then the menu button starts the tutorial run (11, 11). */
	static Device tutorial(String button) {
		Device d = Device.start();
		assertTrue(d.show(), d.waitFor(RewardScreen.class, 30));
		d.tap(480, 480);
		assertTrue(d.show(), d.waitFor(MainMenuScreen.class, 5));
		d.tap(button);
		assertTrue(d.show(), d.waitFor(GameScreen.class, 10));
		return d;
	}

	/** Runs frames until the run freezes for a lesson; returns the lesson's step. */
	static int nextLesson(Device d) {
		GameScreen g = (GameScreen) d.screen();
		for (int i = 0; i < 600 && GameData.gameState == 0; i++) {
			if (g.hero.isChangeTime()) return GameData.guideStep;
			play(d, 1);
		}
		throw new AssertionError("no lesson; state " + GameData.gameState + ", step " + GameData.guideStep + "\n" + d.show());
	}

	static void play(Device d, int frames) {
		d.frames(frames);
	}

	/** Taps there, runs a few frames and checks the lesson still waits. */
	static void wrongTap(Device d, float x, float y, int step) {
		d.tap(x, y);
		play(d, 20);
		assertEquals(step, GameData.guideStep);
		assertTrue("frozen", ((GameScreen) d.screen()).hero.isChangeTime());
	}

	@Test
	public void theRightTapAtEachLessonEndsInDialog11WhoseStartGivesAShieldAndTheShop() {
		Device d = tutorial("渡劫关卡");
		assertEquals("slide under the air obstacle", 0, nextLesson(d));
		d.tap(SLIDE_X, ZONE_Y);
		assertEquals("jump the small gap", 2, nextLesson(d));
		d.tap(JUMP_X, ZONE_Y);
		assertEquals("jump at the big gap", 4, nextLesson(d));
		d.tap(JUMP_X, ZONE_Y);
		assertEquals("double-jump at the top of the jump", 6, nextLesson(d));
		d.tap(JUMP_X, ZONE_Y);
		assertEquals("the boost button", 8, nextLesson(d));
		assertEquals("landed on the far side", 104, ((GameScreen) d.screen()).hero.getY(), 0);
		wrongTap(d, JUMP_X, ZONE_Y, 8);
		d.tap(480, 140); // the Speed400 button in the middle
		assertEquals(9, GameData.guideStep);
		assertEquals("the stocked boost is spent", 0, d.prefs().getInt("speed200", -1));
		for (int i = 0; i < 600 && GameData.gameState == 0; i++) play(d, 1);
		assertEquals("tutorial done", 11, GameData.gameState);
		d.tap("开始游戏");
		assertTrue(d.show(), d.waitFor(ShopScreen.class, 5));
		assertFalse(d.prefs().getBoolean("FIRSTTEACH", true));
		assertEquals("one shield", 1, d.prefs().getInt("jjzCount", 0));
		d.activity.finish();
		Device next = Device.start();
		assertTrue(next.show(), next.waitFor(ShopScreen.class, 5));
	}

	@Test
	public void aWrongTapDoesNotAdvanceALesson() {
		Device d = tutorial("渡劫关卡");
		assertEquals(0, nextLesson(d));
		wrongTap(d, JUMP_X, ZONE_Y, 0);
		d.tap(SLIDE_X, ZONE_Y);
		assertEquals(2, nextLesson(d));
		wrongTap(d, SLIDE_X, ZONE_Y, 2);
	}

	/** Quick start with a shield in stock (it is spent as the hero walks in) reaches the first lesson; Back leaves. */
	@Test
	public void withAShieldTheQuickStartReachesTheFirstLessonAndBackReturnsToTheMenu() {
		RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putInt("jjzCount", 1).commit();
		Device d = tutorial("快捷开始");
		assertEquals(0, nextLesson(d));
		d.back();
		assertTrue(d.show(), d.waitFor(MainMenuScreen.class, 2));
		assertTrue(d.prefs().getBoolean("FIRSTTEACH", true));
	}
}
