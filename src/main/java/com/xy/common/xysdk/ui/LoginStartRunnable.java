/*
 * Picks, on the UI thread once the login center is ready, which login screen to open, if any. The
 * checks run in a fixed order: an existing session, the agreement screen, a pending account
 * switch, a first third-party login, saved accounts with auto-login, one-tap mobile login, and
 * last the theme login screen. The loginInProgress flag on the login center guards the final step.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Intent;

import com.xy.common.xysdk.AccountInfo;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.SpUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.AccountHistoryLoader;

import java.util.List;

class LoginStartRunnable
  implements Runnable
{
  final LoginCenterInitRunnable initRunnable;
  
  LoginStartRunnable(LoginCenterInitRunnable initRunnable)
  {
    this.initRunnable = initRunnable;
  }
  
  public void run()
  {
    // loggedOut false means a session exists, so no screen opens here.
    if (!XYLoginCenter.loggedOut) {
      // A login the game has not heard of (the one-tap page at start-up) goes to the first
      // callback that asks.
      if ((XYLoginCenter.callback == null) && (this.initRunnable.callback != null)) {
        XYLoginCenter.callback = this.initRunnable.callback;
        XYLoginCenter.callback.onLoginSuccess(XYSdk.userInfo);
      }
      return;
    }
    // Agreement comes first when settings require agreementSet "2" and no acceptance is stored, or
    // when StringUtils.isUserAgreem is set. In that case the callback is not stored.
    if (((XYSdk.settings != null) && (XYSdk.settings.agreementSet != null) && (XYSdk.settings.agreementSet.equals("2")) && (PreferenceUtils.getUserAgreem(this.initRunnable.context) == 0)) || (StringUtils.isUserAgreem))
    {
      XYSdk.showUserArengt((Activity)this.initRunnable.context);
      return;
    }
    XYLoginCenter.instance();
    XYLoginCenter.callback = this.initRunnable.callback;
    // loginType is reset to 0 before starting, so a pending switch is handled on one run only.
    if (StringUtils.loginType == 1)
    {
      StringUtils.loginType = 0;
      this.initRunnable.context.startActivity(new Intent(this.initRunnable.context, XYChangeAccountActivity.class));
      return;
    }
    if (StringUtils.loginType == 2)
    {
      StringUtils.loginType = 0;
      this.initRunnable.context.startActivity(new Intent(this.initRunnable.context, XYChangeAccountActivity.class));
      this.initRunnable.context.startActivity(new Intent(this.initRunnable.context, XYLoginThemeActivity.class).putExtra("code", 2).putExtra("showAccout", StringUtils.changName).putExtra("isNeedBack", true).putExtra("isset", true));
      return;
    }
    // isFirstLogin counts as true when absent from preferences, and isFirstOtherLogin is cleared
    // before the other-login callback is called.
    if (((Boolean) SpUtils.get(this.initRunnable.context, "isFirstLogin", true)) && (XYSdk.isOtherLogin) && (XYSdk.isFirstOtherLogin))
    {
      XYSdk.isFirstOtherLogin = false;
      XYLoginCenter.instance().xyOtherLoginCallback.onOtherLogin();
      return;
    }
    // A login screen already up (the theme screen, or the one-tap page opened at start-up) ends
    // in the callback above, so repeated runs do not stack login screens.
    if (XYLoginCenter.instance().loginInProgress) {
      return;
    }
    // A failure while reading history is only printed and treated as no saved accounts.
    List<AccountInfo> accounts = null;
    try
    {
      accounts = new AccountHistoryLoader(this.initRunnable.context).load();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if ((accounts != null) && (accounts.size() > 0) && (this.initRunnable.autoLogin))
    {
      this.initRunnable.context.startActivity(new Intent(this.initRunnable.context, XYAutoLoginActivity.class));
      StringUtils.isHadHistoryAccount = true;
      return;
    }
    // One-tap login needs StringUtils.isMobile and isOneClickLogin to hold and settings.autologin
    // not to be "0". A click event is recorded before tyOrJy runs.
    if ((StringUtils.isMobile(this.initRunnable.context)) && (StringUtils.isOneClickLogin) && (XYSdk.settings != null) && (!XYSdk.settings.autologin.equals("0")))
    {
      StringUtils.openisclick(this.initRunnable.context, "1", "", "OneclickLogin", "1");
      this.initRunnable.loginCenter.tyOrJy(this.initRunnable.context, false);
      return;
    }
    // The flag is set before starting the screen (checked above).
    XYLoginCenter.instance().loginInProgress = true;
    // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity.
    this.initRunnable.context.startActivity(new Intent(this.initRunnable.context, XYLoginThemeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }
}
