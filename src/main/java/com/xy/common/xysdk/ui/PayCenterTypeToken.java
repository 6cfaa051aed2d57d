/*
 * Gson type token for XYCommonResp with a PayChannelResult body, the shape PayInfoCallback parses;
 * it keeps the given XYPayCenter.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.PayChannelResult;
import com.xy.common.xysdk.data.XYCommonResp;

class PayCenterTypeToken extends TypeToken<XYCommonResp<PayChannelResult>> {
    final XYPayCenter payCenter;

    PayCenterTypeToken(XYPayCenter payCenter) {
        this.payCenter = payCenter;
    }
}
