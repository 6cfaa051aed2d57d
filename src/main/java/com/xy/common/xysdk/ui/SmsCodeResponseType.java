/*
 * Fixes the reply type that SmsCodeCallback parses; the owner reference is only stored.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/*
 * 重置密码，短信验证回调数据类型
 */
class SmsCodeResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    SmsCodeInputListener owner;

    SmsCodeResponseType(SmsCodeInputListener owner) {
        this.owner = owner;
    }
}
