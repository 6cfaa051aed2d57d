package com.xy.common.xysdk.ui;

import android.view.View;

class GiftClickListener implements View.OnClickListener {
    XYGiftActivity owner;

    GiftClickListener(XYGiftActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.switchTab(0);
    }
}
