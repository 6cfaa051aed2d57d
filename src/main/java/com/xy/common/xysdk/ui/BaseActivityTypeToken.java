/*
 * Gson type token for XYCommonResp with an EncryptedPayload body; it holds the BaseControlActivity
 * given to its constructor.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class BaseActivityTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final BaseControlActivity activity;

    BaseActivityTypeToken(BaseControlActivity activity) {
        this.activity = activity;
    }
}
