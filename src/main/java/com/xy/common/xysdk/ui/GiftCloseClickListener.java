/*
 * Finishes the owning gift activity when tapped, which closes the gift screen.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class GiftCloseClickListener implements View.OnClickListener {
    XYGiftActivity owner;

    GiftCloseClickListener(XYGiftActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
