/*
 * Handles the exit dialog's negative button by dismissing the dialog; the runnable passed in is
 * not kept.
 */
package com.galdalia.xiyou.managers;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {

	ExitCancelListener(ExitDialogRunnable runnable) {
	}

	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
