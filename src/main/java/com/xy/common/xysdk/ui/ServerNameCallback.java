/*
 * Fills in the server-name label on the pay dialog. A successful reply is AES-decrypted with its
 * key and read as JSON. A non-empty "sname" makes nameText visible and sets it to the app name
 * followed by sname. A failed reply leaves the label untouched, and parse errors are caught and
 * printed.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.util.ActivityUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

import org.json.JSONObject;

class ServerNameCallback extends JsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYPayDialogActivity activity;

    ServerNameCallback(XYPayDialogActivity activity, TypeToken typeToken) {
        super(typeToken);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Loading is dismissed before the result check, so it clears whether or not the reply
        // succeeded.
        activity.dismissLoading();

        XYCommonResp result = response.body();
        if (response.body().isSuccess()) {
            String data = StringUtils.AESdecrypt(((EncryptedPayload) result.result).data,
                    ((EncryptedPayload) result.result).key);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String sname = jsonObject.optString("sname");
                // A missing sname gives "" from optString, so the label keeps its current
                // visibility and text.
                if (!TextUtils.isEmpty(sname)) {
                    activity.nameText.setVisibility(View.VISIBLE);
                    activity.nameText.setText(ActivityUtils.getAppName((Context) activity) + sname);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

}
