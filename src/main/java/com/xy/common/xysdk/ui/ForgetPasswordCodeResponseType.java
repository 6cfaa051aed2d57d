/*
 * Gson TypeToken capturing XYCommonResp<EncryptedPayload>; ForgetPasswordCodeClickListener builds
 * one per request and passes it to ForgetPasswordCodeJsonCallback.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class ForgetPasswordCodeResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    final ForgetPasswordCodeClickListener listener;

    ForgetPasswordCodeResponseType(ForgetPasswordCodeClickListener listener) {
        this.listener = listener;
    }
}
