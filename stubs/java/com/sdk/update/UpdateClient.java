package com.sdk.update;

import android.content.Context;

/**
 * Stand-in for the update server ChannelInitializer asks. It knows no newer version unless a
 * test's own call to publish() puts one there; it never opens the url.
 */
public final class UpdateClient {
	private static int publishedVersion;
	private static String publishedJson;

	/** For tests only: json holds "ifenforce", "inquire" and "url". */
	public static synchronized void publish(int versionCode, String json) {
		publishedVersion = versionCode;
		publishedJson = json;
	}

	/** The JSON of the newest published version above versionCode, or null. */
	public static synchronized String check(String url, Context context, String packageName, int versionCode) {
		return publishedJson != null && publishedVersion > versionCode ? publishedJson : null;
	}
}
