/*
 * Checks whether a gift may be claimed before claiming it. On a successful reply, it decrypts the
 * payload with its own key and parses it as account management data. It calls receiveGift with the
 * gift given at construction only when bindPhone is non-empty; otherwise it shows a toast asking
 * for a bound phone.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.GiftBean;
import com.xy.common.xysdk.data.XY2AccountManagement;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

/*
 * 测试礼包是否可以领取回调
 */
class GiftClaimCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    XYGiftActivity activity;
    GiftBean.Gift gift;

    GiftClaimCallback(XYGiftActivity activity, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context, GiftBean.Gift gift) {
        super(type, context);
        this.activity = activity;
        this.gift = gift;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> bean = response.body();
        // A failed reply is dropped silently, with no toast and no claim.
        if (response.body().isSuccess()) {
            //成功，解密
            String result = StringUtils.AESdecrypt(bean.result.data, bean.result.key);
            Gson gson = new Gson();
            XY2AccountManagement management = gson.fromJson(result, XY2AccountManagement.class);
            //判断是否已绑定手机
            if (TextUtils.equals(management.bindPhone, "") || TextUtils.equals(management.bindPhone, null)) {
                ToastUtils.show(activity.context, "绑定手机后才能领取本礼包哦~", 1);
            } else {
                // The gift stored at construction is the one claimed, so each check needs its own
                // callback instance.
                activity.receiveGift(gift);
            }
        }
    }
}
