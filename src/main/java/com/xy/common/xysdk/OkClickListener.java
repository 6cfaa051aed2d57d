/*
 * Handles the ok click of GeneralDialog. When offline it shows a network toast and leaves the
 * dialog open; when online it dismisses the dialog and starts an update check.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class OkClickListener implements View.OnClickListener {
    final GeneralDialog dialog;

    OkClickListener(GeneralDialog generalDialog) {
        dialog = generalDialog;
    }

    @Override
    public void onClick(View v) {
        // dialog.context must be an Activity for this cast.
        if (!StringUtils.isNetworkConnected((Activity) dialog.context)) {
            StringUtils.toastActivity(dialog.context, "请检查网络连接");
        } else {
            dialog.dismiss();
            UpdateManager updateManager = new UpdateManager(dialog.context);
            updateManager.checkUpdate();
        }
        // Runs on both branches and reads XYSdk.userInfo.id, so userInfo must be set before the
        // click.
        StringUtils.openisclick(dialog.context, "1", XYSdk.userInfo.id, "CodeAppDown", "1");

    }
}
