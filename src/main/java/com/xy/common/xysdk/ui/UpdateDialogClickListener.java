/*
 * Dialog button handler that runs XYSdk.checkUpdate with the stored activity and payCenter.gameId,
 * then dismisses the dialog. The check starts whichever button was pressed, since which is not
 * read.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.xy.common.xysdk.XYSdk;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    final XYPayCenter payCenter;
    final Activity activity;

    UpdateDialogClickListener(XYPayCenter payCenter, Activity activity) {
        this.payCenter = payCenter;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        XYSdk.checkUpdate(activity, payCenter.gameId);
        dialog.dismiss();
    }
}
