/*
 * Handles the reply to a config request. A successful reply is AES-decrypted with the key sent
 * beside the ciphertext, parsed into XYConfig and stored on the shared XYPayCenter. Config and UI
 * are then applied, and the callback either shows a notice dialog or starts an update check. On
 * both success and error it counts down payCenter.payLatch, so a thread waiting on that latch can
 * continue.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYConfig;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

class ConfigLoadCallback extends JsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYPayCenter payCenter;
    final Activity activity;
    final String channelId;

    ConfigLoadCallback(XYPayCenter payCenter, TypeToken typeToken, Activity activity, String channelId) {
        super(typeToken);
        this.payCenter = payCenter;
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp result = response.body();
        if (response.body().isSuccess()) {
            // The decrypted text is JSON that Gson maps onto XYConfig, replacing whatever config
            // payCenter held before.
            String data = StringUtils.AESdecrypt(((EncryptedPayload) result.result).data,
                    ((EncryptedPayload) result.result).key);
            Gson gson = new Gson();
            payCenter.config = gson.fromJson(data, XYConfig.class);
        }
        // Runs even when isSuccess is false, and then reuses the config already on payCenter, so
        // that config must be non-null by this point.
        XYPayCenter.applyConfig(activity, payCenter.config);
        XYPayCenter.prepareUi(payCenter, activity);

        // A non-empty notice shows the dialog instead of the update check, so only one of the two
        // runs per reply.
        if (!TextUtils.isEmpty(payCenter.config.notice)) {
            XYPayCenter.showNoticeDialog(payCenter, activity, payCenter.config.noticeTitle, payCenter.config.notice);
        } else {
            XYSdk.checkUpdate(activity, channelId);
        }

        if (payCenter.payLatch != null) {
            payCenter.payLatch.countDown();
        }
    }

    @Override
    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
        // A failed config request skips applying config and the UI step, but still checks for
        // updates with the same channel id.
        XYSdk.checkUpdate(activity, channelId);

        if (payCenter.payLatch != null) {
            payCenter.payLatch.countDown();
        }
    }
}
