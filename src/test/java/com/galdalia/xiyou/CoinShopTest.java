/*
 * Drives the game on a Device under DeviceRunner to check the lottery's 2000-coin spin and prize
 * claim, the lack-of-coins hint that leads through the coin shop back to the lottery, paying for
 * the pack that covers the shortfall, and the gift bundle. Each test seeds "coinNum" in the "data"
 * preferences, and menu() then starts the game, claims the daily reward and waits for the main
 * menu. Purchase.setPaid switches the billing service between paying and refusing, and the @After
 * hook turns it off so a paid state never reaches the next test. Results are read back from
 * d.prefs() after the taps.
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.config.GameConfig;
import com.galdalia.xiyou.device.Device;
import com.galdalia.xiyou.device.DeviceRunner;
import com.galdalia.xiyou.managers.BaseScreen;
import com.galdalia.xiyou.screen.MainMenuScreen;
import com.galdalia.xiyou.screen.RewardScreen;

import mm.purchasesdk.Purchase;

@RunWith(DeviceRunner.class)
public class CoinShopTest {
	/** Pref each RESULT prize (index into PROP_ICON_PATHS) is stocked under. */
	static final String[] KEYS = { null, "jjzCount", "TSCount", "speed200", "speed400", "DeadSpeed5", "deadSpeed",
			"snowCount", "meteorCount", "UnlockCard", "UnlockAll", "buyWK", "buyBJ" };

	@After
	public void unpaid() {
		// Purchase's paid flag is static, so without this reset a test that pays would make the
		// next test's purchases succeed.
		Purchase.setPaid(false);
	}

	/** Fresh install with these coins, daily reward claimed, on the main menu. */
	static Device menu(int coins) {
		// commit() writes synchronously, so the balance is on disk before Device.start loads the
		// preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putInt("coinNum", coins).commit();
		Device d = Device.start();
		// A fresh install opens the daily reward screen only after loading, hence the long
		// 30-second wait.
		assertTrue(d.show(), d.waitFor(RewardScreen.class, 30));
		d.waitSeconds(1);
		// (480, 480) is the reward screen's claim button, which leads to the main menu.
		d.tap(480, 480);
		assertTrue(d.show(), d.waitFor(MainMenuScreen.class, 3));
		d.frames(3);
		return d;
	}

	@Test
	public void spinSpendsTwoThousandAndTheClaimStocksThePrizeShown() {
		Device d = menu(5000);
		// Claiming the daily reward adds to the seeded 5000, so the baseline is read back rather
		// than assumed.
		int coins = d.prefs().getInt("coinNum", 0);
		d.tap("抽 奖");
		d.tap("立即抽奖");
		d.tap("立即抽奖"); // ignored while spinning: no second charge
		d.tap(809, 62); // × is ignored while spinning
		// Exactly one 2000 charge, although 立即抽奖 was tapped twice.
		assertEquals(coins - 2000, d.prefs().getInt("coinNum", 0));
		assertNotNull(d.show(), d.bounds("超值礼包"));
		// Polls for up to 20 seconds for the result window's title and stops as soon as it
		// appears.
		for (int s = 0; s < 20 && d.bounds("领 取 奖 励") == null; s++) d.waitSeconds(1);
		int prize = shownPrize((BaseScreen) d.screen());
		// KEYS[0] is null, so a valid prize must be index 1 or higher.
		assertTrue(d.show(), prize > 0);
		// Snapshot of all prefs before the claim, used as the failure message.
		String all = d.prefs().getAll().toString();
		d.tap("领  取");
		assertNull(d.show(), d.bounds("领 取 奖 励"));
		// Indices 11 and 12 (buyWK, buyBJ) are saved as booleans, the rest as counts; on a fresh
		// install a claimed count prize such as index 2 leaves "TSCount" at exactly 1.
		if (prize > 10) assertTrue(all, d.prefs().getBoolean(KEYS[prize], false));
		else assertEquals(all, 1, d.prefs().getInt(KEYS[prize], 0));
	}

	/** The index of the prize icon the RESULT window shows, or -1. */
	static int shownPrize(BaseScreen screen) {
		// The RESULT window is taken to be the last actor added to uiStage.
		Group window = (Group) screen.uiStage.getActors().peek();
		// Matches the image's texture by identity against each loaded prop icon, starting at index
		// 1.
		for (Actor a : window.getChildren())
			if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable)
				for (int i = 1; i < GameConfig.PROP_ICON_PATHS.length; i++)
					if (((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion().getTexture() == screen.activity
							.getAssetManager().get(GameConfig.PROP_ICON_PATHS[i]))
						return i;
		return -1;
	}

	@Test
	public void tooFewCoinsOpenLackHintWhoseCloseGoesThroughCoinShopBackToLottery() {
		// Zero plus the daily reward stays below the 2000 a spin costs, so the spin opens the lack
		// hint.
		Device d = menu(0);
		d.tap("抽 奖");
		d.tap("立即抽奖");
		assertNotNull(d.show(), d.bounds("补充金币"));
		assertNotNull(d.show(), d.bounds("2000")); // the 2000 pack covers the shortfall
		d.tap(735, 96); // × of the lack hint
		assertNotNull(d.show(), d.bounds("购 买 金 币"));
		d.tap(795, 87); // × of the coin shop
		// The coin shop opened from the lack hint closes back to the lottery.
		assertNotNull(d.show(), d.bounds("立即抽奖"));
		// The return is used once: the shop opened from the menu closes to the menu.
		d.tap(809, 62);
		d.tap("金币商城");
		d.tap(795, 87);
		assertNull(d.show(), d.bounds("购 买 金 币"));
		assertNull(d.show(), d.bounds("立即抽奖"));
	}

	@Test
	public void lackHintPaysTheFittingPackAndReturnsToLottery() {
		// 1500 plus the daily reward is still short of 2000, so the spin shows the lack hint;
		// paying its pack then credits 2200.
		Device d = menu(1500);
		int coins = d.prefs().getInt("coinNum", 0);
		d.tap("抽 奖");
		d.tap("立即抽奖");
		// Paid is turned on only after the hint is open, so only the pack's payment goes through.
		Purchase.setPaid(true);
		d.tap("领取金币");
		// Gives the payment callback a second to credit the coins and reopen the lottery.
		d.waitSeconds(1);
		assertNotNull(d.show(), d.bounds("立即抽奖"));
		assertEquals(coins + 2200, d.prefs().getInt("coinNum", 0));
	}

	@Test
	public void giftFromLotteryStocksItsItemsAndCoinsThenCoinShopClosesToMenu() {
		Device d = menu(0);
		int coins = d.prefs().getInt("coinNum", 0);
		d.tap("抽 奖");
		d.tap("超值礼包");
		// The gift is opened twice so that its close and its paid claim are each checked.
		d.tap(800, 71); // × of the gift returns to the lottery
		assertNotNull(d.show(), d.bounds("立即抽奖"));
		d.tap("超值礼包");
		Purchase.setPaid(true);
		d.tap("立即领取");
		d.waitSeconds(1);
		assertNull(d.show(), d.bounds("立即领取"));
		assertEquals(coins + 1000, d.prefs().getInt("coinNum", 0));
		String p = d.prefs().getAll().toString();
		// Only the total of seven items over the five prop counts is checked, not how they are
		// split.
		assertEquals(p, 7, d.prefs().getInt("jjzCount", 0) + d.prefs().getInt("TSCount", 0) + d.prefs().getInt("speed200", 0)
				+ d.prefs().getInt("speed400", 0) + d.prefs().getInt("DeadSpeed5", 0));
		// Opened from the menu and not from the lottery, the coin shop's × leaves neither the shop
		// nor the lottery showing.
		d.tap("金币商城");
		d.tap(795, 87);
		assertNull(d.show(), d.bounds("立即抽奖"));
	}
}
