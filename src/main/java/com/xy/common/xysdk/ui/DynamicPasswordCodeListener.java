/*
 * Runs when the code view reports completion; a code that is empty or shorter than six characters
 * shows an error toast and returns, otherwise the activity's submitCode is called.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.widget.XY_CodeView;

class DynamicPasswordCodeListener implements XY_CodeView.CodeCompleteListener {
    private final XYDynamicPaswActivity activity;

    DynamicPasswordCodeListener(XYDynamicPaswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String code) {
        if (TextUtils.isEmpty(code) || code.length() < 6) {
            ToastUtils.show(activity, "短信验证码错误", 2);
            return;
        }
        activity.submitCode();
    }
}
