package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.SharedPreferences;
import android.os.SystemClock;

import cn.egame.terminal.paysdk.EgamePay;
import com.galdalia.xiyou.device.Device;
import com.galdalia.xiyou.device.DeviceRunner;
import com.galdalia.xiyou.managers.BaseScreen;
import com.galdalia.xiyou.screen.MainMenuScreen;
import com.galdalia.xiyou.screen.MapScreen;
import com.galdalia.xiyou.screen.ShopScreen;
import com.unicom.dcLoader.Utils;

import mm.purchasesdk.Purchase;

/** Buying with money: PayHelper, the operators' billing stand-ins and the callbacks, through the shop and the map. */
@RunWith(DeviceRunner.class)
public class PurchaseTest {
	// Shop screen points (960x540, y down) of controls whose text is shared or absent.
	static final float[] AD_CLOSE = {809, 62}, LEFT = {573, 260}, RIGHT = {903, 260}, HERO_BUTTON = {750, 402},
			PACK_2000 = {456, 175}; // "送200" is also in "送2000"

	@After
	public void unpaid() {
		Purchase.setPaid(false);
		Utils.setPaid(false);
		EgamePay.setPaid(false);
	}

	/** Today's start of a player who has claimed 沙僧 and stands at level 1: the shop, with the first-recharge offer open. */
	static Device shop(String sim) {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // getDayIndex reads Android's clock
		RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putBoolean("FIRSTTEACH", false)
				.putBoolean("FIRSTDIALOG", false).putBoolean("RECIEVESHASENG", true).putInt("levelPassed", 1)
				.putInt("lastTime", BaseScreen.getDayIndex()).commit();
		Device d = Device.start(sim);
		assertTrue(d.show(), d.waitFor(ShopScreen.class, 10));
		d.waitSeconds(1);
		assertNotNull(d.show(), d.bounds("充值15元"));
		return d;
	}

	static void tap(Device d, float[] p) {
		d.tap(p[0], p[1]);
	}

	@Test
	public void unpaidPurchasesChangeNothingAndTheGameGoesOn() {
		Device d = shop("46003"); // another operator's SIM: Egame, which answers unpaid
		Purchase.setPaid(true); // the other operators' services would pay: a purchase must not reach them
		Utils.setPaid(true);
		Map<String, ?> saved = new HashMap<>(d.prefs().getAll());
		d.tap("充值15元");
		d.tap("充值10元");
		tap(d, AD_CLOSE);
		d.tap("送9000");
		tap(d, HERO_BUTTON); // 购买 猪八戒
		tap(d, LEFT);
		d.tap("升级"); // 沙僧
		assertEquals(saved, d.prefs().getAll());
		assertNotNull(d.bounds("LV.1"));
		d.tap("开始游戏"); // the shop still plays: 沙僧 starts
		assertEquals(0, d.prefs().getInt("role", -1));
	}

	@Test
	public void paidCoinPacksHeroesUpgradesAndUnlocksTakeEffectAndAreSaved() {
		Device d = shop("46000"); // China Mobile: MM
		SharedPreferences p = d.prefs();
		Purchase.setPaid(true);
		d.tap("充值15元"); // first recharge of 15: 猪八戒 too, and the shown 猪八戒 can be upgraded
		assertEquals(39000, p.getInt("coinNum", 0));
		assertTrue(p.getBoolean("buyBJ", false));
		assertFalse(p.getBoolean("FISRTCZ15", true));
		assertNotNull(d.bounds("一键满级"));
		tap(d, AD_CLOSE);
		d.tap("送5000"); // first recharge of 10: one unlock card, once
		d.tap("送5000");
		assertEquals(89000, p.getInt("coinNum", 0));
		assertEquals(1, p.getInt("UnlockCard", 0));
		assertFalse(p.getBoolean("FISRTCZ10", true));
		tap(d, PACK_2000);
		assertEquals(91200, p.getInt("coinNum", 0));

		d.tap("一键满级"); // 猪八戒
		assertEquals(5, p.getInt("bjLevel", 1));
		assertNotNull(d.bounds("LV.5"));
		tap(d, RIGHT);
		tap(d, HERO_BUTTON); // 购买 孙悟空
		assertTrue(p.getBoolean("buyWK", false));
		d.tap("升级");
		assertEquals(2, p.getInt("wkLevel", 1));
		assertEquals(6.5f, p.getFloat("wkBuffTime", 5), 0);

		d.tap("开始游戏"); // a gift or the lottery, whose × leads to the menu
		tap(d, AD_CLOSE);
		assertTrue(d.show(), d.waitFor(MainMenuScreen.class, 3));
		d.tap("渡劫关卡");
		assertTrue(d.waitFor(MapScreen.class, 5));
		d.waitSeconds(0.5);
		d.tap("全部解锁"); // level 1 is locked: buy the unlock of levels 1 to 4
		for (int level = 1; level < 5; level++) assertFalse(p.getBoolean("level" + level, true));
		assertEquals(1, p.getInt("UnlockCard", 0));
		assertEquals(91200, p.getInt("coinNum", 0));
	}

	@Test
	public void withoutSimAPurchaseFailsAtOnce() {
		Device d = shop("");
		Purchase.setPaid(true); // no operator's service is asked
		Utils.setPaid(true);
		EgamePay.setPaid(true);
		Map<String, ?> saved = new HashMap<>(d.prefs().getAll());
		d.tap("充值15元");
		tap(d, AD_CLOSE);
		d.tap("送9000");
		tap(d, HERO_BUTTON);
		assertEquals(saved, d.prefs().getAll());
	}
}
