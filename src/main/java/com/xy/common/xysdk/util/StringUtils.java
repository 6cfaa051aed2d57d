package com.xy.common.xysdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.callback.CaptchaCallback;
import com.xy.common.xysdk.callback.DismissCallback;
import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.ys.soul.Soul;
import com.ys.soul.callback.StringCallback;
import com.ys.soul.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * The SDK's shared state, the request/response encryption and small string helpers.
 */
public class StringUtils {

    /** Key of the request parameters (o) and of the encrypted replies (result.o). */
    public static final String AES_KEY = "YOUR_RESPONSE_KEY";

    // 渠道与设备
    public static String appid = "";
    public static String aid = "";
    public static String appVersionName = "";
    public static String oaid = "";
    public static String imei = "";
    public static String bdVid = "";
    public static String desginId = "";

    // 界面
    public static Activity gameActivity;
    public static Activity payActivity;
    public static Activity addictionLoginActivity;
    public static DismissCallback loginCallBack;
    public static ResultCallback codeCallback;
    public static CaptchaCallback xy2SlidingCallback;
    public static String[] permissionsREAD = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // 登录
    public static int loginType = 0;
    public static boolean isLogined = false;
    public static boolean isHideLogin = false;
    public static boolean isOneClickLogin = false;
    public static boolean isHadHistoryAccount = false;
    public static boolean isUserAgreem = false;
    public static boolean isNewUserAgreem = false;
    public static boolean islimit_loginone = false;
    public static String changName = "";
    public static String account = "账号";
    public static String onekeyusername = "";
    public static String onekeypassword = "";

    // 角色
    public static String sid = "";
    public static String roleId = "";
    public static String roleName = "";

    // 账号管理与手机
    public static String bindPhone = "";
    public static String loginPhone = "";
    public static String pwdPhone = "";
    public static String islogin = "";
    public static String isetpass = "";
    public static String ismodify = "";
    public static String isbang = "";
    public static boolean isbindPhone = false;
    public static boolean isFromManger = false;

    // 实名与防沉迷
    public static String realname = "";
    public static String realcard = "";
    public static String agestatus = "";
    public static boolean isRealName = false;
    public static boolean isAminorID = false;
    public static boolean isrefreshUi = false;
    public static boolean isOpenisclick = false;
    public static boolean ispayAntiAddiction = false;
    public static int antiAddictionType = 0;
    public static int antiAddictionLoginType = 0;
    public static int unsmz_limit_login = 0;
    public static int realnamerules = 0;
    public static String realnameremindcopywriter = "";
    public static String touristsTime = "";
    public static String remainingamount = "";
    public static boolean isnewonlineTimeMi = true;
    public static int startTime = 0;
    public static int endTime = 0;

    // 支付
    public static boolean isPayAction = false;

    // 悬浮球与弹窗
    public static boolean tips = false;
    public static String payTips = "";
    public static String timeTips = "";
    public static boolean isPayShowWindow = false;
    public static boolean isLoginShowWindow = false;
    public static boolean isFloatBallShowWindow = false;
    public static boolean isHideFloat = false;
    public static boolean isShowHideView = false;
    public static boolean isMobileShakeActivity = false;
    public static boolean isLandScape = false;

    // 更新
    public static String downloadUrl = "";
    public static String fileMd5 = "";

    private static long lastGoAheadTime;

    /**
     * Clears the entry flags of the real-name flow once it has ended.
     */
    public static void resetRealNameFlags() {
        isFromManger = false;
        antiAddictionType = 0;
    }

    /**
     * Adds the common parameters (channel, game, device) to params and builds the request URL.
     */
    public static String AESencryption(Context context, StringBuilder params, String url) {
        StringBuilder sb = new StringBuilder(params);
        sb.append("&appid=").append(appid).append("&aid=").append(aid)
                .append("&gameid=").append(XYSdk.gameId)
                .append("&equip=").append(PreferenceUtils.getIMEI(context))
                .append("&oaid=").append(oaid).append("&etype=android");
        return AESencryption(sb.toString(), url);
    }

    /**
     * Encrypts params under AES_KEY and the current time in seconds, and returns
     * url?o=(cipher, URL-encoded)&t=(time).
     */
    public static String AESencryption(String params, String url) {
        String time = System.currentTimeMillis() / 1000 + "";
        try {
            String o = CryptoUtils.encrypt(params, AES_KEY, time);
            return url + (url.contains("?") ? "&" : "?") + "o=" + URLEncoder.encode(o, "UTF-8") + "&t=" + time;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String YYBAESencryption(Context context, StringBuilder params, String url) {
        return AESencryption(context, params, url);
    }

    /**
     * Decrypts a reply's result {o, t}. Returns "" when it cannot be decrypted.
     */
    public static String AESdecrypt(String o, String t) {
        try {
            return CryptoUtils.decrypt(o, AES_KEY, t);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reports an event: type "0" page, "1" click, "2" online-time heartbeat.
     */
    public static void openisclick(Context context, String type, String uid, String event, String flag) {
        StringBuilder sb = new StringBuilder().append("&type=").append(type).append("&uid=").append(uid)
                .append("&event=").append(event).append("&flag=").append(flag);
        Soul.get(AESencryption(context, sb, "https://www.gamesdk.example/sdkv3/report/openisclick"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });
    }

    /** Options for the DingXiang captcha view; the defaults are used. */
    public static HashMap<String, Object> getConfig() {
        return new HashMap<String, Object>();
    }

    /** Current time in seconds. */
    public static int getintTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** 138****1234 for an 11-digit mobile number; anything else is returned as is. */
    public static String getPhone(String phone) {
        if (phone == null || !phone.matches("^1\\d{10}$")) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Masks all but the last character of a name: 张小明 → **明. */
    public static String maskName(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < name.length(); i++) {
            sb.append("*");
        }
        return sb.append(name.substring(name.length() - 1)).toString();
    }

    /** Keeps start characters at the front and end at the back, with mask between them. */
    public static String maskMiddle(String text, String mask, int start, int end) {
        if (text == null || text.length() < start + end) {
            return text;
        }
        return text.substring(0, start) + mask + text.substring(text.length() - end);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** Chinese name of 2 to 15 characters, parts joined by "·". */
    public static boolean isLegalName(String name) {
        return name != null && name.length() >= 2 && name.length() <= 15
                && Pattern.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$", name);
    }

    /** Whether a usable SIM card is present (needed by the carrier's one-tap login). */
    public static boolean isMobile(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True (go ahead) when at least interval ms have passed since the last go-ahead.
     */
    public static synchronized boolean hasIntervalPassed(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastGoAheadTime < interval) {
            return false;
        }
        lastGoAheadTime = now;
        return true;
    }

    public static void closeSoftKeyboard(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }

    public static void toastActivity(Context context, String msg) {
        ToastUtils.show(context, msg);
    }

    public static boolean isLandscapeOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The drawable resource scaled to width x height. */
    public static BitmapDrawable getNewDrawable(Context context, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    /** A random number from start (inclusive) to end (exclusive). */
    public static int randomInt(int start, int end) {
        return start + new Random().nextInt(end - start);
    }

    /** Fetches the minor's remaining pay quota (the callback fills remainingamount). */
    public static void userPayLimitInfo(Activity activity) {
        XYLoginCenter.instance().getSurPayNum(activity, "");
    }

    public static void getFloatBallPermsion(Activity activity) {
        XYSdk.getFloatBallPermsion(activity);
    }
}
