/*
 * Fixes the generic type XYCommonResp<EncryptedPayload> in a TypeToken subclass so it survives
 * erasure and can be handed to the JSON callbacks.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class BindPhoneTypeTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYIsBindPhoneActivity activity;

    BindPhoneTypeTypeToken(XYIsBindPhoneActivity activity) {
        this.activity = activity;
    }
}
