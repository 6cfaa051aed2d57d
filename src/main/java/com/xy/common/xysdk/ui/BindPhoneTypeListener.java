/*
 * Result handler that BindPhoneTypeCallback passes to showCode for a non-zero status. onResult
 * repeats the callback's islogin and user-type branch, then marks the phone bound and shows the
 * original response msg as toast type 3. onCancel shows the same msg as type 2.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class BindPhoneTypeListener implements ResultCallback {
    final BindPhoneTypeCallback owner;
    final XY2BindPhone xy2BindPhone;
    final Response response;

    BindPhoneTypeListener(BindPhoneTypeCallback owner, XY2BindPhone xy2BindPhone, Response response) {
        this.owner = owner;
        this.xy2BindPhone = xy2BindPhone;
        this.response = response;
    }

    @Override
    public void onResult(String token) {
        StringUtils.islogin = xy2BindPhone.islogin;
        // Unlike the callback, nothing opens step 3 before this branch. So type "1" with islogin
        // not "1" calls only getUserStatus(4), and openStep(3) never runs.
        if(TextUtils.equals(XYSdk.userInfo.type, "1")){
            if (TextUtils.equals(xy2BindPhone.islogin, "1")) {
                StringUtils.bindPhone = owner.activity.mobile;
                owner.activity.openStep(3);
                owner.activity.getUserStatus(3);
            } else {
                StringUtils.bindPhone = "";
                owner.activity.getUserStatus(4);
            }
        }else {
            owner.activity.getUserStatus(3);
            owner.activity.openStep(3);
            if (TextUtils.equals(xy2BindPhone.islogin, "1")) {
                StringUtils.bindPhone = owner.activity.mobile;
            } else {
                StringUtils.bindPhone = "";
            }
        }
        StringUtils.isbindPhone = true;
        // The success toast reuses the msg of the reply that triggered showCode, since no newer
        // response exists here.
        ToastUtils.showToast(owner.activity.context, ((XYCommonResp)response.body()).msg, 3);
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(owner.activity.context, ((XYCommonResp)response.body()).msg, 2);
    }
}
