/*
 * When the code view reports a complete code, this clicks the activity's action button, so the
 * code is submitted without an extra tap.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.widget.XY_CodeView.CodeCompleteListener;

class CodeCompleteListenerAdapter implements CodeCompleteListener {
    final XYLoginThemeActivity activity;

    CodeCompleteListenerAdapter(XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String code) {
        activity.actionButton.performClick();
    }
}
