/*
 * Checks GameData.playerName with NicknameClient on its own thread and posts the result to
 * MainActivity's handler as a code: repeat gives 1, use 2, sensitive 4, anything else 3.
 */
package com.galdalia.xiyou.activity;

import android.os.Message;

import com.sdk.nickname.NicknameClient;
import com.galdalia.xiyou.config.GameData;

final class NicknameCheckThread extends Thread {
	private MainActivity activity;

	NicknameCheckThread(MainActivity a) {
		this.activity = a;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		String res = NicknameClient.check(activity, GameData.playerName);
		if (res.equals("repeat"))
			msg.what = 1;
		else if (res.equals("use"))
			msg.what = 2;
		else if (res.equals("sensitive"))
			msg.what = 4;
		else
			msg.what = 3;
		this.activity.handler.sendMessage(msg);
	}
}
