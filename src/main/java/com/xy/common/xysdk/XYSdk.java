/*
 * Static entry point that a game calls from its Application and activity lifecycle. init records
 * ids and the OAID and starts InitSdkTask on its own thread. It then waits up to
 * CONFIG_WAIT_SECONDS on configLatch, which loadConfig counts down in a finally block, before
 * starting reporters from config. onCreate asks for phone-state permission; once it is granted or
 * answered, initAfterLaunch runs the network check, the settings requests, the online-time timer
 * and the five-minute refresh handler. The other lifecycle methods manage the float ball, the
 * shake listener, receivers and timers, all held in static fields shared by every activity.
 */
package com.xy.common.xysdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.bun.miitmdid.core.JLibrary;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.xy.common.xysdk.callback.UpdateCallback;
import com.xy.common.xysdk.data.XY2Config;
import com.xy.common.xysdk.data.XY2Pics;
import com.xy.common.xysdk.data.XY2Settings;
import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.ui.ActivityControlReceiver;
import com.xy.common.xysdk.ui.CtLoginHelper;
import com.xy.common.xysdk.ui.FloatBallManager;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYPayCenter;
import com.xy.common.xysdk.util.ActivityStack;
import com.xy.common.xysdk.util.ActivityUtils;
import com.xy.common.xysdk.util.BaiduReporter;
import com.xy.common.xysdk.util.ChannelUtils;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.GdtUtils;
import com.xy.common.xysdk.util.KochavaUtils;
import com.xy.common.xysdk.util.LocalStorage;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.OaidInitializer;
import com.xy.common.xysdk.util.PackageUtils;
import com.xy.common.xysdk.util.PermissionUtils;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.SpUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.TalkingDataUtils;
import com.xy.common.xysdk.util.UcReporter;
import com.xy.common.xysdk.widget.AccountHistoryLoader;
import com.ys.floatingitem.FloatPermissionChecker;
import com.ys.soul.Soul;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

import org.json.JSONObject;

public class XYSdk {

    /**
     * Request codes: onRequestPermissionsResult matches READ_PHONE_STATE to start initAfterLaunch,
     * and REQUEST_ALERT_WINDOW_PERMISSION comes back from the overlay settings screen.
     */
    public static final int XYYOU_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0x1001;
    public static final int XYYOU_PERMISSIONS_REQUEST_OR_CODE_LOGIN = 0x1006;
    public static final int XYYOU_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 0x1002;
    public static final int REQUEST_ALERT_WINDOW_PERMISSION = 0x110;
    public static final int FLAG_SCANQCODE = 20109;
    public static XY2Pics XY2Pics;
    public static XY2Config config;
    static Sensor sensor;
    static String defaultFlag = "0";
    //摇一摇检测用的传感器
    static SensorManager sensorManager;
    // The one shake listener registered; onStart replaces it and onDestroy releases it.
    private static SensorListener sensorListener;
    public static XYUserInfo userInfo;
    public static XY2Settings settings;
    public static String gameId;
    public static String gameType;
    private static boolean noticeShowing;
    /**
     * Holds one receiver per activity from onCreate, keyed by that activity's toString(), so
     * onDestroy unregisters the receiver of the same instance.
     */
    private static final Map<String, BroadcastReceiver> receiverMap = new HashMap<>();
    /**
     * Set by every onResume; initAfterLaunch sends the first refresh message when it is set and
     * then clears it.
     */
    private static boolean needsRefresh = false;
    private static boolean permissionRequested;
    /**
     * Stays null until initAfterLaunch builds it from the application context, so onResume and
     * onDestroy check for null.
     */
    private static WeakContextHandler refreshHandler = null;

    public static boolean isPCLogin = false;
    public static boolean isOtherLogin = false;
    public static  boolean isFirstOtherLogin = true;
    static int pendingCount = 0;
    private static boolean sdkBusy;
    /**
     * Daemon timer for the online-time task; timer replaces it and onDestroy cancels it.
     */
    private static Timer loopTimer;
    /**
     * Count of one, counted down by loadConfig. Nothing in this class recreates it, so after the
     * first release every later await returns at once.
     */
    private static CountDownLatch configLatch = new CountDownLatch(1);
    /** The longest init waits on the main thread for the config. */
    private static final long CONFIG_WAIT_SECONDS = 3;

    /**
     * Stored on the pay center singleton, replacing any earlier callback.
     */
    public static void setUpateCallBack(UpdateCallback xyUpdateCallback) {
        XYPayCenter.instance().xyUpdateCallback = xyUpdateCallback;
    }

    /**
     * Blocks the calling thread until configLatch is released, at most CONFIG_WAIT_SECONDS, so a
     * slow network cannot freeze the game's start. The three-argument init must run
     * before the crash reporter setup, because it fills StringUtils.appid and aid, which form the
     * crash channel.
     */
    public static void init(Application context, String gameId, Boolean isCrash) {

        try {

            // A stored OAID is reused. Only when none is stored and the device runs Android 9 or
            // later is the identifier library set up and OaidInitializer started with
            // OaidCallback. Any exception here is only logged, so init continues.
            StringUtils.oaid = LocalStorage.getOaid(context.getApplicationContext());
            if (TextUtils.isEmpty(StringUtils.oaid) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                JLibrary.InitEntry(context);
                OaidInitializer oaidInitializer = new OaidInitializer(new OaidCallback(context));
                oaidInitializer.init(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // gameId is passed on with an empty gameType.
        init(context, gameId, "");
        Soul.setDebug(false);
        // isCrash must not be null, since unboxing it here would throw.
        if (isCrash) {
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
            // The channel is appid and aid joined by a dash, e.g. appid 12 and aid 7 give "12-7".
            CrashReport.setAppChannel(context, StringUtils.appid + "-" + StringUtils.aid); //设置渠道
        CrashReport.setAppPackage(context, context.getPackageName());
        CrashReport.setAppVersion(context, "" + ActivityUtils.getAppVersion(context));
        }
        //注册生命周期的监听
        context.registerActivityLifecycleCallbacks(new SdkLifecycleCallbacks());
        // InitSdkTask runs on its own thread while this thread waits on the latch below.
        new Thread(new InitSdkTask(context)).start();
        try {
            // The await returns once loadConfig counts the latch down, whether or not its request
            // succeeded, or when the wait runs out. An interrupt is only logged, and execution goes
            // on with config possibly null.
            configLatch.await(CONFIG_WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // config stays null when loading failed before assignment or has not finished yet, and then
        // no reporter is set up.
        if (config != null) {
            // isGDT needs both the pay center's gdtId and gdtSec to be non-empty.
            if (isGDT()) {
                GdtUtils.init(context, XYPayCenter.instance().gdtId, XYPayCenter.instance().gdtSec);
            }

            // Each reporter starts only when config reports both its id and its name present; the
            // two pairs below hand different values to the same reporter class.
            if (config.isUCAppid() && config.isUCAppname()) {
                UcReporter.init(context, config.ucappid, config.ucappname);
                UcReporter.onLaunch();
            }
            if (config.isBaiduAppid() && config.isBaiduAppname()) {
                LogUtils.log("上报百度 init");
                // Long.valueOf needs a decimal id; a non-numeric one throws NumberFormatException
                // out of init.
                BaiduReporter.init(context, Long.valueOf(config.baiduappid), config.baiduappname);
            }
            if (config.isBaidusosoAppid() && config.isBaidusosoAppname()) {
                LogUtils.log("上报百度凤巢 init");
                BaiduReporter.init(context, Long.valueOf(config.baidusosoappid), config.baidusosoappname);
            }

        }
    }

    /**
     * A NameNotFoundException stops the assignments where it is thrown, so the fields after it
     * keep their earlier values; initChannel still runs.
     */
    public static void init(Application context, String gameId, String gameType) {
        XYSdk.gameId = gameId;
        XYSdk.gameType = gameType;
        try {
            StringUtils.appVersionName = ActivityUtils.getVersionName(context);
            StringUtils.appid = ChannelUtils.getAppId(context);
            StringUtils.aid = ChannelUtils.getAid(context);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ChannelUtils.initChannel(context);
    }

    /**
     * Runs when phone-state permission is already granted in onCreate or answered in
     * onRequestPermissionsResult, so it can run more than once per process.
     */
    private static void initAfterLaunch(Activity activity) {

        // config is null if init's wait ran out before loadConfig assigned it; the launch
        // reporters are then skipped for this run.
        if (config != null) {
            if (config.isTappid() && config.isTappname()) {
                TalkingDataUtils.init(activity, config.tappid, StringUtils.appid + StringUtils.aid);
            }
            if (config.isKappid() && config.isKappname()) {
                KochavaUtils.init(activity, config.kappid, config.kappname);
            }
            if (config != null) {
                if (config.isBaiduAppid() && config.isBaiduAppname()) {
                    BaiduReporter.onLaunch();
                }
                if (config.isBaidusosoAppid() && config.isBaidusosoAppname()) {
                    BaiduReporter.onLaunch();
                }

            }
        }

        checkNetworkAndInit(activity);
        XYLoginCenter.instance().init(activity);
        timer(activity);
        // Created once from the application context; later calls reuse it.
        if (refreshHandler == null) {
            refreshHandler = new WeakContextHandler(activity.getApplicationContext());
        }
        // Picks up a resume that happened before the handler existed. hasMessages keeps a second
        // loop from starting, since each handled message reposts itself.
        if (needsRefresh && !refreshHandler.hasMessages(0)) {
            refreshHandler.sendEmptyMessage(0);
            needsRefresh = false;
        }

        // Accounts in the old preference list move into AccountHistoryLoader, each with the
        // current time. The list is then emptied so they move only once.
        ArrayList<XYAccount> accounts = PreferenceUtils.getAccountList(activity);
        if (accounts != null && accounts.size() > 0) {
            for (XYAccount account : accounts) {
                new AccountHistoryLoader(activity).save(
                        new AccountInfo(account.account, account.password, System.currentTimeMillis(), "", "","0"));
            }
        }
        PreferenceUtils.setAccountList(activity, new ArrayList<XYAccount>());

        // AESencryption turns the query fragment and the endpoint into the request URL;
        // OneKeyAccountCallback handles the reply.
        String url =StringUtils.AESencryption(activity,new StringBuilder().append("&isonekeyusername=1"),"https://api.gamesdk.example/sdkv3/account/getRegAccount");
        Soul.get(url)
                .execute(new OneKeyAccountCallback(new OneKeyAccountTypeToken(),activity,activity));

    }


    /**
     * Routes by request code. A phone-state answer starts initAfterLaunch whether granted or not,
     * and 200 starts the update only when the first permission was granted. 4353 reaches the ad
     * helper when isGDT holds, and every result also goes to the configured reporters and to
     * PermissionUtils.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.debug("onRequestPermissionsResult");
        if (requestCode == XYYOU_PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            initAfterLaunch(activity);
        }
        if (requestCode == 200 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new UpdateManager(activity).startUpdate();
        }

        if (isGDT() && 4353 == requestCode) {
            GdtUtils.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }

        if (config != null) {
            if (config.isBaiduAppid() && config.isBaiduAppname()) {
                LogUtils.debug("baidu onRequestPermissionsResult");
                BaiduReporter.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            if (config.isBaidusosoAppid() && config.isBaidusosoAppname()) {
                LogUtils.debug("baidu onRequestPermissionsResult");
                BaiduReporter.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        PermissionUtils.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void exit(Activity activity) {
        ActivityUtils.exit(activity);
    }


    /**
     * With a connection, settings and verify-code images are requested and InitActivityTask starts
     * on a new thread. Without one, a dialog that cannot be cancelled offers exit or reconnect.
     */
    static void checkNetworkAndInit(Activity activity) {
        if (StringUtils.isNetworkConnected(activity)) {
            requestSdkSettings(activity);
            getVerifyCodeImages(activity);
            new Thread(new InitActivityTask(activity)).start();

        } else {
            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
            // show runs first because AlertDialog installs its own layout when first shown; the
            // custom layout set afterwards is not replaced.
            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentView(ResourceUtils.getResId(activity, "layout", "xyyou_dialog_select"));
            // 设置数据
            TextView tv_content = (TextView) dialog.getWindow().findViewById(ResourceUtils.getResId(activity, "id", "xyyou_tv_content_dialog"));
            TextView tv_ok = (TextView) dialog.getWindow().findViewById(ResourceUtils.getResId(activity, "id", "xyyou_tv_ok_dialog"));
            TextView tv_cancel = (TextView) dialog.getWindow().findViewById(ResourceUtils.getResId(activity, "id", "xyyou_tv_cancel_dialog"));
            tv_ok.setText("退出");
            tv_cancel.setText("重连");
            DrawableUtils.setTextStyle(tv_cancel, XYTheme.buttonSize, XYTheme.buttonColor);
            Drawable sld = DrawableUtils.createBackground(activity, tv_cancel, 0, 0, XYTheme.mainColor, 0, 0, 0, XYTheme.UIRadius);
            tv_cancel.setBackground(sld);
            tv_content.setText("网络断开，请打开网络");
            tv_cancel.setOnClickListener(new ReconnectClickListener(dialog, activity));
            tv_ok.setOnClickListener(new ExitClickListener(dialog, activity));
        }
    }

    /**
     * Keeps this activity in StringUtils.gameActivity and registers an ActivityControlReceiver for
     * the "activity_control" action, stored in receiverMap for onDestroy.
     */
    public static void onCreate(Activity activity) {
        StringUtils.gameActivity = activity;
        //申请读取手机状态权限，已授权时直接初始化
        if (PermissionUtils.checkAndRequest(activity, Manifest.permission.READ_PHONE_STATE, XYYOU_PERMISSIONS_REQUEST_READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            initAfterLaunch(activity);
        }
        GdtUtils.onCreate(activity);
        ActivityControlReceiver activityControlReceiver = new ActivityControlReceiver(activity);
        activity.registerReceiver(activityControlReceiver, new IntentFilter("activity_control"));
        receiverMap.put(activity.toString(), activityControlReceiver);
    }

    /**
     * needsRefresh is set so that initAfterLaunch can start the refresh if the handler does not
     * exist yet.
     */
    public static void onResume(Activity activity) {
        KochavaUtils.onResume(activity);
        needsRefresh = true;
        // A pending message means the loop is already running, so nothing is added.
        if (refreshHandler != null && !refreshHandler.hasMessages(0)) {
            refreshHandler.sendEmptyMessage(0);
        }
        LogUtils.info("onResume");
        XYLoginCenter.showFloatball(activity);
        if (isGDT()) {
            GdtUtils.onResume(activity);
        }
        TalkingDataUtils.onResume(activity);
    }

    public static void onPause(Activity activity) {
        KochavaUtils.onPause(activity);
        XYLoginCenter.hideFloatball(activity);
        TalkingDataUtils.onPause(activity);
    }

    public static void onDestroy(Activity activity) {
        // loopTimer and refreshHandler stay null until initAfterLaunch has run (the phone-state
        // answer may still be pending). A receiver that is missing or already unregistered only
        // logs an exception.
        if (loopTimer != null) loopTimer.cancel();
        ActivityStack.remove(activity);
        try {
            String receiverKey = activity.toString();
            activity.unregisterReceiver(receiverMap.get(receiverKey));
            receiverMap.remove(receiverKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (refreshHandler != null) refreshHandler.removeMessages(0);
        // Only the activity whose listener is current releases it; destroying another activity
        // leaves the newer listener running.
        if (sensorListener != null && sensorListener.activity == activity) {
            sensorManager.unregisterListener(sensorListener);
            sensorListener = null;
            sensorManager = null;
        }
        XYLoginCenter.instance().onDestroy(activity);
    }

    /**
     * 注册加速度传感器，用于摇一摇恢复悬浮球。
     */
    public static void onStart(Activity activity) {
        // The listener of an earlier start is taken off first, from the manager it was registered
        // with, so one listener runs.
        if (sensorListener != null) sensorManager.unregisterListener(sensorListener);
        //获取SensorManager负责管理传感器
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor manager or an accelerometer, no listener is registered.
        if (sensorManager != null) {
            //获取加速度传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                // Registered at UI rate.
                sensorListener = new SensorListener(activity);
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    /**
     * 处理摇一摇
     */
    static void handleShake(Activity activity, SensorEvent event) {

        // Shakes are ignored until the user is logged in.
        if (!StringUtils.isLogined) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

            float[] values = event.values;
            float ax = values[0];
            float ay = values[1];
            float az = values[2];
            // Compared in m/s²: e.g. ax = 30 or ay = -28 counts as a shake, while az is read but
            // never tested.
            float threshold = 27;
            if ((Math.abs(ax) > threshold || Math.abs(ay) > threshold)) {
                // The restore runs only when StringUtils.hasIntervalPassed(2000) returns true.
                if (!StringUtils.hasIntervalPassed(2000)) {
                } else {
                    //当摇一摇了则恢复位置
                    try {
                        // Resets the persisted forever-hide flag along with the two in-memory hide
                        // flags before showing the ball.
                        SpUtils.putBoolean(activity, "isForeverHideFloat", false);
                        StringUtils.isMobileShakeActivity = false;
                        StringUtils.isHideFloat = false;
                        XYLoginCenter.showFloatball(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * 悬浮框权限请求
     *
     * @param activity
     */
    public static void requestAlertWindowPermission(Activity activity) {
        // On Android 6.0 and later, opens this package's overlay-permission settings screen, with
        // the result returning under REQUEST_ALERT_WINDOW_PERMISSION; earlier versions do nothing.
        // If that fails, a toast tells the user where to grant the permission.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StringUtils.getFloatBallPermsion(activity);
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, REQUEST_ALERT_WINDOW_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "请点击【权限管理】-打开【悬浮窗】权限", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Asks FloatPermissionChecker whether overlay drawing is allowed at the moment of the call.
     */
    public static boolean hasPermissionOnActivityResult(Context context) {
        return FloatPermissionChecker.hasPermission(context);
    }

    /**
     * 检查版本更新
     *
     * @param activity
     * @param flag     未使用
     */
    public static void checkUpdate(Activity activity, String flag) {
        // flag is ignored; the checker gets false and the gameId and gameType recorded by init.
        UpdateChecker updateChecker = new UpdateChecker(activity, false);
        updateChecker.check(gameId, gameType);
    }

    /**
     * 获得悬浮的菜单
     *
     * @param activity
     */
    public static void getFloatBall(Activity activity) {
        // Menu items are cleared, rebuilt for this activity, then laid out.
        FloatBallManager.resetItem();
        FloatBallManager.refresh(activity);
        FloatBallManager.layoutItem();
    }

    private static void requestSdkSettings(Context activity) {
        StringBuilder infoBuilder = new StringBuilder();
        // An empty query fragment is encrypted into the request URL; SettingsCallback handles the
        // reply.
        String url = StringUtils.AESencryption(activity,infoBuilder,"https://api.gamesdk.example/sdkv3/sdkinit/sdkSettings");

        Soul.get(url)
                .execute(new SettingsCallback(new SettingsTypeToken(),activity,activity));


    }

    /**
     * settings must be loaded before this runs. "0" does nothing, "1" requests pre-login through
     * CtLoginHelper and then calls tyOrJy with false, and "2" or any other value does nothing.
     */
    static void autoLogin(Activity activity) {
        if (settings.autologin.equals("0")) {
            return;
        } else if (settings.autologin.equals("1")) {
            //选择一键登入优先级1
            CtLoginHelper.getInstance().requestPreLogin(activity);
            XYLoginCenter.instance().tyOrJy(activity, false);
        } else if (settings.autologin.equals("2")) {
        }
    }


    /**
     * Blocks the calling thread on the request. Any failure leaves config as it was, and the
     * finally block counts configLatch down either way, so init stops waiting as soon as this
     * ends.
     */
    static void loadConfig(Application application) {

        // Each part is added separately; if one throws, the parts added before it are still sent.
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("&bd_vid=" + StringUtils.bdVid);
            sb.append("&design_id=" + StringUtils.desginId);
            sb.append("&aid=" + StringUtils.aid);
            sb.append("&appid=" + StringUtils.appid);
            sb.append("&version=13.45");
            sb.append("&model=" + Build.MODEL);
            sb.append("&package=" + PackageUtils.getPackageName(application));
            sb.append("&packageVersion=" + PackageUtils.getPackageVersion(application));
            sb.append("&gameid=" + gameId);
            sb.append("&etype=android");
            sb.append("&oaid=" + StringUtils.oaid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String url = StringUtils.AESencryption(sb.toString(),"https://api.gamesdk.example/sdkv3/sdkinit/sdkConfig");
            Response response = Soul.get(url)
                    .execute();
            JSONObject objectRep = new JSONObject(response.body().string());
            JSONObject result = objectRep.optJSONObject("result");
            Gson gson = new Gson();
            // The o and t fields of result are passed to AESdecrypt, and the resulting JSON is
            // parsed into XY2Config.
            String info = StringUtils.AESdecrypt(result.optString("o"), result.optString("t"));
            LogUtils.info("config info:" + info);
            // Assigned before the login and ad setup below, so init can see a config even if a
            // later step here throws.
            config = gson.fromJson(info, XY2Config.class);
            CtLoginHelper.getInstance().initCtAuth(application);

            //初始化广点通
            if (config.isGDTAppid() && config.isGDTAppname()) {
                XYPayCenter.instance().setGDT(config.gdtappid, config.gdtappname);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            configLatch.countDown();
        }
    }

    /**
     * Sets a popup flag for each trigger code: "1" pay, "2" login, "3" float ball; other codes are
     * ignored. Needs loaded settings, public_show "1" and a non-empty list, and only ever sets
     * flags, never clears them.
     */
    public static void initShowWindow() {
        if (settings.trigger != null && settings.public_show.equals("1") && settings.trigger.size() > 0) {
            for (int i = 0; i < settings.trigger.size(); i++) {
                switch (settings.trigger.get(i)) {
                    case "1":
                        StringUtils.isPayShowWindow = true;
                        break;
                    case "2":
                        StringUtils.isLoginShowWindow = true;
                        break;
                    case "3":
                        StringUtils.isFloatBallShowWindow = true;
                        break;
                }

            }
        }
    }

    /**
     * Agreement mode "2" with no recorded reading shows the agreement first; every other case goes
     * straight to the notice.
     */
    public static void showUserArengt(final Activity activity) {
        //第一步 检查设置中是否有开启用户协议
        if (XYSdk.settings != null && XYSdk.settings.agreementSet != null && XYSdk.settings.agreementSet.equals("2")) {
            //第二步 检查用户是否阅读过协议
            if (PreferenceUtils.getUserAgreem(activity) == 0) {
                XYLoginCenter.instance().userAgreement(activity);
            } else {
                showNotice(activity);
            }
        } else
            //第三步显示首次公告
            showNotice(activity);
    }

    //点击弹窗是否为公告
    public synchronized static void showNotice(Activity activity) {
        // Toggles on noticeShowing: a call while the notice is marked showing clears the mark and,
        // when isUserAgreem is set, starts login instead. Otherwise notice_show "1" fetches the
        // notice and sets the mark, and without it login starts at once when isUserAgreem is set.
        // The method is synchronized on the class, so concurrent calls toggle one at a time.
        if (noticeShowing) {
            if (StringUtils.isUserAgreem) {
                XYLoginCenter.instance().xyLogin(activity, null);
                StringUtils.isUserAgreem = false;
            }
            noticeShowing = false;
            return;
        }
        if (XYSdk.settings != null && XYSdk.settings.notice_show != null && XYSdk.settings.notice_show.equals("1")) {
            XYLoginCenter.instance().getNotice(activity, false);
            noticeShowing = true;
        } else {
            if (StringUtils.isUserAgreem) {
                //当触发机制有登入的时候要执行登入
                XYLoginCenter.instance().xyLogin(activity, null);
                StringUtils.isUserAgreem = false;
            }
        }
    }

    public static void timer(final Context context) {
        //记录初始化的时间
        StringUtils.startTime = StringUtils.getintTime();
        // A timer from an earlier call is cancelled so that one task runs. The new timer is a
        // daemon and fires 100 ms after scheduling, then every 60000 ms.
        if (null != loopTimer) loopTimer.cancel();
        loopTimer = new Timer(true);
        final TimerTask task = new OnlineTimeTask(context);
        //每60秒执行一次
        loopTimer.schedule(task, 100, 60000);
    }

    /**
     * Acts only for the manufacturer matched below, on Android 6.0 or later without overlay
     * permission: sets permissionRequested, shows a toast and opens this app's details settings
     * under request code 400. Other devices do nothing.
     */
    public static void getFloatBallPermsion(Activity activity) {
        switch (Build.MANUFACTURER.toLowerCase()) {
            case "meizu":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                    permissionRequested = true;
                    Toast.makeText(activity, "请点击【权限管理】-打开【悬浮窗】权限", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, 400);
                }
                break;
            default:
                break;
        }

    }

    /**
     * True only when both the pay center's gdtId and gdtSec are non-empty.
     */
    public static boolean isGDT() {
        return !TextUtils.isEmpty(XYPayCenter.instance().gdtId) && !TextUtils.isEmpty(XYPayCenter.instance().gdtSec);
    }


    private static class WeakContextHandler extends Handler {
        /**
         * Weak, so the handler does not keep the context alive. get may return null once the
         * context is collected, and that null is passed to the login center.
         */
        private WeakReference<Context> contextRef;

        WeakContextHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
            XYLoginCenter.instance().handleMessage(context);
            // Reposting 5 * 60 * 1000 = 300000 ms later keeps the refresh looping until onDestroy
            // removes message 0.
            sendEmptyMessageDelayed(0, 5 * 60 * 1000);
        }
    }

    public static void getVerifyCodeImages(Context context) {

        // Empty query fragment; PicsCallback handles the reply.
        Soul.get(StringUtils.AESencryption(context,new StringBuilder(),"https://api.gamesdk.example/sdkv3/sdkinit/getVerifyCodeImages"))
                .execute(new PicsCallback(new PicsTypeToken(), context));
    }


}
