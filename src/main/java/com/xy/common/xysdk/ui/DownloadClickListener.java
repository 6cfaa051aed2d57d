package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.view.View;

/**
 * activity.context must be an Activity instance, or the cast throws ClassCastException.
 */
class DownloadClickListener implements View.OnClickListener {
    final DownloadUpActivity activity;
    final String url;
    final String fileName;

    DownloadClickListener(DownloadUpActivity activity, String url, String fileName) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View view) {
        activity.checkPermissionAndDownload((Activity) activity.context, url, fileName);
    }
}
