/*
 * Exercises the main menu: each button's dialog, the stage panel's tutorial start before the
 * tutorial and map after it, the endless panel gated by stage two, Back to the shop and the exit
 * dialog, the music switch saved across a restart, exit releasing the lobby music, and the update
 * prompt. freshProcess clears the LobbyMusicManager singleton by reflection before each test, and
 * EndlessTest reuses it; noUpdate clears any published update after each test. menu() enters as a
 * fresh install through the daily reward, while menuAfterTutorial seeds the preferences that skip
 * the tutorial and first offers and then goes from the shop to the menu. opens() taps a button,
 * checks that the text appears and that the given × removes it.
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.galdalia.xiyou.activity.MainGame;
import com.galdalia.xiyou.device.Device;
import com.galdalia.xiyou.device.DeviceRunner;
import com.galdalia.xiyou.managers.BaseScreen;
import com.galdalia.xiyou.managers.LobbyMusicManager;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.screen.MainMenuScreen;
import com.galdalia.xiyou.screen.RewardScreen;
import com.galdalia.xiyou.screen.MapScreen;
import com.galdalia.xiyou.screen.ShopScreen;
import com.sdk.update.UpdateClient;

@RunWith(DeviceRunner.class)
public class MainMenuTest {
	@Before
	public void freshProcess() throws Exception {
		// A new process has no lobby manager; the methods of this class share one sandbox's statics.
		java.lang.reflect.Field f = LobbyMusicManager.class.getDeclaredField("instance");
		f.setAccessible(true);
		// The field is static, so it is set on a null target.
		f.set(null, null);
	}

	@After
	public void noUpdate() {
		// Clears any update a test published with UpdateClient.publish, so it cannot prompt in the
		// next test.
		UpdateClient.publish(0, null);
	}

	/** Fresh install: claims the day's reward, which leads to the menu with the tutorial pending. */
	static Device menu() {
		Device d = Device.start();
		// A fresh install passes loading first, hence the 30-second wait for the reward screen.
		assertTrue(d.show(), d.waitFor(RewardScreen.class, 30));
		d.tap(480, 480);
		assertTrue(d.show(), d.waitFor(MainMenuScreen.class, 5));
		return d;
	}

	/** Tutorial done: the shop (first dialog and recharge offers seen), 沙僧 claimed, 开始游戏, whichever offer shows closed → menu. */
	static Device menuAfterTutorial(boolean secondStageUnlocked) {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// FIRSTTEACH false skips the tutorial, lastTime today skips the daily reward, the
		// FIRSTDIALOG and FISRTCZ flags keep the first offers away, and "level1" true keeps stage
		// two locked.
		RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putBoolean("FIRSTTEACH", false)
				.putInt("lastTime", BaseScreen.getDayIndex()).putBoolean("FIRSTDIALOG", false).putBoolean("FISRTCZ10", false)
				.putBoolean("FISRTCZ15", false).putInt("levelPassed", 1)
				.putBoolean("level1", !secondStageUnlocked).commit();
		Device d = Device.start();
		assertTrue(d.show(), d.waitFor(ShopScreen.class, 5));
		d.waitSeconds(1);
		// Claims 沙僧 for free so the shop has an owned hero to start with.
		d.tap("免费领取");
		d.tap("开始游戏");
		d.tap(805, 70); // × of the gift and of the lottery dialog
		assertTrue(d.show(), d.waitFor(MainMenuScreen.class, 2));
		return d;
	}

	static Music lobbyMusic() {
		return ((MainGame) Gdx.app.getApplicationListener()).getAssetManager().get("sound/lobbyBg.ogg", Music.class);
	}

	/**
	 * Taps the button, checks that its dialog shows, then taps the × at (closeX, closeY) and
	 * checks that the dialog is gone.
	 */
	void opens(Device d, String button, String shows, float closeX, float closeY) {
		d.tap(button);
		assertNotNull(button + "\n" + d.show(), d.bounds(shows));
		d.tap(closeX, closeY);
		assertNull(button + " closed\n" + d.show(), d.bounds(shows));
	}

	@Test
	public void menuButtonsOpenTheirDialogsAndTheStagePanelStartsTheTutorial() {
		Device d = menu();
		// With nothing published, no update dialog appears at the start.
		assertNull("no update prompt without a newer version", d.dialog());
		opens(d, "客服", "客服电话", 812, 91);
		opens(d, "金币商城", "购 买 金 币", 795, 87);
		// This button opens the same coin shop as 金币商城.
		d.tap(255, 50); // add-coin button beside the coin label
		assertNotNull(d.show(), d.bounds("购 买 金 币"));
		d.tap(795, 87);
		opens(d, "抽 奖", "立即抽奖", 809, 62);
		d.tap(60, 120); // gift button
		assertNotNull(d.show(), d.bounds("立即领取"));
		d.tap(800, 71);
		d.tap("设置");
		assertNotNull(d.show(), d.bounds("系统设置"));
		opens(d, "关于我们", "示例工作室", 812, 91);
		// The lobby music plays on the menu and must stop once the tutorial run starts.
		assertTrue(lobbyMusic().isPlaying());
		d.tap("渡劫关卡");
		assertTrue(d.show(), d.waitFor(GameScreen.class, 10));
		// firstValue 11 on GameScreen marks the tutorial run.
		assertEquals("tutorial", 11, ((GameScreen) d.screen()).firstValue);
		assertFalse(lobbyMusic().isPlaying());
	}

	@Test
	public void afterTheTutorialTheEndlessPanelHintsUntilStageTwoAndBackGoesToTheShopWhoseBackAsksToExit() {
		Device d = menuAfterTutorial(false);
		d.tap("最高分");
		// With stage two locked, the endless panel shows the 解锁高老庄 hint instead of BUYFRAME.
		assertNotNull(d.show(), d.bounds("解锁高老庄"));
		d.tap("确  定");
		assertNull(d.show(), d.bounds("解锁高老庄"));
		d.back();
		assertTrue(d.show(), d.screen() instanceof ShopScreen);
		// The Back that leaves the menu for the shop opens no exit dialog too.
		assertNull(d.dialog());
		d.back();
		// Only a Back on the shop itself asks to exit.
		assertEquals("退出游戏？", shadowOf((AlertDialog) d.dialog()).getMessage());
		d.press("否");
		assertNull(d.dialog());
		d.tap(600, 55); // the shop's gift button: the shop still takes taps
		assertNotNull(d.show(), d.bounds("立即领取"));
	}

	@Test
	public void goingBetweenTheMenuAndTheShopLeavesNoStagesOrEffectTexturesBehind() {
		Device d = menuAfterTutorial(false);
		// One snapshot of StoryRunTest.live() per menu → shop → menu round.
		String[] live = new String[3];
		for (int i = 0; i < live.length; i++) {
			d.back();
			assertTrue(d.show(), d.waitFor(ShopScreen.class, 2));
			d.waitSeconds(1);
			d.tap(573, 260); // ◀ to 沙僧, the one hero owned
			d.tap("开始游戏");
			d.tap(805, 70);
			assertTrue(d.show(), d.waitFor(MainMenuScreen.class, 2));
			live[i] = StoryRunTest.live();
		}
		// Only the second and third rounds are compared, so the first trip is left out of the
		// check.
		assertEquals(live[1], live[2]);
	}

	@Test
	public void afterTheTutorialTheStagePanelOpensTheMap() {
		Device d = menuAfterTutorial(false);
		d.tap("渡劫关卡");
		assertTrue(d.show(), d.waitFor(MapScreen.class, 2));
	}

	@Test
	public void onceStageTwoIsUnlockedTheEndlessPanelOffersBoostsAndItsCloseStartsTheEndlessRun() {
		Device d = menuAfterTutorial(true);
		d.tap("最高分");
		assertNotNull(d.show(), d.bounds("金币兑换"));
		d.tap(752, 157); // ×
		assertTrue(d.show(), d.waitFor(GameScreen.class, 10));
		// secondValue 1 on the endless run, the same value EndlessTest checks.
		assertEquals("maps 0..1", 1, ((GameScreen) d.screen()).secondValue);
		// Starting the endless run clears FIRSTBTN.
		assertFalse(d.prefs().getBoolean("FIRSTBTN", true));
	}

	@Test
	public void musicSwitchedOffIsSavedStopsTheLobbyMusicAndStaysOffAfterExitAndRestart() {
		Device d = menu();
		d.tap("设置");
		// Turning music off saves "music" false at once and stops the lobby music, leaving "sound"
		// as it was.
		d.tap(543, 206); // music switch
		assertFalse(d.prefs().getBoolean("music", true));
		assertFalse(lobbyMusic().isPlaying());
		assertTrue(d.prefs().getBoolean("sound", true));
		// Closes the settings, then exits through the exit dialog's 是.
		d.tap(735, 96);
		d.back();
		d.press("是");

		// Restart in the same sandbox: the preferences persist, and the day's reward is already
		// taken, so the menu opens directly.
		d = Device.start();
		assertTrue(d.show(), d.waitFor(MainMenuScreen.class, 5));
		assertFalse(lobbyMusic().isPlaying());
		d.tap("设置");
		// Matches the settings layout dump, where the off state of the switch shows as an Image at
		// 465,182.
		assertTrue("switch shows off\n" + d.show(), d.show().contains("Table 465,182 156x48\n      Image 465,182"));
		d.tap(543, 206);
		assertTrue(lobbyMusic().isPlaying());
		assertTrue(d.prefs().getBoolean("music", false));
	}

	@Test
	public void backOnTheMenuAsksToExitNoKeepsTheAppYesReleasesTheLobbyMusicAndFinishes() {
		Device d = menu();
		// Held before exiting so the same Music instance can be checked after it is released.
		Music music = lobbyMusic();
		d.back();
		AlertDialog exit = (AlertDialog) d.dialog();
		assertEquals("提示", shadowOf(exit).getTitle());
		assertEquals("退出游戏？", shadowOf(exit).getMessage());
		d.press("否");
		assertNull(d.dialog());
		// 否 keeps the activity running and the music playing.
		assertFalse(d.activity.isFinishing());
		assertTrue(music.isPlaying());
		d.back();
		d.press("是");
		assertTrue(d.activity.isFinishing());
		assertFalse(music.isPlaying());
	}

	@Test
	public void aPublishedUpdateShowsItsPromptAndConfirmOpensItsUrl() {
		// Published version 2 with ifenforce 0 shows a non-forced prompt whose 确定 opens the
		// payload's url.
		UpdateClient.publish(2, "{\"ifenforce\":0,\"inquire\":\"新版本1.1：新增关卡\",\"url\":\"http://update.example/xiyou.apk\"}");
		Device d = Device.start();
		// One second for the update check to answer and the prompt to show.
		d.waitSeconds(1);
		AlertDialog prompt = (AlertDialog) d.dialog();
		assertNotNull(d.show(), prompt);
		assertEquals("升级提示", shadowOf(prompt).getTitle());
		assertEquals("新版本1.1：新增关卡", shadowOf(prompt).getMessage());
		d.press("确定");
		assertNull(d.dialog());
		// Confirming starts an ACTION_VIEW intent with the published url and leaves the activity
		// running.
		Intent opened = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://update.example/xiyou.apk", opened.getDataString());
		assertFalse(d.activity.isFinishing());
	}

	@Test
	public void anUpdateWhoseEnforceIsNoNumberShowsNoPromptAndTheGameGoesOn() {
		// Without an ifenforce number the payload shows no prompt, and start-up goes on to the
		// daily reward screen.
		UpdateClient.publish(2, "{\"inquire\":\"新版本1.1：新增关卡\",\"url\":\"http://update.example/xiyou.apk\"}");
		Device d = Device.start();
		d.waitSeconds(1);
		assertNull(d.show(), d.dialog());
		assertTrue(d.show(), d.waitFor(RewardScreen.class, 30));
	}
}
