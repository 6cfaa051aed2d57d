/*
 * Captures the generic type XYCommonResp<EncryptedPayload> so gift replies can be parsed; the
 * owner field is only stored.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.EncryptedPayload;
import com.xy.common.xysdk.data.XYCommonResp;

/*
 * 礼包领取类型
 */
class GiftResponseType extends TypeToken<XYCommonResp<EncryptedPayload>> {
    XYGiftActivity owner;

    GiftResponseType(XYGiftActivity owner) {
        this.owner = owner;
    }
}
