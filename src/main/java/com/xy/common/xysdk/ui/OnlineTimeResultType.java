package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * Keeps XYCommonResp<EncryptedPayload> for Gson (the online-time reply). The argument is unused.
 */
class OnlineTimeResultType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    OnlineTimeResultType(XYLoginCenter loginCenter) {
    }
}
