/*
 * Handles the server reply to a payment report and forwards a success to the analytics reporter
 * for the channel given at construction. Only errNo "1" counts. Toutiao, uc, kuaishou and baidu
 * each get their own reporter call, and then PayEventReporter is called for that response too,
 * unless an earlier call threw.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.data.PayUser;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.util.BaiduReporter;
import com.xy.common.xysdk.util.KochavaUtils;
import com.xy.common.xysdk.util.PayEventReporter;
import com.xy.common.xysdk.util.TalkingDataUtils;
import com.xy.common.xysdk.util.UcReporter;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

final class PayReportCallback
  extends JsonCallback<XYCommonResp<PayUser>>
{
  final String channel;
  final Context context;
  
  PayReportCallback(TypeToken typeToken, String channel, Context context)
  {
    super(typeToken);
    this.channel = channel;
    this.context = context;
  }
  
  public void onSuccess(Response<XYCommonResp<PayUser>> response)
  {
    // Any exception, for example from a null body or result, is only printed, and nothing more is
    // reported.
    try
    {
      if (response.body().errNo.equals("1"))
      {
        // money starts at "1", and only the uc and baidu branches replace it with result.money.
        // For example, a uc reply with money "30" reports "30" to both UcReporter and
        // PayEventReporter.
        String money = "1";
        if (this.channel.equals("toutiao"))
        {
          LogUtils.log("上报头条支付数据");
          TalkingDataUtils.reportPay("1");
        }
        else if (this.channel.equals("uc"))
        {
          LogUtils.log("上报uc支付数据 " + response.body().result.money);
          UcReporter.reportPay(response.body().result.money);
          money = response.body().result.money;
        }
        else if (this.channel.equals("kuaishou"))
        {
          KochavaUtils.reportPay("1");
        }
        else if (this.channel.equals("baidu"))
        {
          LogUtils.log("上报百度支付数据 " + response.body().result.money);
          money = response.body().result.money;
          BaiduReporter.reportPay(money);
        }
        PayEventReporter.reportPay(this.context, "", money, this.channel, "0", false);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
