/*
 * Stores the trimmed new account name in the activity's newAccountName. It calls
 * submitNewAccount(6) when the name has at least 6 characters; otherwise it shows a toast.
 */
package com.xy.common.xysdk.ui;

import android.text.TextUtils;
import android.view.View;

import com.xy.common.xysdk.ToastUtils;

class NewAccountSubmitClickListener implements View.OnClickListener {
    final XYAccountManagementActivity activity;

    NewAccountSubmitClickListener(final XYAccountManagementActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.newAccountName = this.activity.newLoginEditText.getText().toString().trim();
        if ("".equals(this.activity.newAccountName) || this.activity.newAccountName == null) {
            ToastUtils.show(this.activity.context, "请填写账号", 1);
            return;
        }
        // Only the minimum of 6 is checked here: a 5-character name falls through to the format
        // toast.
        if (!TextUtils.isEmpty(this.activity.newAccountName) && this.activity.newAccountName.length() >= 6) {
            this.activity.submitNewAccount(6);
            return;
        }
        ToastUtils.show(this.activity.context, "账号格式错误\n6~20位字母数字组合", 2);
    }
}
