/*
 * Click handler that opens XYSetthePasswordActivity with the shared StringUtils.isetpass value.
 * When the logged-in user's type is "3" and no phone is bound, it shows a toast asking the user to
 * bind a phone first instead of opening the screen.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.util.StringUtils;

class AccountManagementPasswordListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;

    AccountManagementPasswordListener(XYAccountManagementActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击设置密码后的处理
     */
    @Override
    public void onClick(View view) {
        // Type "3" is the only case that needs a bound phone. TextUtils.equals returns false for a
        // null type, so a null type opens the password screen directly.
        if (TextUtils.equals(XYSdk.userInfo.type, "3")) {
            // bindPhone must not be null here, because isEmpty() is called on it directly.
            if (StringUtils.bindPhone.isEmpty()) {
                ToastUtils.showMessage(activity.context, "请先绑定手机");
            } else {
                activity.startActivity(new Intent(activity.context, XYSetthePasswordActivity.class).putExtra("isetpass", StringUtils.isetpass));
            }
        } else {
            activity.startActivity(new Intent(activity.context, XYSetthePasswordActivity.class).putExtra("isetpass", StringUtils.isetpass));
        }
    }
}
