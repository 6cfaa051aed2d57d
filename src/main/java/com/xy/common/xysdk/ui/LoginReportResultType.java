/*
 * Captures the same type as LoginLogResultType, XYCommonResp<PayLimitResult>, for Gson to parse.
 */
package com.xy.common.xysdk.ui;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.PayLimitResult;
import com.xy.common.xysdk.data.XYCommonResp;

class LoginReportResultType
  extends TypeToken<XYCommonResp<PayLimitResult>>
{
  LoginReportResultType(XYLoginCenter loginCenter) {}
}
