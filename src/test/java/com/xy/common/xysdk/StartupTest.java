/*
 * Robolectric tests that start the example game against the shared StubServer and check what XYSdk
 * does from start-up on. The start-up checks cover loaded settings, registered accounts, the
 * agreement/notice/login screen chain, the one-tap login path and the offline dialog. Other tests
 * cover the role reports, the close broadcast, a slow server, and the shake listener across the
 * game's lifecycle. setUp resets the static SDK and login state that outlives each test, runs
 * XYSdk.init and waits for the config. tearDown puts back the server settings and property the
 * tests change. Each test sees only requests logged since its own setUp.
 */
package com.xy.common.xysdk;

import static com.xy.common.xysdk.TestServer.id;
import static com.xy.common.xysdk.TestServer.setField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.example.ExampleGameActivity;
import com.xy.common.xysdk.stub.StubServer;
import com.xy.common.xysdk.ui.XYAnnouncementActivity;
import com.xy.common.xysdk.ui.XYAutoLoginActivity;
import com.xy.common.xysdk.ui.XYEmptyActivity;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYLoginThemeActivity;
import com.xy.common.xysdk.ui.XYUserAgreementActivity;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.StringUtils;

import cn.com.chinatelecom.account.sdk.CtAuthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Start-up and the role/event reports, driven through the example game. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * TestServer keeps one static StubServer, so its request log and settings carry over from test
     * to test.
     */
    private StubServer server;
    /**
     * Size of the request log at setUp; request() searches from this index, so a call made by an
     * earlier test never matches.
     */
    private int firstRequest;
    /**
     * Class names of started intents, or their action when there is no component.
     * getNextStartedActivity hands out each intent once, so the names are kept here for later
     * checks.
     */
    private final java.util.List<String> started = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // TestServer.get also points the xysdk.server property back at the stub's port, which the
        // slow-network test changes.
        server = TestServer.get();
        firstRequest = server.requests().size();
        // XYSdk, StringUtils and XYLoginCenter hold their state in statics that survive between
        // tests in one JVM. Clearing them lets each test's init start fresh, and lets the waits on
        // config and settings see a new load rather than an old one.
        XYSdk.config = null;
        XYSdk.settings = null;
        XYSdk.XY2Pics = null;
        XYSdk.userInfo = null;
        XYSdk.isOtherLogin = false;
        StringUtils.loginType = 0;
        StringUtils.isUserAgreem = false;
        StringUtils.isOneClickLogin = false;
        StringUtils.isLogined = false;
        // The first test waits for this latch to reach 0, so each test needs a new one counting
        // from 3; the latch left by an earlier test would already be at 0.
        XYLoginCenter.instance().initCountDownLatch = new CountDownLatch(3);
        // A null target makes setField write the static field of that name on XYLoginCenter by
        // reflection.
        setField("loggedOut", null, true);
        XYLoginCenter.callback = null;
        // Done on the singleton, so a login left in progress by an earlier test is not carried
        // into this one.
        setField("loginInProgress", XYLoginCenter.instance(), false);
        // The permission is held during init; gameClosedBeforeThePhoneStateAnswerClosesCleanly
        // denies it instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The game's Application.onCreate.
        XYSdk.init(RuntimeEnvironment.getApplication(), ExampleGameActivity.GAME_ID, false);
        // Polls every 20 ms, idling the main looper each time, and fails after 10 seconds.
        TestServer.await(() -> XYSdk.config != null);
    }

    @After
    public void tearDown() {
        // Puts back the values that individual tests override on the shared server, so later tests
        // see the same settings.
        server.settings().put("agreementSet", "0");
        server.settings().put("notice_show", "0");
        server.settings().remove("notice_url");
        server.settings().put("autologin", "0");
        System.clearProperty("ctauth.phone");
    }

    /**
     * Each poll also advances the main looper's clock by 200 ms, so delayed timer and handler
     * messages run and not only the queued ones.
     */
    private static void await(java.util.function.BooleanSupplier condition) {
        TestServer.await(200, condition);
    }

    /**
     * The first request with this API path since setUp, or null. Other keys of the map hold the
     * request's parameters, read by the role test.
     */
    private Map<String, String> request(String path) {
        for (Map<String, String> r : server.requests().subList(firstRequest, server.requests().size())) {
            if (path.equals(r.get("path"))) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void gameStartBringsSdkUpAndLoginOpensFirstScreen() {
        // setup() runs create, start and resume, so onCreate's XYSdk.onCreate starts the SDK's
        // start-up.
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // Waits for four results of start-up: settings, pictures, a saved last account, and all
        // three counts of the init latch taken.
        await(() -> XYSdk.settings != null && XYSdk.XY2Pics != null
                && !PreferenceUtils.getLastAccountLogin(game).isEmpty()
                && XYLoginCenter.instance().initCountDownLatch.getCount() == 0);

        assertEquals("default", XYSdk.settings.XYTheme);
        assertEquals(2, XYSdk.XY2Pics.pics.size());
        // The guest account is registered on the server, the one-key account saved for login.
        assertNotNull(server.account(PreferenceUtils.getLastAccountLogin(game)));
        assertNotNull(server.account(StringUtils.onekeyusername));

        // Start-up may also open the update screen (the stand-in offers a newer version).
        game.button("登录").performClick();
        // Every poll drains all started intents, since another screen such as the update screen
        // may come first; the wait ends once XYAutoLoginActivity is among them.
        await(() -> {
            for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null; ) {
                started.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
            }
            return started.contains(XYAutoLoginActivity.class.getName());
        });
    }

    /** Waits for the SDK to start a screen of this type (the update screen may come first) and opens it. */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // A one-element array, because the lambda can only change a captured variable through an
        // object.
        Intent[] found = new Intent[1];
        await(() -> {
            // Draining stops at the first match, so later intents stay in the shadow for the next
            // open call. Intents without a component are recorded by action and never match a
            // class name.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                started.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
                // The last entry of started is the name just added for intent i.
                found[0] = type.getName().equals(started.get(started.size() - 1)) ? i : null;
            }
            return found[0] != null;
        });
        // Uses the SDK's own intent, so its extras reach the screen.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    @Test
    public void agreementThenNoticeThenLoginEndInTheGamesLogin() {
        // The test expects these settings to put the agreement screen and then the notice before
        // the login screen.
        server.settings().put("agreementSet", "2");
        server.settings().put("notice_show", "1");
        server.settings().put("notice_url", "https://www.gamesdk.example/h5/notice");
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();

        game.button("登录").performClick();
        // Each screen is looked for among the activities started from the game itself.
        XYUserAgreementActivity agreement = open(game, XYUserAgreementActivity.class);
        agreement.findViewById(id(agreement, "tv_xyyou_agree")).performClick();
        XYAnnouncementActivity notice = open(game, XYAnnouncementActivity.class);
        notice.findViewById(id(notice, "xyyou_iv_close")).performClick();
        open(game, XYAutoLoginActivity.class);
        // The text written by onLoginSuccess shows that the login reached the game's callback with
        // the one-key account.
        await(() -> ("已登录：" + StringUtils.onekeyusername).equals(game.status.getText().toString()));
    }

    @Test
    public void oneTapAtStartUpReachesTheGameWhenItAsksForTheLogin() {
        // With autologin on, start-up is expected to open the one-tap page; the phone property is
        // the number the later one-tap login ends with.
        server.settings().put("autologin", "1");
        System.setProperty("ctauth.phone", "13300001111");
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();

        // The one-tap page at start-up; the player picks another way, then 免密登录 on the login screen.
        open(open(game, XYEmptyActivity.class), CtAuthActivity.class).findViewById(id(game, "ct_account_other_login_way")).performClick();
        // The inner open takes the empty screen started by the game, and the outer one takes the
        // one-tap page started by that screen. The view ids are resolved through the game, which
        // shares the package.
        XYLoginThemeActivity theme = open(game, XYLoginThemeActivity.class);
        View passwordless = theme.findViewById(id(theme, "xy_btn_mianmi_phonelogin"));
        assertEquals(View.VISIBLE, passwordless.getVisibility());
        passwordless.performClick();
        // The same two-step path as at start-up, this time confirming with the login button.
        open(open(game, XYEmptyActivity.class), CtAuthActivity.class).findViewById(id(game, "ct_account_login_btn")).performClick();
        await(() -> StringUtils.isLogined);
        // The SDK is logged in, but the game has not yet asked for the login, so its status has
        // not changed.
        assertEquals("未登录", game.status.getText().toString());

        game.button("登录").performClick();
        // Only xyLogin hands the finished login to the game.
        await(() -> "已登录：13300001111".equals(game.status.getText().toString()));
    }

    @Test
    public void loginTappedOnTheStartUpOneTapPageWaitsForThePlayersChoice() {
        server.settings().put("autologin", "1");
        System.setProperty("ctauth.phone", "13300002222");
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        CtAuthActivity page = open(open(game, XYEmptyActivity.class), CtAuthActivity.class);

        game.button("登录").performClick();
        // Waits until xyLogin has made the game the callback, so confirming on the still-open page
        // finishes into a waiting login.
        await(() -> XYLoginCenter.callback == game);
        page.findViewById(id(game, "ct_account_login_btn")).performClick();
        await(() -> "已登录：13300002222".equals(game.status.getText().toString()));
        // No auto-login of the saved one-key account on top of the one-tap login.
        for (Intent i; (i = shadowOf(game).getNextStartedActivity()) != null; ) {
            // String.valueOf gives the component's text, which includes the class name, or "null"
            // when there is none.
            started.add(String.valueOf(i.getComponent()));
        }
        assertFalse(started.toString().contains(XYAutoLoginActivity.class.getName()));
    }

    @Test
    public void offlineStartShowsDialogAndReconnectLoadsSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the network can be restored before reconnecting; a null active network
        // makes the device look offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();

        // The dialog shown during the game's start-up without a network.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("网络断开，请打开网络", text(dialog, game, "xyyou_tv_content_dialog"));
        assertEquals("退出", text(dialog, game, "xyyou_tv_ok_dialog"));
        TextView reconnect = dialog.findViewById(id(game, "xyyou_tv_cancel_dialog"));
        assertEquals("重连", reconnect.getText().toString());

        // The network is back before the click, so the retry finds a connection.
        shadowOf(cm).setActiveNetworkInfo(online);
        reconnect.performClick();
        // The dialog closes at the click itself, and the settings arrive later through the wait.
        assertFalse(dialog.isShowing());
        await(() -> XYSdk.settings != null);
    }

    @Test
    public void roleReportsAndHeartbeatReachServer() {
        // The account's id becomes the uid the reports carry.
        StubServer.Account player = server.addAccount("roleplayer", "secret123");
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // The online-time heartbeat runs from start-up on.
        await(() -> server.requests().subList(firstRequest, server.requests().size()).stream().anyMatch(r -> ("sdkv3/report/openisclick".equals(r.get("path"))
                || "sdkv3/profile/getfcmstatus".equals(r.get("path"))) && "2".equals(r.get("type"))));

        // A user holding only an id is enough for uid(), so the reports run without a login.
        game.user = new com.google.gson.Gson().fromJson("{\"id\":\"" + player.id + "\"}", XYUserInfo.class);
        game.button("进入游戏").performClick();
        game.button("创建角色").performClick();
        game.button("角色升级").performClick();
        // The three reports are sent separately, so the wait covers all of them.
        await(() -> request("h5/game/logingame") != null && request("mgsdk/account/createRole") != null
                && request("mgsdk/account/updateLevel") != null);

        Map<String, String> login = request("h5/game/logingame");
        assertEquals(player.id, login.get("uid"));
        // Zone, role id and role name come from ExampleGameActivity's constants, and the level
        // from the "2" its 角色升级 button passes.
        assertEquals("1", login.get("zone"));
        assertEquals("r1001", login.get("role_id"));
        assertEquals("勇者", request("mgsdk/account/createRole").get("role_name"));
        assertEquals("2", request("mgsdk/account/updateLevel").get("level"));
    }

    @Test
    public void closeBroadcastClosesSdkScreensButNotTheGame() {
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        Intent intent = new Intent(game, XYLoginThemeActivity.class).putExtra("code", 2);
        XYLoginThemeActivity screen = Robolectric.buildActivity(XYLoginThemeActivity.class, intent).setup().get();

        // Broadcasts are delivered on the main looper, so it is idled before checking which
        // screens are finishing.
        game.sendBroadcast(new Intent("activity_control").putExtra("close_all", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertFalse(game.isFinishing());

        // close_all 1 leaves the game.
        game.sendBroadcast(new Intent("activity_control").putExtra("close_all", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void initOnASlowNetworkDoesNotHoldTheGamesStart() throws Exception {
        // A fresh process: XYSdk's private start-up state as before the first start.
        setField(XYSdk.class, "configLatch", null, new CountDownLatch(1));
        // A server that takes the connection and never answers.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The socket accepts the connection but never replies, so any request from init hangs
            // on this address.
            System.setProperty("xysdk.server", "http://127.0.0.1:" + silent.getLocalPort());
            long start = System.currentTimeMillis();
            XYSdk.init(RuntimeEnvironment.getApplication(), ExampleGameActivity.GAME_ID, false);
            // init must return within 5 seconds although the server never answers.
            assertTrue(System.currentTimeMillis() - start < 5000);
        } finally {
            // Points xysdk.server back at the stub even when the assertion fails.
            TestServer.get();
        }
    }

    @Test
    public void gameClosedBeforeThePhoneStateAnswerClosesCleanly() {
        // Clears these XYSdk statics so that none left by an earlier test's start-up is present
        // when this game starts.
        setField(XYSdk.class, "loopTimer", null, null);
        setField(XYSdk.class, "refreshHandler", null, null);
        // The phone-state permission is denied, so the answer this test is about can come only
        // later through onRequestPermissionsResult; the game is destroyed before then.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        game.pause().stop().destroy();
        // The test passes as long as pause, stop and destroy finish without throwing.
        assertTrue(game.get().isDestroyed());
    }

    @Test
    public void shakeListenerIsOneAcrossReturnsFromBackgroundAndGoesWithTheGame() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Adds an accelerometer to the shadow sensor manager, so a shake listener can be
        // registered.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        game.pause().stop().restart().resume();
        game.pause().stop().restart().resume();
        // After two rounds of background and return, exactly one listener is registered, and
        // destroying the game leaves none.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        game.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    private static String text(Dialog dialog, Activity a, String name) {
        // The view id is resolved through the activity's resources and then looked up in the
        // dialog's views.
        return ((TextView) dialog.findViewById(id(a, name))).getText().toString();
    }
}
