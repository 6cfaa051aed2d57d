/*
 * Handles the encrypted online-time reply. An unsuccessful body or a missing result is ignored.
 * Otherwise the payload is AES-decrypted into a JSONObject and read with optInt, so absent fields
 * count as 0. The shared StringUtils state decides whether the limit dialog may open, and the
 * dialog is shown on StringUtils.gameActivity.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

import org.json.JSONObject;

/**
 * The minor's online time of today: "onlineTime/limitTime分钟" goes to StringUtils.timeTips (shown
 * in the float menu). When the daily limit is reached (limitFlag 1), the anti-addiction dialog
 * opens once with the accumulated-time text.
 */
class OnlineTimeCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYLoginCenter loginCenter;

    OnlineTimeCallback(XYLoginCenter loginCenter, TypeToken typeToken, Context context) {
        super(typeToken, context);
        this.loginCenter = loginCenter;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> body = response.body();
        if (!body.isSuccess() || body.result == null) {
            return;
        }
        try {
            JSONObject info = new JSONObject(StringUtils.AESdecrypt(body.result.data, body.result.key));
            StringUtils.timeTips = info.optInt("onlineTime") + "/" + info.optInt("limitTime") + "分钟";
            // The dialog counts as open while addictionLoginActivity is set and not finishing, so
            // later replies that still carry limitFlag 1 do not stack dialogs.
            boolean dialogOpen = StringUtils.addictionLoginActivity != null && !StringUtils.addictionLoginActivity.isFinishing();
            if (info.optInt("limitFlag") == 1 && !dialogOpen) {
                loginCenter.AntiAddictionDialog(StringUtils.gameActivity, info.optInt("antiAddictionLoginType"), 1,
                        0, 1, info.optInt("unsmzLimitLogin"));
            }
        } catch (Exception e) {
            // Decryption and JSON errors occur before timeTips is assigned, so timeTips keeps its
            // previous value.
            e.printStackTrace();
        }
    }
}
