/*
 * Handles the reply to claiming one gift. A successful body is decrypted into ReceiveGiftBean;
 * status 0 switches to tab 1, a mobile-CDK gift clears StringUtils.tips, and the server msg shows
 * as toast type 3. A failed body toasts msg as type 2.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.GiftBean;
import com.xy.common.xysdk.data.ReceiveGiftBean;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class ReceiveGiftCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYGiftActivity activity;
    /**
     * The gift being claimed, kept so its isMobileCdk flag can be checked once the reply arrives.
     */
    final GiftBean.Gift gift;

    ReceiveGiftCallback(XYGiftActivity activity, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context, GiftBean.Gift gift) {
        super(type, context);
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp xyCommonResp = response.body();
        if (response.body().isSuccess()) {
            String json = StringUtils.AESdecrypt(((EncryptedPayload)xyCommonResp.result).data, ((EncryptedPayload)xyCommonResp.result).key);
            ReceiveGiftBean receiveGiftBean = new Gson().fromJson(json, ReceiveGiftBean.class);
            if(receiveGiftBean.status == 0){
                activity.switchTab(1);
            }
            // Checked whatever the status was, so a mobile-CDK gift clears tips even when status
            // is non-zero.
            if (gift.isMobileCdk == 1){
                StringUtils.tips = false;
            }
            ToastUtils.showToast(activity, response.body().msg, 3);
        } else {
            ToastUtils.showToast(activity, response.body().msg, 2);
        }
    }
}
