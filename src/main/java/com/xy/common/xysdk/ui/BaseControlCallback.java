/*
 * Forwards a control step's outcome to the shared StringUtils.loginCallBack: a result of exactly
 * "0" is passed on, any other result is dropped, and every cancel is forwarded.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.util.StringUtils;

class BaseControlCallback implements ResultCallback {
    private final BaseControlActivity activity;

    BaseControlCallback(BaseControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s) {
        if (s.equals("0")) {
            StringUtils.loginCallBack.onResult(s);
        }
    }

    @Override
    public void onCancel() {
        StringUtils.loginCallBack.onCancel();
    }
}
