/*
 * Handles the upgrade dialog's cancel button: dismisses it, and when the enforce level is 1 ends
 * the whole process with System.exit.
 */
package com.galdalia.xiyou.managers;

import android.content.DialogInterface;

final class UpgradeCancelListener implements
    android.content.DialogInterface.OnClickListener {

    private final int enforceLevel;

    UpgradeCancelListener(UpgradeDialogRunnable runnable, int i) {
        enforceLevel = i;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        if (enforceLevel == 1) {
            System.exit(0);
        }
    }
}
