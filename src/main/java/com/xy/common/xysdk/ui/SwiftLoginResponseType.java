/*
 * Gson TypeToken that fixes the reply type XYCommonResp<EncryptedPayload> for a quick-login
 * request, built with the ChangeAccountLoginListener that issues it.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class SwiftLoginResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    private final ChangeAccountLoginListener listener;

    SwiftLoginResponseType(ChangeAccountLoginListener listener) {
        this.listener = listener;
    }
}
