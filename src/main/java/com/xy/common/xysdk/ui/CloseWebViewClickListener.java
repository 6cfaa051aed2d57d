/*
 * Close button of the privacy screen: it tears down the activity's WebView if one still exists,
 * then finishes the activity.
 */
package com.xy.common.xysdk.ui;

import android.view.View;
import android.view.ViewGroup;

class CloseWebViewClickListener implements View.OnClickListener {
    
    final XYUserAgreementPrivacyActivity activity;

    
    
    CloseWebViewClickListener(XYUserAgreementPrivacyActivity activity) {
        this.activity = activity;
        
    }

    
    
    @Override
    public void onClick(View v) {
        if (activity.webView != null) {
            activity.webView.clearHistory();
            ((ViewGroup) activity.webView.getParent()).removeView(activity.webView);
            // The view is detached first, then blanked, stopped, stripped of its clients and
            // destroyed. Nulling the field afterwards makes a later click skip the teardown.
            activity.webView.loadUrl("about:blank");
            activity.webView.stopLoading();
            activity.webView.setWebChromeClient(null);
            activity.webView.setWebViewClient(null);
            activity.webView.destroy();
            activity.webView = null;
        }

        activity.finish();
    }
}
