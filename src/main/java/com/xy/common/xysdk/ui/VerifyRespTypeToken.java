/*
 * Subclassing TypeToken keeps XYCommonResp<EncryptedPayload> as a runtime generic type, the same
 * shape as CommonRespTypeToken, so Gson can parse encrypted replies into it.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class VerifyRespTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYAccountManagementActivity activity;

    VerifyRespTypeToken(XYAccountManagementActivity accountActivity) {
        this.activity = accountActivity;
    }
}
