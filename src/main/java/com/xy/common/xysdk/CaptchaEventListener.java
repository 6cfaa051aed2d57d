/*
 * Default captcha listener that CaptchaDialog uses when no listener is set: it logs every event
 * and, on success, logs the token taken from the event map.
 */
package com.xy.common.xysdk;

import android.util.Log;
import android.webkit.WebView;

import com.dingxiang.mobile.captcha.DXCaptchaEvent;
import com.dingxiang.mobile.captcha.DXCaptchaListener;

import java.util.Map;

class CaptchaEventListener implements DXCaptchaListener {
    final CaptchaDialog dialog;

    CaptchaEventListener(CaptchaDialog captchaDialog) {
        dialog = captchaDialog;
    }

    @Override
    public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map map) {
        Log.e("DXCaptcha", "DXCaptchaEvent :" + dxCaptchaEvent);
        // Only the success event has a case; every other event is logged above and then ignored.
        switch (dxCaptchaEvent) {
            case DXCAPTCHA_SUCCESS:
                Log.e("DXCaptcha", "token :" + (String) map.get("token"));
                break;
        }
    }
}
