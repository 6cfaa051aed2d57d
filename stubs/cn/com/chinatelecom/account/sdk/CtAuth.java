// Stand-in for China Telecom's one-tap login SDK (cn.com.chinatelecom.account.sdk), which is not
// bundled. Pre-login needs init and an active mobile-data network, and takes the device's own
// number (system property "ctauth.phone", else TelephonyManager.getLine1Number()); otherwise it
// answers failure. The auth page (CtAuthActivity, declared in the manifest) shows the configured
// layout; its buttons answer through ResultListener as {result, msg, data}, where data is a JSON
// string with accessCode, operatorType, expiredTime (and authCode after the login button).
// phoneOf plays the carrier's side for the stand-in login server: the number an accessCode was
// issued for.
package cn.com.chinatelecom.account.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CtAuth {
    private static final String TAG = "CtAuth";

    private static CtAuth instance;

    /** accessCode -> the number it was issued for. */
    private static final Map<String, String> issued = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String appId;
    String number;
    AuthPageConfig pageConfig;
    AuthViewConfig viewConfig;
    ResultListener authListener;
    Activity authActivity;

    public static synchronized CtAuth getInstance() {
        if (instance == null) {
            instance = new CtAuth();
        }
        return instance;
    }

    public static String getCtPrivacyUrl() {
        return "https://e.189.cn/";
    }

    public static synchronized String phoneOf(String accessCode) {
        return issued.get(accessCode);
    }

    public void init(Context context, String appId, String appSecret, boolean debug) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        Log.d(TAG, "init appId=" + appId);
    }

    /**
     * Here the answer comes from local checks and a locally generated accessCode; the carrier's
     * own SDK obtains the accessCode from the carrier over the mobile network.
     */
    public void requestPreLogin(Object setting, ResultListener listener) {
        String failure = checkPreLogin();
        post(listener, failure != null ? failure : success(false));
    }

    public void openMiniAuthActivity(Context context, AuthPageConfig pageConfig, AuthViewConfig viewConfig, ResultListener listener) {
        String failure = checkPreLogin();
        if (failure != null) {
            post(listener, failure);
            return;
        }
        this.pageConfig = pageConfig;
        this.viewConfig = viewConfig;
        this.authListener = listener;
        Intent intent = new Intent(context, CtAuthActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(pageConfig.startEnterAnim, pageConfig.startExitAnim);
        }
    }

    public void finishMiniAuthActivity() {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                Activity activity = authActivity;
                authActivity = null;
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                    if (pageConfig != null) {
                        activity.overridePendingTransition(pageConfig.finishEnterAnim, pageConfig.finishExitAnim);
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finish.run();
        } else {
            handler.post(finish);
        }
    }

    /** Called by the auth page's buttons. */
    void answerLogin() {
        Log.d(TAG, "auth page: login");
        authListener.onResult(success(true));
    }

    void answerFailure(int code, String msg) {
        Log.d(TAG, "auth page: " + code + " " + msg);
        authListener.onResult(answer(code, msg, null));
    }

    String maskedNumber() {
        if (number == null || number.length() < 11) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    /** Returns the failure answer, or null when pre-login can go ahead (number is then set). */
    private String checkPreLogin() {
        if (context == null || TextUtils.isEmpty(appId)) {
            return answer(80000, "SDK未初始化", null);
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return answer(80003, "网络连接失败，请开启移动数据网络", null);
        }
        String phone = System.getProperty("ctauth.phone");
        if (TextUtils.isEmpty(phone)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                phone = tm == null ? null : tm.getLine1Number();
            } catch (SecurityException e) {
                phone = null;
            }
        }
        if (TextUtils.isEmpty(phone)) {
            return answer(80005, "无法获取本机号码", null);
        }
        number = phone;
        return null;
    }

    private String success(boolean withAuthCode) {
        String accessCode = UUID.randomUUID().toString().replace("-", "");
        synchronized (CtAuth.class) {
            issued.put(accessCode, number);
        }
        try {
            JSONObject data = new JSONObject();
            data.put("accessCode", accessCode);
            data.put("operatorType", "CT");
            data.put("expiredTime", 3600);
            data.put("number", maskedNumber());
            if (withAuthCode) {
                data.put("authCode", UUID.randomUUID().toString().replace("-", ""));
            }
            return answer(0, "成功", data.toString());
        } catch (JSONException e) {
            return answer(80001, e.getMessage(), null);
        }
    }

    private static String answer(int code, String msg, String data) {
        try {
            JSONObject json = new JSONObject();
            json.put("result", code);
            json.put("msg", msg);
            if (data != null) {
                json.put("data", data);
            }
            return json.toString();
        } catch (JSONException e) {
            return "{\"result\":80001,\"msg\":\"json\"}";
        }
    }

    private void post(final ResultListener listener, final String result) {
        Log.d(TAG, "answer " + result);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
