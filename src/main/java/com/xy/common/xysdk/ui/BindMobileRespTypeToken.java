/*
 * Gson type token capturing XYCommonResp<EncryptedPayload> as its generic superclass so a parser
 * can read the full type; holds the listener.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class BindMobileRespTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final BindMobileClickListener owner;

    BindMobileRespTypeToken(final BindMobileClickListener owner) {
        this.owner = owner;
    }
}
