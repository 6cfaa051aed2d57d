package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * Keeps XYCommonResp<EncryptedPayload> for Gson (the user status query of a login screen). The
 * argument is unused.
 */
class UserStatusTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    UserStatusTypeToken(BaseControlActivity activity) {
    }
}
