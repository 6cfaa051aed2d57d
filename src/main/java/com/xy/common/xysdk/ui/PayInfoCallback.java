/*
 * Handles the reply that chooses the payment channel before a payment starts. A usable reply
 * writes payChannel and an action string onto the shared XYPayCenter. The action depends on
 * payType: "wechat" selects the wechat action and any other value the alipay one. On success or
 * error it then calls startPayRequest with the same activity and payType, so a failed lookup never
 * stops the payment.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.PayChannelResult;
import com.xy.common.xysdk.data.XYCommonResp;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

class PayInfoCallback extends JsonCallback<XYCommonResp<PayChannelResult>> {
    final XYPayCenter payCenter;
    final String payType;
    final XYPayDialogActivity activity;

    PayInfoCallback(XYPayCenter payCenter, TypeToken typeToken, String payType, XYPayDialogActivity activity) {
        super(typeToken);
        this.payCenter = payCenter;
        this.payType = payType;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<PayChannelResult>> response) {
        // The channel and action change only on errNo "0" with a result whose channel is neither
        // empty nor "1". Otherwise the earlier values of payCenter.action and payChannel stay in
        // place.
        if (TextUtils.equals(response.body().errNo, "0")) {
            PayChannelResult payChannelResult = response.body().result;
            if (payChannelResult != null && (!TextUtils.isEmpty(payChannelResult.payChannel)
                    && !TextUtils.equals(payChannelResult.payChannel, "1"))) {
                payCenter.payChannel = payChannelResult.payChannel;
                if (TextUtils.equals(payType, "wechat")) {
                    payCenter.action = "unionpaywechatappjuhexy";
                } else {
                    payCenter.action = "unionpayalipayappjuhexy";
                }
            }
        }
        // Called on every success path, so startPayRequest works with whichever action and channel
        // payCenter holds at this point.
        payCenter.startPayRequest(activity, payType);
    }

    @Override
    public void onError(Response<XYCommonResp<PayChannelResult>> response) {
        // An error goes to the same request, leaving the channel and action unchanged.
        payCenter.startPayRequest(activity, payType);
    }
}
