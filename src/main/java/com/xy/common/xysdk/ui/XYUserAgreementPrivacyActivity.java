/*
 * Hosts a WebView that shows the agreement, privacy, anti-addiction or a caller-supplied page,
 * chosen in onCreate from the intent's code extra and stored in type. initWebView reapplies all
 * WebView settings and loads the URL for the current type, and switchTab moves type between the
 * agreement (0) and privacy (1) tabs and reloads. Back presses are throttled through clickTimes,
 * onActivityResult routes image-chooser results to the static WebView file callbacks, and
 * onDestroy detaches and destroys the WebView. The WebView and Chrome clients are created during
 * construction, each holding this activity.
 */
package com.xy.common.xysdk.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;

/**
 * 说明：网页展示界面，支持上传图片等
 */
public class XYUserAgreementPrivacyActivity extends BaseControlActivity {

    private XYUserAgreementPrivacyActivity self;
    WebView webView;
    private RelativeLayout titleLayout;
    private ImageView backImage;
    private LinearLayout leftTitleLayout;
    private TextView titleText;
    private Button leftButton, rightButton;
    /**
     * Values: 0 is the agreement URL, 1 privacy, 2 anti-addiction and 3 the intent's url. type
     * stays 0 when code is 1, missing or unrecognised, so those cases load the agreement page.
     */
    private int type;
    private String url; //其他页面打开该网站的url

    /**
     * 初始化界面
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        // Hides the navigation bar; the sticky immersive flag lets a swipe reveal it only briefly.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        try {
            // Locks orientation to match the game's activity. If this throws, the exception is
            // printed and the requested orientation is left unset.
            StringUtils.isLandScape = StringUtils.isLandscapeOrientation(StringUtils.gameActivity);
            if (StringUtils.isLandScape) {
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(ResourceUtils.getResId(XYUserAgreementPrivacyActivity.this, "layout", "xyyou_activity_useragreementprivacy"));
        webView = (WebView) findViewById(ResourceUtils.getResId(XYUserAgreementPrivacyActivity.this, "id", "xyyou_useragreementprivacy_webview"));
        Intent intent = getIntent();
        String code = intent.getStringExtra("code");
        titleLayout = (RelativeLayout) findViewById(ResourceUtils.getResId(XYUserAgreementPrivacyActivity.this, "id", "xyyou_rl_payquery_title"));
        titleText = (TextView) findViewById(ResourceUtils.getResId(XYUserAgreementPrivacyActivity.this, "id", "xyyou_tv_useragreementprivacytitle"));
        backImage = (ImageView) findViewById(ResourceUtils.getResId(XYUserAgreementPrivacyActivity.this, "id", "xyyou_iv_useragreementprivacy_back"));
        leftTitleLayout = (LinearLayout) findViewById(ResourceUtils.getResId(XYUserAgreementPrivacyActivity.this, "id", "xy_lly_lefttitle_head"));
        leftButton = (Button) findViewById(ResourceUtils.getResId(XYUserAgreementPrivacyActivity.this, "id", "xy_lefttitle_head"));
        rightButton = (Button) findViewById(ResourceUtils.getResId(XYUserAgreementPrivacyActivity.this, "id", "xy_righttitle_head"));
        TextView promptText = (TextView) findViewById(ResourceUtils.getResId(XYUserAgreementPrivacyActivity.this, "id", "xyyou_privacy_prompt"));
        // Code 1 shows both tabs and the prompt, and it stores the settings' agreementVersion in
        // preferences when both the settings and the version are present.
        if (TextUtils.equals(code, "1")) {
            StringUtils.isNewUserAgreem = false;
            if (XYSdk.settings != null && XYSdk.settings.agreementVersion != null) {
                PreferenceUtils.setAgreementVersion(XYUserAgreementPrivacyActivity.this, XYSdk.settings.agreementVersion);
            }
            titleText.setText("用户协议及隐私协议");
            leftTitleLayout.setVisibility(View.VISIBLE);
            promptText.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(code, "2")) {
            leftTitleLayout.setVisibility(View.GONE);
            titleText.setText("关于防止未成年人沉迷游戏的通知");
            promptText.setVisibility(View.GONE);
            type = 2;
        } else if (TextUtils.equals(code, "3")) {
            leftTitleLayout.setVisibility(View.GONE);
            titleText.setText(intent.getStringExtra("title"));
            type = 3;
            url = intent.getStringExtra("url");
        }
        backImage.setOnClickListener(new PrivacyBackClickListener(this));
        leftButton.setOnClickListener(new AgreementTabClickListener(this));
        rightButton.setOnClickListener(new PrivacyTabClickListener(this));
        // The page loads before the buttons are styled. The styling below matches switchTab(0),
        // the state reached when code is 1.
        initWebView();
        DrawableUtils.setTextStyle(leftButton, XYTheme.buttonSize, XYTheme.buttonColor);
        leftButton.setBackground(DrawableUtils.createRoundedBackground(this, leftButton, 0, 0, XYTheme.mainColor, 0.0F));
        DrawableUtils.setTextStyle(rightButton, XYTheme.buttonSize, XYTheme.mainColor);
        rightButton.setBackground(DrawableUtils.createStrokeBackground(this, rightButton, 0, 0, 1, XYTheme.mainColor, XYTheme.transparent, 0.0F, 0.0F, 0.0F, 0.0F));
    }

    /**
     * 用户协议隐私的切换，type 当前的类型
     */
    protected void switchTab(int type) {
        // Values other than 0 and 1 are ignored, leaving type and the page unchanged. Each branch
        // fills the active button, outlines the other and reloads through initWebView.
        switch (type) {
            case 0:
                this.type = 0;
                DrawableUtils.setTextStyle(leftButton, XYTheme.buttonSize, XYTheme.buttonColor);
                leftButton.setBackground(DrawableUtils.createRoundedBackground(this, leftButton, 0, 0, XYTheme.mainColor, 0.0F));
                DrawableUtils.setTextStyle(rightButton, XYTheme.buttonSize, XYTheme.mainColor);
                rightButton.setBackground(DrawableUtils.createStrokeBackground(this, rightButton, 0, 0, 1, XYTheme.mainColor, XYTheme.transparent, 0.0F, 0.0F, 0.0F, 0.0F));
                initWebView();
                break;
            case 1:
                this.type = 1;
                DrawableUtils.setTextStyle(rightButton, XYTheme.buttonSize, XYTheme.buttonColor);
                rightButton.setBackground(DrawableUtils.createRoundedBackground(this, rightButton, 0, 0, XYTheme.mainColor, 0.0F));
                DrawableUtils.setTextStyle(leftButton, XYTheme.buttonSize, XYTheme.mainColor);
                leftButton.setBackground(DrawableUtils.createStrokeBackground(this, leftButton, 0, 0, 1, XYTheme.mainColor, XYTheme.transparent, 0.0F, 0.0F, 0.0F, 0.0F));
                initWebView();
                break;
        }
    }

    /**
     * 初始化 webview ，加载页面，JS 接口注入
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // This runs again on every tab switch, so all settings, the JS interface and both clients
        // are reapplied each time to the same WebView.
        WebSettings webSettings = webView.getSettings();
        // 设置webview缩放
        webSettings.setSupportZoom(true);
        // 设置自适应屏幕，两者合用
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // 设置默认编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 图片资源自动加载
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        // 8388608 bytes is 8 MiB (8 × 1024 × 1024).
        webSettings.setAppCacheMaxSize(8388608L);
        // 设置允许JS加载
        webSettings.setJavaScriptEnabled(true);
        // Both conditions hold from API 17 (JELLY_BEAN_MR1) upward, the level where
        // setMediaPlaybackRequiresUserGesture appeared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT > 16) {
            // Pages loaded from file URLs may not read other files or cross-origin content, even
            // though general file access is enabled above.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        //js 注入
        webView.addJavascriptInterface(new JsBridge(), "JS");
        webSettings.setAppCachePath(this.getFilesDir().getAbsolutePath());
        // 根据densityDpi设置默认缩放比例
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        // Only 120, 160 and 240 dpi get an explicit default zoom; any other density, such as 320
        // or 480, keeps the WebView default.
        if (densityDpi == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        // configCache runs after the files-directory cache path set above, so the cache-directory
        // path it sets is the one in effect.
        configCache(webSettings);
        configWindow(webSettings);
        //注意这两个方法
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        //必要的步骤，页面重新加载接口，清空 WebView 资源
        webView.loadUrl("about:blank");
        LogUtils.info("url", url);
        if (XYSdk.settings == null) {
            return;
        }
        // type 3 loads the url taken from the intent in onCreate; the other types read their URLs
        // from the shared settings.
        if (type == 0) {
            webView.loadUrl(XYSdk.settings.agreementUrl);
        } else if (type == 1) {
            webView.loadUrl(XYSdk.settings.privacyUrl);
        } else if (type == 2) {
            webView.loadUrl(XYSdk.settings.fcmurl);
        } else if (type == 3) {
            webView.loadUrl(url);
        }
    }

    /**
     * clickTimes[0] holds the last accepted back press and clickTimes[1] the current one, both
     * from SystemClock.uptimeMillis.
     */
    long[] clickTimes = new long[2];
    /**
     * Built during construction with this activity, before onCreate runs; initWebView attaches it,
     * as it does the Chrome client declared below.
     */
    WebViewClient webViewClient = new PrivacyWebViewClient(this);
    private void configCache(WebSettings webSettings) {
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
    }

    private void configWindow(WebSettings webSettings) {
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    WebChromeClient webChromeClient = new PrivacyWebChromeClient(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press at least 1000 ms after the last accepted one is recorded and consumed. If
            // the page has history, it goes back and the activity still finishes; otherwise
            // nothing else happens. A press within 1000 ms closes the activity. For example, with
            // clickTimes[0] at 0, a press at 5000 is accepted, and a second press at 5600 differs
            // by 600 and closes it.
            clickTimes[1] = SystemClock.uptimeMillis();
            if (clickTimes[1] - clickTimes[0] >= 1000) {
                clickTimes[0] = clickTimes[1];
                if (webView.canGoBack()) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView.goBack();
                    finish();
                }
                return true;
            } else {
                // After finishing, this branch falls through to super.onKeyDown, as every non-back
                // key does.
                super.onBackPressed();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Held statically, so a pending WebView file callback outlives any one instance.
     * onActivityResult delivers to whichever callback is set and then clears it.
     */
    static ValueCallback<Uri> filePathCallback;
    static ValueCallback<Uri[]> filePathCallbackLollipop;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // 12202 is the request code openImageChooser starts the chooser with; results with other
        // codes are ignored.
        if (requestCode == 12202) {
            if (filePathCallbackLollipop == null) return;

            Uri[] result = null;
            // A cancelled result or a missing intent delivers null, which tells the WebView the
            // choice ended without files.
            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        result[i] = item.getUri();
                    }
                }
                // When the intent also carries a data string, it replaces the clip-data array: the
                // result becomes a one-element array and any clip items are dropped.
                if (dataString != null) result = new Uri[]{Uri.parse(dataString)};
            }
            filePathCallbackLollipop.onReceiveValue(result);
            // The callback is cleared after delivery so it is not answered twice.
            filePathCallbackLollipop = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 12202) {
            // The legacy callback gets the single data URI, or null on cancel or a missing intent.
            // The array callback takes priority when both are set.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

            if (filePathCallbackLollipop != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        }
    }

    /**
     * The result comes back to the given activity's onActivityResult under 12202, so only an
     * instance of this class routes it to the static callbacks.
     */
    public static void openImageChooser(Activity activity) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, "Image Chooser"), 12202);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            //必要的步骤，页面重新加载接口，清空 WebView 资源
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            // onDestroy checks for null first, so after this assignment a repeated call skips the
            // cleanup.
            webView = null;
        }
    }

    /**
     * JS 注入接口
     */
    class JsBridge {

    }
}
