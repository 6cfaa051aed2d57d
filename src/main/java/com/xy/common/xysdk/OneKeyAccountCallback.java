/*
 * Handles the reply to the one-key account request. On success it decrypts the result and stores
 * the one-key name and password in StringUtils. When the saved login history is empty, it also
 * saves them as the first account login (type "0"). onSuccess after its work and onError each
 * count XYLoginCenter's initCountDownLatch down once, releasing a thread that waits on it.
 */
package com.xy.common.xysdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.AccountHistoryLoader;
import com.ys.soul.model.Response;

import java.util.List;

final class OneKeyAccountCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    /**
     * Context for AccountHistoryLoader when the history is read and seeded.
     */
    final Activity activity;

    OneKeyAccountCallback(TypeToken<XYCommonResp<EncryptedPayload>> typeToken, Context context, Activity targetActivity) {
        super(typeToken, context);
        activity = targetActivity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> resp = response.body();
        if (response.body().isSuccess()) {
            // result.data is the cipher text and result.key the key passed to
            // StringUtils.AESdecrypt; the output is JSON for XY2BindPhone.
            String info = StringUtils.AESdecrypt(resp.result.data, resp.result.key);
            XY2BindPhone binPhone = new Gson().fromJson(info, XY2BindPhone.class);
            if (!TextUtils.isEmpty(binPhone.onekeyusername) && !TextUtils.isEmpty(binPhone.onekeypassword)) {
                StringUtils.onekeyusername = binPhone.onekeyusername;
                StringUtils.onekeypassword = binPhone.onekeypassword;
                List<AccountInfo> logins = new AccountHistoryLoader(activity).getAccounts();
                // Seeds the history only when it is null or empty, so an existing login is not
                // replaced; id and token stay empty and the time is now.
                if (logins == null || logins.size() <= 0) {
                    new AccountHistoryLoader(activity).saveAccount(new AccountInfo(binPhone.onekeyusername, binPhone.onekeypassword, System.currentTimeMillis(), "", "", "0"));
                }
            }

        }
        // Outside the isSuccess check, so a failed business reply also releases the latch.
        XYLoginCenter.instance().initCountDownLatch.countDown();
    }

    @Override
    public void onError(Response<XYCommonResp<EncryptedPayload>> response) {
        super.onError(response);
        XYLoginCenter.instance().initCountDownLatch.countDown();
    }
}
