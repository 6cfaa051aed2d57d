/*
 * Close button for a dialog: it dismisses the given AlertDialog, then asks XYLoginCenter to show
 * the floating ball again on StringUtils.gameActivity.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.view.View;

import com.xy.common.xysdk.util.StringUtils;

class IdentityDialogCloseListener implements View.OnClickListener {
    private final FloatWindow floatWindow;
    private final AlertDialog dialog;

    IdentityDialogCloseListener(FloatWindow floatWindow, AlertDialog dialog) {
        this.floatWindow = floatWindow;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        XYLoginCenter.instance().showFloatball(StringUtils.gameActivity);
    }
}
