package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * Keeps XYCommonResp<EncryptedPayload> for Gson (the anti-addiction query). The argument is unused.
 */
class QueryResultType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    QueryResultType(XYLoginCenter loginCenter) {
    }
}
