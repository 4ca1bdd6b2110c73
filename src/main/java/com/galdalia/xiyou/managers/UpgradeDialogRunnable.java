/*
 * Shows an upgrade prompt built from a JSON message: the ifenforce field sets the title and what
 * both buttons do, and the inquire field becomes the message text.
 */
package com.galdalia.xiyou.managers;

import android.app.AlertDialog;
import android.content.Context;

import org.json.JSONObject;

final class UpgradeDialogRunnable implements Runnable {

    private final Context context;

    private final JSONObject json;

    UpgradeDialogRunnable(JSONObject jsonobject, Context context1) {
        json = jsonobject;
        context = context1;
    }

    public final void run() {
        int i;
        try {
            i = Integer.valueOf(ChannelInitializer.getJsonString(json, "ifenforce"))
                .intValue();
        } catch (NumberFormatException e) {
            // A non-numeric ifenforce ends the run without showing any dialog.
            return;
        }
        AlertDialog.Builder builder =
                new android.app.AlertDialog.Builder(context);
        // -1 gives a reminder title and any other value an upgrade-prompt title; the same value
        // goes to both listeners.
        if (i == -1) {
            builder.setTitle("\u63D0\u9192");
        } else {
            builder.setTitle("\u5347\u7EA7\u63D0\u793A");
        }
        builder.setMessage(ChannelInitializer.getJsonString(json, "inquire"));
        builder.setPositiveButton("\u786E\u5B9A", new UpgradeConfirmListener(
                this, i, context, json));
        builder.setNegativeButton("\u53D6\u6D88", new UpgradeCancelListener(
                this, i));
        builder.show();
    }
}
