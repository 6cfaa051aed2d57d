/*
 * Routes a user status reply either to StringUtils.codeCallback or to real-name entry. The
 * superclass gets one context for its own error handling, while the field keeps the context used
 * for toasts and for picking the activity. The first constructor takes the two contexts
 * separately; the second keeps the BaseControlActivity itself. codeCallback is a shared static, so
 * the outcome goes to whichever callback is stored there when the reply arrives.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XY2AccountManagement;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.soul.model.Response;

/**
 * The user status asked for by a login reply (status 2 or 3): a user who is real-name verified
 * (isbang "1") passes the check ("0" to StringUtils.codeCallback); anyone else gets the
 * real-name screen, which reports to the login callback when done.
 */
class UserStatusCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final Context context;

    UserStatusCallback(XYLoginCenter loginCenter, TypeToken typeToken, Context errorContext, Context context) {
        super(typeToken, errorContext);
        this.context = context;
    }

    UserStatusCallback(BaseControlActivity activity, TypeToken typeToken, Context context) {
        super(typeToken, context);
        this.context = activity;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        XYCommonResp<EncryptedPayload> body = response.body();
        // A failed reply or a null result cancels the pending check rather than leaving it
        // waiting; when codeCallback is null, nothing is notified.
        if (!body.isSuccess() || body.result == null) {
            ToastUtils.show(context, body.msg);
            if (StringUtils.codeCallback != null) {
                StringUtils.codeCallback.onCancel();
            }
            return;
        }
        XY2AccountManagement status = new Gson().fromJson(StringUtils.AESdecrypt(body.result.data, body.result.key), XY2AccountManagement.class);
        if (TextUtils.equals(status.isbang, "1")) {
            if (StringUtils.codeCallback != null) {
                StringUtils.codeCallback.onResult("0");
            }
        } else {
            // getRealName needs an Activity: when the kept context is not one, the game activity
            // stored in StringUtils is used instead.
            XYLoginCenter.instance().getRealName(context instanceof Activity ? (Activity) context : StringUtils.gameActivity);
        }
    }
}
