/*
 * Opens XYServiceActivity from the download/update screen, starting it through the activity's
 * context field.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.view.View;

class DownloadUpServiceClickListener implements View.OnClickListener {

    final DownloadUpActivity activity;

    DownloadUpServiceClickListener(DownloadUpActivity downloadUpActivity) {
        this.activity = downloadUpActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, XYServiceActivity.class);
        activity.context.startActivity(intent);
    }
}
