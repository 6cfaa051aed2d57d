/*
 * Handles downloads started from the WebView of the float activity. It shows a long toast saying
 * the download is under way, then shows an ApkDownloader for the URL. The downloader is titled
 * from the xyyou_download_title string resource, and its last two arguments are empty.
 */
package com.xy.common.xysdk.ui;

import android.webkit.DownloadListener;
import android.widget.Toast;

import com.xy.common.xysdk.ApkDownloader;
import com.xy.common.xysdk.util.ResourceUtils;

class DownloadStartListener implements DownloadListener {
    
    final FloatActivity activity;

    
    
    DownloadStartListener(FloatActivity activity) {
        this.activity = activity;
        
    }

    
    
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Toast.makeText(activity, "正在下载，请稍等。。。", Toast.LENGTH_LONG).show();
        new ApkDownloader(activity, url, activity.getResources().getString(ResourceUtils.getResId(activity, "string", "xyyou_download_title")), "", "").show();
    }
}
