/*
 * Handles the reply to a bind request sent from the SMS step. After the loading indicator is
 * dismissed, a successful body is decrypted into XY2BindPhone. Status "0" opens step 2, refreshes
 * user status 2 and records the bound phone in StringUtils. Any other status goes to
 * activity.showCode with a BindPhoneSmsListener, which repeats the same success work once that
 * check passes. A failed body only shows its msg as toast type 2.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class BindPhoneSmsCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYIsBindPhoneActivity activity;

    BindPhoneSmsCallback(XYIsBindPhoneActivity activity, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context) {
        super(type, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        // Dismissed first so the spinner goes away on every path, including a failed body.
        activity.dismissLoading();
        XYCommonResp xyCommonResp = response.body();
        if (response.body().isSuccess()) {
            String json = StringUtils.AESdecrypt(((EncryptedPayload)xyCommonResp.result).data, ((EncryptedPayload)xyCommonResp.result).key);
            XY2BindPhone xy2BindPhone = new Gson().fromJson(json, XY2BindPhone.class);
            // Any status other than "0" is parsed with Integer.valueOf below, so a non-numeric
            // value there throws NumberFormatException.
            if(TextUtils.equals(xy2BindPhone.status,"0")){
                activity.openStep(2);
                activity.getUserStatus(2);
                StringUtils.islogin = xy2BindPhone.islogin;
                // islogin "1" keeps the entered mobile as bindPhone, with the toast saying it
                // serves login and password recovery; otherwise bindPhone is emptied and the toast
                // names recovery only.
                if(xy2BindPhone.islogin.equals("1")){
                    StringUtils.bindPhone = activity.mobile;
                    ToastUtils.showToast(activity.context,"绑定成功，该手机可用于登录或找回密码。", 3);
                }else {
                    StringUtils.bindPhone = "";
                    ToastUtils.showToast(activity.context,"绑定成功，该手机可用于找回密码。", 3);
                }
                StringUtils.isbindPhone = true;
            }
            else {
                // The listener keeps this callback, the parsed reply and the response so it can
                // finish binding later or show the server msg on cancel.
                activity.showCode(
                        Integer.valueOf(xy2BindPhone.status),
                        activity.requestType,
                        activity.verifyId,
                        new BindPhoneSmsListener(this,xy2BindPhone,response));
            }

            // Runs whatever the status was. With extraCode "1" and isPayShowWindow set, the pay
            // window reopens on StringUtils.gameActivity and this activity closes.
            if(TextUtils.equals(activity.entryCode, "1") && StringUtils.isPayShowWindow){
                XYLoginCenter.instance();
                XYLoginCenter.isShowWindow(StringUtils.gameActivity, "2");
                activity.finish();
            }
        } else {
            ToastUtils.showToast(activity.context, response.body().msg, 2);
        }
    }
}
