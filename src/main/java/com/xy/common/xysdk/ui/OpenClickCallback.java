/*
 * Receives the reply of an event report and only logs the flag together with the response's errNo;
 * no state is changed.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.network.XYJsonCallback;
import com.xy.common.xysdk.util.LogUtils;
import com.ys.soul.model.Response;

/**
 * The reply of the event report (openisclick): nothing depends on it, so it is only logged.
 */
class OpenClickCallback extends XYJsonCallback<XYCommonResp<EncryptedPayload>> {
    final XYLoginCenter loginCenter;
    final Context context;
    final String flag;

    /**
     * errorContext goes to the XYJsonCallback base, while context is only stored; onSuccess reads
     * neither loginCenter nor context.
     */
    OpenClickCallback(XYLoginCenter loginCenter, TypeToken typeToken, Context errorContext, Context context, String flag) {
        super(typeToken, errorContext);
        this.loginCenter = loginCenter;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public void onSuccess(Response<XYCommonResp<EncryptedPayload>> response) {
        LogUtils.info("openisclick " + flag + ": " + response.body().errNo);
    }
}
