/*
 * Closes the QR activity on click and holds no other state.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class QrCloseClickListener implements View.OnClickListener {

    final XYQRActivity activity;

    QrCloseClickListener(XYQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
