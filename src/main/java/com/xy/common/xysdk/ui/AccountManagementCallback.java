/*
 * Applies the account-management reply to shared state. On a successful body it AES-decrypts the
 * EncryptedPayload with the key that came with it and parses the JSON into XY2AccountManagement.
 * It then copies the phone and flag fields into static StringUtils fields that other screens read.
 * The action given at construction decides whether the XYIsBindPhoneActivity is closed first. A
 * failed body is ignored and shows no toast.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XY2AccountManagement;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class AccountManagementCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYIsBindPhoneActivity activity;
    /**
     * Only codes 2 and 4 close the activity on success; any other value leaves it open.
     */
    final int action;
    AccountManagementCallback(XYIsBindPhoneActivity activity, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context, int action) {
        super(type, context);
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp xyCommonResp = response.body();
        if (response.body().isSuccess()) {
            // result is raw-typed here, so the cast to EncryptedPayload is what reaches data and
            // key.
            String json = StringUtils.AESdecrypt(((EncryptedPayload)xyCommonResp.result).data, ((EncryptedPayload)xyCommonResp.result).key);
            XY2AccountManagement xy2AccountManagement = new Gson().fromJson(json, XY2AccountManagement.class);
            // finish only asks Android to close the activity, so the static fields below are still
            // written after it.
            if (action == 2 || action == 4){
                activity.finish();
            }
            StringUtils.bindPhone = xy2AccountManagement.bindPhone;
            StringUtils.loginPhone = xy2AccountManagement.loginMobile;
            StringUtils.pwdPhone = xy2AccountManagement.pwdPhone;
            StringUtils.ismodify = xy2AccountManagement.ismodify;
            StringUtils.isetpass = xy2AccountManagement.isetpass;
            StringUtils.isbang = xy2AccountManagement.isbang;
            StringUtils.islogin = xy2AccountManagement.islogin;
        }
    }
}
