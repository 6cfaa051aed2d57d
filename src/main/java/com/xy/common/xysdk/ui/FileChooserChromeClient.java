/*
 * Captures file-chooser requests from web pages in a WebView by storing their callback on the
 * owning points activity.
 */
package com.xy.common.xysdk.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FileChooserChromeClient extends WebChromeClient {
    XYGPointsActivity owner;

    FileChooserChromeClient(XYGPointsActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        owner.filePathCallback = filePathCallback;
        // Returning true tells WebView the request is handled, so the stored filePathCallback must
        // later be given a value.
        return true;
    }
}
