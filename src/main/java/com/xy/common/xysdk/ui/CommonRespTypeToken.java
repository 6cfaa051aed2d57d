/*
 * Subclassing TypeToken keeps the generic type XYCommonResp<EncryptedPayload> at runtime, so the
 * JSON callbacks can parse the encrypted response envelope into it.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class CommonRespTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYAccountManagementActivity activity;

    CommonRespTypeToken(XYAccountManagementActivity accountActivity) {
        this.activity = accountActivity;
    }
}
