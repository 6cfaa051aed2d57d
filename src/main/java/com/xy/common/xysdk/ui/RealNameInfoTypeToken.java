/*
 * A Gson TypeToken subclass that captures XYCommonResp<EncryptedPayload> for parsing replies; the
 * stored activity is not read here.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class RealNameInfoTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {

    final XYRealNameActivity activity;

    RealNameInfoTypeToken(XYRealNameActivity activity) {
        this.activity = activity;
    }
}
