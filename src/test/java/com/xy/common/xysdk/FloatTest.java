/*
 * Exercises the floating ball and its menu, the float web page, game and member-app updates and
 * the QR screen under Robolectric, on top of a started example game. setUp points external storage
 * at one temp directory and clears the permission screen the game's start left. It also resets the
 * static flags the ball code reads, allows overlays and writes a finished login; tearDown removes
 * the ball and undoes that login. Time moves by idling the main looper, so posted delays run
 * without real waiting. Server replies are waited for with TestServer.await.
 */
package com.xy.common.xysdk;

import static com.xy.common.xysdk.TestServer.id;
import static com.xy.common.xysdk.TestServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.example.ExampleGameActivity;
import com.xy.common.xysdk.stub.StubServer;
import com.xy.common.xysdk.ui.DownloadUpActivity;
import com.xy.common.xysdk.ui.FloatActivity;
import com.xy.common.xysdk.ui.FloatBallManager;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYMobileShakeActivity;
import com.xy.common.xysdk.ui.XYQRActivity;
import com.xy.common.xysdk.util.LocalStorage;
import com.xy.common.xysdk.util.SpUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.ys.floatingitem.DisplayUtil;
import com.ys.floatingitem.FloatItem;
import com.ys.floatingitem.FloatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FloatTest {

    /** One external storage for the whole run, since FileProvider keeps the root it saw first. */
    private static Path storage;

    private StubServer server;
    /**
     * Kept so tests can drive pause and resume on the same game instance.
     */
    private ActivityController<ExampleGameActivity> controller;
    private ExampleGameActivity game;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        if (storage == null) {
            storage = Files.createTempDirectory("xysdk-storage");
        }
        // Both the app and public external-storage roots resolve to this one directory.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        game = controller.get();
        // The game's start asked for the phone-state permission; that page is not the tests' part.
        shadowOf(game).clearNextStartedActivities();
        StringUtils.gameActivity = game;
        XYSdk.gameId = "1001";
        XYSdk.gameType = "1";
        TestServer.loadSettings();
        // The ball's visibility and menu state live in statics; reset so a ball hidden or a menu
        // left open by an earlier test does not carry over.
        StringUtils.isHideFloat = false;
        StringUtils.isMobileShakeActivity = false;
        StringUtils.isShowHideView = false;
        DisplayUtil.expanded = false;
        // Lets the SDK's overlay-permission check pass so the ball can be shown.
        ShadowSettings.setCanDrawOverlays(true);
        login();
    }

    @After
    public void tearDown() throws Exception {
        // longPressMode and payTips are not reset by setUp, so they are undone here together with
        // the ball and the login.
        FloatManager.remove();
        DisplayUtil.longPressMode = false;
        StringUtils.payTips = "";
        setLoginUser(null);
        StringUtils.isLogined = false;
    }

    /** The state a finished login leaves (the login screens are other tests' part). */
    private static void login() throws Exception {
        // Writes the same user into XYLoginCenter's currentUser and into XYSdk.userInfo. The
        // portal URL test relies on its uid 10001 and token1.
        XYUserInfo user = new XYUserInfo("floatuser", "123456", "10001", "0", "autotoken1", "token1");
        setLoginUser(user);
        XYSdk.userInfo = user;
        StringUtils.isLogined = true;
    }

    private static void setLoginUser(XYUserInfo user) {
        // Passing null is how tearDown and floatPageNeedsALogin log out.
        TestServer.setField("currentUser", XYLoginCenter.instance(), user);
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs everything due by then, so
        // delayed posts fire without real time passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now; the trailing 0 is the meta state.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** The game resumes, and after the short delay the ball is there. */
    private View showBall() {
        // Resuming schedules the ball; 600 ms of idle lets that delay pass.
        XYSdk.onResume(game);
        idle(600);
        assertNotNull("the ball shows after login", FloatBallManager.getItem());
        // The item's root view wraps the ball, and its first child is the view that receives
        // touches.
        return ((ViewGroup) FloatBallManager.getItem().getView()).getChildAt(0);
    }

    /** Drags the ball from the lower left into the drop zone at the top centre and lets go. */
    private void dragIntoDropZone(View ball) {
        // The zone's x is half the screen width at y 40. The drag starts 40 px from the left and
        // 1200 px down.
        int zoneX = game.getResources().getDisplayMetrics().widthPixels / 2;
        touch(ball, MotionEvent.ACTION_DOWN, 40, 1200);
        touch(ball, MotionEvent.ACTION_MOVE, zoneX, 40);
        touch(ball, MotionEvent.ACTION_UP, zoneX, 40);
        // 1000 ms of idle lets whatever the drop posts run before the caller checks.
        idle(1000);
    }

    // ---- floating ball ----

    @Test
    public void ballShowsAfterLoginAndItsMenuOpensTheItemsScreens() {
        View ball = showBall();
        // A down and an up at the same point with no move count as a tap.
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_UP, 10, 10);
        idle(100);

        assertTrue("a tap opens the menu", DisplayUtil.expanded);
        GridView menu = FloatBallManager.getItem().getView().findViewById(id(game, "xy_gridView"));
        assertEquals("one item per settings switch", XYSdk.settings.floatSwitchSet.size(), menu.getAdapter().getCount());
        // item 4: customer service
        menu.performItemClick(null, 3, 3);
        assertFalse("the menu closes", DisplayUtil.expanded);
        assertEquals("com.xy.common.xysdk.ui.XYServiceActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void draggedBallDocksAtTheNearestEdgeAndKeepsItAcrossAPause() {
        View ball = showBall();
        int width = game.getResources().getDisplayMetrics().widthPixels;
        touch(ball, MotionEvent.ACTION_DOWN, 10, 300);
        // on its way it passes through the drop zone
        touch(ball, MotionEvent.ACTION_MOVE, width / 2, 40);
        touch(ball, MotionEvent.ACTION_MOVE, width - 60, 300);
        // The zone's background must be back to the theme's float colour, showing that leaving the
        // zone clears its highlight.
        View zone = (View) game.findViewById(id(game, "xy_tv_hide_float")).getParent();
        assertEquals("the zone is no longer lit", Color.parseColor(XYTheme.floatBacKColor),
                ((GradientDrawable) zone.getBackground()).getColor().getDefaultColor());
        touch(ball, MotionEvent.ACTION_UP, width - 60, 300);
        idle(1000);
        // Docked x equals the screen width minus the ball's width, flush with the right edge.
        assertEquals("it sits at the right edge", width - FloatBallManager.getItem().getView().getWidth(), FloatBallManager.getItem().getX());

        // Pausing and resuming shows the ball again; it must come back at the docked x.
        controller.pause().resume();
        idle(600);
        assertEquals("and stays there across a pause", width - FloatBallManager.getItem().getView().getWidth(), FloatBallManager.getItem().getX());
    }

    @Test
    public void aPayQuotaThatArrivesAfterTheBallShowsIsShownInTheMenu() {
        View ball = showBall();
        // Set after the ball is shown, so the menu has to read the quota when it opens. "30/100"
        // appears as 本月额度: 30/100元.
        StringUtils.payTips = "30/100";
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_UP, 10, 10);
        idle(100);

        View menu = FloatBallManager.getItem().getView();
        assertEquals(View.VISIBLE, menu.findViewById(id(game, "rl_remaining_amount")).getVisibility());
        assertEquals("本月额度: 30/100元", ((TextView) menu.findViewById(id(game, "tv_all_month_amount"))).getText().toString());
    }

    @Test
    public void aMenuWithNoKnownItemsStillOpensAtTheRightEdge() {
        // "9" yields an empty grid, yet after docking at the right edge the menu must still open.
        XYSdk.settings.floatSwitchSet = Arrays.asList("9");
        View ball = showBall();
        int width = game.getResources().getDisplayMetrics().widthPixels;
        touch(ball, MotionEvent.ACTION_DOWN, 10, 300);
        touch(ball, MotionEvent.ACTION_MOVE, width - 60, 300);
        touch(ball, MotionEvent.ACTION_UP, width - 60, 300);
        idle(1000);
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_UP, 10, 10);
        idle(100);

        assertTrue(DisplayUtil.expanded);
        assertNotNull("the menu shows", FloatBallManager.getItem());
        GridView menu = FloatBallManager.getItem().getView().findViewById(id(game, "xy_gridView"));
        assertEquals(0, menu.getAdapter().getCount());
    }

    @Test
    public void inLongPressModeARemovedBallFiresNoLateClick() {
        DisplayUtil.longPressMode = true;
        View ball = showBall();
        // The ball shows after 0.6 s, then 2 s pass and the tap adds 0.1 s. The 3.5 s below puts
        // the clock about 5.6 s after the ball but only 3.5 s after the menu.
        idle(2000);
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_UP, 10, 10);
        idle(100);
        assertTrue("a tap opens the menu", DisplayUtil.expanded);
        FloatItem menu = FloatBallManager.getItem();

        // 5 s after the ball showed, but not yet 5 s after the menu did
        idle(3500);
        assertSame("the removed ball's timer leaves the menu alone", menu, FloatBallManager.getItem());
    }

    @Test
    public void droppedIntoTheZoneItHidesShowsTheShakeHintAndAShakeBringsItBack() {
        dragIntoDropZone(showBall());

        assertNull("the ball is gone", FloatBallManager.getItem());
        // The hide is persisted as isForeverHideFloat true, and the later resume does not bring
        // the ball back.
        assertTrue((Boolean) SpUtils.get(game, "isForeverHideFloat", false));
        assertEquals(XYMobileShakeActivity.class.getName(), nextStarted().getComponent().getClassName());
        XYSdk.onResume(game);
        idle(600);
        assertNull("it stays hidden on resume", FloatBallManager.getItem());

        // Robolectric's sensor manager starts with no accelerometer, so one is added before
        // XYSdk.onStart, after which the event reaches the listeners.
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        XYSdk.onStart(game);
        // 30 m/s² on x plus gravity on z is a strong sideways jolt, enough to count as a shake
        // here.
        SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 0f, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(shake);
        idle(600);
        assertNotNull("a shake brings it back", FloatBallManager.getItem());
    }

    @Test
    public void dontShowAgainStopsTheShakeHint() {
        // Ticking 不再提示 before OK is kept, so the later drop into the zone starts no hint screen.
        XYMobileShakeActivity hint = Robolectric.buildActivity(XYMobileShakeActivity.class).setup().get();
        ((CheckBox) hint.findViewById(id(hint, "xy_cb_shake_nomore"))).setChecked(true);
        hint.findViewById(id(hint, "xy_tv_shake_ok")).performClick();
        assertTrue(hint.isFinishing());

        dragIntoDropZone(showBall());
        assertNull(FloatBallManager.getItem());
        assertNull("no hint this time", nextStarted());
    }

    // ---- float web page ----

    @Test
    public void floatPageLoadsTheUsersPortalAndItsBridgeKeepsData() throws Exception {
        // 首页 starts FloatActivity, which loads the portal URL with the logged-in user's id and
        // token.
        game.button("首页").performClick();
        FloatActivity page = Robolectric.buildActivity(FloatActivity.class, nextStarted()).setup().get();
        WebView web = page.findViewById(id(page, "xyyou_webView"));
        assertEquals("https://wap.sdkportal.example?userId=10001&token=token1", shadowOf(web).getLastLoadedUrl());
        assertFalse("file pages reach no files", web.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse("nor other origins", web.getSettings().getAllowUniversalAccessFromFileURLs());

        // The bridge is registered under the name JS; its methods are invoked reflectively through
        // call.
        Object js = shadowOf(web).getJavascriptInterface("JS");
        call(js, "setData", "level", "12");
        assertEquals("12", call(js, "getData", "level"));
        // getUserInfo returns JSON with the uid as a string.
        assertTrue(((String) call(js, "getUserInfo")).contains("\"uid\":\"10001\""));
    }

    @Test
    public void floatPageNeedsALogin() throws Exception {
        // With no current user the page refuses at once: a toast, then it finishes.
        setLoginUser(null);
        FloatActivity page = Robolectric.buildActivity(FloatActivity.class).setup().get();
        assertEquals("登录已过期，请尝试重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    private static Object call(Object target, String name, String... args) throws Exception {
        // Looks up a public method whose parameters are all String, one per argument, so the
        // argument count picks the overload.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = target.getClass().getMethod(name, types);
        // Reflective invocation can still fail when the bridge's class is not public, even though
        // the method is; setAccessible avoids that.
        m.setAccessible(true);
        return m.invoke(target, (Object[]) args);
    }

    // ---- game update ----

    private void installedVersion(int code) {
        // Overwrites the versionCode Robolectric reports for the game's own package, which the
        // update check compares against.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).versionCode = code;
    }

    private TextView updateButton() {
        // The update screen shows its UI as an AlertDialog; the latest dialog is the one it just
        // opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog.findViewById(id(game, "xy_btn_action_update"));
    }

    /** An installed version 1 is offered the server's newer one: the update screen's intent. */
    private Intent offeredUpdate() {
        // With version 1 installed an update is offered; with 2, as in sameVersionOffersNoUpdate,
        // none is. The wait ends when the SDK starts the update screen.
        installedVersion(1);
        XYSdk.checkUpdate(game, "0");
        TestServer.await(() -> shadowOf(game).peekNextStartedActivity() != null);
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndInstalled() {
        Intent update = offeredUpdate();
        assertEquals(DownloadUpActivity.class.getName(), update.getComponent().getClassName());

        // Granted before the screen starts so the download meets no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadUpActivity screen = Robolectric.buildActivity(DownloadUpActivity.class, update).setup().get();
        final TextView button = updateButton();
        assertEquals("立即更新", button.getText().toString());
        button.performClick();
        // The button turns from 立即更新 to 点击安装 once the file is downloaded and checked. The stored
        // MD5 must then equal the intent's fileMd5.
        TestServer.await(() -> "点击安装".contentEquals(button.getText()));
        assertEquals(update.getStringExtra("fileMd5"), LocalStorage.getDownloadedFileMd5(screen));

        button.performClick();
        // Install is an ACTION_VIEW intent with the APK MIME type.
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // A second screen for the same update finds the stored MD5, offers 点击安装 at once and
        // installs the same file URI.
        DownloadUpActivity again = Robolectric.buildActivity(DownloadUpActivity.class, update).setup().get();
        assertEquals("点击安装", updateButton().getText().toString());
        updateButton().performClick();
        Intent installAgain = shadowOf(again).getNextStartedActivity();
        assertEquals(install.getData(), installAgain.getData());
        assertEquals(update.getStringExtra("fileMd5"), LocalStorage.getDownloadedFileMd5(again));
    }

    @Test
    public void sameVersionOffersNoUpdate() throws Exception {
        installedVersion(2);
        int before = server.requests().size();
        XYSdk.checkUpdate(game, "0");
        // There is no screen to wait for, so the test waits for the request to reach the server.
        // It then sleeps and idles so a late reply would have time to start one.
        TestServer.await(() -> server.requests().size() > before);
        Thread.sleep(300);
        idle(100);
        assertNull(shadowOf(game).getNextStartedActivity());

        // nor is the member app downloaded
        int checked = server.requests().size();
        game.button("会员下载").performClick();
        ShadowDialog.getLatestDialog().findViewById(id(game, "tv_ok")).performClick();
        // The member-app button also calls mobile/version. Request code 200 is the storage request
        // a member-app download asks for, as the member-app test shows.
        TestServer.await(() -> server.requests().stream().skip(checked).anyMatch(r -> "mobile/version".equals(r.get("path"))));
        Thread.sleep(300);
        idle(100);
        assertTrue(shadowOf(game).getLastRequestedPermission() == null || shadowOf(game).getLastRequestedPermission().requestCode != 200);
    }

    @Test
    public void installWithTheDownloadedFileGoneOffersTheDownloadAgain() {
        Intent update = offeredUpdate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An MD5 is stored with no file behind it, so the screen first offers 点击安装. Pressing it
        // falls back to 立即更新, after which a real download succeeds.
        LocalStorage.setDownloadedFileMd5(game, "0123456789abcdef0123456789abcdef");

        Robolectric.buildActivity(DownloadUpActivity.class, update).setup();
        assertEquals("点击安装", updateButton().getText().toString());
        updateButton().performClick();
        final TextView button = updateButton();
        assertEquals("立即更新", button.getText().toString());
        button.performClick();
        TestServer.await(() -> "点击安装".contentEquals(button.getText()));
    }

    @Test
    public void downloadWithAWrongMd5IsRejected() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The fileMd5 extra does not match what is downloaded. The check fails with a toast, the
        // stored MD5 emptied and the button back at 立即更新.
        Intent update = new Intent(game, DownloadUpActivity.class)
                .putExtra("downloadUrl", "https://update.example/mobile/apk/demo-2.apk")
                .putExtra("fileMd5", "0123456789abcdef0123456789abcdef");
        DownloadUpActivity screen = Robolectric.buildActivity(DownloadUpActivity.class, update).setup().get();
        updateButton().performClick();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("游戏更新包校验失败，请重新下载", ShadowToast.getTextOfLatestToast());
        assertEquals("", LocalStorage.getDownloadedFileMd5(screen));
        assertEquals("立即更新", updateButton().getText().toString());
    }

    // ---- member-app download ----

    @Test
    public void memberAppDownloadAsksForStorageThenDownloadsAndInstallsAndTheGameUpdateStaysOffered() {
        game.button("会员下载").performClick();
        ShadowDialog.getLatestDialog().findViewById(id(game, "tv_ok")).performClick();
        // The download first requests storage with code 200; nextStarted then removes whatever
        // that left queued, so the install intent is the next one.
        TestServer.await(() -> shadowOf(game).getLastRequestedPermission().requestCode == 200);
        nextStarted();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StringUtils.permissionsREAD);
        // The grant is played out by hand: the permissions are granted on the application, then
        // the result goes to the SDK with code 200.
        XYSdk.onRequestPermissionsResult(game, 200, StringUtils.permissionsREAD,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // The member-app download must leave the game's own update at 立即更新 rather than 点击安装.
        installedVersion(1);
        game.button("检查更新").performClick();
        TestServer.await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Robolectric.buildActivity(DownloadUpActivity.class, nextStarted()).setup();
        assertEquals("the game's own update, not the member app", "立即更新", updateButton().getText().toString());
    }

    // ---- QR image ----

    @Test
    public void qrScreenShowsTheImageAndCloses() {
        game.button("二维码").performClick();
        XYQRActivity screen = Robolectric.buildActivity(XYQRActivity.class, nextStarted()).setup().get();
        final View loading = screen.findViewById(id(screen, "xy_qr_loading"));
        // The loading view goes GONE once the image request completes; only then is the drawable
        // checked.
        TestServer.await(() -> loading.getVisibility() == View.GONE);
        assertNotNull(((ImageView) screen.findViewById(id(screen, "xy_iv_qr"))).getDrawable());

        screen.findViewById(id(screen, "xy_iv_qr_close")).performClick();
        assertTrue(screen.isFinishing());
    }
}
