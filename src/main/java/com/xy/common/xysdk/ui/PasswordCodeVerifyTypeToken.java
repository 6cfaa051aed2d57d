/*
 * Gson TypeToken subclass that captures XYCommonResp<EncryptedPayload> as a runtime type for the
 * JSON callbacks. It keeps a reference to the activity.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class PasswordCodeVerifyTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYSetthePasswordActivity activity;

    PasswordCodeVerifyTypeToken(XYSetthePasswordActivity activity) {
        this.activity = activity;
    }
}
