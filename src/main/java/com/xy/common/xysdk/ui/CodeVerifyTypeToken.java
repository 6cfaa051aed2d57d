package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * Captures XYCommonResp<EncryptedPayload> so Gson can parse the account/security reply.
 */
class CodeVerifyTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final BaseControlActivity activity;

    CodeVerifyTypeToken(BaseControlActivity activity) {
        this.activity = activity;
    }
}
