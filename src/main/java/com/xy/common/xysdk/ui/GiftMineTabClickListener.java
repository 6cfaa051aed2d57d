/*
 * Switches XYGiftActivity to tab 1, the tab ReceiveGiftCallback also opens after a claim with
 * status 0.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class GiftMineTabClickListener implements View.OnClickListener {
    final XYGiftActivity activity;

    GiftMineTabClickListener(XYGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.switchTab(1);
    }
}
