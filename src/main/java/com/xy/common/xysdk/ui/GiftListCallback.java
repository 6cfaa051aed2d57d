/*
 * Loads the claimable gift list for XYGiftActivity. A successful body is decrypted into GiftBean,
 * cdk_tips is shown when present, and every gift gets the claim label and theme colors. The list
 * is then reordered so that gifts with isMobileCdk 1 come first. Every path ends by installing a
 * new GiftBagAdapter in mode 0 on giftListView.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.Adapter.GiftBagAdapter;
import com.xy.common.xysdk.data.GiftBean;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class GiftListCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYGiftActivity activity;

    GiftListCallback(XYGiftActivity activity, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context) {
        super(type, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp xyCommonResp = response.body();
        if (response.body().isSuccess()) {
            String json = StringUtils.AESdecrypt(((EncryptedPayload)xyCommonResp.result).data, ((EncryptedPayload)xyCommonResp.result).key);
            GiftBean giftBean = new Gson().fromJson(json, GiftBean.class);
            List<GiftBean.Gift> mobileCdkGifts = new ArrayList<>();
            // A null giftList toasts msg from a body that reported success and clears the old
            // list.
            if(giftBean.giftList != null){
                // The tips view is only ever made visible here, so it stays shown from an earlier
                // load.
                if(!TextUtils.isEmpty(giftBean.cdk_tips)){
                    activity.cdkTipsText.setVisibility(View.VISIBLE);
                    activity.cdkTipsText.setText(giftBean.cdk_tips);
                }
                activity.giftList = giftBean.giftList;
                for (int i = 0; i < activity.giftList.size(); i++) {
                    GiftBean.Gift gift = activity.giftList.get(i);
                    // The claim label; GiftReceiveListCallback uses the copy label instead for
                    // received gifts.
                    gift.isRedemption = "领取";
                    gift.btTextColor = XYTheme.buttonColor;
                    gift.btBackColor = XYTheme.mainColor;
                    if (gift.isMobileCdk == 1){
                        mobileCdkGifts.add(gift);
                    }
                }
                // Move mobile CDK gifts to the end before the list is reversed
                if (activity.giftList.containsAll(mobileCdkGifts)) {
                    // mobileCdkGifts was filled from this same list, so the removal and re-append
                    // move those gifts to the tail.
                    activity.giftList.removeAll(mobileCdkGifts);
                    activity.giftList.addAll(mobileCdkGifts);
                }
                // For example, [A, M, B] with M mobile becomes [A, B, M], then [M, B, A]: mobile
                // gifts lead and the rest are in reverse server order.
                Collections.reverse(activity.giftList);
            }else {
                ToastUtils.showToast(activity, response.body().msg, 2);
                activity.giftList.clear();
            }

        } else {
            activity.giftList.clear();
            ToastUtils.showToast(activity, response.body().msg, 2);
        }
        // Runs on every branch, so a failed load still replaces the adapter and shows an empty
        // list.
        GiftBagAdapter adapter = new GiftBagAdapter(activity, activity.giftList, 0);
        activity.giftListView.setAdapter(adapter);
    }
}
