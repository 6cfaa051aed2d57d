/*
 * Routes URLs inside the pay WebView. Links to the alipay or wechat app schemes are opened with an
 * ACTION_VIEW intent, and when no app can take them the flow restarts in-app through
 * XYPayCenter.startPayFlow for the matching method. Both shouldOverrideUrlLoading overloads share
 * this logic, one taking a string and the API 21 one a WebResourceRequest; returning false lets
 * the WebView load all other URLs itself. SSL errors cancel the load.
 */
package com.xy.common.xysdk.ui;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient {
    final XYPayDialogActivity activity;

    PayWebViewClient(XYPayDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling means a page with a certificate error is not loaded.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The redirected flag allows the alipays jump only once per activity, while weixin pay
        // links are handed off every time; either route sets redirected.
        if ((!activity.redirected && url.contains("alipays://platformapi")) || url.contains("weixin://wap/pay")) {
            activity.redirected = true;
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A failed hand-off sets pageLoaded before restarting through the SDK; isWechat
                // selects wechat, otherwise alipay.
                activity.pageLoaded = true;
                // 是否为微信app跳微信sdk
                if (activity.isWechat) {
                    XYPayCenter.instance().startPayFlow(activity, "wechat", true);
                } else {
                    XYPayCenter.instance().startPayFlow(activity, "alipay", true);
                }
            }
            // Returning true keeps the WebView from trying to load the app scheme itself.
            return true;
        } else if (url.contains("pay3.paysite.example/index.php")) {
            Uri uri = Uri.parse(url);
            String wpPid = uri.getQueryParameter("wp_pid");
            return false;
        }
        return false;
    }

    @Override
    @TargetApi(21)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Same routing as the string overload, with the URL taken from the request.
        String url = request.getUrl().toString();
        if ((!activity.redirected && url.contains("alipays://platformapi")) || url.contains("weixin://wap/pay")) {
            activity.redirected = true;
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                activity.pageLoaded = true;
                // 是否为微信app跳微信sdk
                if (activity.isWechat) {
                    XYPayCenter.instance().startPayFlow(activity, "wechat", true);
                } else {
                    XYPayCenter.instance().startPayFlow(activity, "alipay", true);
                }
            }
            return true;
        } else if (url.contains("pay3.paysite.example/index.php")) {
            Uri uri = Uri.parse(url);
            String wpPid = uri.getQueryParameter("wp_pid");
            return false;
        }
        return false;
    }
}
