/*
 * Gson type token with the same XYCommonResp of EncryptedPayload shape as ResetResponseTypeToken;
 * subclassing keeps the generic type for parsing.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class VerifyResponseTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
   final XYSetthePasswordActivity activity;
   VerifyResponseTypeToken(XYSetthePasswordActivity activity) {
      this.activity  = activity;
   }
}
