/*
 * Any click switches XYGiftActivity to tab 0, whatever view was clicked; GiftMineTabClickListener
 * does the same for tab 1.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class GiftListTabClickListener implements View.OnClickListener {
    XYGiftActivity owner;

    GiftListTabClickListener(XYGiftActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.switchTab(0);
    }
}
