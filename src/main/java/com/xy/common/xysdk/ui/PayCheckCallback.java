/*
 * Handles the reply to a payment status check in XYPayDialogActivity. A successful reply is
 * decrypted and parsed into XYOther. Status "1" marks the activity as paid, then either opens the
 * phone-binding screen when isUpgrade is "1" or, if StringUtils.isPayShowWindow is set, shows the
 * login center's window. On every success or error path the pay dialog is dismissed and the
 * activity finished.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYOther;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

class PayCheckCallback extends JsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYPayDialogActivity activity;

    PayCheckCallback(XYPayDialogActivity activity, TypeToken typeToken) {
        super(typeToken);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Loading is cleared before the result is checked, so the spinner goes away on every
        // success path.
        activity.dismissLoading();

        XYCommonResp result = response.body();
        if (response.body().isSuccess()) {
            String data = StringUtils.AESdecrypt(((EncryptedPayload) result.result).data,
                    ((EncryptedPayload) result.result).key);
            LogUtils.log("info = " + data);
            XYOther info = new Gson().fromJson(data, XYOther.class);
            // Any other status, including null, skips the paid branch but still closes the dialog
            // below.
            if (TextUtils.equals(info.status, "1")) {
                ToastUtils.show(activity, "支付成功", 3);
                activity.paid = true;
                // Only an isUpgrade of exactly "1" records the click event, opens
                // XYIsBindPhoneActivity with code "1" and clears StringUtils.bindPhone.
                if (!TextUtils.isEmpty(info.isUpgrade) && TextUtils.equals(info.isUpgrade,"1")) {
                    StringUtils.openisclick(activity, "0", XYSdk.userInfo.id,
                            "ChargeBindShow", "1");
                    activity.startActivity(new Intent(activity, XYIsBindPhoneActivity.class).putExtra("code", "1"));
                    StringUtils.bindPhone = "";
                } else {
                    if (StringUtils.isPayShowWindow) {
                        XYLoginCenter.instance();
                        XYLoginCenter.isShowWindow(StringUtils.gameActivity, "2");
                    }
                }

            }

            activity.payDialog.dismiss();
            activity.finish();
        } else {
            activity.payDialog.dismiss();
            activity.finish();
        }

    }

    @Override
    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
        // After the base error handling, the dialog and activity close the same way as on success,
        // so a failed check also leaves the pay screen.
        super.onError(response);
        activity.payDialog.dismiss();
        activity.finish();
    }
}
