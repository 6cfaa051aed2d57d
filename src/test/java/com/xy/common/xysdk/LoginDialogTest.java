/*
 * Drives the login dialog activity end to end under Robolectric against the shared StubServer.
 * Each test seeds the saved-account list and the last login in preferences, builds the dialog, and
 * clicks and types into its views by resource name through TestServer helpers. It then waits for
 * the server round trip. A success shows as the activity finishing with RESULT_OK, XYSdk.userInfo
 * holding the account and StringUtils.isLogined turning true. A failure shows as a toast with the
 * dialog still open.
 */
package com.xy.common.xysdk;

import static com.xy.common.xysdk.TestServer.text;
import static com.xy.common.xysdk.TestServer.type;
import static com.xy.common.xysdk.TestServer.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.example.ExampleGameActivity;
import com.xy.common.xysdk.stub.StubServer;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYLoginDialogActivity;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The login dialog the game opens for a result, driven through its own views and listeners. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        // This static flag outlives each test. Without the reset, the last wait in assertLoggedIn
        // could pass at once because of an earlier test's login.
        StringUtils.isLogined = false;
    }

    /** Opens the dialog on a device whose last account is account (null: none) and saved list is saved. */
    private Activity open(String account, String password, XYAccount... saved) {
        // The saved list is always written, even when it is empty, so a list left by another test
        // does not carry over. The last account and password are written only when account is
        // non-null.
        ArrayList<XYAccount> list = new ArrayList<XYAccount>();
        for (XYAccount a : saved) {
            list.add(a);
        }
        PreferenceUtils.setAccountList(app, list);
        if (account != null) {
            PreferenceUtils.setLastAccountLogin(app, account);
            PreferenceUtils.setLastAccountPwd(app, password);
        }
        // The login center is initialised with the application after preferences are written.
        // setup() then runs the dialog through create, start and resume.
        XYLoginCenter.instance().init(app);
        return Robolectric.buildActivity(XYLoginDialogActivity.class).setup().get();
    }

    private static void click(Activity a, String id) {
        TestServer.click(a, id);
        // Waiting on a condition that already holds lets the work queued by the click run before
        // the caller moves on.
        TestServer.await(() -> true);
    }

    private static void assertLoggedIn(Activity a, String account) {
        // Waits for finish() before reading the result code and the SDK's static user. A late
        // check of isLogined confirms that the post-login steps also completed.
        TestServer.await(() -> a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(account, XYSdk.userInfo.account);
        // The SDK's after-login steps (anti-addiction query) ran to the end.
        TestServer.await(() -> StringUtils.isLogined);
    }

    @Test
    public void gameOpensTheDialogAndAGuestLoginReturnsOkToIt() {
        // The phone-state permission is granted before the game starts, so the only
        // started-for-result intent taken below is the dialog's.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        XYSdk.init(app, ExampleGameActivity.GAME_ID, false);
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        game.button("登录对话框").performClick();
        // The intent the game launched for a result is reused to build the dialog. This lets the
        // dialog's result be handed back to the game with receiveResult later.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        Activity a = Robolectric.buildActivity(XYLoginDialogActivity.class, started.intent).setup().get();

        // The guest account field fills in after the content shows. Waiting for both conditions
        // avoids reading an empty account.
        TestServer.await(() -> view(a, "xyyou_login_content").getVisibility() == View.VISIBLE
                && !text(a, "xyyou_login_account").isEmpty());
        String guest = text(a, "xyyou_login_account");
        click(a, "xyyou_login_submit");

        assertLoggedIn(a, guest);
        // Feeds the dialog's result code back to the game with no data intent. The game's status
        // text should then name the guest account.
        shadowOf(game).receiveResult(started.intent, shadowOf(a).getResultCode(), null);
        assertTrue(game.status.getText().toString().contains(guest));

        // Logging out through the game's button must reach its onLogout, which sets the status
        // text checked next.
        game.button("注销").performClick();
        assertEquals("the game's onLogout", "已注销", game.status.getText().toString());
    }

    @Test
    public void accountAndPasswordLogIn() {
        // The account must exist on the server. The device's last account is a different guest
        // account.
        server.addAccount("player01", "secret01");
        Activity a = open("xyguest01", "111111");
        click(a, "xyyou_login_switch");
        type(a, "xyyou_login_account", "player01");
        type(a, "xyyou_login_password", "secret01");
        click(a, "xyyou_login_submit");

        assertLoggedIn(a, "player01");
        // A successful login also becomes the device's last account in preferences.
        assertEquals("player01", PreferenceUtils.getLastAccountLogin(app));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        server.addAccount("player02", "secret02");
        Activity a = open("xyguest02", "111111");
        click(a, "xyyou_login_switch");
        type(a, "xyyou_login_account", "player02");
        type(a, "xyyou_login_password", "wrong-pw");
        click(a, "xyyou_login_submit");

        // A refused login leaves the dialog open and turns the submit button back on, so the
        // player can retry.
        TestServer.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertTrue(view(a, "xyyou_login_submit").isEnabled());
    }

    @Test
    public void registerWithTheGeneratedAccount() {
        // The register link fills the account and password fields with a generated pair. The test
        // submits them untouched and then confirms on the saved-credentials page.
        Activity a = open("xyguest03", "111111");
        click(a, "xyyou_login_register");
        TestServer.await(() -> !text(a, "xyyou_login_account").isEmpty());
        String account = text(a, "xyyou_login_account");
        String password = text(a, "xyyou_login_password");
        click(a, "xyyou_login_submit");
        TestServer.await(() -> view(a, "xyyou_login_saved").getVisibility() == View.VISIBLE);
        click(a, "xyyou_login_saved_ok");

        assertLoggedIn(a, account);
        // The server must store exactly the password the dialog displayed.
        assertEquals(password, server.account(account).password);
    }

    @Test
    public void phoneLoginWithTheSentCode() {
        // This device has one saved account, and the switch leads to the phone field used below.
        Activity a = open("player04", "secret04", new XYAccount("player04", "secret04"));
        click(a, "xyyou_login_switch");
        type(a, "xyyou_login_phone", "13900000004");
        click(a, "xyyou_login_send_code");
        // The code exists on the server only after the send-code request arrives, so the test
        // waits for it before typing it.
        TestServer.await(() -> server.smsCode("13900000004") != null);
        type(a, "xyyou_login_password", server.smsCode("13900000004"));
        click(a, "xyyou_login_submit");

        // A phone login's account name is the phone number itself.
        assertLoggedIn(a, "13900000004");
        assertEquals("13900000004", XYSdk.userInfo.mobile);
    }

    @Test
    public void wrongPhoneCodeIsRefused() {
        Activity a = open("player05", "secret05", new XYAccount("player05", "secret05"));
        click(a, "xyyou_login_switch");
        type(a, "xyyou_login_phone", "13900000005");
        click(a, "xyyou_login_send_code");
        TestServer.await(() -> server.smsCode("13900000005") != null);
        type(a, "xyyou_login_password", "000000");
        click(a, "xyyou_login_submit");

        // String.valueOf turns a missing toast (null) into the text "null", so contains() is safe
        // to call before any toast appears.
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("验证码错误"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void resetPasswordViaPhoneThenLogInWithTheNewOne() {
        // addAccount returns the server's record. Setting its mobile lets the reset flow match
        // this account and phone.
        server.addAccount("player06", "secret06").mobile = "13900000006";
        Activity a = open("player06", "secret06", new XYAccount("player06", "secret06"));
        click(a, "xyyou_login_forget");
        type(a, "xyyou_login_account", "player06");
        type(a, "xyyou_login_phone", "13900000006");
        click(a, "xyyou_login_send_code");
        TestServer.await(() -> server.smsCode("13900000006") != null);
        type(a, "xyyou_login_password", server.smsCode("13900000006"));
        click(a, "xyyou_login_submit");
        // A correct code moves the dialog to the new-password step, which is recognised by its
        // title. At this step the account and password fields hold the new password and its
        // repeat.
        TestServer.await(() -> "设置新密码".equals(text(a, "xyyou_login_title")));

        type(a, "xyyou_login_account", "newpass06");
        type(a, "xyyou_login_password", "newpass06");
        click(a, "xyyou_login_submit");
        // First the server's stored password changes. Then the dialog returns to account login
        // with player06 filled in, so submitting right away logs in.
        TestServer.await(() -> "newpass06".equals(server.account("player06").password));
        TestServer.await(() -> "账号登录".equals(text(a, "xyyou_login_title")));
        assertEquals("player06", text(a, "xyyou_login_account"));
        click(a, "xyyou_login_submit");

        assertLoggedIn(a, "player06");
    }

    @Test
    public void mismatchedNewPasswordsAreRefusedOnScreen() {
        server.addAccount("player07", "secret07").mobile = "13900000007";
        Activity a = open("player07", "secret07", new XYAccount("player07", "secret07"));
        click(a, "xyyou_login_forget");
        type(a, "xyyou_login_account", "player07");
        type(a, "xyyou_login_phone", "13900000007");
        click(a, "xyyou_login_send_code");
        TestServer.await(() -> server.smsCode("13900000007") != null);
        type(a, "xyyou_login_password", server.smsCode("13900000007"));
        click(a, "xyyou_login_submit");
        TestServer.await(() -> "设置新密码".equals(text(a, "xyyou_login_title")));

        type(a, "xyyou_login_account", "newpass07");
        type(a, "xyyou_login_password", "newpass08");
        click(a, "xyyou_login_submit");
        // The mismatch is caught in the dialog without any wait. The server's password stays the
        // old one.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("secret07", server.account("player07").password);
    }

    /** A success reply whose result can't be decrypted (a server on another key) is a failed request. */
    @Test
    public void aReplyThatCannotBeDecryptedLogsNothingIn() {
        server.addAccount("player10", "secret10");
        Activity a = open("xyguest10", "111111");
        // The property is set before any submit and cleared in finally. While it is set, the
        // stub's replies come back under another key; later tests need it cleared.
        System.setProperty("xysdk.stub.key", "another-key");
        try {
            // The guest start, account + password, and register with the generated account.
            submitFails(a);
            click(a, "xyyou_login_switch");
            type(a, "xyyou_login_account", "player10");
            type(a, "xyyou_login_password", "secret10");
            submitFails(a);
            click(a, "xyyou_login_register");
            TestServer.await(() -> !text(a, "xyyou_login_account").isEmpty());
            submitFails(a);
        } finally {
            System.clearProperty("xysdk.stub.key");
        }
        // None of the three failures closes the dialog, saves an account, or replaces the last
        // account that open() wrote.
        assertFalse(a.isFinishing());
        assertTrue(PreferenceUtils.getAccountList(app).isEmpty());
        assertEquals("xyguest10", PreferenceUtils.getLastAccountLogin(app));
    }

    /** 登录/注册 ends with the SDK's error toast, no saved-account page and the button usable again. */
    private static void submitFails(Activity a) {
        // Clearing toasts first means the wait below can only match a toast raised by this submit,
        // not one left from the previous submit.
        ShadowToast.reset();
        click(a, "xyyou_login_submit");
        TestServer.await(() -> "网络异常，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(view(a, "xyyou_login_saved").getVisibility() == View.VISIBLE);
        assertTrue(view(a, "xyyou_login_submit").isEnabled());
    }

    @Test
    public void closingReturnsCanceled() {
        Activity a = open("xyguest09", "111111");
        // Closing finishes the dialog with RESULT_CANCELED, which lets the game tell a dismissal
        // apart from a login.
        click(a, "xyyou_login_close");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
