/*
 * Builds and shows the Android yes/no exit dialog; BaseScreen.confirmExit posts it to the
 * activity's handler, and the screen it holds lets ExitConfirmListener reach the activity.
 */
package com.galdalia.xiyou.managers;

import android.app.AlertDialog;

final class ExitDialogRunnable implements Runnable {

	BaseScreen screen;

	ExitDialogRunnable(BaseScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		new AlertDialog.Builder(screen.activity.getActivity())
				.setTitle("提示").setMessage("退出游戏？")
				.setPositiveButton("是", new ExitConfirmListener(this))
				.setNegativeButton("否", new ExitCancelListener(this)).create()
				.show();
	}
}
