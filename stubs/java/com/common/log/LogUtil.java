package com.common.log;

import android.util.Log;

/**
 * Stand-in for the log library the game calls: hands each line on to android.util.Log.
 */
public final class LogUtil {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
