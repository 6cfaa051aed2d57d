/*
 * Shows the next download tip each time the carousel handler receives a message.
 */
package com.xy.common.xysdk.ui;

import android.os.Handler;
import android.os.Message;

class CarouselHandlerCallback implements Handler.Callback {
    
    final DownloadUpActivity activity;

    
    
    CarouselHandlerCallback(DownloadUpActivity activity) {
        this.activity = activity;
        
    }

    
    
    @Override
    public boolean handleMessage(Message msg) {

        // Post-increment shows the current tip, then advances. For example, with 3 tips, index 2
        // shows the last tip, becomes 3 and is reset to 0.
        activity.contentText.setText(activity.tips[activity.tipIndex++]);
        if (activity.tipIndex >= activity.tips.length) {
            activity.tipIndex = 0;
        }


        return false;
    }
}
