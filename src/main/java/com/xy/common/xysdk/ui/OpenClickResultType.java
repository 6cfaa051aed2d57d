package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * Keeps XYCommonResp<EncryptedPayload> for Gson (the event report). The argument is unused.
 */
class OpenClickResultType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    OpenClickResultType(XYLoginCenter loginCenter) {
    }
}
