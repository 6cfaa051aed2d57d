package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.text.TextUtils;

import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.callback.UpdateCallback;
import com.xy.common.xysdk.data.XYConfig;
import com.xy.common.xysdk.util.CryptoUtils;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.SignUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.Soul;

import java.util.Random;
import java.util.concurrent.CountDownLatch;

/**
 * The payment centre: the pay config loaded at start-up, the request sign, and the payment a game
 * starts with pay(). The steps run through XYPayDialogActivity: config refresh, channel lookup,
 * order, hand-off to WeChat / Alipay or the H5 cashier, then the order check.
 */
public class XYPayCenter {

    private static XYPayCenter sInstance;

    public String gameId = "";
    public String gdtId = "";
    public String gdtSec = "";
    public UpdateCallback xyUpdateCallback;

    XYConfig config;
    CountDownLatch payLatch;

    // the payment in progress
    boolean pending;
    XYPayCallback payCallback;
    String payAmount;
    String productId;
    String productName;
    String sid;
    String appOrderId;
    String callbackUrl;
    String appKey;
    String uid;
    String openUid;
    String userName;
    String orderId;
    String resourceId;
    int payMode;
    String payChannel;
    String action;

    private XYPayCenter() {
    }

    public static XYPayCenter instance() {
        if (sInstance == null) {
            sInstance = new XYPayCenter();
        }
        return sInstance;
    }

    public void setGDT(String appId, String appName) {
        gdtId = appId;
        gdtSec = appName;
    }

    /**
     * The sign of a request made of params: params encrypted under an empty key and time.
     */
    public String signParams(String params, String time) {
        try {
            return CryptoUtils.encrypt(params, "", time);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Loads the pay config at start-up; ConfigLoadCallback then shows the notice or runs the
     * update check for channelId.
     */
    public void initConfig(Activity activity, String channelId) {
        gameId = TextUtils.isEmpty(channelId) ? "" : channelId;
        Soul.get(configUrl(activity)).execute(new ConfigLoadCallback(this, new PayResultTypeToken(this), activity, channelId));
    }

    private String configUrl(Activity activity) {
        return StringUtils.AESencryption(activity, new StringBuilder("&gid=").append(gameId),
                "https://www.gamesdk.example/sdkv3/pay/payConfig");
    }

    /**
     * Starts a payment for the logged-in user: amount in yuan, the product, the server id, the
     * game's own order id, the game server's callback URL and the game's app key. The result goes
     * to callback.
     */
    public void pay(Activity activity, String amount, String productId, String productName, String serverId,
                    String appOrderId, String callbackUrl, String appKey, XYPayCallback callback) {
        if (XYLoginCenter.getUser() == null || XYSdk.userInfo == null) {
            callback.onPayError("请先登录");
            return;
        }
        this.payCallback = new PayResultCallback(this, callback);
        this.payAmount = amount;
        this.productId = productId;
        this.productName = productName;
        this.sid = serverId;
        this.appOrderId = appOrderId;
        this.callbackUrl = callbackUrl;
        this.appKey = appKey;
        this.uid = XYSdk.userInfo.id;
        this.openUid = XYSdk.userInfo.id;
        this.userName = XYSdk.userInfo.account;
        this.orderId = null;
        this.pending = true;
        XYPayDialogActivity.show(activity, "");
    }

    /**
     * Runs the payment with payType ("wechat" or "alipay") under a new order number: the config is
     * loaded again first (PayStartCallback).
     */
    void startPayFlow(XYPayDialogActivity activity, String payType, boolean showLoading) {
        if (showLoading) {
            activity.showLoading();
        }
        activity.isWechat = TextUtils.equals(payType, "wechat");
        orderId = "XY" + System.currentTimeMillis() + new Random().nextInt(1000);
        Soul.get(configUrl(activity)).execute(new PayStartCallback(this, new PayResultTypeToken(this), activity, payType, orderId));
    }

    /**
     * Keeps the order details, then looks up the pay channel (PayInfoCallback), which goes on with
     * startPayRequest.
     */
    void payWithConfig(XYConfig config, XYPayDialogActivity activity, XYPayCallback payCallback, String payType,
                       String payAmount, String orderId, String userName, String resourceId, String productId,
                       String openUid, String gameId, String sid, String appOrderId, int payMode,
                       String callbackUrl, String appKey) {
        this.orderId = orderId;
        this.resourceId = resourceId;
        this.payMode = payMode;
        StringBuilder sb = new StringBuilder("&uid=").append(uid).append("&token=").append(XYSdk.userInfo.token)
                .append("&paytype=").append(payType).append("&resourceId=").append(resourceId);
        String url = StringUtils.AESencryption(activity, sb, "https://www.gamesdk.example/sdkv3/pay/payChannel");
        Soul.get(url).execute(new PayInfoCallback(this, new PayCenterTypeToken(this), payType, activity));
    }

    /**
     * Creates the order at the server; PayOrderCallback hands its pay data on.
     */
    void startPayRequest(XYPayDialogActivity activity, String payType) {
        activity.showLoading();
        StringBuilder sb = new StringBuilder("&uid=").append(uid).append("&token=").append(XYSdk.userInfo.token)
                .append("&orderId=").append(orderId).append("&appOrderId=").append(appOrderId)
                .append("&money=").append(payAmount).append("&productId=").append(productId)
                .append("&subject=").append(productName).append("&sid=").append(sid)
                .append("&resourceId=").append(resourceId).append("&paychannel=").append(payChannel)
                .append("&action=").append(action).append("&paymode=").append(payMode)
                .append("&callbackUrl=").append(callbackUrl)
                .append("&sign=").append(SignUtils.md5(orderId + payAmount + appKey));
        String url = StringUtils.AESencryption(activity, sb, "https://www.gamesdk.example/sdkv3/pay/createOrder");
        Soul.get(url).execute(new PayOrderCallback(this, activity, productName, orderId, payMode));
    }

    /**
     * Opens the H5 cashier of the order in the pay screen's WebView.
     */
    void openPayPage(XYPayDialogActivity activity, XYPayCallback payCallback, String subject, String payAmount,
                     String uid, String userName, String outTradeNo, String productId, String openUid,
                     String gameId, String sid, String appOrderId, int payMode) {
        String url = "https://pay3.paysite.example/index.php?wp_pid=" + outTradeNo
                + "&money=" + Uri.encode(payAmount) + "&subject=" + Uri.encode(subject)
                + "&uid=" + uid + "&gid=" + gameId + "&sid=" + Uri.encode(sid)
                + "&paytype=" + (activity.isWechat ? "wechat" : "alipay") + "&paymode=" + payMode;
        activity.showLoading();
        activity.webView.loadUrl(url);
    }

    /**
     * Makes sure a config is there to read after a failed load.
     */
    static void applyConfig(Activity activity, XYConfig config) {
        if (config == null) {
            instance().config = new XYConfig();
        }
        LogUtils.log("pay config resourceId = " + instance().config.resourceId);
    }

    /**
     * The config request has ended: the loading dialog of an SDK screen goes.
     */
    static void prepareUi(XYPayCenter payCenter, Activity activity) {
        if (activity instanceof BaseControlActivity) {
            ((BaseControlActivity) activity).dismissLoading();
        }
    }

    /**
     * The config's notice; 确定 runs the update check.
     */
    static void showNoticeDialog(XYPayCenter payCenter, Activity activity, String title, String notice) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(notice).setCancelable(false)
                .setPositiveButton("确定", new UpdateDialogClickListener(payCenter, activity)).show();
    }
}
