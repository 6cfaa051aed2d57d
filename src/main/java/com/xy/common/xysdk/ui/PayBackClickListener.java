/*
 * Click handler that ends the pay flow by calling finishPay on the XYPayDialogActivity it was
 * built with.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class PayBackClickListener implements View.OnClickListener {
    final XYPayDialogActivity activity;

    PayBackClickListener(XYPayDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishPay();
    }
}
