/*
 * Subclassing TypeToken keeps the generic arguments of XYCommonResp<EncryptedPayload> at runtime,
 * which plain class literals lose to erasure.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * Keeps XYCommonResp<EncryptedPayload> for Gson (the register reply).
 */
class RegisterResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYLoginThemeActivity activity;

    RegisterResponseType(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }
}
