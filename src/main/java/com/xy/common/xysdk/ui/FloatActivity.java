/*
 * Shows a logged-in player's portal page in a WebView, inside a panel animated by
 * AbsFluctuationActivity. onCreate loads the page with the user id and token in the query, but
 * only when XYLoginCenter reports a login; otherwise it shows a toast and closes. The page talks
 * back through JsBridge, exposed as JS, to read user info, keep key-value data in WebStorage, open
 * links externally and close the panel, optionally logging out afterwards. File inputs go through
 * openFileChooser with request code 0, and onActivityResult answers whichever page callback is
 * pending.
 */
package com.xy.common.xysdk.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.util.ActivityStack;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.WebStorage;
import com.ys.floatingitem.DisplayUtil;
import com.ys.fluctuation.anim.AbsFluctuationActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatActivity extends AbsFluctuationActivity {
    /**
     * Becomes true once the opening animation has ended.
     */
    private boolean animationFinished = false;
    /**
     * Set by closeForLogin and consumed in onCloseAnimationEnd, so logout runs after the close
     * animation rather than during it.
     */
    private boolean needLogout = false;
    private boolean isClosed=false;
    private List<View> floatViews = new ArrayList<View>();
    WebChromeClient chromeClient = new FloatFileChooserClient(this);
    WebViewClient webViewClient = new WebPageClient(this);
    WebView webView;
    /**
     * Pending file-chooser callbacks in single-Uri and Uri-array form; onActivityResult answers
     * the array form first. filePathCallbacks has package visibility, so other classes in this
     * package can store it.
     */
    private ValueCallback<Uri> filePathCallback;
    ValueCallback<Uri[]> filePathCallbacks;
    private Handler closeHandler = new FloatMessageHandler(this);


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 0 is the request code that openFileChooser uses.
        if (requestCode == 0) {
            // A cancelled pick or a missing intent gives null, which is still delivered so the
            // page's pending request gets an answer.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData(); //获取返回的数据，这里是android自定义的Uri地址
            if (filePathCallbacks != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (filePathCallback != null) {
                  filePathCallback .onReceiveValue(result);//将Uri回传给相应网页
                  filePathCallback = null;
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 0 || filePathCallbacks == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // Results from a multi-select arrive as ClipData, one Uri per item. A non-null data
            // string then replaces them with a single Uri. For example, picking three images with
            // no data string yields a three-element array, while a single pick with a data string
            // yields one element.
            if (clipData != null) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    result[i] = item.getUri();
                }
            }
            if (dataString != null) {
                result = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Called even when result is null, then cleared, so the next chooser request does not find
        // a stale callback.
        filePathCallbacks.onReceiveValue(result);
        filePathCallbacks = null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getId(this, "layout", "xyyou_activity_float"));

        Intent intent = getIntent();
        if (intent != null) {
            // Points the open animation at the float layout.
            intent.putExtra("anim_target_id", ResourceUtils.getId(this, "id", "xyyou_layoutFloat"));
            // 将起始点改为屏幕右下方
            int sx = intent.getIntExtra("activity_animation_pivotx", 0);
            int sy = intent.getIntExtra("activity_animation_pivoty", 0);
            // The two incoming values are swapped and x is mirrored across the screen width. With
            // sx 100, sy 200 and a screen 1080 pixels wide, the pivot becomes x 880, y 100.
            intent.putExtra("activity_animation_pivotx", DisplayUtil.getScreenWidth(this) - sy);
            intent.putExtra("activity_animation_pivoty", sx);
        }

        webView = (WebView) findViewById(ResourceUtils.getId(this, "id", "xyyou_webView"));
        // Without a login the WebView is never configured and the activity finishes right away.
        if(XYLoginCenter.instance().isLogined()) {
            initWebSettings();
            String url="https://wap.sdkportal.example?userId="+XYSdk.userInfo.id+"&token="+XYSdk.userInfo.token;
            // The logged URL leaves out the token.
            LogUtils.info("https://wap.sdkportal.example?userId="+XYSdk.userInfo.id);
            webView.loadUrl(url);
        }
        else{
            ActivityStack.showToast(FloatActivity.this, "登录已过期，请尝试重新登录");
            finish();
        }

    }

    @Override
    public void onAnimationFinished()
    {
        animationFinished = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // The WebView is detached from its parent before destroy(), and its clients are set to
        // null so they stop referring to this activity.
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
    }
    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // Fixed at 100 percent, so page text ignores the system font scale.
        webSettings.setTextZoom(100);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);

        // When offline, cached pages are used even if stale, so the portal can still open.
        if (WebStorage.isNetworkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        webSettings.setAppCacheEnabled(true);

        webSettings.setAllowFileAccess(true);    // 支持File协议
        // 8 * 1024 * 1024 is 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);   //设置缓冲大小，我设的是8M
        webSettings.setJavaScriptEnabled(true);  // 开启 JavaScript 支持
        webSettings.setAllowFileAccess(true);
        // Applied only above API 16; it stops scripts in file URLs from reading other files or
        // other origins.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Page scripts reach JsBridge through the global object named JS.
        webView.addJavascriptInterface(new JsBridge(), "JS");
        // setStorageSettings runs later and sets the app cache path again, to getCacheDir(), so
        // that later path is the one in effect.
        webSettings.setAppCachePath(getFilesDir().getAbsolutePath());


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        // Low, medium and high densities map to close, medium and far zoom; every other density
        // keeps the WebView default.
        if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        setStorageSettings(webSettings);
        setWindowSettings(webSettings);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.setDownloadListener(new DownloadStartListener(this));
    }

    private void setStorageSettings(WebSettings webSettings) {
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        String appCachePath = getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
    }


    private void setWindowSettings(WebSettings webSettings) {
        // With multiple windows turned off, a request for a new window loads in this same WebView.
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }
    class JsBridge {

        @JavascriptInterface
        public void openNewWindow(final String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }

        @JavascriptInterface
        public String getUserInfo() {
            // Returns uid, isthirdlogin fixed at "0", gid and token as one JSON string, or {} if
            // putting a value fails.
            JSONObject json = new JSONObject();
            try {
                json.put("uid",XYSdk.userInfo.id);
                json.put("isthirdlogin", "0");
                json.put("gid", XYPayCenter.instance().gameId);
                json.put("token", XYLoginCenter.instance().getLoginUser().token);

            } catch (JSONException e) {
                e.printStackTrace();
                return "{}";
            }
            return json.toString();
        }
        @JavascriptInterface
        public void showLoginPage(){
            closeForLogin();
        }

        @JavascriptInterface
        public void close(){
            // Sends message code 2 to closeHandler instead of acting on the bridge thread.
            closeHandler.sendEmptyMessage(2);
        }

        @JavascriptInterface
        public void setData(String key,String valueStr){
            WebStorage.putData(FloatActivity.this,key,valueStr);
        }

        @JavascriptInterface
        public String getData(String key){
            // Any exception from WebStorage leaves the empty default in place.
            String value="";
            try {
                value= WebStorage.getData(FloatActivity.this,key);
            }catch (Exception e){
            }
            return value;
        }

        @JavascriptInterface
        public void removeData(String key){
            WebStorage.removeData(FloatActivity.this, key);
        }

        @JavascriptInterface
        public void clearData(){
            WebStorage.clearData(FloatActivity.this);
        }

        @JavascriptInterface
        public void clearCookie(){
            // Sends message code 3 to the same handler.
            closeHandler.sendEmptyMessage(3);
        }
    }

    //执行登录时调用此方法修改状态
    private void closeForLogin() {
        // Set before finishing, so onCloseAnimationEnd sees it once the close animation ends.
        needLogout=true;
        runOnUiThread(new FloatActivityFinisher(this));
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCloseAnimationEnd() {
        // Reset before logging out, so each request logs out only once.
        if (needLogout)
        {
            needLogout = false;
            XYLoginCenter.instance().logout(FloatActivity.this);
        }
    }

    final void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // onActivityResult checks for request code 0; the type limits the picker to images.
        startActivityForResult(Intent.createChooser(i,"Image Chooser"), 0);
    }
}
