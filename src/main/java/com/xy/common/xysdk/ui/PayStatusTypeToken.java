/*
 * Gson type token for XYCommonResp carrying a PayStatus body; it has no fields.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.PayStatus;
import com.xy.common.xysdk.data.XYCommonResp;

final class PayStatusTypeToken extends TypeToken<XYCommonResp<PayStatus>> {

}
