/*
 * Dialog-button handler. It broadcasts an "activity_control" intent with close_all set to 1, then
 * finishes every activity tracked by ActivityStack.
 */
package com.xy.common.xysdk.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.xy.common.xysdk.util.ActivityStack;

class CloseAllDialogListener implements DialogInterface.OnClickListener {
    final XYLoginDialogActivity activity;

    CloseAllDialogListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent("activity_control");
        intent.putExtra("close_all", 1);
        // The broadcast is sent before finishAll, while this activity is still running.
        this.activity.sendBroadcast(intent);
        ActivityStack.finishAll();
    }
}
