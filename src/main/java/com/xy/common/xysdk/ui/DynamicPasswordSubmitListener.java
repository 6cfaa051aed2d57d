/*
 * Submit button handler: the code from codeInput must be exactly six characters to reach
 * submitCode, any other length shows the error toast, whereas DynamicPasswordCodeListener rejects
 * only codes shorter than six.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class DynamicPasswordSubmitListener implements View.OnClickListener {
    private final XYDynamicPaswActivity activity;

    DynamicPasswordSubmitListener(XYDynamicPaswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.codeInput.getCodeText().length() == 6) {
            activity.submitCode();
        } else {
            ToastUtils.show(activity, "短信验证码错误", 2);
        }
    }
}
