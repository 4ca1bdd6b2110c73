package com.sdk.nickname;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the nickname server: it keeps the names it has handed out. A new name answers
 * "use" (and is now taken), a taken one "repeat".
 */
public final class NicknameClient {
	private static final Set<String> names = new HashSet<String>();

	public static synchronized String check(Context context, String name) {
		return names.add(name) ? "use" : "repeat";
	}
}
