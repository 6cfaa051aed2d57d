package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * Keeps XYCommonResp<EncryptedPayload> for Gson (the user status query). The argument is unused.
 */
class UserStatusResultType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    UserStatusResultType(XYLoginCenter loginCenter) {
    }
}
