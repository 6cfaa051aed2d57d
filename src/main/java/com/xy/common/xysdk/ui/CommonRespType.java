/*
 * Captures the generic type XYCommonResp<EncryptedPayload> so Gson can parse that response.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

final class CommonRespType
  extends TypeToken<XYCommonResp<EncryptedPayload>> {}
