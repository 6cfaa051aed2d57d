package com.xy.common.xysdk.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.util.ResourceUtils;

/**
 * The help / member page of question "10001" (the forgot-password token app among them), shown in
 * a WebView; the close button ends it.
 */
public class XYHelpActivity extends BaseControlActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResourceId(this, "layout", "xyyou_activity_help"));
        webView = (WebView) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_help_webview"));
        findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_help_close")).setOnClickListener(new HelpActivityClickListener(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.sdk-service.example/h5/help?qid=" + getIntent().getStringExtra("10001") + "&gid=" + XYSdk.gameId);
    }
}
