/*
 * Starts the game from empty preferences and expects the daily reward screen within 30 seconds of
 * frames.
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.galdalia.xiyou.device.Device;
import com.galdalia.xiyou.device.DeviceRunner;
import com.galdalia.xiyou.screen.RewardScreen;

@RunWith(DeviceRunner.class)
public class StartTest {
	@Test
	public void freshInstallLoadsThenShowsTheDailyReward() {
		Device device = Device.start();
		assertTrue(device.show(), device.waitFor(RewardScreen.class, 30));
	}
}
