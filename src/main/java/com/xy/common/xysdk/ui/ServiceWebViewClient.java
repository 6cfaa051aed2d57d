/*
 * Every link a page follows is loaded back into the same WebView; returning true marks the URL as
 * handled, so no outside browser opens.
 */
package com.xy.common.xysdk.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the customer-service pages inside the service WebView.
 */
class ServiceWebViewClient extends WebViewClient {
    final XYServiceActivity activity;

    ServiceWebViewClient(XYServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
