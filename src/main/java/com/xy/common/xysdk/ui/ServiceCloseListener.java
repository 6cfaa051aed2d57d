/*
 * Close button for XYServiceActivity that tears down its WebView, if there is one, and then
 * finishes the activity.
 */
package com.xy.common.xysdk.ui;

import android.view.View;
import android.view.ViewGroup;

class ServiceCloseListener implements View.OnClickListener {
    final XYServiceActivity activity;

    ServiceCloseListener(XYServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.webView != null) {
            activity.webView.clearHistory();

            ((ViewGroup) activity.webView.getParent()).removeView(activity.webView);
            // The view is detached before it is blanked, stopped, stripped of both clients and
            // destroyed.
            activity.webView.loadUrl("about:blank");
            activity.webView.stopLoading();
            activity.webView.setWebChromeClient(null);
            activity.webView.setWebViewClient(null);
            activity.webView.destroy();
            // Nulling the field lets KeyboardMarginRunnable's null check skip the destroyed view,
            // and lets a second click skip teardown.
            activity.webView = null;
        }
        activity.finish();
    }
}
