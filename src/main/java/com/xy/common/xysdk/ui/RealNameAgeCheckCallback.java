/*
 * Handles the server's age check during real-name entry. The reply payload is decrypted with
 * AESdecrypt using the key sent with it. The "age" field of the resulting JSON then picks the
 * outcome: adults go straight to submitRealName, and minors get a reminder view that is shown only
 * once. A failed reply shows the server message as a toast.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

import org.json.JSONObject;

class RealNameAgeCheckCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    final XYRealNameActivity activity;

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp data = response.body();
        if (response.body().isSuccess()) {
            String info = StringUtils.AESdecrypt(((EncryptedPayload) data.result).data, ((EncryptedPayload) data.result).key);
            LogUtils.debug("====info" + info);
            try {
                // Bad JSON or a missing or non-numeric age is caught below and only printed,
                // leaving the screen as it was.
                int age = Integer.parseInt(new JSONObject(info).getString("age"));
                // Example: 20 submits. 15 the first time shows the reminder and sets isMinorTip.
                // 15 a second time shows nothing. 0 or less does nothing.
                if (age >= 18) {
                    this.activity.submitRealName();
                } else if (age > 0 && age < 18 && !this.activity.isMinorTip) {
                    // 未成年时只提示一次
                    this.activity.isMinorTip = true;
                    // RealNameStateClickListener clears this flag and isMinorTip when it restores
                    // the entry form.
                    StringUtils.isrefreshUi = true;
                    this.activity.nameLayout.setVisibility(View.GONE);
                    this.activity.cardLayout.setVisibility(View.GONE);
                    this.activity.promptText.setVisibility(View.GONE);
                    this.activity.promptOneText.setVisibility(View.VISIBLE);
                    this.activity.promptTwoText.setVisibility(View.VISIBLE);
                    this.activity.promptTwoText.setText(this.activity.getString(ResourceUtils.getIdentifier(this.activity, "string", "xyyou_real_remindeinfo")));
                    this.activity.okButton.setText("继续验证");
                    XYRealNameActivity.titleView.setText("未成年实名提醒");
                    this.activity.closeButton.setVisibility(View.GONE);
                    this.activity.backButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(this.activity, response.body().msg, 2);
        }
    }

    RealNameAgeCheckCallback(XYRealNameActivity activity, TypeToken<XYCommonResp<EncryptedPayload>> typeToken, Context context) {
        super(typeToken, context);
        this.activity = activity;
    }
}
