package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * A Gson TypeToken subclass that captures XYCommonResp<EncryptedPayload> for parsing replies; the
 * stored activity is not read here.
 */
class RealNameUserStatusTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {

    final XYRealNameActivity activity;

    RealNameUserStatusTypeToken(XYRealNameActivity activity) {
        this.activity = activity;
    }
}
