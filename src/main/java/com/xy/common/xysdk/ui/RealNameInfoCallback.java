/*
 * Handles the reply to the real-name submission. On success it shows the server message and
 * decrypts the payload into a RealNameInfo kept on the activity. It then copies that object's
 * status and anti-addiction fields into XYSdk.userInfo and StringUtils, calls saveRealName and
 * removes the tourist toast. When isAminorID is set, it also clears that flag and closes the
 * activity. A failed reply only shows its message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.RealNameInfo;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

class RealNameInfoCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {

    final XYRealNameActivity activity;

    RealNameInfoCallback(XYRealNameActivity activity, TypeToken<XYCommonResp<EncryptedPayload>> typeToken, Context context) {
        super(typeToken, context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp data = (XYCommonResp) response.body();
        if (((XYCommonResp) response.body()).isSuccess()) {
            // Leaves isOpenisclick false after every successful submission.
            if (StringUtils.isOpenisclick) {
                StringUtils.isOpenisclick = false;
            }
            ToastUtils.show(this.activity, ((XYCommonResp) response.body()).msg, 3);
            String info = StringUtils.AESdecrypt(((EncryptedPayload) data.result).data, ((EncryptedPayload) data.result).key);
            LogUtils.debug("====info" + info);
            // RealNameUserStatusCallback later reads nonageFlag, limitFlag and status from this
            // object.
            this.activity.realNameInfo = new Gson().fromJson(info, RealNameInfo.class);
            XYSdk.userInfo.status = this.activity.realNameInfo.status;
            // RealNameConfirmClickListener reads these two values to decide whether login is
            // restricted.
            StringUtils.unsmz_limit_login = this.activity.realNameInfo.unsmzLimitLogin;
            StringUtils.antiAddictionLoginType = this.activity.realNameInfo.antiAddictionLoginType;
            this.activity.saveRealName();
            if (StringUtils.isAminorID) {
                StringUtils.isAminorID = false;
                XYLoginCenter.instance().deltouristsToast();
                this.activity.finish();
                return;
            }
            XYLoginCenter.instance().deltouristsToast();
            return;
        }
        ToastUtils.show(this.activity, ((XYCommonResp) response.body()).msg, 2);
    }
}
