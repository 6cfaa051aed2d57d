/*
 * Handles the server reply to a bind request. On success it decrypts the payload, puts the new
 * account name and verify id into the SDK user info, opens page 6, and finishes the activity two
 * seconds later through DelayedFinishTask. On failure it only shows the server's message.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.AccountInfo;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.AccountHistoryLoader;
import com.ys.soul.model.Response;

class BindSuccessCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYAccountManagementActivity activity;

    BindSuccessCallback(XYAccountManagementActivity accountActivity, TypeToken typeToken, Context context) {
        super(typeToken, context);
        this.activity = accountActivity;
    }

    public final void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        activity.dismissLoading();
        XYCommonResp body = response.body();
        if (response.body().isSuccess()) {
            XY2BindPhone bindPhone = new Gson().fromJson(StringUtils.AESdecrypt(((EncryptedPayload) body.result).data, ((EncryptedPayload) body.result).key), XY2BindPhone.class);
            // For type "0" the saved login history moves to the new name: an entry with the
            // current password, id, token and time is saved under it.
            if (TextUtils.equals(XYSdk.userInfo.type, "0")) {
                AccountHistoryLoader accountHistoryLoader = new AccountHistoryLoader(activity.context);
                AccountInfo accountInfo = new AccountInfo(activity.newAccountName, XYSdk.userInfo.password, Long.valueOf(System.currentTimeMillis()), XYSdk.userInfo.id, XYSdk.userInfo.token, XYSdk.userInfo.type);
                accountHistoryLoader.saveAccount(accountInfo);
                // The old entry is removed by the old account name, so this must run before
                // account is overwritten on the next line.
                accountHistoryLoader.removeAccount(XYSdk.userInfo.account);
                XYSdk.userInfo.account = activity.newAccountName;
            }
            // Type "3" stores the new name as account and every other type stores it as uname, so
            // type "0" ends with both fields set to it.
            if (TextUtils.equals(XYSdk.userInfo.type, "3")) {
                XYSdk.userInfo.account = activity.newAccountName;
            } else {
                XYSdk.userInfo.uname = activity.newAccountName;
            }
            XYSdk.userInfo.verifyId = bindPhone.verifyId;
            activity.openPage(6);
            // new Handler() posts to the current thread's looper; the task runs after 2000 ms and
            // finishes the activity.
            new Handler().postDelayed(new DelayedFinishTask(this), 2000);
            return;
        }
        ToastUtils.show(activity.context, response.body().msg, 2);
    }
}
