package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

/**
 * The pay screen. It first runs the gates (real-name prompt when settings.pay_smz asks for it,
 * then the minor's limit), then shows payDialog: server name, WeChat / Alipay choice, the H5
 * cashier WebView, cancel and done. Ending the payment checks the order and closes.
 */
public class XYPayDialogActivity extends BaseControlActivity {

    Dialog payDialog;
    WebView webView;
    TextView nameText;
    String payType;
    boolean isWechat = true;
    boolean redirected;
    boolean pageLoaded;
    boolean paying;
    boolean checked;
    boolean paid;

    /**
     * Opens the pay screen for the payment XYPayCenter.pay started (payType "wechat" / "alipay"
     * pays at once, "" lets the user choose); without a pending payment nothing happens.
     */
    public static void show(Activity activity, String payType) {
        if (!XYPayCenter.instance().pending || StringUtils.payActivity != null || activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, XYPayDialogActivity.class).putExtra("payType", payType));
    }

    /**
     * The gates are passed: shows the pay dialog of the open pay screen, if any.
     */
    public static void showPayDialog() {
        if (StringUtils.payActivity != null) {
            ((XYPayDialogActivity) StringUtils.payActivity).openPayDialog();
        }
    }

    /**
     * Closes the gate (real-name / limit prompt) and goes on with the payment.
     */
    public static void closeDialog() {
        showPayDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringUtils.payActivity = this;
        payType = getIntent().getStringExtra("payType");
        payDialog = new Dialog(this);
        payDialog.setCancelable(false);
        payDialog.setContentView(ResourceUtils.getResourceId(this, "layout", "xyyou_dialog_pay"));
        nameText = (TextView) payDialog.findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_pay_name"));
        webView = (WebView) payDialog.findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_pay_webview"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new PayWebViewClient(this));
        webView.setWebChromeClient(new PayWebChromeClient(this));
        payDialog.findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_pay_back")).setOnClickListener(new PayBackClickListener(this));
        payDialog.findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_pay_cancel")).setOnClickListener(new PayCancelClickListener(this));
        payDialog.findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_pay_done")).setOnClickListener(new PayDoneClickListener(this));
        payDialog.findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_pay_wechat")).setOnClickListener(new PayChannelClickListener(this, "wechat"));
        payDialog.findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_pay_alipay")).setOnClickListener(new PayChannelClickListener(this, "alipay"));
        runGates();
    }

    /**
     * Real-name first: with pay_smz set and the user not verified, the real-name pay prompt
     * (usertype 7) opens and its screens call showPayDialog / closeDialog or finish this screen.
     * Then the minor's limit: SurPayNumCallback shows the limit prompt (usertype 6) or the dialog.
     */
    private void runGates() {
        String paySmz = XYSdk.settings == null ? null : XYSdk.settings.pay_smz;
        if (!TextUtils.isEmpty(paySmz) && !TextUtils.equals(paySmz, "0") && !StringUtils.isRealName) {
            StringUtils.isPayAction = true;
            XYLoginCenter.instance().AntiAddictionDialog(this, 7, 3, 0, 0, StringUtils.unsmz_limit_login);
        } else if (XYSdk.settings != null && TextUtils.equals(XYSdk.settings.nonage_limit_pay, "1")) {
            StringUtils.userPayLimitInfo(this);
        } else {
            openPayDialog();
        }
    }

    void openPayDialog() {
        if (isFinishing() || payDialog.isShowing()) {
            return;
        }
        payDialog.show();
        showLoading();
        String url = StringUtils.AESencryption(this, new StringBuilder("&sid=").append(XYPayCenter.instance().sid),
                "https://www.gamesdk.example/sdkv3/pay/serverName");
        Soul.get(url).execute(new ServerNameCallback(this, new PayActivityTypeToken(this)));
        if (!TextUtils.isEmpty(payType)) {
            XYPayCenter.instance().startPayFlow(this, payType, true);
        }
    }

    void showLoading() {
        showLoadingDialog();
    }

    void setPaying(boolean paying) {
        this.paying = paying;
    }

    /**
     * Back from the WeChat / Alipay app: the order is checked.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (paying) {
            paying = false;
            finishPay();
        }
    }

    /**
     * Ends the payment: the order is checked (PayCheckCallback closes this screen); with no order
     * yet the screen just closes.
     */
    void finishPay() {
        XYPayCenter payCenter = XYPayCenter.instance();
        if (TextUtils.isEmpty(payCenter.orderId)) {
            payDialog.dismiss();
            finish();
            return;
        }
        checked = true;
        showLoading();
        StringBuilder sb = new StringBuilder("&uid=").append(payCenter.uid).append("&token=").append(XYSdk.userInfo.token)
                .append("&orderId=").append(payCenter.orderId);
        String url = StringUtils.AESencryption(this, sb, "https://www.gamesdk.example/sdkv3/pay/checkOrder");
        Soul.get(url).execute(new PayCheckCallback(this, new PayCreateTypeToken(this)));
    }

    /**
     * Reports to the game when the screen closes: the checked order paid, or else the error path
     * (unpaid, or stopped before an order check by a gate or the user).
     */
    @Override
    public void finish() {
        super.finish();
        if (StringUtils.payActivity == this) {
            StringUtils.payActivity = null;
        }
        StringUtils.isPayAction = false;
        XYPayCenter payCenter = XYPayCenter.instance();
        if (paid) {
            payCenter.payCallback.onPaySuccess(payCenter.appOrderId);
        } else {
            payCenter.payCallback.onPayError(checked ? "支付未完成" : "支付已取消");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payDialog.dismiss();
    }
}
