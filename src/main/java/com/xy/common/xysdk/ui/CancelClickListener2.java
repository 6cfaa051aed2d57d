package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * The cancel button ends the payment through finishPay.
 */
class CancelClickListener2 implements View.OnClickListener {
    final XYPayDialogActivity activity;

    CancelClickListener2(XYPayDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishPay();
    }
}
