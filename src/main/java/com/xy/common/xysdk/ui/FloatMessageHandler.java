/*
 * Handler on the float activity that acts on message codes. Code 2 tears down the WebView,
 * finishes the activity and exits the process; code 3 clears all WebView cookies; any other code
 * is ignored. It is built with the no-argument Handler constructor, so it binds to the looper of
 * the thread that creates it.
 */
package com.xy.common.xysdk.ui;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

class FloatMessageHandler extends Handler {
    
    final FloatActivity activity;

    
    
    FloatMessageHandler( FloatActivity activity) {
        super();
        this.activity = activity;
        
    }

    
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String url = (String) msg.obj;
        switch (msg.what) {
            case 2:
                // If the WebView is already null, message 2 does nothing at all: no finish and no
                // process exit.
                if (activity.webView != null) {
                    activity.webView.clearHistory();
                    ((ViewGroup) activity.webView.getParent()).removeView(activity.webView);
                    activity.webView.loadUrl("about:blank");
                    activity.webView.stopLoading();
                    activity.webView.setWebChromeClient(null);
                    activity.webView.setWebViewClient(null);
                    activity.webView.destroy();
                    activity.webView = null;
                    activity.finish();
                    System.exit(0);
                }
                break;
            case 3:
                // Message 3 needs a live WebView, because its context is read before cookies are
                // cleared.
                CookieSyncManager.createInstance(activity.webView.getContext());
                CookieManager.getInstance().removeAllCookie();
                break;
            default:
                break;
        }
    }

}
