/*
 * RxJava subscriber for an account-and-password login request. Each response goes to
 * handleLoginResult, which re-enables the login dialog's button and hides its spinner. On success
 * it decrypts and parses the user info and records the login; on failure it shows the server
 * message. Both the error path and a failed response can start a retry through retryLogin when the
 * dialog's retryEnabled flag is set.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.xy.common.xysdk.data.EData;
import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.data.XYCommonResp;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.util.ActivityStack;
import com.xy.common.xysdk.util.CryptoUtils;
import com.xy.common.xysdk.util.PreferenceUtils;

import rx.Subscriber;

class LoginSubscriber
  extends Subscriber
{
  final XYLoginCenter loginCenter;
  final Activity activity;
  final Context context;
  final String account;
  final String password;
  
  LoginSubscriber(XYLoginCenter loginCenter, Activity activity, Context context, String account, String password)
  {
    this.loginCenter = loginCenter;
    this.activity = activity;
    this.context = context;
    this.account = account;
    this.password = password;
  }
  
  public void onCompleted() {}
  
  /**
   * Request and decryption errors arrive here. A login dialog gets its UI restored and may retry,
   * and any non-null activity is also passed to ActivityStack.handleError.
   */
  public void onError(Throwable e)
  {
    if (this.activity instanceof XYLoginDialogActivity)
    {
      XYLoginDialogActivity dialogActivity = (XYLoginDialogActivity)this.activity;
      dialogActivity.loginButton.setEnabled(true);
      dialogActivity.loadingView.setVisibility(View.GONE);
      if (dialogActivity.retryEnabled)
      {
        dialogActivity.retryEnabled = false;
        dialogActivity.retryLogin(dialogActivity.retryType);
      }
    }
    if (this.activity != null) {
      ActivityStack.handleError(this.activity);
    }
  }
  
  /**
   * The item must be an XYCommonResp whose result is EData; any other result type fails with
   * ClassCastException when it is read.
   */
  public void onNext(Object result)
  {
    handleLoginResult((XYCommonResp)result);
  }
  
  public void handleLoginResult(XYCommonResp<EData> result)
  {
    // dialogActivity stays null for any other host activity, and that rules out the retry in the
    // failure branch.
    XYLoginDialogActivity dialogActivity;
    if (this.activity instanceof XYLoginDialogActivity)
    {
      dialogActivity = (XYLoginDialogActivity)this.activity;
      dialogActivity.loginButton.setEnabled(true);
      dialogActivity.loadingView.setVisibility(View.GONE);
    }
    else
    {
      dialogActivity = null;
    }
    // Success order: decrypt, parse, save account, notify success, set login config 2, save last
    // account, then finish with RESULT_OK.
    if (result.isSuccess())
    {
      EData data = result.result;
      String json;
      try
      {
        // A decryption failure ends as a failed request: nothing is saved or reported.
        json = CryptoUtils.decrypt(data.o, "YOUR_RESPONSE_KEY", data.t);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        onError(e);
        return;
      }
      XYUserInfo info = new Gson().fromJson(json, XYUserInfo.class);
      this.loginCenter.saveAccount(this.context, new XYAccount(this.account, this.password));
      this.loginCenter.onLoginSuccess(this.context, info);
      PreferenceUtils.setLoginConfig(this.context, 2);
      this.loginCenter.saveLastAccount(this.context, new XYAccount(this.account, this.password));
      // With a null activity the login is still saved and reported, but nothing is finished.
      if (this.activity != null)
      {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
      }
    }
    else
    {
      if (this.activity != null) {
        // The server message is shown as received.
        Toast.makeText(this.activity, result.msg, Toast.LENGTH_LONG).show();
      }
      // retryEnabled is cleared before retryLogin, so a second failure does not retry again unless
      // retryLogin sets the flag once more.
      if (dialogActivity != null && dialogActivity.retryEnabled)
      {
        dialogActivity.retryEnabled = false;
        dialogActivity.retryLogin(dialogActivity.retryType);
      }
    }
  }
}
