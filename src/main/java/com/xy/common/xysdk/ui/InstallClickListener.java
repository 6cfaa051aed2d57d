package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * The 点击安装 button once the download is complete: downloadTask.cancel() then installs the file,
 * so downloadTask must be non-null.
 */
class InstallClickListener implements View.OnClickListener {
    
    final DownloadProgressListener holder;

    

    InstallClickListener(DownloadProgressListener holder) {
        this.holder = holder;
        
    }



    @Override
    public void onClick(View v) {
        holder.activity.downloadTask.cancel();
    }
}
