package com.xy.common.xysdk.ui;

import com.google.gson.Gson;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.EData;
import com.xy.common.xysdk.data.XY2Config;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.StringUtils;

/**
 * The reply of the periodic SDK config refresh (handleMessage): a config that decrypts and parses
 * replaces XYSdk.config; a failure keeps the one loaded at start-up.
 */
class ConfigSubscriber extends rx.Subscriber<XYCommonResp<EData>> {
    final XYLoginCenter loginCenter;

    ConfigSubscriber(XYLoginCenter loginCenter) {
        this.loginCenter = loginCenter;
    }

    @Override
    public void onNext(XYCommonResp<EData> resp) {
        if (resp == null || !resp.isSuccess() || resp.result == null) {
            return;
        }
        XY2Config config = new Gson().fromJson(StringUtils.AESdecrypt(resp.result.o, resp.result.t), XY2Config.class);
        if (config != null) {
            XYSdk.config = config;
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.info("config refresh failed: " + e);
    }
}
