/*
 * Shows a web notice page with JavaScript and DOM storage enabled. Every exit, whether the close
 * image or the back key, goes through closeNotice, which starts the waiting login at most once,
 * guarded by StringUtils.isUserAgreem, and then finishes. File chooser requests are handled by
 * FileChooserChromeClient. onDestroy answers any request still held in filePathCallback with null
 * before destroying the WebView.
 */
package com.xy.common.xysdk.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;

/**
 * The notice in web style (notice_style "1"): the page of the "url" extra in a WebView with a
 * close control. Closing runs the login that waits for the notice, as the classic notice does.
 */
public class XYGPointsActivity extends BaseControlActivity {
    WebView webView;
    ImageView closeImage;
    ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResId(this, "layout", "xyyou_activity_gpoints"));
        webView = (WebView) findViewById(ResourceUtils.getResId(this, "id", "xyyou_gpoints_webview"));
        closeImage = (ImageView) findViewById(ResourceUtils.getResId(this, "id", "xyyou_iv_close"));
        closeImage.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_new_cloes.png"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new FileChooserChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNotice();
            }
        });
    }

    @Override
    public void onBackPressed() {
        closeNotice();
    }

    void closeNotice() {
        // The flag is cleared before xyLogin, so a second close in the same notice does not start
        // another login.
        if (StringUtils.isUserAgreem) {
            StringUtils.isUserAgreem = false;
            XYLoginCenter.instance().xyLogin(this, null);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Answering null tells the WebView the file chooser was cancelled; otherwise the page's
        // file input would be left waiting.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        // Runs after super.onDestroy and after the chooser is answered, releasing the WebView's
        // resources.
        webView.destroy();
    }
}
