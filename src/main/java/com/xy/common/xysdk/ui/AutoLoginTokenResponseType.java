/*
 * Gson TypeToken describing XYCommonResp<EncryptedPayload>, so the token auto-login callback can
 * parse the generic reply body at runtime.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class AutoLoginTokenResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYAutoLoginActivity activity;

    AutoLoginTokenResponseType(XYAutoLoginActivity activity) {
        this.activity = activity;
    }
}
