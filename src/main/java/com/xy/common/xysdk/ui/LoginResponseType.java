/*
 * Holds the LoginHandler that created it; the field is only stored and has no method reading it.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/**
 * 登录接口回调数据类型，用于反序列化GSON JSON数据
 */
class LoginResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    LoginHandler owner;

    LoginResponseType(LoginHandler owner) {
        this.owner = owner;
    }
}
