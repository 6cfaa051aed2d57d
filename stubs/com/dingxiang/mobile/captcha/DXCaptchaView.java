// Stand-in for the DingXiang captcha SDK (com.dingxiang.mobile.captcha), which is not bundled.
// Instead of DingXiang's web page it shows a plain slider: dragging it to the end completes the
// captcha with DXCAPTCHA_SUCCESS and a fresh "token"; letting go earlier puts it back. Loading
// without an app id answers DXCAPTCHA_FAIL.
package com.dingxiang.mobile.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DXCaptchaView extends LinearLayout {
    private static final String TAG = "DXCaptcha";

    private String appId;
    private Map<String, Object> config;
    private WebViewClient webViewClient;
    private DXCaptchaListener listener;
    private SeekBar slider;
    private boolean done;

    public DXCaptchaView(Context context) {
        this(context, null);
    }

    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void init(String appId) {
        this.appId = appId;
    }

    public void initConfig(Map<String, Object> config) {
        this.config = config;
    }

    /**
     * The client is only stored and never attached, because this stub builds no WebView.
     */
    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    public void startToLoad(DXCaptchaListener listener) {
        this.listener = listener;
        Log.d(TAG, "load appId=" + appId + " config=" + config);
        if (TextUtils.isEmpty(appId)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    send(DXCaptchaEvent.DXCAPTCHA_FAIL, new HashMap<String, String>());
                }
            });
            return;
        }
        removeAllViews();
        done = false;
        TextView hint = new TextView(getContext());
        hint.setText("请按住滑块，拖动到最右边");
        hint.setGravity(Gravity.CENTER);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        slider = new SeekBar(getContext());
        slider.setMax(100);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress >= seekBar.getMax() && !done) {
                    done = true;
                    seekBar.setEnabled(false);
                    Map<String, String> params = new HashMap<>();
                    // The token is made locally from a random UUID and the app id, so no DingXiang
                    // server has issued it.
                    params.put("token", UUID.randomUUID().toString().replace("-", "") + ":" + appId);
                    send(DXCaptchaEvent.DXCAPTCHA_SUCCESS, params);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!done) {
                    seekBar.setProgress(0);
                }
            }
        });
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }

    private void send(DXCaptchaEvent event, Map<String, String> params) {
        Log.d(TAG, "event " + event + " " + params);
        if (listener != null) {
            // The WebView argument is always null here, since the slider has no web page behind
            // it.
            listener.handleEvent(null, event, params);
        }
    }
}
