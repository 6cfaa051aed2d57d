/*
 * A subclass keeps the generic type XYCommonResp<EncryptedPayload> for Gson at runtime.
 */
package com.xy.common.xysdk;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.XYCommonResp;

final class OneKeyAccountTypeToken extends TypeToken<XYCommonResp<EncryptedPayload>> {
}
