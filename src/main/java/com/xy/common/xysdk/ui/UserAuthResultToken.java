/*
 * Gson type token for XYCommonResp<EncryptedPayload>; the subclass keeps the generic type at
 * runtime so UserInfoCallback can parse the login reply.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

class UserAuthResultToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
    
    final CtLoginHelper loginHelper;

    
    
    UserAuthResultToken(CtLoginHelper loginHelper) {
        super();
        this.loginHelper = loginHelper;
        
    }

    
}
