/*
 * On click, shows the loading indicator and, 2000 ms later, runs PayDoneRunnable through a Handler
 * on the current thread's looper.
 */
package com.xy.common.xysdk.ui;

import android.os.Handler;
import android.view.View;

class PayDoneClickListener implements View.OnClickListener {
    final XYPayDialogActivity activity;

    PayDoneClickListener(XYPayDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoading();
        new Handler().postDelayed(new PayDoneRunnable(this), 2000);
    }
}
