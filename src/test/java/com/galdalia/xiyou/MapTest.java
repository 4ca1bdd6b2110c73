package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.galdalia.xiyou.activity.MainGame;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.device.Device;
import com.galdalia.xiyou.device.DeviceRunner;
import com.galdalia.xiyou.managers.BaseScreen;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.screen.LoadingScreen;
import com.galdalia.xiyou.screen.MainMenuScreen;
import com.galdalia.xiyou.screen.MapScreen;
import com.galdalia.xiyou.screen.ShopScreen;

@RunWith(DeviceRunner.class)
public class MapTest {
	// stage centres on the 960x540 screen (y down) while the camera is at its start (progress 0 or 1)
	static final float[] L0 = {130, 119}, L1 = {350, 467}, L2 = {555, 282};

	/** Plays the way to the map: tutorial done, today's reward taken, a hero owned; shop → main menu → stage panel. */
	static Device map(int passed, int coins, int cards, int all) {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putBoolean("FIRSTTEACH", false)
				.putInt("lastTime", BaseScreen.getDayIndex()).putBoolean("FIRSTDIALOG", false).putBoolean("FISRTCZ10", false)
				.putBoolean("FISRTCZ15", false).putBoolean("RECIEVESHASENG", true).putBoolean("buyBJ", true)
				.putInt("levelPassed", passed).putInt("coinNum", coins).putInt("UnlockCard", cards).putInt("UnlockAll", all).commit();
		Device d = Device.start();
		assertTrue(d.show(), d.waitFor(ShopScreen.class, 10));
		d.waitSeconds(0.5);
		toMap(d);
		return d;
	}

	/** From the shop: 开始游戏, the offer closed, the main menu's stage panel → the map. */
	static void toMap(Device d) {
		d.tap("开始游戏");
		tapClose(d); // the gift or lottery panel that start opens; closing it leaves for the main menu
		assertTrue(d.show(), d.waitFor(MainMenuScreen.class, 3));
		d.tap("渡劫关卡");
		assertTrue(d.show(), d.waitFor(MapScreen.class, 3));
		d.frames(3);
	}

	/** Taps the last 60x58 close button shown. */
	static void tapClose(Device d) {
		Matcher m = Pattern.compile("ImageButton (-?\\d+),(-?\\d+) 60x58").matcher(d.show());
		float[] at = null;
		while (m.find()) at = new float[] {Float.parseFloat(m.group(1)) + 30, Float.parseFloat(m.group(2)) + 29};
		assertNotNull(d.show(), at);
		d.tap(at[0], at[1]);
	}

	/** Runs frames until an actor shows this text, for at most maxSeconds. */
	static void until(Device d, String text, double maxSeconds) {
		long end = System.nanoTime() + (long) (maxSeconds * 1e9);
		while (d.bounds(text) == null && System.nanoTime() < end) d.frames(5);
	}

	static boolean started(Device d) {
		return d.screen() instanceof LoadingScreen || d.screen() instanceof GameScreen;
	}

	static boolean lobbyMusicPlaying() {
		return ((MainGame) Gdx.app.getApplicationListener()).getAssetManager().get("sound/lobbyBg.ogg", Music.class).isPlaying();
	}

	@Test
	public void aPassedStageStartsAtOnce() {
		Device d = map(1, 0, 0, 0);
		tapClose(d); // the unlock dialog the locked current stage opens with
		assertTrue(lobbyMusicPlaying());
		d.tap(L0[0], L0[1]);
		assertTrue(d.show(), started(d));
		assertEquals(0, GameData.currentLevel);
		assertFalse(lobbyMusicPlaying());
	}

	@Test
	public void theCurrentStagesHintStartsItAndItsExchangeBuysThePropOrShowsTheLackOfCoins() {
		Device d = map(0, 2500, 0, 0);
		d.tap(L0[0], L0[1]);
		d.tap("兑换道具"); // stage 1 recommends the 400 m sprint, 2000 coins
		assertTrue(d.show(), d.bounds("道具兑换成功") != null);
		assertEquals(500, d.prefs().getInt("coinNum", -1));
		assertEquals(1, d.prefs().getInt("speed200", -1));
		tapClose(d);
		d.tap(L0[0], L0[1]);
		d.tap("兑换道具");
		assertTrue(d.show(), d.bounds("补充金币") != null);
		assertEquals(1, d.prefs().getInt("speed200", -1));
		d.tap("领取金币"); // unpaid: back to the stage's hint
		d.tap("开始渡劫");
		assertTrue(d.show(), started(d));
		assertEquals(0, GameData.currentLevel);
	}

	@Test
	public void aLockWithAnUnlockCardOpensThatStageAndSpendsTheCard() {
		Device d = map(1, 0, 1, 0);
		tapClose(d);
		d.tap(L2[0], L2[1]); // a lock beyond progress only hints
		assertTrue(d.show(), d.bounds("渡劫完前面关卡后才能解锁") != null);
		tapClose(d);
		d.tap(L1[0], L1[1]);
		d.tap("解  锁");
		assertFalse(d.prefs().getBoolean("level1", true));
		assertEquals(0, d.prefs().getInt("UnlockCard", -1));
		d.tap(L1[0], L1[1]);
		assertTrue(d.show(), d.bounds("渡 劫 提 示") != null);
		d.back(); // one press: to the shop, without its exit dialog
		assertTrue(d.show(), d.screen() instanceof ShopScreen && d.dialog() == null);
	}

	@Test
	public void unlockAllOpensTheStagesUpToTheFifthWhoseHintsThenOnlyWait() {
		Device d = map(1, 0, 0, 1);
		d.tap("全部解锁");
		for (int i = 1; i < 5; i++) assertFalse(d.prefs().getBoolean("level" + i, true));
		assertTrue(d.prefs().getBoolean("level5", true));
		assertEquals(0, d.prefs().getInt("UnlockAll", -1));
		d.tap(L2[0], L2[1]);
		assertTrue(d.show(), d.bounds("渡劫完前面关卡后才能进入") != null);
	}

	@Test
	public void withEveryStagePassedTheMenuAndTheMapShowTheLastStage() {
		Device d = map(10, 0, 0, 0);
		assertEquals(1440, ((MapScreen) d.screen()).stage.getCamera().position.x, 0);
	}

	@Test
	public void afterPassingAStageTheNextOneOpens() {
		Device d = map(0, 0, 1, 0);
		d.tap(L0[0], L0[1]);
		d.tap("开始渡劫");
		assertTrue(d.show(), d.waitFor(GameScreen.class, 20));
		d.waitSeconds(1);
		GameData.distance = GameData.levelGoal + 1; // stands in for running the stage's 1500 m
		until(d, "下一关卡", 10);
		d.tap("下一关卡");
		assertTrue(d.show(), d.waitFor(MapScreen.class, 1));
		assertEquals(1, d.prefs().getInt("levelPassed", -1));
		assertTrue(d.show(), d.bounds("解  锁") == null); // the footprints are walked first
		until(d, "解  锁", 6);
		d.tap("解  锁");
		assertFalse(d.prefs().getBoolean("level1", true));
		assertEquals(0, d.prefs().getInt("UnlockCard", -1));
	}
}
