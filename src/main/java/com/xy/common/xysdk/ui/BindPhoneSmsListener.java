/*
 * Result handler that BindPhoneSmsCallback passes to showCode for a non-zero status. onResult
 * repeats the callback's status-0 path: it opens step 2, refreshes user status 2, marks the phone
 * bound and picks bindPhone and the toast from islogin. onCancel shows the msg of the original
 * response as an error toast (type 2).
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class BindPhoneSmsListener implements ResultCallback {
    final BindPhoneSmsCallback owner;
    final XY2BindPhone xy2BindPhone;
    final Response response;

    BindPhoneSmsListener(BindPhoneSmsCallback owner, XY2BindPhone xy2BindPhone, Response response) {
        this.owner = owner;
        this.xy2BindPhone = xy2BindPhone;
        this.response = response;
    }

    @Override
    public void onResult(String token) {
        owner.activity.openStep(2);
        owner.activity.getUserStatus(2);
        StringUtils.isbindPhone = true;
        StringUtils.islogin = xy2BindPhone.islogin;
        // TextUtils.equals accepts a null islogin, which falls through to the recovery-only
        // branch.
        if(TextUtils.equals(xy2BindPhone.islogin, "1")){
            StringUtils.bindPhone = owner.activity.mobile;
            ToastUtils.showToast(owner.activity.context,"绑定成功，该手机可用于登录或找回密码。", 3);
        }else {
            StringUtils.bindPhone = "";
            ToastUtils.showToast(owner.activity.context,"绑定成功，该手机可用于找回密码。", 3);
        }
    }

    @Override
    public void onCancel() {
        // No new response exists at this point, so the msg shown is the one from the reply that
        // triggered showCode.
        ToastUtils.showToast(owner.activity.context, ((XYCommonResp)response.body()).msg, 2);
    }
}
