/*
 * Shows the customer-service web page in a WebView whose URL carries the user id, game id and
 * encoded server and role values. The layout's keyboard listener calls onKeyboardChanged, which
 * moves work to the UI thread through KeyboardMarginRunnable. Back presses are timed in
 * clickTimes: a single press navigates the page back, and a second press within 1000 ms closes the
 * screen. File picking uses request code 12202, and the result is delivered through whichever
 * static upload callback is pending in onActivityResult.
 */
package com.xy.common.xysdk.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.XY_KeyboardLayout;

public class XYServiceActivity extends BaseControlActivity {
    WebView webView;
    RelativeLayout.LayoutParams webLayoutParams;
    private XY_KeyboardLayout keyboardLayout;
    boolean initialized = true;
    private String url;
    /**
     * Both clients are built at field initialisation with this activity, before onCreate runs.
     */
    WebViewClient webViewClient = new ServiceWebViewClient(this);
    private ImageView backButton;
    /**
     * Slot 0 holds the time of the last accepted back press and slot 1 the current press, both
     * from uptimeMillis.
     */
    long[] clickTimes = new long[2];

    /**
     * Static, so a pending chooser request is not tied to one instance. Each is set to null after
     * delivery so it is answered only once.
     */
    static ValueCallback<Uri> uploadMessage;
    static ValueCallback<Uri[]> uploadMessageAboveL;

    WebChromeClient webChromeClient = new ServiceFileChooserClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SYSTEM_UI_FLAG_VISIBLE clears any hidden system-UI flags on this window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setContentView(ResourceUtils.getResourceId(XYServiceActivity.this, "layout", "xyyou_activity_server"));
        keyboardLayout = (XY_KeyboardLayout) findViewById(ResourceUtils.getResourceId(XYServiceActivity.this, "id", "xyyou_keyboardLayout"));
        webView = (WebView) findViewById(ResourceUtils.getResourceId(XYServiceActivity.this, "id", "xyyou_wv_webview"));
        webLayoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        backButton = (ImageView) findViewById(ResourceUtils.getResourceId(XYServiceActivity.this, "id", "iv_serverquery_back"));
        backButton.setOnClickListener(new ServiceCloseListener(this));
        // With no logged-in user the uid is the literal "1". Only sid, rolename and roleid go
        // through Uri.encode; for example a role "a b" is sent as "a%20b".
        if (XYLoginCenter.getUser() == null) {
            url = "https://www.sdk-service.example/kfsys?type=h5&uid=" + "1" + "&gid=" + XYSdk.gameId + "&sid=" + Uri.encode(StringUtils.sid)+"&rolename=" + Uri.encode(StringUtils.roleName)+"&roleid=" + Uri.encode(StringUtils.roleId);
        } else {
            url = "https://www.sdk-service.example/kfsys?type=h5&uid=" + XYSdk.userInfo.id + "&gid=" + XYSdk.gameId + "&sid=" + Uri.encode(StringUtils.sid)+"&rolename=" + Uri.encode(StringUtils.roleName)+"&roleid=" + Uri.encode(StringUtils.roleId);
        }
        initWebView();
        keyboardLayout.setKeyboardListener(new KeyboardVisibilityListener(this));
    }
    /**
     * runOnUiThread runs at once when called on the UI thread and posts otherwise, so the margin
     * change always happens on the UI thread.
     */
    final void onKeyboardChanged(Boolean visible, int keyboardHeight) {
        runOnUiThread(new KeyboardMarginRunnable(this, visible, keyboardHeight));
    }
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setJavaScriptEnabled(true);//启用js
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // SDK 17 and above. File access stays on, but pages loaded from file URLs cannot reach
        // other file or web origins.
        if (Build.VERSION.SDK_INT > 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // The page sees an object named "JS" that has no methods to call.
        webView.addJavascriptInterface(new JsInterface(), "JS");
        // configureCache later sets the path again, to the cache directory.
        webSettings.setAppCachePath(getFilesDir().getAbsolutePath());
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // Only densities of 120, 160 and 240 dpi get an explicit zoom. Any other density keeps the
        // WebView default.
        if(mDensity == 120){
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }else if(mDensity == 160){
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }else if(mDensity==240){
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        configureCache(webSettings);
        configureWindows(webSettings);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        // about:blank is loaded just before the real URL, which is logged and then loaded.
        webView.loadUrl("about:blank");
        LogUtils.log("url",url);
        webView.loadUrl(url);
    }

    private void configureCache(WebSettings webSettings) {
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        String cacheDirPath = getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
    }

    /**
     * 多窗口设置
     */
    private void configureWindows(WebSettings webSettings) {
        // Multiple windows are turned off while scripts may still open windows without a user
        // gesture.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * 彻底关闭页面返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press at least 1000 ms after the last accepted one is consumed here. It navigates
        // back only if there is history. A second press within 1000 ms closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, presses at 5000 ms and 5600 ms are 600 ms apart, so the screen closes.
            // Presses at 5000 ms and 6200 ms navigate back, and 6200 becomes the new slot 0.
            clickTimes[1] = SystemClock.uptimeMillis();
            if ((clickTimes[1] - clickTimes[0]) >= 1000) {
                clickTimes[0] = clickTimes[1];
                if (webView.canGoBack()) {
                    // The cache mode is switched to LOAD_NO_CACHE before going back and stays that
                    // way for every later load.
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView.goBack();
                }
                return true;
            } else {
                // After closing, the call falls through to super.onKeyDown below instead of
                // returning.
                super.onBackPressed();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Handles the multi-URI callback. A multi-item ClipData fills the array, but a non-null
        // data string then replaces it with a single URI. A cancelled or empty result delivers
        // null.
        if (requestCode == 12202 && uploadMessageAboveL != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
                }
            }
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 12202) {
            // Computed for the single-URI callback. If the multi-URI callback is pending it takes
            // priority, and only that one is answered.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * Static, so it can be launched from any activity. The request code 12202 must match the
     * checks in onActivityResult.
     */
    public static void openImageChooser(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 12202);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent and has its clients cleared before destroy, and
        // the field is then nulled so later calls see no view.
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }
    class JsInterface{}
}
