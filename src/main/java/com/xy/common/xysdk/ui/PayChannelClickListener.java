package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * The WeChat / Alipay choice of the pay dialog: starts the payment with that pay type.
 */
class PayChannelClickListener implements View.OnClickListener {
    final XYPayDialogActivity activity;
    final String payType;

    PayChannelClickListener(XYPayDialogActivity activity, String payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onClick(View v) {
        XYPayCenter.instance().startPayFlow(activity, payType, true);
    }
}
