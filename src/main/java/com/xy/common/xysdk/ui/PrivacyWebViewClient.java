package com.xy.common.xysdk.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the agreement and privacy links inside the page's own WebView.
 */
class PrivacyWebViewClient extends WebViewClient {
    final XYUserAgreementPrivacyActivity activity;

    PrivacyWebViewClient(XYUserAgreementPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
