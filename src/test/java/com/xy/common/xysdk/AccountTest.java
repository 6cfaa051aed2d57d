/*
 * Drives the SDK's account and compliance screens under Robolectric. Each test starts activities,
 * types into views and clicks them by resource name, then checks toasts, visibility, SDK statics
 * and the server's account table. setUp puts back the server's compliance switches and the
 * StringUtils statics before every test, so each test begins from the same values. It then
 * registers a fresh account and installs it as the current user. Replies are waited for with
 * await, which polls while queued main-thread work runs. Screens the SDK opens are taken from the
 * application's started-intent queue and built explicitly with start.
 */
package com.xy.common.xysdk;

import static com.xy.common.xysdk.TestServer.click;
import static com.xy.common.xysdk.TestServer.loadSettings;
import static com.xy.common.xysdk.TestServer.nextStarted;
import static com.xy.common.xysdk.TestServer.setField;
import static com.xy.common.xysdk.TestServer.text;
import static com.xy.common.xysdk.TestServer.type;
import static com.xy.common.xysdk.TestServer.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.example.ExampleGameActivity;
import com.xy.common.xysdk.stub.StubServer;
import com.xy.common.xysdk.ui.PermissionAlertDialogActivity;
import com.xy.common.xysdk.ui.XYAccountManagementActivity;
import com.xy.common.xysdk.ui.XYAnnouncementActivity;
import com.xy.common.xysdk.ui.XYAntiAddictionActivity;
import com.xy.common.xysdk.ui.XYAutoLoginActivity;
import com.xy.common.xysdk.ui.XYGPointsActivity;
import com.xy.common.xysdk.ui.XYIsBindPhoneActivity;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYLoginThemeActivity;
import com.xy.common.xysdk.ui.XYRealNameActivity;
import com.xy.common.xysdk.ui.XYServiceActivity;
import com.xy.common.xysdk.ui.XYUserAgreementActivity;
import com.xy.common.xysdk.ui.XYUserAgreementPrivacyActivity;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.AccountHistoryLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/** The account centre and compliance jobs through the screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared server from TestServer.get(); its settings map keeps whatever earlier tests put in
     * it, hence the resets in setUp.
     */
    private StubServer server;
    private Application app;
    private Activity game;
    /**
     * Registered anew in each setUp. Its name takes at most eight digits of System.nanoTime(), so
     * names differ from test to test. Its token is built from its id.
     */
    private StubServer.Account account;
    /**
     * Only set by loginUnverified; tests read host.user to see whether a login reached the game.
     */
    private ExampleGameActivity host;

    @Before
    public void setUp() {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // Baseline settings: the nonage limits at 0, no time limit, no unverified-login policy,
        // and agreementSet, notice_style and public_show at 0. Tests that need another value put
        // it and call loadSettings again.
        server.settings().put("nonage_limit_login", "0");
        server.settings().put("nonage_limit_pay", "0");
        server.settings().remove("nonage_limit_time");
        server.settings().remove("unsmz_limit_login");
        server.settings().put("agreementSet", "0");
        server.settings().put("notice_style", "0");
        server.settings().put("public_show", "0");
        // SDK state held in static fields that earlier tests or logins may have set; cleared so
        // later assertions see only this test's changes.
        StringUtils.timeTips = "";
        StringUtils.addictionLoginActivity = null;
        XYSdk.gameId = "1";
        StringUtils.isUserAgreem = false;
        StringUtils.antiAddictionType = 0;
        StringUtils.isPayAction = false;
        StringUtils.isAminorID = false;
        // A bare Activity serves as the game screen the SDK is launched from.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        StringUtils.gameActivity = game;
        account = server.addAccount("acct" + System.nanoTime() % 100000000, "secret1");
        account.token = "tok" + account.id;
        // Installs the new account as the logged-in user. ischild "0" marks it as not a child
        // account, which the account-management test flips to see the server's reply correct it.
        XYSdk.userInfo = new XYUserInfo(account.account, account.password, account.id, "0", "", account.token);
        XYSdk.userInfo.uname = account.account;
        XYSdk.userInfo.ischild = "0";
        // Sets currentUser and marks the session logged out through setField. loadSettings then
        // fetches settings that include the puts above.
        setField("currentUser", null, XYSdk.userInfo);
        setField("loggedOut", null, true);
        loadSettings();
    }

    // ---- helpers ----

    private static boolean shown(Activity a, String id) {
        // True only for VISIBLE; both INVISIBLE and GONE count as not shown.
        return view(a, id).getVisibility() == View.VISIBLE;
    }

    private static void typeCode(Activity a, String id, String code) {
        // The code view is a row of single-character EditTexts, and character i goes into child i.
        // The code must therefore not be longer than the row.
        ViewGroup boxes = view(a, id);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /** Like TestServer.await, but lets delayed main-thread messages (timers, handlers) run too. */
    private static void await(BooleanSupplier condition) {
        TestServer.await(500, condition);
    }

    /**
     * setup() runs create, start and resume with the given intent, so the activity reads its
     * extras as it would when launched by the SDK.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String loadedUrl(WebView webView) {
        // The URL last passed to loadUrl, as recorded by Robolectric's WebView shadow; no page is
        // actually fetched.
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Fills the real-name form with the name and ID number and submits it. */
    private static XYRealNameActivity fillRealName(XYRealNameActivity a, String name, String card) {
        type(a, "et_name", name);
        type(a, "et_card", card);
        // The click only sends the form. The result (toast, next page, server call) comes from the
        // screen, so callers wait for their own outcome on the returned activity.
        click(a, "bt_ok");
        return a;
    }

    private XYRealNameActivity submitRealName(String name, String card) {
        // Opens the real-name screen directly, outside any login flow.
        return fillRealName(start(XYRealNameActivity.class, new Intent(app, XYRealNameActivity.class)), name, card);
    }

    /** Waits for the SDK to open a screen of this type (passing the others) and starts it. */
    private <T extends Activity> T startNext(Class<T> type) {
        // A one-element array lets the lambda keep the found intent. nextStarted(type) returns
        // null until the SDK starts that class, which keeps await polling.
        Intent[] found = new Intent[1];
        await(() -> (found[0] = nextStarted(type)) != null);
        // Built from the SDK's own intent so its extras reach onCreate.
        return start(type, found[0]);
    }

    /**
     * The example game starts and its 登录 logs in the saved (unverified) account; the server's
     * anti-addiction reply (unsmz_limit_login: 1 may play on trial, 2 must verify first) opens the
     * anti-addiction dialog.
     */
    private XYAntiAddictionActivity loginUnverified(String unsmzLimitLogin) {
        // Put before XYSdk.init so the settings fetched during start-up carry this policy.
        server.settings().put("unsmz_limit_login", unsmzLimitLogin);
        // Granted up front so start-up does not stop at a phone-state permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The start-up latch of a fresh process: counted down once the settings, the pictures and
        // the one-key account (saved as the account to log in) have arrived.
        XYLoginCenter.instance().initCountDownLatch = new CountDownLatch(3);
        XYSdk.init(app, ExampleGameActivity.GAME_ID, false);
        host = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // 登录 is pressed only after all three counts are done, so the saved one-key account exists
        // when the login starts.
        await(() -> XYLoginCenter.instance().initCountDownLatch.getCount() == 0);
        host.button("登录").performClick();
        // Auto-login comes first; the anti-addiction dialog follows once the server's reply for
        // the unverified account arrives.
        startNext(XYAutoLoginActivity.class);
        return startNext(XYAntiAddictionActivity.class);
    }

    /** Verification required at login: 立即实名 on the anti-addiction dialog, then name and ID. */
    private XYRealNameActivity realNameAtLogin(String name, String card) {
        // With "2" the dialog's button leads straight to the real-name form.
        click(loginUnverified("2"), "xyyou_bt_realname");
        return fillRealName(startNext(XYRealNameActivity.class), name, card);
    }

    // ---- user agreement and privacy pages ----

    @Test
    public void agreementIsAskedUntilAcceptedThenNotAgain() {
        // agreementSet 2, with the stored acceptance cleared, makes showUserArengt open the
        // agreement screen.
        server.settings().put("agreementSet", "2");
        loadSettings();
        PreferenceUtils.setUserAgreem(app, false);

        XYSdk.showUserArengt(game);
        Intent intent = nextStarted();
        assertEquals(XYUserAgreementActivity.class.getName(), intent.getComponent().getClassName());
        XYUserAgreementActivity a = start(XYUserAgreementActivity.class, intent);
        // Refusing only shows a toast and keeps the screen open, so the app cannot be used without
        // accepting.
        click(a, "tv_xyyou_disagree");
        assertEquals("请先同意用户协议，即可使用本APP。", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Accepting closes the screen and stores both the acceptance flag 1 and agreement version
        // "1".
        click(a, "tv_xyyou_agree");
        assertTrue(a.isFinishing());
        assertEquals(1, PreferenceUtils.getUserAgreem(app));
        assertEquals("1", PreferenceUtils.getAgreementVersion(app));

        // Clears the earlier intent so nextStarted sees only what the second call starts. That may
        // be nothing or another screen, but not the agreement.
        shadowOf(app).clearNextStartedActivities();
        XYSdk.showUserArengt(game);
        Intent again = nextStarted();
        assertTrue(again == null || !XYUserAgreementActivity.class.getName().equals(again.getComponent().getClassName()));
    }

    @Test
    public void privacyPageSwitchesBetweenAgreementAndPrivacyUrls() {
        // code "1" starts on the agreement tab. The right and left title heads switch the web view
        // between the privacy and agreement URLs from settings.
        XYUserAgreementPrivacyActivity a = start(XYUserAgreementPrivacyActivity.class,
                new Intent(app, XYUserAgreementPrivacyActivity.class).putExtra("code", "1"));
        WebView web = view(a, "xyyou_useragreementprivacy_webview");
        assertEquals(XYSdk.settings.agreementUrl, loadedUrl(web));
        click(a, "xy_righttitle_head");
        assertEquals(XYSdk.settings.privacyUrl, loadedUrl(web));
        click(a, "xy_lefttitle_head");
        assertEquals(XYSdk.settings.agreementUrl, loadedUrl(web));
        click(a, "xyyou_iv_useragreementprivacy_back");
        assertTrue(a.isFinishing());
    }

    // ---- notices ----

    @Test
    public void webNoticeOpensItsPageAndClosingRunsThePendingLogin() {
        // notice_style 1 sends the notice to the web-points screen with newnoticeUrl instead of
        // the announcement screen.
        server.settings().put("notice_style", "1");
        server.settings().put("newnoticeUrl", "https://www.gamesdk.example/h5/notice");
        loadSettings();

        XYLoginCenter.instance().getNotice(game, true);
        Intent intent = nextStarted();
        assertEquals(XYGPointsActivity.class.getName(), intent.getComponent().getClassName());
        XYGPointsActivity a = start(XYGPointsActivity.class, intent);
        assertEquals("https://www.gamesdk.example/h5/notice", loadedUrl(view(a, "xyyou_gpoints_webview")));
        // The flag is raised just before closing, so the assertion after the close shows the close
        // handler reset it.
        StringUtils.isUserAgreem = true;
        click(a, "xyyou_iv_close");
        assertFalse(StringUtils.isUserAgreem);
        assertTrue(a.isFinishing());
    }

    @Test
    public void noticePageOpensTheSettingsNoticeUrl() {
        // With notice_style at its setUp value of 0, the notice opens the announcement screen.
        // That screen loads newnoticeUrl as the server currently holds it.
        XYLoginCenter.instance().getNotice(game, true);
        Intent intent = nextStarted();
        assertEquals(XYAnnouncementActivity.class.getName(), intent.getComponent().getClassName());
        XYAnnouncementActivity a = start(XYAnnouncementActivity.class, intent);
        assertEquals(server.settings().get("newnoticeUrl"), loadedUrl(view(a, "web_noticeActivity")));
        click(a, "xyyou_iv_close");
        assertTrue(a.isFinishing());
    }

    // ---- account management ----

    @Test
    public void accountManagementShowsStoredStateAndRenamesTheLogin() {
        // A bound mobile gives the screen the 换绑手机 label and a rename flow, whose SMS code goes to
        // this number.
        account.mobile = "13800000019";
        // Saved in the local login history so the test can check that the rename replaces the old
        // name there too.
        new AccountHistoryLoader(app).saveAccount(new AccountInfo(account.account, account.password,
                System.currentTimeMillis(), account.id, account.token, "0"));
        String oldName = account.account;
        // The cached user info still says child account; the server's reply says it is not.
        XYSdk.userInfo.ischild = "1";
        XYAccountManagementActivity a = start(XYAccountManagementActivity.class, new Intent(app, XYAccountManagementActivity.class));
        // The uid label fills in once the server's user-info reply arrives; the assertions that
        // follow depend on that reply.
        await(() -> text(a, "xyyou_tv_uid").contains(account.id));
        assertEquals("0", XYSdk.userInfo.ischild);
        assertTrue(shown(a, "xyyou_lly_management"));
        assertEquals("换绑手机", text(a, "xyyou_tv_xyyou_inbind_phone"));
        assertEquals("修改密码", text(a, "xyyou_tv_modify_password"));
        assertTrue(shown(a, "xyyou_iv_modify_username"));

        // Rename flow: confirm by phone, enter the code, then set the new name. Each stage shows
        // its own panel, so each step waits for the next panel.
        click(a, "xyyou_iv_modify_username");
        assertTrue(shown(a, "xyyou_lly_validation_phone_account"));
        click(a, "xyyou_bt_inbind_phone_account");
        await(() -> shown(a, "xyyou_lly_inputcode_account"));
        // server.smsCode gives the code issued to that number; the send has happened because the
        // code panel is already shown.
        typeCode(a, "xyyou_verificationcodeview_account", server.smsCode("13800000019"));
        await(() -> shown(a, "xyyou_lly_setlogin_account"));
        type(a, "xyyou_et_newloginaccount", "renamed" + account.id);
        click(a, "xyyou_bt_newaccount_login");
        await(() -> "登录用户名更新成功".equals(text(a, "xyyou_tv_title")));

        // The rename must reach the in-memory user, the server's table (new name present, old
        // gone) and the saved history. Quoting oldName matches it only as a whole JSON string
        // value.
        assertEquals("renamed" + account.id, XYSdk.userInfo.account);
        assertNotNull(server.account("renamed" + account.id));
        assertNull(server.account(oldName));
        assertTrue(new Gson().toJson(new AccountHistoryLoader(app).getAccounts()).contains("renamed" + account.id));
        assertFalse(new Gson().toJson(new AccountHistoryLoader(app).getAccounts()).contains("\"" + oldName + "\""));
    }

    @Test
    public void shortNewLoginNameIsRefusedOnScreen() {
        account.mobile = "13800000020";
        XYAccountManagementActivity a = start(XYAccountManagementActivity.class, new Intent(app, XYAccountManagementActivity.class));
        await(() -> text(a, "xyyou_tv_uid").contains(account.id));
        click(a, "xyyou_iv_modify_username");
        click(a, "xyyou_bt_inbind_phone_account");
        await(() -> shown(a, "xyyou_lly_inputcode_account"));
        typeCode(a, "xyyou_verificationcodeview_account", server.smsCode("13800000020"));
        await(() -> shown(a, "xyyou_lly_setlogin_account"));
        // The request count is taken before submitting so the last assertion proves the screen
        // refused the name without calling the server. "abc" has three characters, under the
        // six-to-twenty rule in the toast.
        int requests = server.requests().size();
        type(a, "xyyou_et_newloginaccount", "abc");
        click(a, "xyyou_bt_newaccount_login");
        assertEquals("账号格式错误\n6~20位字母数字组合", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests().size());
    }

    // ---- bind / change phone ----

    @Test
    public void bindAPhoneThenChangeIt() {
        // Cleared so the screen opens in bind mode. Passing bindPhone in the intent, as further
        // down, opens it in change mode instead.
        StringUtils.bindPhone = "";
        StringUtils.loginPhone = "";
        XYIsBindPhoneActivity bind = start(XYIsBindPhoneActivity.class, new Intent(app, XYIsBindPhoneActivity.class));
        type(bind, "xyyou_edit_input_mobile", "13900000020");
        click(bind, "xyyou_bt_input_mobile");
        await(() -> shown(bind, "xyyou_lly_inputcode"));
        typeCode(bind, "xyyou_verificationcodeview", server.smsCode("13900000020"));
        // Binding finishes the screen once the code is accepted; afterwards the server's account
        // and StringUtils.bindPhone both hold the new number.
        await(bind::isFinishing);
        assertEquals("13900000020", account.mobile);
        assertEquals("13900000020", StringUtils.bindPhone);

        XYIsBindPhoneActivity change = start(XYIsBindPhoneActivity.class,
                new Intent(app, XYIsBindPhoneActivity.class).putExtra("bindPhone", StringUtils.bindPhone));
        assertEquals("换绑手机", text(change, "xyyou_tv_title"));
        // Change mode verifies the old number first, then asks for the new one. Repeating the old
        // number is refused by toast; a different number gets its own code.
        click(change, "xyyou_bt_inbind_phone");
        await(() -> shown(change, "xyyou_lly_inputcode"));
        typeCode(change, "xyyou_verificationcodeview", server.smsCode("13900000020"));
        await(() -> shown(change, "xyyou_lly_input_mobile"));
        type(change, "xyyou_edit_input_mobile", "13900000020");
        click(change, "xyyou_bt_input_mobile");
        assertEquals("新手机不能与老手机相同", ShadowToast.getTextOfLatestToast());
        type(change, "xyyou_edit_input_mobile", "13900000021");
        click(change, "xyyou_bt_input_mobile");
        await(() -> shown(change, "xyyou_lly_inputcode"));
        typeCode(change, "xyyou_verificationcodeview", server.smsCode("13900000021"));
        await(() -> "绑定手机更新成功".equals(text(change, "xyyou_tv_title")));
        assertEquals("13900000021", account.mobile);
    }

    @Test
    public void wrongCodeForTheBoundPhoneIsRefused() {
        // The server's account and StringUtils.bindPhone agree, so the screen starts in change
        // mode for this number.
        account.mobile = "13900000030";
        StringUtils.bindPhone = "13900000030";
        XYIsBindPhoneActivity a = start(XYIsBindPhoneActivity.class,
                new Intent(app, XYIsBindPhoneActivity.class).putExtra("bindPhone", "13900000030"));
        click(a, "xyyou_bt_inbind_phone");
        await(() -> shown(a, "xyyou_lly_inputcode"));
        String right = server.smsCode("13900000030");
        // Picks a six-digit code that is sure to differ from the real one: if the real code is
        // 000000, 111111 is typed, otherwise 000000.
        typeCode(a, "xyyou_verificationcodeview", right.equals("000000") ? "111111" : "000000");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the code panel stays and the new-number panel never appears.
        assertTrue(shown(a, "xyyou_lly_inputcode"));
        assertFalse(shown(a, "xyyou_lly_input_mobile"));
    }

    // ---- real-name verification ----

    @Test
    public void adultRealNameAtLoginCompletesTheLogin() {
        // After verification the deferred login reaches the game. host.user is set with the
        // logged-in id, and the name is kept in StringUtils.
        XYRealNameActivity a = realNameAtLogin("张三", TestServer.idNumber(30));
        await(() -> host.user != null);
        assertEquals(XYSdk.userInfo.id, host.user.id);
        assertTrue(a.isFinishing());
        assertTrue(StringUtils.isRealName);
        assertEquals("张三", StringUtils.realname);
    }

    @Test
    public void minorGetsTheReminderThenTheAntiAddictionLimit() {
        // nonage_limit_login 1 turns on the minor login limit. After the reminder, the login ends
        // in the anti-addiction dialog with spec_limit 1 and host.user never set.
        server.settings().put("nonage_limit_login", "1");
        loadSettings();
        XYRealNameActivity a = realNameAtLogin("李四", TestServer.idNumber(16));
        // titleView is a static field on the screen class, so the title is read without going
        // through the instance.
        await(() -> "未成年实名提醒".equals(XYRealNameActivity.titleView.getText().toString()));
        assertEquals("继续验证", text(a, "bt_ok"));
        click(a, "bt_ok");
        await(a::isFinishing);
        XYAntiAddictionActivity dialog = startNext(XYAntiAddictionActivity.class);
        assertEquals(1, dialog.getIntent().getIntExtra("spec_limit", 0));
        assertEquals("退出登录", text(dialog, "xyyou_bt_realname"));
        assertNull(host.user);
    }

    @Test
    public void invalidIdNumberIsRefused() {
        // A five-digit number fails the ID check on the screen itself, and the form stays open.
        XYRealNameActivity a = submitRealName("张三", "12345");
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    // ---- anti-addiction dialogs and limits ----

    @Test
    public void trialPlayerRealNamesFromTheCountdownAndReachesTheDailyLimit() {
        server.settings().put("nonage_limit_login", "1");
        loadSettings();
        // "1" lets the unverified account play on trial. The dialog offers 立即实名, and the real-name
        // page opens as a trial countdown.
        XYAntiAddictionActivity dialog = loginUnverified("1");
        assertEquals("立即实名", text(dialog, "xyyou_bt_realname"));
        click(dialog, "xyyou_bt_realname");
        assertTrue(dialog.isFinishing());
        XYRealNameActivity trial = startNext(XYRealNameActivity.class);
        assertEquals("试玩倒计时：60分钟", XYRealNameActivity.titleView.getText().toString());
        // 不再提示 on and off again puts the countdown on the game; closing plays on trial.
        click(trial, "xy_ll_no_tips");
        click(trial, "xy_ll_no_tips");
        click(trial, "xyyou_iv_close");
        await(() -> host.user != null);
        // The game's badge shows the remaining trial minutes, here the full 60.
        assertEquals("60", text(host, "tv_touristshide"));

        // Tapping the badge reopens the real-name form from inside the game.
        click(host, "xyyou2_ll_touristshide");
        XYRealNameActivity a = fillRealName(startNext(XYRealNameActivity.class), "王五", TestServer.idNumber(12));
        await(() -> "未成年实名提醒".equals(XYRealNameActivity.titleView.getText().toString()));
        click(a, "bt_ok");
        // Real-naming a minor asks for today's online time once: the first minute.
        await(() -> !StringUtils.timeTips.isEmpty());
        assertEquals("1/60分钟", StringUtils.timeTips);
        // Cleared so that nextStarted later returns the intent the online-time check starts, not
        // the earlier screens.
        shadowOf(app).clearNextStartedActivities();

        // With the daily limit lowered to 2, the next online-time query reports 2/2. That reaches
        // the limit and starts the anti-addiction dialog with accum_limit 1.
        server.settings().put("nonage_limit_time", "2");
        XYLoginCenter.instance().getGameOnlineTimeInfo(app);
        await(() -> "2/2分钟".equals(StringUtils.timeTips));
        Intent intent = nextStarted();
        assertEquals(XYAntiAddictionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("accum_limit", 0));
        assertEquals("退出登录", text(start(XYAntiAddictionActivity.class, intent), "xyyou_bt_realname"));
    }

    // ---- customer service ----

    @Test
    public void servicePageOpensTheUsersServiceUrl() {
        XYServiceActivity a = start(XYServiceActivity.class, new Intent(app, XYServiceActivity.class));
        String url = loadedUrl(view(a, "xyyou_wv_webview"));
        // The service URL carries the setUp account's uid and gid 1 from XYSdk.gameId; the URL
        // doubles as the failure message.
        assertTrue(url, url.contains("/kfsys?type=h5&uid=" + account.id + "&gid=1"));
        click(a, "iv_serverquery_back");
        assertTrue(a.isFinishing());
    }

    // ---- propaganda window ----

    @Test
    public void propagandaWindowShowsTheAdPictureWhenTheServerSaysSo() {
        // public_show 1 with trigger "2" enables the window for trigger point 2, the value
        // isShowWindow is then called with.
        server.settings().put("public_show", "1");
        server.settings().put("trigger", Arrays.asList("2"));
        loadSettings();
        // The dialog shown before is kept so the wait passes only on a newly shown one.
        Dialog before = ShadowDialog.getLatestDialog();

        XYLoginCenter.isShowWindow(game, "2");
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- permission explanation and overlay permission ----

    @Test
    public void refusedStoragePermissionOpensTheExplanationPage() {
        // code 5 makes the theme screen request a permission. Robolectric only records the
        // request, so the denial is fed back to onRequestPermissionsResult by hand.
        XYLoginThemeActivity theme = start(XYLoginThemeActivity.class, new Intent(app, XYLoginThemeActivity.class).putExtra("code", 5));
        ShadowActivity.PermissionsRequest asked = shadowOf(theme).getLastRequestedPermission();
        theme.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Intent intent = nextStarted();
        assertEquals(PermissionAlertDialogActivity.class.getName(), intent.getComponent().getClassName());
        PermissionAlertDialogActivity a = start(PermissionAlertDialogActivity.class, intent);
        // Granted before confirming, so the explanation page finds the permission held and
        // finishes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, "btn_confirm");
        assertTrue(a.isFinishing());

        // Overlay permission has no runtime dialog; the SDK starts the system settings action for
        // a result instead.
        XYSdk.requestAlertWindowPermission(game);
        Intent overlay = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
    }
}
