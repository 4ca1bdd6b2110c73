/*
 * Checks the endless mode: exchanging coins for a prop and the lack dialog, super mode from a full
 * gauge, a run that beats the best score, and buying snow through the boost offer after death.
 * Before each test, MainMenuTest.freshProcess clears the lobby music singleton, and after each
 * test the billing flag is reset. buyFrame seeds the preferences of a player past stage one who
 * owns and plays 八戒 and walks shop → menu → endless panel (BUYFRAME), which fromShop can also
 * reach again after a run. The tests read GameData's statics directly and wait frame by frame for
 * the gameState values 8 (hero dead), 3 (revive offer) and 6 (endless result).
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.device.Device;
import com.galdalia.xiyou.device.DeviceRunner;
import com.galdalia.xiyou.managers.BaseScreen;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.screen.MainMenuScreen;
import com.galdalia.xiyou.screen.ShopScreen;

import mm.purchasesdk.Purchase;

@RunWith(DeviceRunner.class)
public class EndlessTest {
	@Before
	public void freshProcess() throws Exception {
		// The same reset of the lobby music singleton that MainMenuTest runs, since these tests
		// share the sandbox's statics.
		new MainMenuTest().freshProcess();
	}

	@After
	public void unpaid() {
		// Without this reset, a paid state would reach the next test's purchases.
		Purchase.setPaid(false);
	}

	/** A player past stage one who owns 八戒 and plays him: shop, 开始游戏, offer closed, menu, 最高分 → BUYFRAME. */
	static Device buyFrame(int coins, int best) {
		// Sets Android's clock as Device.start does, so getDayIndex() gives the game's day and
		// lastTime = today skips the reward screen.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// "level1" false unlocks stage two, without which the endless panel shows an unlock hint
		// instead of BUYFRAME; "role" 1 with "buyBJ" selects 八戒.
		RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putBoolean("FIRSTTEACH", false)
				.putInt("lastTime", BaseScreen.getDayIndex()).putBoolean("FIRSTDIALOG", false).putBoolean("FISRTCZ10", false)
				.putBoolean("FISRTCZ15", false).putBoolean("RECIEVESHASENG", true).putBoolean("buyBJ", true).putInt("role", 1)
				.putInt("levelPassed", 1).putBoolean("level1", false).putInt("coinNum", coins).putInt("hightScore", best).commit();
		return fromShop(Device.start());
	}

	static Device fromShop(Device d) {
		assertTrue(d.show(), d.waitFor(ShopScreen.class, 5));
		// A one-second pause before the first tap on the new shop.
		d.waitSeconds(1);
		d.tap("开始游戏");
		d.tap(805, 70); // × of the gift or lottery offer
		assertTrue(d.show(), d.waitFor(MainMenuScreen.class, 2));
		d.tap("最高分");
		// The 金币兑换 exchange panel shows that BUYFRAME, not the stage-two hint, opened.
		assertNotNull(d.show(), d.bounds("金币兑换"));
		return d;
	}

	/** BUYFRAME's × starts the endless run; it goes on until the hero dies (8). */
	static void runUntilDeath(Device d) {
		d.tap(752, 157);
		assertTrue(d.show(), d.waitFor(GameScreen.class, 10));
		// Up to 200 × 5 = 1000 frames for the hero to die.
		for (int i = 0; i < 200 && GameData.gameState != 8; i++) d.frames(5);
		assertEquals(8, GameData.gameState);
	}

	static void waitReviveOffer(Device d) {
		// Waits for gameState 3, the revive offer, which must show the 加强道具 button.
		for (int i = 0; i < 200 && GameData.gameState != 3; i++) d.frames(5);
		assertNotNull(d.show(), d.bounds("加强道具"));
	}

	@Test
	public void exchangingAPropSpendsCoinsAndStocksItTooFewCoinsShowsTheLackDialogThatLeadsBackToTheExchange() {
		// No daily reward on this day, so 2500 coins minus the 2000 TS card leaves 500.
		Device d = buyFrame(2500, 0);
		d.tap(250, 363); // 兑换 under the first card, TS, 2000 coins
		SharedPreferences p = d.prefs();
		assertEquals(500, p.getInt("coinNum", 0));
		assertEquals(1, p.getInt("TSCount", 0));
		assertTrue("badge shows 1\n" + d.show(), d.show().contains(" \"1\"\n"));
		// With 500 left, a second exchange opens the lack dialog and spends nothing.
		d.tap(250, 363);
		assertNotNull(d.show(), d.bounds("领取金币"));
		assertEquals(500, p.getInt("coinNum", 0));
		assertEquals(1, p.getInt("TSCount", 0));
		d.tap(735, 96); // × of the lack dialog → the coin shop
		assertNotNull(d.show(), d.bounds("购 买 金 币"));
		d.tap(795, 87);
		// Closing the shop returns to the exchange panel, not to the menu.
		assertNotNull(d.show(), d.bounds("金币兑换"));
	}

	@Test
	public void aFullGaugeSwitchesToSuperModeWhichDrainsItAndReturnsToTheNextScene() {
		// With no coins the run uses no paid props before the gauge is filled by hand.
		Device d = buyFrame(0, 0);
		d.tap(752, 157);
		assertTrue(d.show(), d.waitFor(GameScreen.class, 10));
		GameScreen g = (GameScreen) d.screen();
		assertEquals("scenes 0..1", 1, g.secondValue);
		GameData.powerLevel = 0.9999f; // stands in for the ~2000 coins picked up to fill the gauge
		// Waits up to 500 frames for the screen state 10, the super scene.
		for (int i = 0; i < 100 && g.state != 10; i++) d.frames(5);
		assertEquals("super scene", 10, g.state);
		assertTrue(GameData.superMode);
		// gameState stays 0 throughout super mode.
		assertEquals(0, GameData.gameState);
		assertTrue("banner\n" + d.show(), d.show().contains("ItemHintActor"));
		int distance = GameData.distance;
		// Up to 1000 frames for super mode to end on its own.
		for (int i = 0; i < 1000 && g.state == 10; i++) d.frame();
		assertEquals("only the score runs in super mode", distance, GameData.distance);
		assertEquals("next scene", 1, g.state);
		assertFalse(GameData.superMode);
		// Leaving super mode drains the gauge to at most 0.17.
		assertTrue("drained", GameData.powerLevel <= 0.17f);
		d.frames(30);
		assertEquals(0, GameData.gameState);
		// Normal running resumes, so distance grows again after the super scene.
		assertTrue(GameData.distance > distance);
	}

	@Test
	public void aRunThatEndsAboveTheBestScoreSavesTheRecordPaysCoinsAndSellsTheNextRole() {
		// A best score of 1500 that the run below must beat.
		Device d = buyFrame(100, 1500);
		runUntilDeath(d);
		// Set after death and before the revive offer, so the result screen scores this distance.
		GameData.distance = 1000; // stands in for a long run
		waitReviveOffer(d);
		d.tap(735, 96); // × of the revive offer → the boost offer
		assertNotNull(d.show(), d.bounds("加强人物和背景"));
		d.tap(748, 87); // × → the endless result
		// Endless score is 2 × distance + 3 × coins picked up in the round; with no coins that is
		// 2000, above the 1500 best, and pays 2000 / 500 = 4 coins, leaving 104.
		int score = 2 * 1000 + 3 * GameData.roundCoins;
		assertEquals(6, GameData.gameState);
		SharedPreferences p = d.prefs();
		assertEquals(score, p.getInt("hightScore", 0));
		assertTrue(p.getBoolean("NEWRECORD", false));
		assertEquals("八戒", 1, p.getInt("USEROLE", -1));
		assertEquals(100 + score / 500, p.getInt("coinNum", 0));
		assertNotNull(d.show(), d.bounds("" + score));
		assertNotNull("the next role on offer", d.bounds("孙悟空"));
		Purchase.setPaid(true);
		d.tap("购买"); // paid: the result closes to the shop, 孙悟空 owned
		assertTrue(d.show(), d.waitFor(ShopScreen.class, 2));
		assertTrue(p.getBoolean("buyWK", false));
	}

	@Test
	public void theBoostOffersSnowBuysThroughThePaymentEndsTheRunBelowTheBestWithoutARecordAndTheNextRunSnows() {
		// A best of 100000 that the run cannot reach, so no record is saved.
		Device d = buyFrame(0, 100000);
		runUntilDeath(d);
		// Without snow in stock the run gets weather type 1.
		assertEquals("fireflies", 1, GameData.weatherType);
		waitReviveOffer(d);
		d.tap("加强道具");
		d.tap(683, 423); // 购买 under 雪花背景: unpaid, nothing changes
		assertEquals(0, d.prefs().getInt("snowCount", 0));
		assertNotNull(d.show(), d.bounds("雪花背景"));
		Purchase.setPaid(true);
		// The same tap, now paid, stocks one snow and closes the run to its result.
		d.tap(683, 423);
		// Two frames for the payment callback to save the prefs.
		d.frames(2);
		SharedPreferences p = d.prefs();
		assertEquals(1, p.getInt("snowCount", 0));
		assertTrue(p.getLong("snowStartTime", 0) > 0);
		assertEquals("the endless result", 6, GameData.gameState);
		assertNotNull(d.show(), d.bounds("排行榜"));
		assertEquals(100000, p.getInt("hightScore", 0));
		assertFalse(p.getBoolean("NEWRECORD", false));
		d.tap(746, 119); // × → shop; the next run snows
		// fromShop leads back to BUYFRAME, and its × starts the next run.
		fromShop(d).tap(752, 157);
		assertTrue(d.show(), d.waitFor(GameScreen.class, 10));
		// A snow in stock switches that run's weather to type 0.
		assertEquals("snow", 0, GameData.weatherType);
	}
}
