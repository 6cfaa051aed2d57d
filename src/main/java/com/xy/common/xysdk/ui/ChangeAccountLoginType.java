/*
 * Gson TypeToken for XYCommonResp<EncryptedPayload>, kept as a subclass so the change-account
 * password login reply can be parsed with its generic argument.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class ChangeAccountLoginType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final ChangeAccountLoginListener parent;

    ChangeAccountLoginType(ChangeAccountLoginListener parent) {
        this.parent = parent;
    }
}
