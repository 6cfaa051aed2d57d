/*
 * Continues sending a mobile code after an extra verification step. Once the check yields a code,
 * it calls activity.sendMobileCode again with the parent's original arguments plus phone.verifyId
 * and that code. Cancelling forwards onCancel to the parent's callback.
 */
package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.data.XY2BindPhone;

class SendMobileCodeVerifyCallback implements ResultCallback {

    final XY2BindPhone phone;
    final SendMobileCodeCallback parent;

    SendMobileCodeVerifyCallback(SendMobileCodeCallback parent, XY2BindPhone phone) {
        this.parent = parent;
        this.phone = phone;
    }

    @Override
    public void onResult(String code) {
        parent.activity.sendMobileCode(parent.account, parent.mobile, parent.type,
                phone.verifyId, code, parent.uid, parent.userToken, parent.callback);
    }

    @Override
    public void onCancel() {
        parent.callback.onCancel();
    }
}
