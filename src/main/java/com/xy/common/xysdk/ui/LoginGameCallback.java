package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.util.LogUtils;
import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

/**
 * The reply of a role/event report (loginGame and the others that extend this): nothing depends
 * on it, so it is only logged.
 */
class LoginGameCallback extends StringCallback {

    @Override
    public void onSuccess(Response<String> response) {
        LogUtils.info(getClass().getSimpleName() + ": " + response.body());
    }
}
