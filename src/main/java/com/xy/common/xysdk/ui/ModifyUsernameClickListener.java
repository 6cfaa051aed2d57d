package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.util.StringUtils;

/**
 * Starts the change-login-name flow on page 3 (verify the bound phone). A phone must be bound.
 */
class ModifyUsernameClickListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;

    ModifyUsernameClickListener(XYAccountManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(StringUtils.bindPhone)) {
            ToastUtils.show(activity.context, "请先绑定手机", 2);
            return;
        }
        activity.openPage(3);
    }
}
