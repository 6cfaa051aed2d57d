package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the float page's links inside its WebView; other schemes (tel:, weixin:, ...) go to the
 * system.
 */
class WebPageClient extends WebViewClient {

    final FloatActivity activity;

    WebPageClient(FloatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
