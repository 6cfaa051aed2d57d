// Stand-in for the DingXiang captcha SDK (com.dingxiang.mobile.captcha), which is not bundled:
// receives the captcha's events; on success the map holds "token".
package com.dingxiang.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

public interface DXCaptchaListener {
    void handleEvent(WebView webView, DXCaptchaEvent event, Map<String, String> params);
}
