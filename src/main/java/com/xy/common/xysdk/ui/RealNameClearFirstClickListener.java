/*
 * Empties the name input when its clear button is clicked; RealNameFirstInputWatcher shows that
 * button only while the field has text.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class RealNameClearFirstClickListener implements View.OnClickListener {

    final XYRealNameActivity activity;

    RealNameClearFirstClickListener(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.nameInput.getText().clear();
    }
}
