/*
 * Handles the exit dialog's positive button: releases the lobby music singleton for the screen's
 * activity, then asks libGDX to exit the application.
 */
package com.galdalia.xiyou.managers;

import android.content.DialogInterface;

import com.badlogic.gdx.Gdx;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	private ExitDialogRunnable dialog;

	ExitConfirmListener(ExitDialogRunnable runnable) {
		dialog = runnable;
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		LobbyMusicManager.getInstance(this.dialog.screen.activity)
				.release();
		Gdx.app.exit();
	}
}
