/*
 * Fixes the generic type XYCommonResp<EncryptedPayload> in a TypeToken subclass for the gift-list
 * callback.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class GiftListTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYGiftActivity activity;

    GiftListTypeToken(XYGiftActivity activity) {
        this.activity = activity;
    }
}
