/*
 * Opens XYServiceActivity from the real-name screen, using the activity itself as the starting
 * context.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class RealNameServiceClickListener implements View.OnClickListener {

    final XYRealNameActivity activity;

    RealNameServiceClickListener(XYRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, XYServiceActivity.class);
        this.activity.startActivity(intent);
    }
}
