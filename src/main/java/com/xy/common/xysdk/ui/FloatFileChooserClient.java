/*
 * Routes file inputs in the WebView of the float activity to that activity. The callback is stored
 * on the activity instance, not in a static field, before openFileChooser runs. Returning true
 * means the WebView waits for that stored callback.
 */
package com.xy.common.xysdk.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FloatFileChooserClient extends WebChromeClient {
    
    
    final FloatActivity activity;

    
    
    FloatFileChooserClient(FloatActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 支持HTML的<input type="file">标签
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        activity.filePathCallbacks = filePathCallback;
        activity.openFileChooser();
        return true;
    }
}
