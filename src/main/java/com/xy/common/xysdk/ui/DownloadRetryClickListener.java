package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.StringUtils;

class DownloadRetryClickListener implements View.OnClickListener {
    
    final DownloadUpActivity activity;

    
    
    DownloadRetryClickListener(DownloadUpActivity activity) {
        this.activity = activity;
        
    }

    
    
    /**
     * Retries by checking the downloaded file, unless downloadedMd5 is null (the storage gives "" when
     * no md5 is stored, so the check runs then too). Only if that check throws does it start a fresh
     * download from StringUtils.downloadUrl.
     */
    @Override
    public void onClick(View v) {
        LogUtils.log("==" + activity.downloadedMd5);
        try {
            if (activity.downloadedMd5 != null) {
                activity.checkDownloadedFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.startDownload(StringUtils.downloadUrl, StringUtils.fileMd5);
            LogUtils.log("==" + e.toString());
        }
    }
}
