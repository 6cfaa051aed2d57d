/*
 * Background task that waits on the login center's init latch and then continues on the UI thread
 * with LoginStartRunnable, which reads this object's context, callback and autoLogin flag.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;

class LoginCenterInitRunnable
  implements Runnable
{
  final XYLoginCenter loginCenter;
  final Context context;
  final XYLoginCallback callback;
  final boolean autoLogin;
  
  LoginCenterInitRunnable(XYLoginCenter loginCenter, Context context, XYLoginCallback callback, boolean autoLogin)
  {
    this.loginCenter = loginCenter;
    this.context = context;
    this.callback = callback;
    this.autoLogin = autoLogin;
  }
  
  public void run()
  {
    try
    {
      // An interrupt is only printed, so the login flow still goes on.
      this.loginCenter.initCountDownLatch.await();
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    ((Activity)this.context).runOnUiThread(new LoginStartRunnable(this));
  }
}
