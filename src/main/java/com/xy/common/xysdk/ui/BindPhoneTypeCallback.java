/*
 * Handles the bind reply that leads to step 3. After dismissing loading, a successful body is
 * decrypted into XY2BindPhone. Status "0" opens step 3 and refreshes user status, with the
 * follow-up depending on XYSdk.userInfo.type and islogin: it then marks the phone bound and toasts
 * the server msg. Any other status goes to showCode with a BindPhoneTypeListener that repeats this
 * branch. A failed body only toasts msg as type 2.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class BindPhoneTypeCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYIsBindPhoneActivity activity;

    BindPhoneTypeCallback(XYIsBindPhoneActivity activity, TypeToken<XYCommonResp<EncryptedPayload>> type, Context context) {
        super(type, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        activity.dismissLoading();
        XYCommonResp xyCommonResp = response.body();
        if (response.body().isSuccess()) {
            String json = StringUtils.AESdecrypt(((EncryptedPayload)xyCommonResp.result).data, ((EncryptedPayload)xyCommonResp.result).key);
            XY2BindPhone xy2BindPhone = new Gson().fromJson(json, XY2BindPhone.class);
            if (TextUtils.equals(xy2BindPhone.status,"0")) {
                // These two calls run for every status-0 reply, so the nested calls below repeat
                // them. With type "1" and islogin "0" the order is status 3, then status 4.
                activity.openStep(3);
                activity.getUserStatus(3);
                StringUtils.islogin = xy2BindPhone.islogin;
                // User type "1" with islogin not "1" is the only case that ends on user status 4;
                // every other case ends on status 3.
                if(TextUtils.equals(XYSdk.userInfo.type, "1")){
                    if (TextUtils.equals(xy2BindPhone.islogin, "1")) {
                        StringUtils.bindPhone = activity.mobile;
                        activity.openStep(3);
                        activity.getUserStatus(3);
                    } else {
                        StringUtils.bindPhone = "";
                        // No openStep here; the step stays at 3, which was opened above.
                        activity.getUserStatus(4);
                    }
                }else {
                    activity.getUserStatus(3);
                    activity.openStep(3);
                    if (TextUtils.equals(xy2BindPhone.islogin, "1")) {
                        StringUtils.bindPhone = activity.mobile;
                    } else {
                        StringUtils.bindPhone = "";
                    }
                }
                StringUtils.isbindPhone = true;

                ToastUtils.showToast(activity.context, response.body().msg, 3);
            }
            else {
                // The listener keeps this callback, the parsed reply and the response to finish
                // binding or show msg once showCode reports back.
                activity.showCode(
                        Integer.valueOf(xy2BindPhone.status),
                        activity.requestType,
                        activity.verifyId,
                        new BindPhoneTypeListener(this,xy2BindPhone,response));
            }
        } else {
            ToastUtils.showToast(activity.context, response.body().msg, 2);
        }
    }
}
