/*
 * Parses the login report reply as XYCommonResp<PayLimitResult>. When the server allows sending,
 * it forwards the user to one attribution reporter, chosen by the user's source and the SDK
 * config, and also to PayEventReporter. The checks run in order: errNo first, then isSend, then
 * the channel branches. A user who matches no branch is reported nowhere. Any exception from the
 * body, its result or the reporters is caught and only printed.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xy.common.xysdk.PayLimitResult;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.util.BaiduReporter;
import com.xy.common.xysdk.util.GdtUtils;
import com.xy.common.xysdk.util.KochavaUtils;
import com.xy.common.xysdk.util.PayEventReporter;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.TalkingDataUtils;
import com.xy.common.xysdk.util.UcReporter;
import com.ys.soul.callback.JsonCallback;
import com.ys.soul.model.Response;

/**
 * After a server reply with errNo "0" and isSend "1", reports the user to at most one attribution
 * channel.
 */
class LoginReportCallback
  extends JsonCallback<XYCommonResp<PayLimitResult>>
{
  /**
   * The logged-in user whose source, id and nickname decide the branch and fill the report
   * arguments.
   */
  final XYUserInfo userInfo;
  final Context context;
  
  /**
   * The XYLoginCenter argument is not stored.
   */
  LoginReportCallback(XYLoginCenter loginCenter, TypeToken typeToken, XYUserInfo userInfo, Context context)
  {
    // Hands the token to the base callback, which uses it for the response type.
    super(typeToken);
    this.userInfo = userInfo;
    this.context = context;
  }
  
  public void onSuccess(Response<XYCommonResp<PayLimitResult>> response)
  {
    try
    {
      if (TextUtils.equals(response.body().errNo, "0"))
      {
        if (!TextUtils.equals(response.body().result.isSend, "1")) {
          return;
        }
        // Branches are tried in order and only the first match reports. Each channel also needs
        // both its appid and appname configured.
        if ((this.userInfo.isTouTiao()) && (XYSdk.config.isTappid()) && (XYSdk.config.isTappname()))
        {
          TalkingDataUtils.reportUser(this.userInfo.id);
          // Every reporting branch also sends userInfo.from to PayEventReporter.
          PayEventReporter.reportUser(this.userInfo.from, this.context);
        }
        else if ((XYSdk.isGDT()) && (XYSdk.config.isGDTAppid()) && (XYSdk.config.isGDTAppname()))
        {
          // Only the GDT branch passes the user's id, nickname, stored IMEI and the shared oaid,
          // and it is chosen by XYSdk.isGDT() rather than by the user's source.
          GdtUtils.reportUser(this.context, this.userInfo.id, this.userInfo.nickName, PreferenceUtils.getIMEI(this.context), StringUtils.oaid);
          PayEventReporter.reportUser(this.userInfo.from, this.context);
        }
        else if ((this.userInfo.isKuaiShou()) && (XYSdk.config.isKappid()) && (XYSdk.config.isKappname()))
        {
          KochavaUtils.reportUser();
          PayEventReporter.reportUser(this.userInfo.from, this.context);
        }
        else if ((this.userInfo.isUC()) && (XYSdk.config.isUCAppid()) && (XYSdk.config.isUCAppname()))
        {
          UcReporter.reportUser();
          PayEventReporter.reportUser(this.userInfo.from, this.context);
        }
        else if ((this.userInfo.isBaidu()) && (XYSdk.config.isBaiduAppid()) && (XYSdk.config.isBaiduAppname()))
        {
          BaiduReporter.reportUser();
          PayEventReporter.reportUser(this.userInfo.from, this.context);
        }
        else if ((this.userInfo.isBaidusoso()) && (XYSdk.config.isBaidusosoAppid()) && (XYSdk.config.isBaidusosoAppname()))
        {
          // Baidu and Baidusoso users both end in the same BaiduReporter.reportUser call; only
          // their config checks differ.
          BaiduReporter.reportUser();
          PayEventReporter.reportUser(this.userInfo.from, this.context);
        }
      }
    }
    catch (Exception e)
    {
      // A null body, or a null result when errNo is "0", throws inside the try and lands here, so
      // nothing is reported.
      e.printStackTrace();
    }
  }
}
