/*
 * Exercises the SDK's login screens under Robolectric against the StubServer: theme-screen account
 * login, registration with and without the slide captcha, SMS-code login, phone binding, auto
 * login, account change and logout. setUp resets the static SDK state that outlives each test.
 * This covers settings, user info, captcha pictures, login flags, and XYLoginCenter's callback and
 * flags, set through reflection. A plain activity is set up to act as the game. Results reach the
 * test through the callback field, which records the user on success and a flag on logout. Tests
 * wait on these with an await that also lets timers fire, and check screen changes through the
 * intents each activity starts, building the next activity from that intent themselves.
 */
package com.xy.common.xysdk;

import static com.xy.common.xysdk.TestServer.click;
import static com.xy.common.xysdk.TestServer.id;
import static com.xy.common.xysdk.TestServer.setField;
import static com.xy.common.xysdk.TestServer.text;
import static com.xy.common.xysdk.TestServer.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.xy.common.xysdk.data.XY2Config;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.example.ExampleGameActivity;
import com.xy.common.xysdk.stub.StubServer;
import com.xy.common.xysdk.ui.CtLoginHelper;
import com.xy.common.xysdk.ui.XYAntiAddictionActivity;
import com.xy.common.xysdk.ui.XYAutoLoginActivity;
import com.xy.common.xysdk.ui.XYChangeAccountActivity;
import com.xy.common.xysdk.ui.XYEmptyActivity;
import com.xy.common.xysdk.ui.XYLoginCallback;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYLoginThemeActivity;
import com.xy.common.xysdk.ui.XYSwipCaptchaActivity;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.AccountHistoryLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The login jobs through the screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StubServer server;
    private Activity game;
    private XYUserInfo loggedIn;
    private boolean loggedOut;

    /**
     * Installed as XYLoginCenter.callback in setUp. onLoginSuccess keeps the last user, so tests
     * wait for loggedIn to become non-null.
     */
    private final XYLoginCallback callback = new XYLoginCallback() {
        @Override
        public void onLoginSuccess(XYUserInfo user) {
            loggedIn = user;
        }

        @Override
        public void onLogout() {
            loggedOut = true;
        }

        @Override
        public void indexWeb() {
        }

        @Override
        public void refresh() {
        }
    };

    @Before
    public void setUp() {
        server = TestServer.get();
        // Registration skips the slide captcha unless a test turns it on. The value is written
        // into the server's settings and then reloaded for the SDK.
        server.settings().put("sdk_reg_fk", "0");
        TestServer.loadSettings();
        XYSdk.gameId = "1";
        XYSdk.userInfo = null;
        XYSdk.XY2Pics = null;
        StringUtils.loginType = 0;
        StringUtils.isOneClickLogin = false;
        StringUtils.isUserAgreem = false;
        XYLoginCenter.callback = callback;
        // A null target means loggedOut is a static field. loginInProgress belongs to the
        // singleton; if it were left true, the next login screen would not be opened.
        setField("loggedOut", null, true);
        setField("loginInProgress", XYLoginCenter.instance(), false);
        // The plain activity plays the game's part. shadowOf(game) later shows what the SDK
        // started from it.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        StringUtils.gameActivity = game;
    }

    // ---- helpers ----

    private static XYLoginThemeActivity theme(int code) {
        // The code extra picks the screen's mode. In these tests 1 gives phone login, 2 gives
        // account login and 3 gives registration with a generated account.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XYLoginThemeActivity.class).putExtra("code", code);
        return Robolectric.buildActivity(XYLoginThemeActivity.class, intent).setup().get();
    }

    /** Like TestServer.await, but lets delayed main-thread messages (timers, handlers) run too. */
    private static void await(BooleanSupplier condition) {
        // The first argument is what lets delayed main-thread messages run; the no-delay
        // TestServer.await is used elsewhere.
        TestServer.await(500, condition);
    }

    private static void typeCode(Activity a, String code) {
        ViewGroup boxes = view(a, "xy_cv_code_login");
        // The code view holds one EditText per digit, so a six-digit code fills six boxes. No
        // button press follows in the tests, so filling the boxes is what submits the code.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    private void loginFromScreen(XYLoginThemeActivity a, String account, String password) {
        ((EditText) view(a, "xy_et_account_login")).setText(account);
        ((EditText) view(a, "xy_et_password_login")).setText(password);
        click(a, "xy_btn_action_login");
    }

    private long sends() {
        // Counts only send-code requests in the server's request log, so a refused resend can be
        // told from one that went out.
        return server.requests().stream().filter(r -> "sdkv3/account/sendMobileCode".equals(r.get("path"))).count();
    }

    private static void releaseLoginLatch() {
        // Counts the initialisation latch down to zero, reading the count again on each pass, so
        // anything waiting on it goes ahead.
        while (XYLoginCenter.instance().initCountDownLatch.getCount() > 0) {
            XYLoginCenter.instance().initCountDownLatch.countDown();
        }
    }

    // ---- the login entry ----

    @Test
    public void xyLoginOpensThemeScreenWithoutHistoryAndAutoLoginWithIt() {
        // With no saved history, xyLogin opens the theme screen.
        releaseLoginLatch();
        XYLoginCenter.instance().xyLogin(game, callback);
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(XYLoginThemeActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // The theme screen closes (its onDestroy clears the flag); a login screen still up is not stacked on.
        setField("loginInProgress", XYLoginCenter.instance(), false);

        // The last constructor argument is the account type: "0" here and for the password
        // accounts below, and "1" for phone accounts.
        new AccountHistoryLoader(game).addAccount(new AccountInfo("someone1", "secret123", System.currentTimeMillis(), "1", "t", "0"));
        XYLoginCenter.instance().xyLogin(game, callback);
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        // Once one account is in the history, the same call opens auto login instead.
        assertEquals(XYAutoLoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- account + password ----

    @Test
    public void accountLoginReachesGameAndSavesHistory() {
        server.addAccount("player01", "secret123");
        XYLoginThemeActivity a = theme(2);
        loginFromScreen(a, "player01", "secret123");
        await(() -> loggedIn != null);

        assertEquals("player01", loggedIn.account);
        // load() returns the newest entry first, so index 0 is the account just used.
        assertEquals("player01", new AccountHistoryLoader(a).load().get(0).getAccount());
        assertEquals("player01", XYLoginCenter.instance().getLoginUser().account);
    }

    @Test
    public void unverifiedUserGetsAntiAddictionDialogInsteadOfGame() {
        server.addAccount("minor001", "secret123");
        // With unsmz_limit_login set on the server, this login ends on the anti-addiction screen.
        // It passes usertype 1 and the limit of 2 along, and onLoginSuccess is never called.
        server.settings().put("unsmz_limit_login", "2");
        try {
            XYLoginThemeActivity a = theme(2);
            loginFromScreen(a, "minor001", "secret123");
            await(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(XYAntiAddictionActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("usertype", 0));
            assertEquals(2, next.getIntExtra("unsmz_limit_login", 0));
            assertNull(loggedIn);
        } finally {
            // The settings map is shared with every later test, so the key is removed in finally.
            server.settings().remove("unsmz_limit_login");
        }
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        server.addAccount("player02", "secret123");
        XYLoginThemeActivity a = theme(2);
        loginFromScreen(a, "player02", "wrong999");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(loggedIn);
    }

    @Test
    public void badInputIsRefusedOnScreen() {
        XYLoginThemeActivity a = theme(2);
        // An empty account and a three-character password each fail a local check with an
        // immediate toast. Running the main looper afterward confirms that no request was queued.
        loginFromScreen(a, "", "secret123");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        loginFromScreen(a, "player03", "123");
        assertEquals("密码格式错误", ShadowToast.getTextOfLatestToast());
        int before = server.requests().size();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.requests().size());
    }

    // ---- register with the slide captcha, then start game ----

    @Test
    public void registerWithSlideCaptchaThenStartGame() {
        // Turns captcha on in the SDK's loaded settings for this test only. The captcha pictures
        // are fetched and stored in XY2Pics before the screen opens.
        XYSdk.settings.sdk_reg_fk = "1";
        XYSdk.getVerifyCodeImages(game);
        await(() -> XYSdk.XY2Pics != null);
        XYLoginThemeActivity a = theme(2);
        click(a, "xy_tv_register_login");
        await(() -> text(a, "xy_et_account_login").length() > 0);
        String account = text(a, "xy_et_account_login");

        click(a, "xy_btn_action_login");
        // The register submit starts the captcha activity. Robolectric does not launch started
        // activities, so the test builds it from that intent.
        XYSwipCaptchaActivity captcha = Robolectric.buildActivity(XYSwipCaptchaActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ImageView picture = view(captcha, "swipeCaptchaView");
        await(() -> picture.getDrawable() != null);
        // The callback the captcha registers in StringUtils is called directly instead of
        // dragging.
        StringUtils.xy2SlidingCallback.onSlideSuccess(900, "900", "120");
        // A finished registration relabels the action button as the start-game button, and the
        // generated account now exists on the server.
        await(() -> text(a, "xy_btn_action_login").startsWith("开始游戏"));
        assertNotNull(server.account(account));

        click(a, "xy_btn_action_login");
        await(() -> loggedIn != null);
        assertEquals(account, loggedIn.account);
    }

    @Test
    public void registerRefusesShortAccount() {
        XYLoginThemeActivity a = theme(3);
        // The generated account fills in asynchronously. The test waits for it, then replaces it
        // with a three-letter account that fails the format check before any request is sent.
        await(() -> text(a, "xy_et_account_login").length() > 0);
        ((EditText) view(a, "xy_et_account_login")).setText("abc");
        click(a, "xy_btn_action_login");
        assertEquals("账号格式错误", ShadowToast.getTextOfLatestToast());
        assertNull(server.account("abc"));
    }

    // ---- phone + SMS code ----

    @Test
    public void phoneLoginWithIssuedCode() {
        XYLoginThemeActivity a = theme(1);
        ((EditText) view(a, "xy_et_phone_login")).setText("13800000005");
        click(a, "xy_btn_action_login");
        // Sending the code both stores it on the server and shows the code boxes. Both must hold
        // before typing.
        await(() -> server.smsCode("13800000005") != null && view(a, "xy_rl_code_login").getVisibility() == View.VISIBLE);

        typeCode(a, server.smsCode("13800000005"));
        await(() -> loggedIn != null);
        assertEquals("13800000005", loggedIn.account);
        // Phone logins are saved in the history with type "1".
        assertEquals("1", new AccountHistoryLoader(a).load().get(0).getType());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        XYLoginThemeActivity a = theme(1);
        ((EditText) view(a, "xy_et_phone_login")).setText("13800000006");
        click(a, "xy_btn_action_login");
        await(() -> view(a, "xy_rl_code_login").getVisibility() == View.VISIBLE);
        // Picks a wrong code that cannot equal the issued one, whatever that code is.
        String wrong = server.smsCode("13800000006").equals("000000") ? "111111" : "000000";
        typeCode(a, wrong);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(loggedIn);
    }

    @Test
    public void smsCodeCannotBeResentWithinTheMinute() {
        XYLoginThemeActivity a = theme(1);
        ((EditText) view(a, "xy_et_phone_login")).setText("13800000016");
        click(a, "xy_btn_action_login");
        await(() -> view(a, "xy_rl_code_login").getVisibility() == View.VISIBLE);
        // Back leaves the code step while the one-minute send window is still running. A second
        // send is refused with a toast.
        a.onBackPressed();
        long sent = sends();
        click(a, "xy_btn_action_login");
        assertEquals("操作频繁，请一分钟后再试", ShadowToast.getTextOfLatestToast());
        // Lets queued work run, so a stray send request would have been counted.
        await(() -> true);
        assertEquals(sent, sends());
    }

    // ---- bind phone right after register ----

    @Test
    public void bindPhoneAfterRegister() {
        XYLoginThemeActivity a = theme(3);
        await(() -> text(a, "xy_et_account_login").length() > 0);
        String account = text(a, "xy_et_account_login");
        click(a, "xy_btn_action_login");
        await(() -> text(a, "xy_btn_action_login").startsWith("开始游戏"));

        // Binding reuses the theme screen's phone field and code boxes. Entering the code sets the
        // mobile on the registered account and completes that account's login.
        click(a, "xy_btn_bindPhone_login");
        ((EditText) view(a, "xy_et_phone_login")).setText("13800000007");
        click(a, "xy_btn_action_login");
        await(() -> server.smsCode("13800000007") != null && view(a, "xy_rl_code_login").getVisibility() == View.VISIBLE);
        typeCode(a, server.smsCode("13800000007"));
        await(() -> loggedIn != null);

        assertEquals("13800000007", server.account(account).mobile);
        assertEquals(account, loggedIn.account);
    }

    // ---- auto login with the newest saved account ----

    @Test
    public void autoLoginWithSavedPhoneAccount() {
        // The phone account holds an auto token on the server. The history gets an older password
        // account and then this newer phone entry with the same token.
        StubServer.Account phone = server.addAccount("13800000008", "");
        phone.mobile = "13800000008";
        phone.autotoken = "auto-token-8";
        AccountHistoryLoader history = new AccountHistoryLoader(game);
        history.addAccount(new AccountInfo("older001", "secret123", 1000L, "1", "t", "0"));
        AccountInfo newest = new AccountInfo("13800000008", "", System.currentTimeMillis(), phone.id, "old", "1");
        newest.setAutoToken("auto-token-8");
        history.addAccount(newest);

        // Auto login starts without a tap and uses the newest history entry.
        Robolectric.buildActivity(XYAutoLoginActivity.class).setup();
        await(() -> loggedIn != null);
        assertEquals("13800000008", loggedIn.account);
        // The new auto token is saved for the next auto login.
        assertEquals(server.account("13800000008").autotoken, history.load().get(0).getAutoToken());
    }

    @Test
    public void expiredAutoTokenFallsBackToPrefilledPhoneLogin() {
        StubServer.Account phone = server.addAccount("13800000018", "");
        phone.mobile = "13800000018";
        AccountInfo saved = new AccountInfo("13800000018", "", System.currentTimeMillis(), phone.id, "old", "1");
        // The server does not hold this token. Auto login falls back to the theme screen and
        // passes the phone number in the showAccout extra.
        saved.setAutoToken("expired");
        new AccountHistoryLoader(game).addAccount(saved);

        XYAutoLoginActivity a = Robolectric.buildActivity(XYAutoLoginActivity.class).setup().get();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(XYLoginThemeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000018", next.getStringExtra("showAccout"));
        assertNull(loggedIn);
    }

    // ---- change account from the history, delete one ----

    @Test
    public void changeAccountDeletesOneAndLogsInWithAnother() {
        server.addAccount("keeper01", "secret123");
        AccountHistoryLoader history = new AccountHistoryLoader(game);
        history.addAccount(new AccountInfo("keeper01", "secret123", 1000L, "1", "t", "0"));
        history.addAccount(new AccountInfo("goner001", "secret123", 2000L, "2", "t", "0"));

        XYChangeAccountActivity a = Robolectric.buildActivity(XYChangeAccountActivity.class).setup().get();
        // The screen shows the newest history entry first.
        assertEquals("goner001", text(a, "xy_tv_account_changeAccount"));
        ListView list = view(a, "xy_lv_account_changeAccount");
        // The first row is built from the adapter so its delete icon can be clicked.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(id(a, "xy_iv_del_itemaccount")).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking this button in the confirm dialog removes goner001. That leaves one history
        // entry, and keeper01 becomes the account shown.
        dialog.findViewById(id(a, "xyyou_tv_cancel_dialog")).performClick();

        assertEquals(1, history.load().size());
        assertEquals("keeper01", text(a, "xy_tv_account_changeAccount"));
        click(a, "xy_btn_action_changeAccount");
        await(() -> loggedIn != null);
        assertEquals("keeper01", loggedIn.account);
    }

    // ---- logout, then the next login offers the saved accounts ----

    @Test
    public void switchAccountLogsOutAndOpensChangeAccount() {
        server.addAccount("player09", "secret123");
        XYLoginThemeActivity a = theme(2);
        loginFromScreen(a, "player09", "secret123");
        await(() -> loggedIn != null);

        // After the login, the latch is drained and the example game is built. Its 切换账号 button
        // calls onLogout, marks the SDK logged out, and opens the change-account screen.
        releaseLoginLatch();
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // The game's start asked for the phone-state permission; that page is not this test's part.
        shadowOf(game).clearNextStartedActivities();
        ((ExampleGameActivity) game).button("切换账号").performClick();
        assertTrue(loggedOut);
        assertFalse(XYLoginCenter.instance().isLogined());
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(XYChangeAccountActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    /** One-tap login on a phone while the SDK settings are not loaded. */
    @Test
    public void oneTapWithoutSettingsGoesToTheLoginScreen() {
        // With settings null and one-tap on, xyLogin still opens the theme screen, and there the
        // one-tap button is GONE.
        XYSdk.settings = null;
        StringUtils.isOneClickLogin = true;
        releaseLoginLatch();
        XYLoginCenter.instance().xyLogin(game, callback);
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(XYLoginThemeActivity.class.getName(), next.getComponent().getClassName());
        XYLoginThemeActivity a = Robolectric.buildActivity(XYLoginThemeActivity.class, next).setup().get();
        assertEquals(View.GONE, view(a, "xy_btn_mianmi_phonelogin").getVisibility());
        XYLoginCenter.instance().logout(a);
        assertTrue(loggedOut);

        // The one-tap page brought back by the system after a restart, before the settings are in.
        XY2Config config = XYSdk.config;
        System.setProperty("ctauth.phone", "13300003333");
        try {
            // Round-trips the server's config through Gson to turn it into an XY2Config.
            XYSdk.config = new Gson().fromJson(new Gson().toJson(server.config()), XY2Config.class);
            CtLoginHelper.getInstance().initCtAuth(RuntimeEnvironment.getApplication());
            Activity page = Robolectric.buildActivity(XYEmptyActivity.class).setup().get();
            // With the carrier auth initialised, the empty activity starts the auth library's
            // CtAuthActivity.
            assertEquals("cn.com.chinatelecom.account.sdk.CtAuthActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        } finally {
            XYSdk.config = config;
            System.clearProperty("ctauth.phone");
        }
    }
}
