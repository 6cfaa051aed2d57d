/*
 * WebChromeClient that sends the page's file-chooser request to XYServiceActivity's image chooser.
 */
package com.xy.common.xysdk.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ServiceFileChooserClient extends WebChromeClient {
    final XYServiceActivity activity;

    ServiceFileChooserClient(XYServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // The callback is kept in a static field, so a new request replaces the previous callback.
        XYServiceActivity.uploadMessageAboveL = valueCallback;
        XYServiceActivity.openImageChooser(activity);
        // Returning true tells the WebView that the result will be delivered later through that
        // callback.
        return true;
    }
}
