/*
 * Watches the pay WebView's load progress. When progress reaches 100, it dismisses the loading
 * indicator and sets pageLoaded on the XYPayDialogActivity.
 */
package com.xy.common.xysdk.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayWebChromeClient extends WebChromeClient {
    final XYPayDialogActivity activity;

    PayWebChromeClient(XYPayDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Intermediate values leave loading visible and pageLoaded unchanged.
        if (newProgress == 100) {
            activity.dismissLoading();
            activity.pageLoaded = true;
        }
    }
}
