/*
 * Gson TypeToken subclass capturing XYCommonResp<EncryptedPayload>; subclassing is what lets Gson
 * read the generic arguments at runtime.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class DynamicPasswordResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final XYDynamicPaswActivity activity;

    DynamicPasswordResponseType(XYDynamicPaswActivity activity) {
        this.activity = activity;
    }
}
