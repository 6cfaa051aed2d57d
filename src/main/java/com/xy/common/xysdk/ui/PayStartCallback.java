/*
 * Handles the config reply fetched when a payment starts. As in the config loader, a successful
 * reply is AES-decrypted with its own key into XYConfig on the shared XYPayCenter, and config and
 * UI are then applied. payWithConfig then runs with values stored on payCenter plus this
 * callback's payType and order id. An error reports "pay error" to the pay callback, if one is
 * set, and finishes the activity.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYConfig;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

class PayStartCallback extends JsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYPayCenter payCenter;
    final XYPayDialogActivity activity;
    final String payType;
    final String orderId;

    PayStartCallback(XYPayCenter payCenter, TypeToken typeToken, XYPayDialogActivity activity, String payType, String orderId) {
        super(typeToken);
        this.payCenter = payCenter;
        this.activity = activity;
        this.payType = payType;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp result = response.body();
        if (response.body().isSuccess()) {
            String data = StringUtils.AESdecrypt(((EncryptedPayload) result.result).data,
                    ((EncryptedPayload) result.result).key);
            Gson gson = new Gson();
            payCenter.config = gson.fromJson(data, XYConfig.class);
        }
        XYPayCenter.applyConfig(activity, payCenter.config);
        XYPayCenter.prepareUi(payCenter, activity);

        // Uses payCenter.config even when the reply failed, so a config from an earlier load must
        // exist; its resourceId and the literal 145 are passed through as given.
        payCenter.payWithConfig(payCenter.config, activity, payCenter.payCallback, payType, payCenter.payAmount, orderId,
                payCenter.userName, payCenter.config.resourceId, payCenter.productId, payCenter.openUid,
                payCenter.gameId, payCenter.sid, payCenter.appOrderId, 145, payCenter.callbackUrl,
                payCenter.appKey);
    }

    @Override
    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
        if (payCenter.payCallback != null) {
            payCenter.payCallback.onPayError("pay error");
        }
        // The null check lets this run when no activity was supplied.
        if (activity != null) {
            activity.finish();
        }
    }
}
