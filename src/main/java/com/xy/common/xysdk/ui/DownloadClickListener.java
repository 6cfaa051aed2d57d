/*
 * Click handler that keeps a URL and an MD5 string and passes them to
 * DownloadUpActivity.checkPermissionAndDownload when tapped.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final DownloadUpActivity activity;
    final String url;
    final String md5;

    DownloadClickListener(DownloadUpActivity activity, String url, String md5) {
        this.activity = activity;
        this.url = url;
        this.md5 = md5;
    }

    @Override
    public void onClick(View view) {
        // activity.context must be an Activity, or the cast throws ClassCastException.
        activity.checkPermissionAndDownload((Activity) activity.context, url, md5);
    }
}
