/*
 * Forwards login outcomes to the shared StringUtils.loginCallBack. A result of "0" is passed on
 * and any other result is dropped, while cancel is always passed on.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.util.StringUtils;

class LoginResultListener implements ResultCallback {
    BaseControlActivity owner;

    LoginResultListener(BaseControlActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        // result.equals is called on the argument, so a null result would throw here.
        if (result.equals("0")) {
            StringUtils.loginCallBack.onResult(result);
        }
    }

    @Override
    public void onCancel() {
        StringUtils.loginCallBack.onCancel();
    }
}
