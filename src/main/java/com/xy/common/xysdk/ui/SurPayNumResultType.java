package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * Keeps the generic XYCommonResp<EncryptedPayload> type of the pay-quota reply for Gson.
 */
class SurPayNumResultType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    SurPayNumResultType(XYLoginCenter loginCenter) {
    }
}
