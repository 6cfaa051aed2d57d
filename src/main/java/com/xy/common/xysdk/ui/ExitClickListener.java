package com.xy.common.xysdk.ui;

import android.view.View;

/**
 * Cancels the running download, so downloadTask must be non-null.
 */
class ExitClickListener implements View.OnClickListener {
    
    final DownloadProgressListener holder;

    

    ExitClickListener(DownloadProgressListener holder) {
        this.holder = holder;
        
    }



    @Override
    public void onClick(View v) {
        holder.activity.downloadTask.cancel();
    }
}
