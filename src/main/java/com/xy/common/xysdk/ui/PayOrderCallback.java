/*
 * Handles the order-creation reply and launches the payment. The body is parsed as JSON. When
 * "ret" is "0", payCenter.action selects the wechat or alipay route of UnifyPayPlugin. Each route
 * checks that the target app is present and sends the appPayRequest string with its own channel
 * code; if the app is missing, it falls back to payCenter.openPayPage. Any other action, a
 * non-zero ret or a network error shows a toast and reports onPayError to payCenter.payCallback
 * when one is set.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.common.xysdk.XYSdk;
import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderCallback extends StringCallback {
    final XYPayCenter payCenter;
    final XYPayDialogActivity activity;
    final String subject;
    final String outTradeNo;
    final int payMode;

    PayOrderCallback(XYPayCenter payCenter, XYPayDialogActivity activity, String subject, String outTradeNo, int payMode) {
        this.payCenter = payCenter;
        this.activity = activity;
        this.subject = subject;
        this.outTradeNo = outTradeNo;
        this.payMode = payMode;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // Loading is dismissed first so it clears on every branch below.
        activity.dismissLoading();

        // Starting from an empty object means a body that is not JSON gives optString("ret") as
        // "", which takes the order-failed branch instead of throwing.
        JSONObject responseObject = new JSONObject();
        try {
            responseObject = new JSONObject(response.body());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.equals(responseObject.optString("ret"), "0")) {
            // These action strings match the ones PayInfoCallback writes; a null or different
            // action falls to the final else.
            if (TextUtils.equals(payCenter.action, "unionpaywechatappjuhexy")) {
                IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, null);
                // setPaying(true) marks the activity as paying only once the app check passes and
                // the request is about to be sent.
                if (wxapi.isWXAppInstalled()) {
                    activity.setPaying(true);
                    UnifyPayRequest payReq = new UnifyPayRequest();
                    // Channel code "01" goes with this wechat route and "04" with the alipay route
                    // below.
                    payReq.payChannel = "01";
                    payReq.payData = responseObject.optString("appPayRequest");
                    UnifyPayPlugin.getInstance(activity).sendPayRequest(payReq);
                } else {
                    // Without the app, the same order details from payCenter, along with subject,
                    // outTradeNo and payMode, go to openPayPage instead.
                    payCenter.openPayPage(activity, payCenter.payCallback, subject, payCenter.payAmount, payCenter.uid,
                            payCenter.userName, outTradeNo, payCenter.productId, payCenter.openUid, XYSdk.gameId,
                            payCenter.sid, payCenter.appOrderId, payMode);
                }
            } else if (TextUtils.equals(payCenter.action, "unionpayalipayappjuhexy")) {
                Uri uri = Uri.parse("alipays://platformapi/startApp");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // resolveActivity returns null when no installed app handles the alipays scheme,
                // which selects the fallback page.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.setPaying(true);
                    UnifyPayRequest payReq = new UnifyPayRequest();
                    payReq.payChannel = "04";
                    payReq.payData = responseObject.optString("appPayRequest");
                    UnifyPayPlugin.getInstance(activity).sendPayRequest(payReq);
                } else {
                    payCenter.openPayPage(activity, payCenter.payCallback, subject, payCenter.payAmount, payCenter.uid,
                            payCenter.userName, outTradeNo, payCenter.productId, payCenter.openUid, XYSdk.gameId,
                            payCenter.sid, payCenter.appOrderId, payMode);
                }
            } else {
                Toast.makeText(activity, "拉起支付失败", Toast.LENGTH_LONG).show();
                if (payCenter.payCallback != null) {
                    payCenter.payCallback.onPayError("拉起支付失败");
                }
            }
        } else {
            Toast.makeText(activity, "创建订单失败", Toast.LENGTH_LONG).show();
            if (payCenter.payCallback != null) {
                payCenter.payCallback.onPayError("创建订单失败");
            }
        }
    }

    @Override
    public void onError(Response<String> response) {
        // A transport failure is reported the same way as a rejected order.
        activity.dismissLoading();
        Toast.makeText(activity, "创建订单失败", Toast.LENGTH_LONG).show();
        if (payCenter.payCallback != null) {
            payCenter.payCallback.onPayError("创建订单失败");
        }
    }
}
