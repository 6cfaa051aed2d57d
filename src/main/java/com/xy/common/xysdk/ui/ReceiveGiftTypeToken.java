/*
 * Fixes the generic type XYCommonResp<EncryptedPayload> in a TypeToken subclass for the claim
 * request.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class ReceiveGiftTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYGiftActivity activity;

    ReceiveGiftTypeToken(XYGiftActivity activity) {
        this.activity = activity;
    }
}
