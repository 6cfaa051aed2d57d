/*
 * On a result, toasts that a trial account was generated and fills the account and password fields
 * from the XY2BindPhone it was built with. The result string is ignored, and cancel does nothing.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.data.XY2BindPhone;
import com.xy.common.xysdk.util.ActivityStack;

class TrialAccountGenCallback implements ResultCallback {
    final XY2BindPhone phone;
    final TrialAccountCallback owner;

    TrialAccountGenCallback(final TrialAccountCallback owner, final XY2BindPhone phone) {
        this.owner = owner;
        this.phone = phone;
    }

    public void onCancel() {
    }

    public void onResult(final String s) {
        ActivityStack.showToast(this.owner.activity, "已随机生成试玩账号，可手动修改。");
        this.owner.activity.accountEdit.setText(this.phone.account);
        this.owner.activity.passwordEdit.setText(this.phone.password);
    }
}
