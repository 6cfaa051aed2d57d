/*
 * Timer task that posts a what-0 message to the given handler on each run, so the tip change runs
 * on the handler's thread rather than the timer thread.
 */
package com.xy.common.xysdk.ui;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class CarouselTimerTask extends TimerTask {
    
    final Handler handler;

    final DownloadUpActivity activity;

    
    
    CarouselTimerTask(DownloadUpActivity activity, Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
        
    }

    
    
    @Override
    public void run() {

        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
    }
}
