package com.galdalia.xiyou.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.sdk.update.UpdateClient;

import org.json.JSONObject;

/**
 * Start-up channel work: asks the update server for a newer version, and tells which operator's
 * billing the SIM takes.
 */
public final class ChannelInitializer {
	private static final String UPDATE_URL = "http://update.example/xiyou/version.jsp";

	/**
	 * Asks the update server off the UI thread; when it knows a newer version, the prompt is
	 * posted to the handler with the server's JSON (ifenforce, inquire, url).
	 */
	public static void init(final Activity activity, final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				try {
					int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
					String answer = UpdateClient.check(UPDATE_URL, activity, activity.getPackageName(), versionCode);
					if (answer == null) {
						return;
					}
					JSONObject json = new JSONObject(answer);
					handler.post(new UpgradeDialogRunnable(json, activity));
				} catch (Exception e) {
					Log.d("MyTag", "update check failed: " + e);
				}
			}
		}.start();
	}

	/**
	 * 1 China Mobile, 2 China Unicom, 3 another operator's SIM, -1 no SIM.
	 */
	public static int getOperatorType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY ? null : tm.getSimOperator();
		if (op == null || op.length() == 0) {
			return -1;
		}
		if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
			return 1;
		}
		if (op.equals("46001") || op.equals("46006") || op.equals("46009")) {
			return 2;
		}
		return 3;
	}

	static String getJsonString(JSONObject json, String key) {
		return json.optString(key, null);
	}

	static void openUrl(Context context, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.d("MyTag", "cannot open " + url + ": " + e);
		}
	}
}
