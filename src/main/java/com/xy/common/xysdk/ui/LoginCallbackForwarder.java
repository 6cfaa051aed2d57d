package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.util.StringUtils;

/**
 * Hands every result and cancel of the extra login check on to the shared StringUtils.loginCallBack.
 */
class LoginCallbackForwarder implements ResultCallback {
    private final BaseControlActivity activity;

    LoginCallbackForwarder(BaseControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        StringUtils.loginCallBack.onResult(result);
    }

    @Override
    public void onCancel() {
        StringUtils.loginCallBack.onCancel();
    }
}
