/*
 * Loads the gifts already received. A successful body is decrypted into GiftReceiveListBean,
 * cdk_tips is shown when present, and each gift gets the copy label and theme colors and is
 * logged. The list is installed through a GiftReceiveAdapter in mode 1. Unlike the claim list, the
 * order is kept as sent and a null list is cleared without a toast.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.Adapter.GiftReceiveAdapter;
import com.xy.common.xysdk.data.GiftReceiveListBean;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class GiftReceiveListCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYGiftActivity activity;

    GiftReceiveListCallback(XYGiftActivity activity, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context) {
        super(type, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp xyCommonResp = response.body();
        if (response.body().isSuccess()) {
            String json = StringUtils.AESdecrypt(((EncryptedPayload)xyCommonResp.result).data, ((EncryptedPayload)xyCommonResp.result).key);
            GiftReceiveListBean giftReceiveListBean = new Gson().fromJson(json, GiftReceiveListBean.class);
            if(giftReceiveListBean.giftList != null){
                if(!TextUtils.isEmpty(giftReceiveListBean.cdk_tips)){
                    activity.cdkTipsText.setVisibility(View.VISIBLE);
                    activity.cdkTipsText.setText(giftReceiveListBean.cdk_tips);
                }
                // The parsed list replaces the activity field itself, and the loop below edits its
                // gifts in place.
                activity.receivedGiftList = giftReceiveListBean.giftList;
                for (int i = 0; i < activity.receivedGiftList.size(); i++) {
                    GiftReceiveListBean.Gift gift = activity.receivedGiftList.get(i);
                    gift.isRedemption = "复制";
                    gift.btTextColor = XYTheme.buttonColor;
                    gift.btBackColor = XYTheme.mainColor;
                    // Logs one entry per gift, using its toString.
                    LogUtils.print(gift.toString());
                }
            }else {
                // A null list shows only an empty view; there is no toast on this path.
                activity.receivedGiftList.clear();
            }

        } else {
            activity.receivedGiftList.clear();
            ToastUtils.showToast(activity, response.body().msg, 2);
        }
        // This is the same giftListView the claim list uses, so whichever callback finishes last
        // decides what is on screen.
        GiftReceiveAdapter receiveAdapter = new GiftReceiveAdapter(activity, activity.receivedGiftList, 1);
        activity.giftListView.setAdapter(receiveAdapter);
    }
}
