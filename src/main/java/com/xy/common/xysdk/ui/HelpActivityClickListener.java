/*
 * Closes XYHelpActivity by calling finish on any click; it holds no other state.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class HelpActivityClickListener implements View.OnClickListener {
    final XYHelpActivity activity;

    HelpActivityClickListener(XYHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
