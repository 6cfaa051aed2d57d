package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * The back button ends the payment through finishPay.
 */
class BackClickListener2 implements View.OnClickListener {
    final XYPayDialogActivity activity;

    BackClickListener2(XYPayDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishPay();
    }
}
