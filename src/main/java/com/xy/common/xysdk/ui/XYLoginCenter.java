/*
 * Runs the SDK account flow as a lazily created singleton, keeping the logged-in user and many
 * session flags in static fields shared with StringUtils and XYSdk. Login starts on a background
 * thread through LoginCenterInitRunnable, while the request methods build a parameter string, sign
 * or encrypt it with the current second-based time, and send it through LoginService with RxLoader
 * or as a Soul GET. Each request hands its result to a subscriber or callback object that is given
 * this instance. Logout runs in a fixed order: it clears preferences, the in-memory user and the
 * StringUtils flags, then notifies the static callback. Config requests are throttled to one per
 * calendar day in onDestroy and one per five minutes in handleMessage. The class also opens the
 * SDK's activities and positions the float ball and the guest-time view.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.common.xysdk.AccountInfo;
import com.xy.common.xysdk.GeneralDialog;
import com.xy.common.xysdk.LoginService;
import com.xy.common.xysdk.PropagandaDialog;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XY2AntiAddiction;
import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.network.NetworkCenter;
import com.xy.common.xysdk.network.RxLoader;
import com.xy.common.xysdk.util.ChannelUtils;
import com.xy.common.xysdk.util.CryptoUtils;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.RoleReporter;
import com.xy.common.xysdk.util.SignUtils;
import com.xy.common.xysdk.util.SpUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.ThemeUtils;
import com.xy.common.xysdk.util.UserIdReporter;
import com.xy.common.xysdk.widget.AccountHistoryLoader;
import com.ys.floatingitem.DisplayUtil;
import com.ys.soul.Soul;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

/**
 * Manages login, logout and account related requests.
 */
public class XYLoginCenter {

    /**
     * Created by instance() on its first call; the constructor is private, so every caller,
     * including this class's own methods, goes through instance().
     */
    private static XYLoginCenter sInstance;
    /**
     * true when logged out
     */
    protected static boolean loggedOut = true;
    /**
     * Loaded from preferences by init, then changed and written back by saveAccount, so init must
     * run before saveAccount or the loop there has no list to walk.
     */
    protected ArrayList<XYAccount> accountList;
    /**
     * Static, so it is shared no matter which reference reads it: onLoginSuccess sets it, logout
     * nulls it, and isLogined, getUser and getLoginUser read it.
     */
    static XYUserInfo currentUser;
    /**
     * Created on the first logout or playLog call and bound to that context's main looper, so
     * posted runnables always run on the UI thread.
     */
    private Handler mainHandler;
    /**
     * Keeps the last non-null callback passed to xyLogin(Context, XYLoginCallback), so a later
     * call with null reuses it.
     */
    private XYLoginCallback loginCallback;
    /**
     * Static listener that logout notifies through onLogout once all local state has been cleared.
     */
    public static XYLoginCallback callback;
    public OtherLoginCallback xyOtherLoginCallback;

    public void setXyOtherLoginCallback(OtherLoginCallback otherLoginCallback) {
        this.xyOtherLoginCallback = otherLoginCallback;
    }

    /**
     * Stays null until requestAccountLogin creates it with a count of one, which happens only when
     * that method is called without a login dialog.
     */
    protected CountDownLatch loginLatch = null;

    private XYLoginCenter() {
    }

    /**
     * Returns the single shared instance, creating it on the first call.
     */
    public static XYLoginCenter instance() {
        if (sInstance == null) {
            sInstance = new XYLoginCenter();
        }
        return sInstance;
    }

    public static XY2AntiAddiction antiAddiction;

    /**
     * Static twin of getLoginUser; both return the same currentUser field.
     */
    public static XYUserInfo getUser() {
        return currentUser;
    }

    /**
     * account initialization
     *
     * @param context
     */
    public void init(Context context) {
        // Stored accounts are loaded first; the account-login request that follows is only sent
        // when no last account is stored.
        accountList = PreferenceUtils.getAccountList(context);
        requestAccountLogin(context, null);
    }

    /**
     * login
     */
    public void xyLogin(Context context, XYLoginCallback loginCallback) {
        // A null callback does not overwrite the saved one, so the three-argument call below gets
        // either the new callback or the previous one.
        if (null != loginCallback) {
            this.loginCallback = loginCallback;
        }
        // The public entry point always marks the request as external.
        xyLogin(context, this.loginCallback, true);
    }

    public void xyLogin(Context context, XYLoginCallback callback, boolean externalInterface) {
        // Each call starts its own thread running LoginCenterInitRunnable, so the caller returns
        // at once and the login work runs off the calling thread.
        new Thread(new LoginCenterInitRunnable(this, context, callback, externalInterface)).start();
    }

    /**
     * logout
     */
    public void logout(Context context) {
        // The logout report sits in a try block, so an exception (for example when XYSdk.userInfo
        // is absent) does not stop the rest of logout.
        try {
            StringUtils.openisclick(context, "1", XYSdk.userInfo.id, "LogoutSuc", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a loginType of 0 is changed, to 1; any other value is left as it is.
        if (StringUtils.loginType == 0) {
            StringUtils.loginType = 1;
        }

        // The logged-out state goes both to the static flag and to preferences, so a later process
        // sees it too.
        loggedOut = true;
        PreferenceUtils.setUserLogout(context, true);
        isPendingLogin = false;
        if (mainHandler == null) {
            mainHandler = new Handler(context.getMainLooper());
        }
        // post() queues LogoutRunnable on the main looper. When logout is called on the main
        // thread, it runs only after logout returns, after the user has been cleared and
        // callback.onLogout has fired.
        mainHandler.post(new LogoutRunnable(this));
        clearUserPrefs(context);

        // currentUser is cleared before the callback below runs, so a listener that checks
        // isLogined already sees false.
        currentUser = null;
        setLoading(context, false);
        setGuestLoading(context, false);
        deltouristsToast();
        resetLoginState(context);
        if (null != callback) {
            callback.onLogout();
        }
    }

    /**
     * Reset Tourist Status Parameters
     * @param context
     */
    private void resetLoginState(Context context) {
        // Puts every session flag in StringUtils back to its starting value, so the next login
        // does not inherit guest time, anti-addiction or pay state.
        StringUtils.islimit_loginone = false;
        StringUtils.isLogined = false;
        StringUtils.isrefreshUi = false;
        StringUtils.antiAddictionType = 0;
        StringUtils.antiAddictionLoginType = 0;
        StringUtils.unsmz_limit_login = 0;
        StringUtils.isPayAction = false;
        StringUtils.isFromManger = false;
        StringUtils.isAminorID = false;
        StringUtils.isOpenisclick = false;
        StringUtils.touristsTime = "";
        StringUtils.startTime = 0;
        StringUtils.endTime = 0;
        StringUtils.isHideFloat = false;
        StringUtils.isShowHideView = false;
        StringUtils.isRealName = false;
        StringUtils.ispayAntiAddiction = false;
        StringUtils.isnewonlineTimeMi = true;
        StringUtils.payTips = "";
        StringUtils.timeTips = "";
        StringUtils.realcard = "";
        StringUtils.realname = "";
        // One-click login survives only when autologin is "2" and it was already on. With "1", a
        // pre-login is requested and the flag is cleared. Any other value, or no settings, just
        // clears it.
        if (XYSdk.settings != null && XYSdk.settings.autologin.equals("2") && StringUtils.isOneClickLogin == true) {
            StringUtils.isOneClickLogin = true;
        } else if (XYSdk.settings != null && XYSdk.settings.autologin.equals("1")) {
            CtLoginHelper.getInstance().requestPreLogin(context);
            StringUtils.isOneClickLogin = false;
        } else {
            StringUtils.isOneClickLogin = false;
        }
        StringUtils.isHideLogin = false;
    }

    /**
     * activity destruction, requests the SDK config once per calendar day
     */
    public void onDestroy(Activity activity) {
        // The application context is taken, so the activity being destroyed is not held by the
        // request below.
        Context context = activity.getApplicationContext();

        // lastTime comes from the stored millisecond value; a stored 0 maps to 1970, so the first
        // check always passes.
        Calendar currTime = Calendar.getInstance();
        Calendar lastTime = Calendar.getInstance();
        lastTime.setTimeInMillis(PreferenceUtils.getLastTimeOfSDKConfig(context));
        // Only request the server when the last request was on an earlier day.
        if (currTime.get(Calendar.YEAR) > lastTime.get(Calendar.YEAR)
                || (currTime.get(Calendar.YEAR) == lastTime.get(Calendar.YEAR)
                && currTime.get(Calendar.DAY_OF_YEAR) > lastTime.get(Calendar.DAY_OF_YEAR))
        ) {
            LoginService service = NetworkCenter.instance().createService(LoginService.class);
            //time
            String time = System.currentTimeMillis() / 1000 + "";
            String sign = "";
            XYUserInfo userInfo = instance().getLoginUser();
            try {
                String aid = ChannelUtils.getAppSuffix(context);
                String appid = ChannelUtils.getAppId(context);
                String uid = userInfo != null ? userInfo.id : PreferenceUtils.getUid(context);
                // The app suffix is appended straight after the uid value, with no "&" added here.
                String params = "uid=" + uid + "" + aid + "&appid=" + appid + "" +
                        "&equip=" + PreferenceUtils.getIMEI(context) + "&oaid=" + StringUtils.oaid + "&version=" + "145"
                        + "&package=" + context.getPackageName() + "&gameid=" + XYSdk.gameId + "&etype=" + "android";
                // If anything in the try block throws, sign stays "" and the request is still sent
                // with an empty sign.
                sign = URLEncoder.encode(CryptoUtils.encrypt(params, "", time), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The last-request time is stored as soon as the request is queued, not when it
            // succeeds, so a failed request is not retried until the next day.
            RxLoader.asyncNetworkSubscribe(service.getConfig(time, sign, "145", "android"), new UpdateTimeSubscriber(this));
            PreferenceUtils.setLastTimeOfSDKConfig(context, System.currentTimeMillis());
        }

    }

    /**
     * Requests the SDK config when the last request is older than five minutes.
     */
    public void handleMessage(Context context) {
        // A null context ends the call without touching preferences.
        if (context == null) {
            return;
        }
        long currTime = System.currentTimeMillis();
        long lastTime = PreferenceUtils.getLastTimeOfSDKConfig(context);
        long timeInterval = currTime - lastTime;
        // If the time difference is less than 5 minutes, the server is not requested.
        if (lastTime <= 0L || (timeInterval < 0 || timeInterval > DateUtils.MINUTE_IN_MILLIS * 5L)) {
            LoginService service = NetworkCenter.instance().createService(LoginService.class);
            //time
            String time = System.currentTimeMillis() / 1000 + "";
            String sign = "";
            XYUserInfo userInfo = instance().getLoginUser();
            try {
                String aid = ChannelUtils.getAppSuffix(context);
                String appid = ChannelUtils.getAppId(context);
                String uid = userInfo != null ? userInfo.id : PreferenceUtils.getUid(context);
                String params = "uid=" + uid + "" + aid + "&appid=" + appid + "" +
                        "&equip=" + PreferenceUtils.getIMEI(context) + "&oaid=" + StringUtils.oaid + "&version=" + "145"
                        + "&package=" + context.getPackageName() + "&gameid=" + XYSdk.gameId + "&etype=" + "android";
                sign = URLEncoder.encode(CryptoUtils.encrypt(params, "", time), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same request as in onDestroy, but the response goes to ConfigSubscriber instead of
            // UpdateTimeSubscriber.
            RxLoader.asyncNetworkSubscribe(service.getConfig(time, sign, "145", "android"), new ConfigSubscriber(this));
            PreferenceUtils.setLastTimeOfSDKConfig(context, System.currentTimeMillis());
        }
    }

    /**
     * switch accounts
     */
    public void switchAccount(Context context, XYLoginCallback loginCallback) {
        // The two-argument form passes false, so a normal account switch always logs out first.
        switchAccount(context, loginCallback, false);
    }

    public void switchAccount(Context context, XYLoginCallback loginCallback, boolean externalInterface) {
        // With externalInterface true, no logout happens and the login flow starts over the
        // current session state.
        if (!externalInterface) {
            logout(context);
        }
        // The three-argument xyLogin does not store this callback in loginCallback.
        xyLogin(context, loginCallback, externalInterface);
    }

    /**
     * login game
     *
     * @param uid  userid
     * @param zone region id
     * @param role characterid
     */
    public static void loginGame(Context context, String uid, String zone, String role) {
        //login service
        LoginService service = NetworkCenter.instance().createService(LoginService.class);
        //suffix
        String aid = "";
        // appid has no initializer, so each path must assign it; the catch sets "". aid keeps the
        // suffix when only getAppId throws.
        String appid;
        try {
            aid = ChannelUtils.getAppSuffix(context);
            appid = ChannelUtils.getAppId(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appid = "";
        }
        String equip = PreferenceUtils.getIMEI(context);
        String oaid = StringUtils.oaid;
        // gameid is read from XYPayCenter here, while onDestroy and handleMessage use
        // XYSdk.gameId.
        String gameid = XYPayCenter.instance().gameId;

        String uidParam = "&uid=" + uid;
        String areaid = "&zone=" + zone;
        String roleid = "&role_id=" + role;
        // The suffix is placed in the query as it is, with no "&" or name added here.
        String aidParam = "" + aid;
        String equipParam = "&equip=" + equip;
        String oaidParam = "&oaid=" + oaid;
        String appidParam = "&appid=" + appid;
        String gameidParam = "&gameid=" + gameid;
        String version = "&version=" + "13.45";
        String etype = "&etype=" + "android";


        String url = "https://www.gamesdk.example/h5/game/logingame?";
        // The query starts with "&uid=" right after the "?" and carries no time or sign parameter.
        String query = uidParam + areaid + roleid + aidParam + equipParam + oaidParam + appidParam + gameidParam + version + etype;
        // The response is handed to EmptyStringCallback.
        Soul.get(url + query).execute(new EmptyStringCallback());
    }

    /**
     * create a role
     *
     * @param context context
     * @param uid
     * @param aid
     * @param zone   region id
     * @param role   role id,
     * @param name   role names
     */
    public void createRole(Context context, String uid, String aid, String zone, String role, String name) {
        // Calls from the public API always take the reporting branch in submitCreateRole.
        submitCreateRole(context, uid, aid, zone, role, name, true);
    }

    /**
     * create a role
     */
    final void submitCreateRole(Context context, String uid, String aid, String zone, String role, String name, boolean fromAPI) {
        // The role is kept in StringUtils first; the reporting block below reads roleName from
        // there.
        StringUtils.sid = zone;
        StringUtils.roleId = role;
        StringUtils.roleName = name;
        String time = System.currentTimeMillis() / 1000 + "";
        String sign = "";
        try {
            String gameid = XYPayCenter.instance().gameId;
            String suffix = ChannelUtils.getAppSuffix(context);
            // aid and zone are appended with no parameter names or separators of their own.
            String params = "uid=" + uid + "" + aid + "" + zone +
                    "&role_id=" + role + "&role_name=" + name + "&appid=" + ChannelUtils.getAppId(context) + ""
                    + suffix + "&gameid=" + gameid + "&version=13.45"
                    + "&equip=" + PreferenceUtils.getIMEI(context) + "&oaid=" + StringUtils.oaid + "&etype=" + "android";
            // The role fields travel only inside sign; the URL below adds nothing but time, sign
            // and etype.
            sign = URLEncoder.encode(XYPayCenter.instance().signParams(params, time), "UTF-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String timeParam = "time=" + time;
        String signParam = "&sign=" + sign;
        String etype = "&etype=" + "android";
        String url = "https://www.gamesdk.example/mgsdk/account/createRole?";
        Soul.get(url + timeParam + signParam + etype).execute(new CreateRoleCallback(this));
        // An empty user id is reported as "". An absent XYSdk.userInfo throws into the catch, so
        // no role report is made.
        if (fromAPI) {
            try {
                if (TextUtils.isEmpty(XYSdk.userInfo.id)) {
                    UserIdReporter.reportUserId("");
                } else {
                    UserIdReporter.reportUserId(XYSdk.userInfo.id);
                }
                // The role is tracked only when the name just stored is non-empty; otherwise only
                // a log line is written.
                if (!TextUtils.isEmpty(StringUtils.roleName)) {
                    RoleReporter.trackRole(StringUtils.roleName);
                    LogUtils.log("kuaishou createRole success :" + StringUtils.roleName);
                } else {
                    LogUtils.log("kuaishou createRole error :" + XYSdk.userInfo.id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * login log
     */
    public void playLog(Context context, String uid, String aid, String zone, String role, String name, String level) {
        // Same flow as submitCreateRole with level added to the signed string, and the role fields
        // are stored in StringUtils the same way.
        StringUtils.sid = zone;
        StringUtils.roleId = role;
        StringUtils.roleName = name;
        String time = System.currentTimeMillis() / 1000 + "";
        String sign = "";
        try {
            String gameid = XYPayCenter.instance().gameId;
            String suffix = ChannelUtils.getAppSuffix(context);
            String params = "uid=" + uid + "" + aid + "" + zone +
                    "&role_id=" + role + "&role_name=" + name + "&level=" + level + "&appid=" + ChannelUtils.getAppId(context) + ""
                    + suffix + "&gameid=" + gameid + "&version=13.45"
                    + "&equip=" + PreferenceUtils.getIMEI(context) + "&oaid=" + StringUtils.oaid + "&etype=" + "android";
            sign = URLEncoder.encode(XYPayCenter.instance().signParams(params, time), "UTF-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String timeParam = "time=" + time;
        String signParam = "&sign=" + sign;
        String url = "https://www.gamesdk.example/mgsdk/account/playLog?";
        String etype = "&etype=" + "android";
        // Only time, sign and etype go on the URL; the role and level values are carried only in
        // sign.
        Soul.get(url + timeParam + signParam + etype).execute(new PlayLogCallback(this));
        // Report the data again after a delay
        if (mainHandler == null) {
            mainHandler = new Handler(context.getMainLooper());
        }
        // postDelayed takes milliseconds, so the retry runs about 10.8 seconds later on the main
        // thread; level is not passed to PlayLogRetryRunnable.
        mainHandler.postDelayed(new PlayLogRetryRunnable(this, context, uid, aid, zone, role, name), 10800L);
    }

    /**
     * login or not
     *
     * @return
     */
    public boolean isLogined() {
        // True exactly while currentUser is non-null, which onLoginSuccess sets and logout clears.
        return currentUser != null;
    }

    /**
     * Returns the logged in user
     */
    public XYUserInfo getLoginUser() {
        return currentUser;
    }

    //account login request, only sent when no last account is stored
    protected void requestAccountLogin(Context context, XYLoginDialogActivity loginDialog) {
        // getLastAccount always builds a new XYAccount, so lastAccount is never null; only its
        // account field can be empty or null.
        XYAccount lastAccount = instance().getLastAccount(context);
        if (TextUtils.isEmpty(lastAccount.account)) {
            // The init path passes no dialog and gets a latch; calls that pass a dialog leave any
            // existing latch in place.
            if (loginDialog == null)
                loginLatch = new CountDownLatch(1);
            //The last account information is empty
            LoginService service = NetworkCenter.instance().createService(LoginService.class);
            String time = System.currentTimeMillis() / 1000 + "";
            String sign = "";
            try {
                // Before any login the uid value is "", so the string still carries an empty
                // "&uid=".
                String uid = instance().isLogined() ? instance().getLoginUser().id : "";
                String gameid = XYPayCenter.instance().gameId;
                String appid = ChannelUtils.getAppId(context);
                String s = ChannelUtils.getAppSuffix(context);
                String equip = PreferenceUtils.getIMEI(context);
                String oaid = StringUtils.oaid;
                String macaddr = PreferenceUtils.getMacAddr(context);
                String params = "equip=" + equip + "&oaid=" + oaid + "&macaddr=" + macaddr + "" + s + "&appid=" + appid
                        + "&gameid=" + gameid + "&uid=" + uid + "&version=13.45"
                        +
                        "&etype=" + "android";
                sign = URLEncoder.encode(XYPayCenter.instance().signParams(params, time), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Only time, sign and etype reach the service; the device values exist only inside
            // sign.
            RxLoader.asyncNetworkSubscribe(service.getAccountLogin(time, sign, "android"), new AccountLoginSubscriber(this, lastAccount, context, loginDialog));
        }
    }

    /**
     * Sends the username and password inside the signed string; uid is "" when nobody is logged
     * in.
     */
    protected void loginWithPassword(Context context, String uname, String pwd, Activity activity) {
        LoginService service = NetworkCenter.instance().createService(LoginService.class);
        String time = System.currentTimeMillis() / 1000 + "";
        String sign = "";
        try {
            String uid = isLogined() ? getLoginUser().id : "";
            String gameid = XYPayCenter.instance().gameId;
            String appid = ChannelUtils.getAppId(context);
            String s = ChannelUtils.getAppSuffix(context);
            String equip = PreferenceUtils.getIMEI(context);
            String oaid = StringUtils.oaid;
            // Joins model and OS release, for example "M1" and "12" give "M1 Android 12".
            String model = Build.MODEL + " Android " + Build.VERSION.RELEASE;
            String params = "username=" + uname + "&password=" + pwd + "&appid=" + appid +
                    "" + s + "&equip=" + equip + "&oaid=" + oaid + "&gameid=" + gameid + "&uid=" + uid + "&version=13.45" + "&model=" + model +
                    "&etype=" + "android";
            sign = URLEncoder.encode(XYPayCenter.instance().signParams(params, time), "UTF-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // LoginSubscriber gets the name and password too, so it can store them after a successful
        // response.
        RxLoader.asyncNetworkSubscribe(service.login(time, sign, "android"), new LoginSubscriber(this, activity, context, uname, pwd));
    }

    /**
     * Save account information
     */
    protected void saveAccount(Context context, XYAccount account) {
        //local storage account
        for (XYAccount xyAccount :
                accountList) {
            //Local account contains the current account
            if (TextUtils.equals(xyAccount.account, account.account)) {
                xyAccount.password = account.password;
                //Save local accounts
                PreferenceUtils.setAccountList(context, accountList);
                return;
            }
        }
        //Local records do not store the current account, add the current account
        accountList.add(0, account);
        //If there are more than four accounts, remove the oldest (last) so that four remain
        if (accountList.size() > 4) {
            accountList.remove(accountList.size() - 1);
        }


        PreferenceUtils.setAccountList(context, accountList);
    }

    /**
     * Callback after successful login
     *
     * @param info
     */
    void onLoginSuccess(Context context, XYUserInfo info) {
        // A one-key name and password from StringUtils are added to the history before the user's
        // own account.
        if (!TextUtils.isEmpty(StringUtils.onekeyusername) && !TextUtils.isEmpty(StringUtils.onekeypassword)) {
            AccountHistoryLoader historyLoader = new AccountHistoryLoader(context);
            AccountInfo accountInfo = new AccountInfo(StringUtils.onekeyusername, StringUtils.onekeypassword, System.currentTimeMillis(), "", "", "0");
            historyLoader.addAccount(accountInfo);
        }

        // The order matters: preferences show logged in, then the static user fields are set, and
        // only then is the user read below.
        PreferenceUtils.setUserLogout(context, false);
        currentUser = info;
        XYSdk.userInfo = info;
        // The context is cast to Activity, so this path needs an Activity context.
        XYPayDialogActivity.show((Activity) context, "");
        saveUserPrefs(context, info);
        // Type "3" users are left out of the account history; all others are added with their auto
        // token.
        if (!TextUtils.isEmpty(XYSdk.userInfo.type) && TextUtils.equals("3", XYSdk.userInfo.type)) {

        } else {
            AccountHistoryLoader historyLoader = new AccountHistoryLoader(context);
            AccountInfo accountInfo = new AccountInfo(info.account, info.password, System.currentTimeMillis(), info.id, info.token, info.type);
            accountInfo.setAutoToken(XYSdk.userInfo.autotoken);
            historyLoader.addAccount(accountInfo);
        }
        // A non-empty ischild other than "0" is reported as a second account; empty or "0" is
        // reported as the main account.
        if (!TextUtils.isEmpty(XYSdk.userInfo.ischild) && !TextUtils.equals(XYSdk.userInfo.ischild, "0")) {
            StringUtils.openisclick(context, "1", XYSdk.userInfo.id, "LogType-secondAccount", "1");

        } else {
            StringUtils.openisclick(context, "1", XYSdk.userInfo.id, "LogType-mainAccount", "1");

        }

        // Type "0" uses the account name. Other types use uname when it is non-empty, otherwise
        // the account name.
        queryAntiAddiction(context, TextUtils.equals(XYSdk.userInfo.type, "0") ? XYSdk.userInfo.account : !TextUtils.isEmpty(XYSdk.userInfo.uname) ? XYSdk.userInfo.uname : XYSdk.userInfo.account);
    }

    /**
     * Requests pay user information
     */
    public static void getPayUser(Context context, String uid, String fw) {
        // nextInt(30) gives 0 to 29, and % 26 folds 26 to 29 back to 0 to 3, so the logged value
        // time + 5 runs from 5 to 30.
        int time = new Random().nextInt(30) % 26;
        LogUtils.debug("time = " + (time + 5));
        String appid = StringUtils.appid;
        String aid = StringUtils.aid;
        String token = "";
        String action = "https://www.gamesdk.example/sdkv3/pay/payUser";
        // token is "", so the MD5 covers only uid, appid and aid joined with no separators.
        String sign = SignUtils.md5(uid + appid + aid + token);
        // aid is sent under an empty parameter name.
        Soul.get(action).params("uid", uid).params("appid", appid)
                .params("", aid).params("from", fw).params("sign", sign).execute(new PayReportCallback(new PayUserResponseType(), fw, context));
    }

    /**
     * Store user information in Preference
     */
    protected void saveUserPrefs(Context context, XYUserInfo info) {
        // Writes the same six keys that clearUserPrefs blanks, so login and logout stay in step.
        PreferenceUtils.setUid(context, info.id);
        PreferenceUtils.setUserName(context, info.nickName);
        PreferenceUtils.setUserImgUrl(context, info.headImgUrl);
        PreferenceUtils.setUserSex(context, info.sex);
        PreferenceUtils.setUserLoginTime(context, info.loginTime);
        PreferenceUtils.setToken(context, info.token);
    }

    /**
     * Every key is set to "" rather than removed.
     */
    protected void clearUserPrefs(Context context) {
        PreferenceUtils.setUid(context, "");
        PreferenceUtils.setUserName(context, "");
        PreferenceUtils.setUserImgUrl(context, "");
        PreferenceUtils.setUserSex(context, "");
        PreferenceUtils.setUserLoginTime(context, "");
        PreferenceUtils.setToken(context, "");
    }

    /**
     * Save the last account login account and password
     */
    protected void saveLastAccount(Context context, XYAccount account) {
        // Saving the last account also sets the loading flag to true in preferences.
        PreferenceUtils.setLastAccountLogin(context, account.account);
        PreferenceUtils.setLastAccountPwd(context, account.password);
        setLoading(context, true);
    }

    /**
     * Get the last account login account and password
     */
    protected XYAccount getLastAccount(Context context) {
        // Always returns a fresh object, even when both stored values are empty.
        String account = PreferenceUtils.getLastAccountLogin(context);
        String password = PreferenceUtils.getLastAccountPwd(context);
        XYAccount xyAccount = new XYAccount(account, password);
        return xyAccount;
    }

    public static void isShowWindow(Context context, String type) {
        // Needs a logged-in currentUser and non-null XYSdk.settings; both are read directly.
        String params = "uid=" + currentUser.id;
        String token = "&token=" + currentUser.token;
        String types = "&type=" + type;
        String config_id = "&config_id=" + XYSdk.settings.config_id;
        // The string returned by AESencryption is used as the whole request URL.
        String code = StringUtils.AESencryption(context,
                new StringBuilder().append(params).append(token).append(types).append(config_id), "https://www.gamesdk.example/sdkv3/sdkinit/isShowWindow");
        Soul.get(code).execute(new ShowWindowCallback(new CommonRespType(), context));
    }


    /**
     * Cleared by logout.
     */
    protected boolean isPendingLogin = false;

    /**
     * Set to true by tyOrJy when autologin is "1".
     */
    protected boolean loginInProgress = false;
    private String pendingText = "";
    String tipsText = "";
    String titleText = "";
    String contentText = "";

    /**
     * Holds only the most recent view made by touristsToast; deltouristsToast hides this one.
     */
    private View touristsView;
    public TextView tv_touristshide;
    public TextView tv_touristshideone;

    /**
     * Stores the flag in preferences, so other components read it from there rather than from this
     * object.
     */
    protected void setLoading(Context context, Boolean loding) {
        PreferenceUtils.setLoading(context, loding);
    }

    protected void setGuestLoading(Context context, Boolean loding) {
        PreferenceUtils.setGuestLoading(context, loding);
    }

    /**
     * Created with a count of three, so a thread that waits on it stays blocked until three
     * countDown calls have been made.
     */
    public CountDownLatch initCountDownLatch = new CountDownLatch(3);

    protected void sendLoginReport(Context context, XYUserInfo userInfo) {
        try {
            // Runs only when one of the userInfo channel checks is true or XYSdk.isGDT() is;
            // otherwise nothing is sent.
            if (userInfo.isTouTiao() || userInfo.isUC() || XYSdk.isGDT()
                    || userInfo.isKuaiShou() || userInfo.isBaidu() || userInfo.isBaidusoso()) {
                if (XYSdk.isGDT()) {
                    // Changes the caller's userInfo object, so from stays "" after this call.
                    userInfo.from = "";
                }
                String time = System.currentTimeMillis() / 1000 + "";
                String sign = "";
                try {
                    String uid = userInfo.id;
                    String suffix = StringUtils.aid;
                    String appid = StringUtils.appid;
                    String from = userInfo.from;
                    String imei = StringUtils.imei;
                    String gameid = XYSdk.gameId;
                    String oaid = StringUtils.oaid;
                    // This string includes "&time=", unlike the one in sendLoginLog; the suffix
                    // and gameid are appended with no names.
                    String params = "uid=" + uid + "" + suffix + "&appid="
                            + appid + "&from=" + from + "&time=" + time + "&imei=" + imei
                            + "" + gameid + "&oaid=" + oaid;
                    sign = URLEncoder.encode(CryptoUtils.encrypt(params, "", time), "UTF-8");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The no-argument Handler binds to the calling thread's looper; on a thread
                // without one it throws, and the outer catch skips the report.
                new Handler().postDelayed(new EmptyRunnable(this), 3000);
                // Only the time and the sign are sent, both under empty parameter names.
                Soul.get("https://www.gamesdk.example/api/andsdk/loginSend").params("", "" + time)
                        .params("", sign).execute(new LoginReportCallback(this, new LoginReportResultType(this), userInfo, context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void sendLoginLog(Context context, XYUserInfo userInfo, String logType) {
        try {
            // Same channel gate as sendLoginReport, and from is cleared the same way.
            if (userInfo.isTouTiao() || userInfo.isUC() || XYSdk.isGDT()
                    || userInfo.isKuaiShou() || userInfo.isBaidu() || userInfo.isBaidusoso()) {
                if (XYSdk.isGDT()) {
                    userInfo.from = "";
                }
                String time = System.currentTimeMillis() / 1000 + "";
                String sign = "";
                try {
                    String uid = userInfo.id;
                    String suffix = StringUtils.aid;
                    String appid = StringUtils.appid;
                    String from = userInfo.from;
                    String imei = StringUtils.imei;
                    String gameid = XYSdk.gameId;
                    String oaid = StringUtils.oaid;
                    // Unlike sendLoginReport, time goes into the cipher but not into the parameter
                    // string.
                    String params = "uid=" + uid + "" + suffix + "&appid="
                            + appid + "&from=" + from + "&imei=" + imei
                            + "" + gameid + "&oaid=" + oaid;
                    sign = URLEncoder.encode(CryptoUtils.encrypt(params, "", time), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Soul.get("https://www.gamesdk.example/api/andsdk/loginLog").params("", "" + time)
                        .params("", sign).execute(new LoginLogCallback(this, new LoginLogResultType(this), userInfo, context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each launcher starts its screen from the given Activity, so no new-task flag is needed.
     */
    public void userAgreement(Activity activity) {
        Intent intent = new Intent(activity, XYUserAgreementActivity.class);
        activity.startActivity(intent);
    }

    public void accountManagement(Activity activity) {
        Intent intent = new Intent(activity, XYAccountManagementActivity.class);
        activity.startActivity(intent);
    }

    public void isbindphone(Activity activity) {
        Intent intent = new Intent(activity, XYIsBindPhoneActivity.class);
        activity.startActivity(intent);
    }

    public void AntiAddictionDialog(Activity activity, int usertype
            , int logintype, int spec_limit, int accum_limit, int unsmz_limit_login) {
        try {
            // The five limits travel as int extras under their own parameter names.
            Intent intent = new Intent(activity, XYAntiAddictionActivity.class)
                    .putExtra("usertype", usertype).putExtra("logintype", logintype)
                    .putExtra("spec_limit", spec_limit).putExtra("accum_limit", accum_limit)
                    .putExtra("unsmz_limit_login", unsmz_limit_login);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getHelpService(Activity activity) {
        Intent intent = new Intent(activity, XYServiceActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Shows the propaganda dialog when an ad picture is configured.
     */
    public static void propagandaWindow() {
        if (XYSdk.settings == null) {
            return;
        }
        // Nothing is shown when adPic is null.
        if (XYSdk.settings.adPic == null) {

        } else {
            PropagandaDialog.getInstance().show();
        }
    }

    /**
     * Shows the float ball after a short delay.
     */
    public static void showFloatball(final Activity activity) {
        // The stored flag defaults to false, so the ball is shown unless it has been hidden for
        // good.
        if ((Boolean) SpUtils.get(activity, "isForeverHideFloat", false)) {
            return;
        }
        // Shown 500 ms later through a Handler on the calling thread's looper.
        new Handler().postDelayed(new ShowFloatRunnable(activity), 500);
    }

    /**
     * Updates the float ball position while the user is logged in.
     */
    public static void hideFloatball(final Activity activity) {
        // Only acts while StringUtils.isLogined is true.
        if (StringUtils.isLogined) {
            LogUtils.log("onResume hideFloatball ");
            try {
                if (DisplayUtil.expanded && FloatBallManager.getItem() != null) {
                    if (DisplayUtil.dockedRight) {
                        // Expanded and docked right: x is screen width minus 50 dp and y moves
                        // down 25 dp. On a 1080 px screen at density 3, x = 1080 - 150 = 930.
                        FloatBallManager.saveItemPosition(activity, DisplayUtil.getScreenWidth(activity) -
                                DensityUtils.dpToPx(activity, 50), FloatBallManager.getItem().getY() + DensityUtils.dpToPx(activity, 25));
                    } else if (DisplayUtil.dockedLeft) {
                        FloatBallManager.saveItemPosition(activity, DisplayUtil.collapsedX, FloatBallManager.getItem().getY());
                    } else {
                        FloatBallManager.saveItemPosition(activity, DisplayUtil.getScreenWidth(activity) -
                                DensityUtils.dpToPx(activity, 50), FloatBallManager.getItem().getY());
                    }
                } else {
                    // Collapsed and docked left: the ball is pinned at x 0, halfway down the
                    // screen.
                    if (DisplayUtil.dockedLeft) {
                        DisplayUtil.visibleFlag = false;
                        DisplayUtil.hideFlag = false;
                        DisplayUtil.pinnedFlag = true;
                        DisplayUtil.collapsedFlag = false;
                        FloatBallManager.saveItemPosition(activity, 0, DisplayUtil.getScreenHeight(activity) / 2);
                    }
                }

                // The ball is recalculated and reset only when ball_show is "1" and the ball
                // exists.
                if (XYSdk.settings.ball_show != null && TextUtils.equals(XYSdk.settings.ball_show, "1")) {
                    LogUtils.info("hideFloatball  float");
                    if (FloatBallManager.getItem() != null) {
                        FloatBallManager.recalculateItem();
                        FloatBallManager.resetItem();
                    }
                }
                // dockedRight is cleared on every pass, so the right-edge offset is applied once.
                DisplayUtil.dockedRight = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getNotice(Activity activity, Boolean isNewNotice) {


        // isNewNotice is unboxed, so it must not be null once settings exist.
        if (XYSdk.settings == null) {
            return;
        } else if (isNewNotice) {
            if (XYSdk.settings.newnoticeUrl == null) {
                return;
            }

            // Style "0" copies newnoticeUrl into notice_url and opens the announcement screen;
            // style "1" opens XYGPointsActivity with the url extra; any other style does nothing.
            if (XYSdk.settings.notice_style != null && XYSdk.settings.notice_style.equals("0")) {
                XYSdk.settings.notice_url = XYSdk.settings.newnoticeUrl;
                Intent intent = new Intent(activity, XYAnnouncementActivity.class);
                activity.startActivity(intent);

            } else if (XYSdk.settings.notice_style != null && XYSdk.settings.notice_style.equals("1")) {
                Intent intent = new Intent(activity, XYGPointsActivity.class).putExtra("url", XYSdk.settings.newnoticeUrl);
                activity.startActivity(intent);
            }

            return;
        } else if (XYSdk.settings.notice_url == null) {
            return;
        }

        // The older notice screen opens only when notice_url is set.
        Intent intent = new Intent(activity, XYAnnouncementActivity.class);
        activity.startActivity(intent);
    }

    public void getGift(Activity activity) {
        Intent intent = new Intent(activity, XYGiftActivity.class);
        activity.startActivity(intent);
    }

    public void getDynamic(Activity activity) {
        Intent intent = new Intent(activity, XYDynamicPaswActivity.class);
        activity.startActivity(intent);
    }

    public void getAppHelp(Activity activity, String qid) {
        Intent intent = new Intent(activity, XYHelpActivity.class);
        // The id is passed under the extra key "10001".
        intent.putExtra("10001", qid);
        activity.startActivity(intent);
    }

    public void dingxiang(Activity activity) {
        Intent intent = new Intent(activity, dingxiang.class);
        activity.startActivity(intent);
    }

    public void swipCaptcha(Activity activity) {
        Intent intent = new Intent(activity, XYSwipCaptchaActivity.class);
        activity.startActivity(intent);
    }

    public void getVDownload(Activity activity) {
        GeneralDialog generalDialog = new GeneralDialog(activity);
        generalDialog.show();
    }

    public void getRealName(Activity activity) {
        Intent intent = new Intent(activity, XYRealNameActivity.class);
        activity.startActivity(intent);
    }

    public void XYTheme(Context context, String theme) {
        ThemeUtils.apply(context, theme);
    }


    public void updateRoleGrade(Activity activity, String uid, String porld, String level) {
        String params = "&uid=" + uid;
        // porld is appended with no parameter name or separator.
        String po = "" + porld;
        String levelParam = "&level=" + level;
        String appid = "&appid=" + StringUtils.appid;
        String action = "https://www.gamesdk.example/mgsdk/account/updateLevel";

        String code = StringUtils.YYBAESencryption(activity,
                new StringBuilder().append(params).append(po).append(levelParam).append(appid), action);
        Soul.get(code).execute(new UpdateLevelCallback(this));

        if (!TextUtils.isEmpty(level)) {
            try {
                // A level that is not an integer throws NumberFormatException, which is caught and
                // only logged.
                RoleReporter.trackLevel(Integer.parseInt(level));
                LogUtils.log("kuaiShou updateRoleGrade success :" + level);
            } catch (Exception e) {
                LogUtils.log("kuaiShou updateRoleGrade error");
                e.printStackTrace();
            }
        } else {
            LogUtils.log("kuaiShou updateRoleGrade error");
        }

    }

    /**
     * The name goes on to QueryAntiAddictionCallback and is not part of the request.
     */
    private void queryAntiAddiction(Context context, String name) {
        String token = "&token=" + XYSdk.userInfo.token;
        String uid = "&uid=" + XYSdk.userInfo.id;

        String code = StringUtils.AESencryption(context, new StringBuilder().append(token).append(uid), "https://www.gamesdk.example/sdkv3/profile/queryAntiAddiction");
        Soul.get(code).execute(new QueryAntiAddictionCallback(this, new QueryResultType(this), context, context, name));
    }

    public void openisclick(Context context, String uid, String type, String status, String flag) {
        String statusParam = "&status=" + status;
        String typeParam = "&type=" + type;
        String uidParam = "&uid=" + uid;

        String url = "https://www.gamesdk.example/sdkv3/profile/getfcmstatus";
        // Builds the same kind of encrypted URL as the other profile requests; flag is passed only
        // to OpenClickCallback.
        String code = StringUtils.AESencryption(context,
                new StringBuilder().append(statusParam).append(typeParam).append(uidParam), url);
        Soul.get(code).execute(new OpenClickCallback(this, new OpenClickResultType(this), context, context, flag));

    }

    public void loginMultiple(Context context, XYUserInfo data) {
        // Gives a delay of 1 to 10, used below as whole seconds.
        int time = new Random().nextInt(10) % 10 + 1;
        if (data == null) {
            return;
        }
        String from = TextUtils.isEmpty(data.from) ? "" : data.from;
        String uid = "&uid=" + data.id;
        String fromParam = "&from=" + from;
        String token = "&token=" + data.token;

        String code = StringUtils.YYBAESencryption(context,
                new StringBuilder().append(uid).append(fromParam).append(token), "https://www.gamesdk.example/sdkv3/report/loginMultiple");
        // The report is queued only when data.isUC() returns true, after a delay of 1000 to 10000
        // ms.
        if (data.isUC()) {
            new Handler().postDelayed(new LoginMultipleRunnable(this, code, data), time * 1000);
        }

    }

    public void otherLogin(Context context) {
        // The order matters: the current XYSdk.userInfo is logged in first, then the screens are
        // told to close.
        onLoginSuccess(context, XYSdk.userInfo);
        // All three broadcasts use the "activity_control" action and differ only in their
        // close_all value.
        Intent intent = new Intent("activity_control");
        intent.putExtra("close_all", 2);
        context.sendBroadcast(intent);

        final Intent closeMainIntent = new Intent("activity_control");
        closeMainIntent.putExtra("close_all", 3);
        context.sendBroadcast(closeMainIntent);

        final Intent closeVipCenterIntent = new Intent("activity_control");
        closeVipCenterIntent.putExtra("close_all", 7);
        context.sendBroadcast(closeVipCenterIntent);
    }

    public void registerLog(Context context, String logType) {
        sendLoginLog(context, XYSdk.userInfo, logType);
    }

    public void tyOrJy(Context context, boolean finish) {
        try {

            // Autologin "1" opens XYEmptyActivity and marks a login in progress; "2" does nothing.
            // Null settings throw into the catch.
            if (XYSdk.settings.autologin.equals("1")) {
                Intent login_showActivity = new Intent(context, XYEmptyActivity.class);
                context.startActivity(login_showActivity);
                loginInProgress = true;
            } else if (XYSdk.settings.autologin.equals("2")) {

            }
            if (finish) {
                ((Activity) context).finish();
                final Intent closeMainIntent = new Intent("activity_control");
                closeMainIntent.putExtra("close_all", 3);
                context.sendBroadcast(closeMainIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getSurPayNum(Context context, String url) {
        // Runs only when nonage_limit_pay is exactly "1".
        if (XYSdk.settings == null || TextUtils.isEmpty(XYSdk.settings.nonage_limit_pay)
                || !XYSdk.settings.nonage_limit_pay.equals("1")) {
            return;
        }
        String token = "&token=" + XYSdk.userInfo.token;
        String uid = "&uid=" + XYSdk.userInfo.id;
        String code = StringUtils.AESencryption(context, new StringBuilder().append(token).append(uid), "https://www.gamesdk.example/sdkv3/profile/getSurPayNum");
        Soul.get(code).execute(new SurPayNumCallback(this, new SurPayNumResultType(this), context));
    }

    public void getGameOnlineTimeInfo(Context context) {
        LogUtils.info("getGameOnlineTimeInfo 0:" + StringUtils.antiAddictionLoginType);
        // Runs only when nonage_limit_login is "1" and antiAddictionLoginType is 3, 4 or 5.
        if (XYSdk.settings != null && XYSdk.settings.nonage_limit_login.equals("1")) {
            if (StringUtils.antiAddictionLoginType == 3 || StringUtils.antiAddictionLoginType == 4
                    || StringUtils.antiAddictionLoginType == 5) {
                String uid = "&uid=" + XYSdk.userInfo.id;
                String token = "&token=" + XYSdk.userInfo.token;
                String url = "https://www.gamesdk.example/sdkv3/profile/getGameOnlineTimeInfo";
                String code = StringUtils.AESencryption(context, new StringBuilder().append(token).append(uid), url);

                Soul.get(code).execute(new OnlineTimeCallback(this, new OnlineTimeResultType(this), context));
            }
        }
    }

    public void getuserstatus(Context context) {
        // bdVid is placed first with no parameter name.
        String vid = "" + StringUtils.bdVid;
        String sign = "&design_id=" + StringUtils.desginId;
        String token = "&token=" + XYSdk.userInfo.token;
        String uid = "&uid=" + XYSdk.userInfo.id;
        String url = "https://www.gamesdk.example/sdkv3/profile/getUserStatus";
        String code = StringUtils.AESencryption(context,
                new StringBuilder().append(vid).append(sign).append(token).append(uid), url);

        Soul.get(code).execute(new UserStatusCallback(this, new UserStatusResultType(this), context, context));

    }


    public void touristsToast(Activity activity) {
        String tourist = StringUtils.touristsTime + "";
        // The layout and view ids are looked up by name at run time through ResourceUtils.
        touristsView = LayoutInflater.from(activity).inflate(ResourceUtils.getResId(activity, "layout", "xyyou2_tourists_float"), null);
        touristsView.setBackground(DrawableUtils.createBackground(activity, XYTheme.floatBacKColor, XYTheme.UIRadius));

        tv_touristshide = touristsView.findViewById(ResourceUtils.getResId(activity, "id", "tv_touristshide"));
        tv_touristshideone = touristsView.findViewById(ResourceUtils.getResId(activity, "id", "tv_touristshideone"));

        LinearLayout tv_touristshidell = touristsView.findViewById(ResourceUtils.getResId(activity, "id", "xyyou2_ll_touristshide"));
        DrawableUtils.applyTextStyle(tv_touristshideone, XYTheme.buttonSize, XYTheme.mainColor);

        // Setting the flags replaces all of the Paint's existing flags with the underline flag;
        // anti-aliasing is then turned back on.
        tv_touristshideone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_touristshideone.getPaint().setAntiAlias(true);

        tv_touristshidell.setOnClickListener(new TouristsClickListener(this,activity));
        // Shows the guest time text from StringUtils.touristsTime.
        tv_touristshide.setText(tourist);

        // The view is 180 x 24 dp, placed at the top-left with 10 dp margins.
        FrameLayout.LayoutParams viewLp = new FrameLayout.LayoutParams(
                DensityUtils.dpToPx(activity, 180),
                DensityUtils.dpToPx(activity, 24)
        );
        viewLp.gravity = Gravity.TOP;
        viewLp.topMargin = DensityUtils.dpToPx(activity, 10);
        viewLp.leftMargin = DensityUtils.dpToPx(activity, 10);
        // Added to StringUtils.gameActivity, not to the activity passed in. Each call adds a new
        // view, and only the latest one is kept in touristsView.
        StringUtils.gameActivity.addContentView(touristsView, viewLp);
    }

    public void deltouristsToast() {
        // Hides the latest view with GONE but leaves it in the layout.
        if (touristsView != null) {
            touristsView.setVisibility(View.GONE);
        }
    }


}
