/*
 * Cancel-button handler with the same effect as the back button: it calls finishPay on the stored
 * XYPayDialogActivity.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class PayCancelClickListener implements View.OnClickListener {
    final XYPayDialogActivity activity;

    PayCancelClickListener(XYPayDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishPay();
    }
}
