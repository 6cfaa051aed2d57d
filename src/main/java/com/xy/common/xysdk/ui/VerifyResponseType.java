/*
 * As a concrete subclass of TypeToken, it lets Gson recover the full generic type
 * XYCommonResp<EncryptedPayload> at runtime, which a plain class literal would lose.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * Keeps XYCommonResp<EncryptedPayload> for Gson (the slide-captcha verify reply).
 */
class VerifyResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYLoginThemeActivity activity;

    VerifyResponseType(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }
}
