/*
 * Empties the card input when its clear button is clicked; RealNameSecondInputWatcher shows that
 * button only while the field has text.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class RealNameClearSecondClickListener implements View.OnClickListener {

    final XYRealNameActivity activity;

    RealNameClearSecondClickListener(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.cardInput.getText().clear();
    }
}
