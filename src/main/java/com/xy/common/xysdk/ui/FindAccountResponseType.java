/*
 * Fixes the generic reply type XYCommonResp<EncryptedPayload> for FindAccountCallback; the owner
 * reference is only stored.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class FindAccountResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    FindAccountClickListener owner;

    FindAccountResponseType(FindAccountClickListener owner) {
        this.owner = owner;
    }
}
