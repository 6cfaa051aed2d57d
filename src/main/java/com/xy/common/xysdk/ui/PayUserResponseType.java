/*
 * Captures XYCommonResp<PayUser> for Gson, the type that PayReportCallback receives.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.data.PayUser;
import com.xy.common.xysdk.data.XYCommonResp;

final class PayUserResponseType
  extends TypeToken<XYCommonResp<PayUser>> {}
