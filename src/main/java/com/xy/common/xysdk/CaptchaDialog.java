/*
 * Shows a fixed-size dialog that can't be cancelled by the user, holding a captcha view, and
 * starts loading the captcha when the dialog is created. Callers must call setConfig, and
 * setListener if they want one, before the dialog is first shown, because onCreate reads the id,
 * config and listener only once. With no listener set, events go to a CaptchaEventListener that
 * only logs them. When the window detaches, destroying the captcha view is posted to the main
 * looper.
 */
package com.xy.common.xysdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dingxiang.mobile.captcha.DXCaptchaListener;
import com.dingxiang.mobile.captcha.DXCaptchaView;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.ResourceUtils;

import java.util.HashMap;

public class CaptchaDialog extends Dialog {

    private final Context context;
    private int gravity = Gravity.BOTTOM;
    private View contentView;

    public CaptchaDialog(@NonNull Context context) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.context = context;
    }

    DXCaptchaView captchaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(ResourceUtils.getResId(getContext(), "layout", "dialog_captcha"), null);
        setContentView(contentView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(DensityUtils.dp2px(context, 300), DensityUtils.dp2px(context, 200));//设置Dialog宽和高,可以覆盖自定义布局的宽高
        setCanceledOnTouchOutside(false);
        // Neither back nor outside touches close it, so closing it is left to code that calls
        // dismiss.
        setCancelable(false);

        // The view is found by its resource name through ResourceUtils, so the inflated layout
        // must contain this id.
        captchaView = (DXCaptchaView) contentView.findViewById(ResourceUtils.getResId(contentView.getContext(), "id", "xyyou_dxVCodeView"));

        // Runs after captchaView is assigned, since initCaptcha uses it.
        initCaptcha();
    }

    private String captchaId;
    private HashMap<String, Object> captchaConfig;

    /**
     * onCreate runs only on the first show, so values set after that do not reach the captcha that
     * is already loaded.
     */
    public void setConfig(String captchaId, HashMap<String, Object> captchaConfig) {
        this.captchaId = captchaId;
        this.captchaConfig = captchaConfig;
    }

    private void initCaptcha() {
        captchaView.init(captchaId);
        // captchaConfig must be non-null here, because it is dereferenced for the log before being
        // passed on.
        Log.e("DXCaptcha", "config:" + captchaConfig.toString());
        captchaView.initConfig(captchaConfig);

        WebView webView = new WebView(getContext());
        webView.pauseTimers();
        webView.destroy();
        captchaView.setWebViewClient(new WebViewClient());
        // A listener set through setListener takes precedence; otherwise the logging default is
        // used.
        if (captchaListener != null) {
            captchaView.startToLoad(captchaListener);
        } else {
            captchaView.startToLoad(new CaptchaEventListener(this));
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onDetachedFromWindow() {
        Log.e("DXCaptcha", "onDetachedFromWindow");
        // Destruction is posted rather than run inline, so it runs on the main thread after this
        // detach call returns.
        new Handler(Looper.getMainLooper()).post(new CaptchaDestroyTask(this));
        super.onDetachedFromWindow();
    }

    DXCaptchaListener captchaListener;

    /**
     * This only takes effect if called before the dialog is first shown.
     */
    public void setListener(DXCaptchaListener listener) {
        captchaListener = listener;
    }
}
