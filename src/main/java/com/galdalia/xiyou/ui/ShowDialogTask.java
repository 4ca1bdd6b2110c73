package com.galdalia.xiyou.ui;

import android.app.ProgressDialog;

/**
 * Runs on the Android handler's thread: shows the ranking progress dialog, then starts the fetch.
 * StatsThread dismisses it on failure, RankGroup once the list is built.
 */
final class ShowDialogTask implements Runnable {
	PopupDialog4 dialog;

	ShowDialogTask(PopupDialog4 dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		dialog.progressDialog = ProgressDialog.show(dialog.screen.activity.getActivity(), "排行榜", "正在获取排行……");
		new StatsThread(this).start();
	}
}
