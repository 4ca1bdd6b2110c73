/*
 * Handles the upgrade dialog's confirm button: dismisses the dialog and, for an enforce level of 0
 * or more, opens the JSON's url field through ChannelInitializer.
 */
package com.galdalia.xiyou.managers;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

final class UpgradeConfirmListener implements
    android.content.DialogInterface.OnClickListener {

    private final Context context;
    private final int enforceLevel;
    private final JSONObject json;

    UpgradeConfirmListener(UpgradeDialogRunnable runnable, int i,
            Context context1, JSONObject jsonobject) {
        enforceLevel = i;
        context = context1;
        json = jsonobject;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        // Level -1, the plain reminder, only dismisses the dialog.
        if (enforceLevel >= 0) {
            ChannelInitializer.openUrl(context,
                    ChannelInitializer.getJsonString(json, "url"));
        }
    }
}
