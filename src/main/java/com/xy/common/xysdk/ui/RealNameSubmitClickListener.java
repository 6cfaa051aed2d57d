/*
 * Forwards clicks to validateAndSubmit on the activity; the listener itself holds no logic.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class RealNameSubmitClickListener implements View.OnClickListener {

    final XYRealNameActivity activity;

    RealNameSubmitClickListener(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.validateAndSubmit();
    }
}
