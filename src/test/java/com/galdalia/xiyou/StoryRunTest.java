package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.galdalia.xiyou.config.GameData;
import com.galdalia.xiyou.device.Device;
import com.galdalia.xiyou.device.DeviceRunner;
import com.galdalia.xiyou.screen.GameScreen;
import com.galdalia.xiyou.screen.LoadingScreen;
import com.galdalia.xiyou.screen.MainMenuScreen;
import com.galdalia.xiyou.screen.ShopScreen;
import com.galdalia.xiyou.ui.HeroActor;
import com.galdalia.xiyou.ui.HeroState;
import com.galdalia.xiyou.ui.ItemSpawner;

@RunWith(DeviceRunner.class)
public class StoryRunTest {
	Device d;
	GameScreen g;
	int jumps, slides;

	/** Stage 1 from the map, with these coins; stops once the hero has walked in. */
	void start(int coins) {
		d = MapTest.map(0, coins, 0, 0);
		d.tap(MapTest.L0[0], MapTest.L0[1]);
		d.tap("开始渡劫");
		assertTrue(d.show(), d.waitFor(GameScreen.class, 20));
		g = (GameScreen) d.screen();
		until(() -> !g.hero.isSpecial(), 200);
	}

	/** Runs frames until the condition holds or n frames passed. */
	void until(BooleanSupplier done, int n) {
		for (int i = 0; i < n && !done.getAsBoolean(); i++) frame();
	}

	void frame() {
		d.frame();
	}

	/** Plays as a player would, reading the screen: jumps blocks and gaps, slides under beams. */
	void play(BooleanSupplier done, int n) {
		for (int i = 0; i < n && GameData.gameState == 0 && !done.getAsBoolean(); i++) {
			HeroActor h = g.hero;
			float front = h.getX() + h.getWidth();
			boolean run = h.getState() == HeroState.RUN;
			if (run && (ahead("di", front) < 50 || !g.mapScroller.isBlocked((int) (front + 24) / 16, 6))) {
				d.tap(800, 450);
				if (h.getState() == HeroState.JUMP) jumps++;
			} else if (run && ahead("kong", front - 20) < 40) {
				d.drag(160, 450, 160, 451);
				slides++;
			} else frame();
		}
	}

	/** Screen distance from x to the nearest obstacle of this kind (di: on the ground, kong: a beam) just ahead. */
	float ahead(String kind, float x) {
		float near = 999;
		for (int k = 1; k <= 2; k++) {
			try {
				Field f = g.obstacles.getClass().getDeclaredField(kind + k + "Positions");
				f.setAccessible(true);
				for (Object p : (List<?>) f.get(g.obstacles)) {
					float dx = g.toScreenX(((Vector2) p).x) - x;
					if (dx > -15 && dx < near) near = dx;
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return near;
	}

	int coins() {
		return d.prefs().getInt("coinNum", -1);
	}

	@Test
	public void aRunThatJumpsSlidesAndPicksCoinsReachesTheGoalAndPaysTheFirstClearOnce() {
		start(0);
		float cam = g.sceneStage.getCamera().position.x;
		play(() -> false, 380); // the first map: two beams, two blocks, a row of coins
		assertEquals(0, GameData.gameState);
		assertTrue(jumps + " jumps, " + slides + " slides", jumps >= 2 && slides >= 2);
		assertTrue(GameData.roundCoins > 0 && GameData.score > GameData.distance + 2 * GameData.roundCoins - 1);
		assertTrue(g.sceneStage.getCamera().position.x > cam + 3000 && GameData.distance > 80);
		GameData.distance = GameData.levelGoal - 20; // stands in for running the rest of the stage's 1500 m
		play(() -> false, 200);
		assertEquals(7, GameData.gameState); // the goal: the hero runs off
		until(() -> GameData.gameState == 5, 200);
		assertTrue(d.show(), d.bounds("渡 劫 成 功") != null);
		int paid = 1000 + (int) (g.comboCounter.getTotalCombo() * 2 * 0.05f) + g.coinBonus.getScore();
		assertEquals(paid, coins());
		d.frames(20);
		assertEquals(paid, coins());
		d.tap("每日任务");
		assertTrue(d.show(), d.screen() instanceof MainMenuScreen && d.bounds("每 日 任 务") != null);
		assertEquals(1, d.prefs().getInt("levelPassed", -1));
		assertEquals(paid, coins());
	}

	@Test
	public void hittingAnObstacleKillsAndAfterTheReviveOfferTheStageFails() {
		start(2000);
		until(() -> GameData.gameState == 8, 300); // no slide: the first beam carries the hero off screen
		assertEquals(8, GameData.gameState);
		assertTrue(g.hero.getX() + g.hero.getWidth() < 0);
		d.tap(416, 270); // the 5 s sprint revive, paid with 2000 coins
		assertEquals(0, GameData.gameState);
		assertEquals(0, coins());
		until(() -> GameData.gameState == 8, 1500); // dies again once the sprint is over
		assertEquals(8, GameData.gameState);
		assertTrue(d.show(), d.show().contains("BuffButton"));
		until(() -> d.bounds("原 地 复 活") != null, 400);
		MapTest.tapClose(d);
		assertTrue(d.show(), d.bounds("加强人物和背景") != null);
		MapTest.tapClose(d);
		assertTrue(d.show(), d.bounds("渡 劫 失 败") != null);
		assertEquals(0, d.prefs().getInt("levelPassed", -1));
		MapTest.tapClose(d);
		assertTrue(d.show(), d.waitFor(ShopScreen.class, 1));
	}

	/** From the shop to stage 1's loading: the map, stage 1, 开始渡劫. */
	void toLoading() {
		MapTest.toMap(d);
		d.tap(MapTest.L0[0], MapTest.L0[1]);
		d.tap("开始渡劫");
		assertTrue(d.show(), d.screen() instanceof LoadingScreen);
	}

	/** The graphics objects alive: each stage's batch holds a mesh. */
	static String live() {
		return Mesh.getManagedStatus() + " " + Texture.getManagedStatus();
	}

	@Test
	public void backFromARunOrItsLoadingGoesToTheShopAndLeavesNoGraphicsBehind() {
		start(0);
		d.back();
		assertTrue(d.show(), d.waitFor(ShopScreen.class, 1));
		String live = live();
		toLoading();
		assertTrue(d.show(), d.waitFor(GameScreen.class, 20));
		d.back();
		assertTrue(d.show(), d.waitFor(ShopScreen.class, 1));
		assertEquals(live, live());
		toLoading();
		d.back();
		d.frames(5);
		assertTrue(d.show(), d.screen() instanceof ShopScreen);
		assertEquals(live, live());
	}

	@Test
	public void pauseFreezesTheRunUntilContinue() {
		start(0);
		d.tap(920, 40);
		assertTrue(d.show(), GameData.gameState == 1 && d.bounds("暂    停") != null);
		float cam = g.sceneStage.getCamera().position.x;
		int dist = GameData.distance;
		d.frames(20);
		assertEquals(cam, g.sceneStage.getCamera().position.x, 0);
		assertEquals(dist, GameData.distance);
		d.tap("继续渡劫");
		assertEquals(0, GameData.gameState);
		d.frames(20);
		assertTrue(GameData.distance > dist);
	}

	@Test
	public void anItemGivesItsEffectForTheHerosBuffTime() throws ReflectiveOperationException {
		start(0);
		Field timer = ItemSpawner.class.getDeclaredField("timer");
		timer.setAccessible(true);
		timer.setFloat(g.itemSpawner, 10); // stands in for the 10 s of running before an item comes
		HeroActor h = g.hero;
		BooleanSupplier on = () -> h.isMagnetActive() || h.isJjzOpen() || h.getEnlarged() || h.isSpeeding();
		play(on, 900); // the item waits at the next item point beyond the screen
		assertTrue(on.getAsBoolean());
		long t0 = System.nanoTime();
		play(() -> !on.getAsBoolean(), 900);
		float s = (System.nanoTime() - t0) / 1e9f;
		assertEquals(0, GameData.gameState);
		assertEquals(GameData.heroAttr, s, 0.7);
	}
}
