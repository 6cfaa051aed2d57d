package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * Handles the profile/pwdSet reply of the forgot-password screen: page 5 on success.
 */
class ForgetPasswordSetJsonCallback extends ForgetPasswordSetCallback {

    ForgetPasswordSetJsonCallback(ForgetPasswordSetClickListener listener, TypeToken<XYCommonResp<EncryptedPayload>> type, XYForgetPWActivity activity) {
        super(new ForgetPwState(activity), type, activity);
    }
}
