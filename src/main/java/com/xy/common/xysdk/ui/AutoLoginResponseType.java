/*
 * Gson TypeToken for XYCommonResp<EncryptedPayload>. Subclassing keeps the generic argument at
 * runtime so the JSON callback can parse the password auto-login reply into that type.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class AutoLoginResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYAutoLoginActivity activity;

    AutoLoginResponseType(XYAutoLoginActivity activity) {
        this.activity = activity;
    }
}
