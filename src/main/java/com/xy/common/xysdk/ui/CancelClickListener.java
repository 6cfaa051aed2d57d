/*
 * Closes the login activity with RESULT_CANCELED. setResult comes before finish so that the result
 * is attached when the activity ends.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final XYLoginDialogActivity activity;

    CancelClickListener(XYLoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
