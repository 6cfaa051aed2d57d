/*
 * Robolectric tests drive the SDK's other login paths: carrier one-tap, a scanned PC code, the
 * captcha and dynamic-password checks, and forgotten or changed passwords. Each test starts a
 * screen, types into its views and clicks. It then waits on the StubServer's recorded requests,
 * account records and SMS codes, or on XYSdk's static user state. setUp turns the server's config
 * into XYSdk.config and loads settings. tearDown clears every system property the tests set and
 * resets XYSdk.isPCLogin and StringUtils.pwdPhone, because static state set by one test would
 * otherwise carry into the next.
 */
package com.xy.common.xysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xy.common.xysdk.data.XY2Config;
import com.xy.common.xysdk.data.XYUserInfo;
import com.xy.common.xysdk.example.ExampleGameActivity;
import com.xy.common.xysdk.stub.StubServer;
import com.xy.common.xysdk.ui.CtLoginHelper;
import com.xy.common.xysdk.ui.XYDynamicPaswActivity;
import com.xy.common.xysdk.ui.XYEmptyActivity;
import com.xy.common.xysdk.ui.XYForgetPWActivity;
import com.xy.common.xysdk.ui.XYLoginCenter;
import com.xy.common.xysdk.ui.XYLoginThemeActivity;
import com.xy.common.xysdk.ui.XYSetthePasswordActivity;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.XY_CodeView;
import com.yzq.zxinglibrary.android.CaptureActivity;

import cn.com.chinatelecom.account.sdk.CtAuthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OtherLoginTest {

    /**
     * Each test adds accounts under its own name (captcha01, forget01, setpwd04, ...), so one
     * test's account records, SMS codes and requests never match another test's lookups.
     */
    private StubServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestServer.get();
        app = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        // Serialising the server's config and parsing it back yields a separate XY2Config built
        // from matching JSON field names, whatever type server.config() returns.
        XYSdk.config = gson.fromJson(gson.toJson(server.config()), XY2Config.class);
        TestServer.loadSettings();
        XYSdk.gameId = "1";
    }

    @After
    public void tearDown() {
        // These run after every test, including failed ones, so a check status or scan result set
        // by one test never answers another test's request.
        System.clearProperty("xysdk.stub.check.captcha01");
        System.clearProperty("xysdk.stub.check.dynamic01");
        System.clearProperty("xysdk.stub.check.setpwd04");
        System.clearProperty("ctauth.phone");
        System.clearProperty("zxing.scan.result");
        XYSdk.isPCLogin = false;
        StringUtils.pwdPhone = "";
    }

    private static int id(String name) {
        return TestServer.id(RuntimeEnvironment.getApplication(), name);
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist and
     * their click listeners are attached before the test touches them.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Clearing first lets a second call overwrite an earlier wrong code. Each character then goes
     * into the child box of the same index, so "123456" puts "1" in child 0 and "6" in child 5.
     * The code must not be longer than the number of child boxes.
     */
    private static void typeCode(View codeView, String code) {
        ((XY_CodeView) codeView).clearCode();
        ViewGroup boxes = (ViewGroup) codeView;
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /** The last request to path, from uid if one is given. */
    private Map<String, String> lastRequest(String path, String uid) {
        // Walks the list from the end, so the newest matching request wins. A null uid matches any
        // request, and a null result lets callers' wait conditions read as "not sent yet".
        List<Map<String, String>> requests = server.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            Map<String, String> r = requests.get(i);
            if (path.equals(r.get("path")) && (uid == null || uid.equals(r.get("uid")))) {
                return r;
            }
        }
        return null;
    }

    /** The theme screen in account mode, after 登录 with the given account. */
    private XYLoginThemeActivity themeLogin(String account, String password) {
        // The login is clicked right after setup. The activity is returned so callers can watch
        // what it starts next or log in again with another password.
        XYLoginThemeActivity theme = start(XYLoginThemeActivity.class, new Intent(app, XYLoginThemeActivity.class).putExtra("code", 2));
        ((EditText) theme.findViewById(id("xy_et_account_login"))).setText(account);
        ((EditText) theme.findViewById(id("xy_et_password_login"))).setText(password);
        theme.findViewById(id("xy_btn_action_login")).performClick();
        return theme;
    }

    /** The option's icon shows the checked picture. */
    private static boolean checked(Activity a, String icon) {
        // sameAs compares size, config and every pixel, so this is true only when the icon holds
        // exactly the checked picture from the theme resources.
        Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(id(icon))).getDrawable()).getBitmap();
        return shown.sameAs(ThemeResources.getBitmap(a, "xyyou2_pay_checked.png"));
    }

    private XYUserInfo loggedIn(StubServer.Account a) {
        // The token is derived from the account name, e.g. "setpwd01" gives "token-setpwd01". It
        // is stored on the server record too, so the server and the XYUserInfo built below agree
        // on it.
        a.token = "token-" + a.account;
        return new XYUserInfo(a.account, a.password, a.id, "0", "", a.token);
    }

    @Test
    public void oneTapLoginEndsLoggedInAsTheCarrierPhone() {
        // Set before initCtAuth because the test later expects the logged-in account to be this
        // exact number.
        System.setProperty("ctauth.phone", "13300001111");
        CtLoginHelper.getInstance().initCtAuth(app);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        XYSdk.settings.autologin = "1";

        XYLoginCenter.instance().tyOrJy(game, false);
        // Robolectric records started intents without launching them, so each hop (game, then
        // XYEmptyActivity, then CtAuthActivity) is built by hand from the previous screen's next
        // started intent.
        XYEmptyActivity empty = start(XYEmptyActivity.class, shadowOf(game).getNextStartedActivity());
        CtAuthActivity auth = start(CtAuthActivity.class, shadowOf(empty).getNextStartedActivity());
        auth.findViewById(id("ct_account_login_btn")).performClick();

        TestServer.await(() -> XYSdk.userInfo != null && "13300001111".equals(XYSdk.userInfo.account));
        // The token must equal the server's record for the phone, which shows the login went
        // through the server rather than only through local state.
        assertEquals(server.account("13300001111").token, XYSdk.userInfo.token);
        assertEquals("1", XYSdk.userInfo.type);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void scannedPcCodeLogsIn() {
        StubServer.Account a = server.addAccount("pcuser01", "pcpass01");
        a.token = "pc-token-1";
        // Starting the example game first sets up the PC-login state that the screen checked below
        // needs in order to show 扫码登录. tearDown clears XYSdk.isPCLogin afterwards.
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        // The built CaptureActivity finishes with this text as its result. Its uid and token are
        // those of account a, so the login that follows must come back with a's token.
        System.setProperty("zxing.scan.result", "https://www.gamesdk.example/h5/pc?uid=" + a.id + "&token=" + a.token + "&type=0");
        // Granting both permissions up front lets the scan start without a permission prompt the
        // test would have to answer.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE");
        XYLoginThemeActivity theme = start(XYLoginThemeActivity.class, new Intent(app, XYLoginThemeActivity.class));

        assertEquals("the PC-login game's screen offers 扫码登录", View.VISIBLE, theme.findViewById(id("tv_or_code_login")).getVisibility());
        theme.findViewById(id("tv_or_code_login")).performClick();
        // The started-for-result intent is kept so the same request can be matched when the result
        // is delivered.
        Intent scan = shadowOf(theme).getNextStartedActivityForResult().intent;
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Hands the scanner's result code and intent to the theme screen as if the scanner had
        // returned, which triggers the PC login.
        shadowOf(theme).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        TestServer.await(() -> XYSdk.userInfo != null && a.token.equals(XYSdk.userInfo.token));
        // The PC-login request is looked up from any uid, then its uid is checked against a.id.
        assertEquals(a.id, lastRequest("h5/account/webadloginn", null).get("uid"));
    }

    @Test
    public void loginAnsweredWithStatus1PassesTheCaptchaAndContinues() {
        StubServer.Account a = server.addAccount("captcha01", "captcha01pw");
        // Keyed by the account name, so only captcha01's login check gets this status.
        System.setProperty("xysdk.stub.check.captcha01", "1");

        themeLogin("captcha01", "captcha01pw");
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog);
        CaptchaDialog dialog = (CaptchaDialog) ShadowDialog.getLatestDialog();
        ViewGroup captcha = dialog.findViewById(id("xyyou_dxVCodeView"));
        ((SeekBar) captcha.getChildAt(1)).setProgress(100);

        // Passed: the login goes on to the anti-addiction query.
        TestServer.await(() -> lastRequest("sdkv3/profile/queryAntiAddiction", a.id) != null);
        assertEquals(a.token, XYSdk.userInfo.token);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loginAnsweredWithStatus4NeedsTheDynamicPassword() {
        StubServer.Account a = server.addAccount("dynamic01", "dynamic01pw");
        a.mobile = "13900000004";
        // Status 4 for dynamic01 only, making its login ask for the dynamic password sent to
        // a.mobile.
        System.setProperty("xysdk.stub.check.dynamic01", "4");

        XYLoginThemeActivity theme = themeLogin("dynamic01", "dynamic01pw");
        // The check reply arrives after a server round trip, so the test waits for the started
        // activity before building it.
        TestServer.await(() -> shadowOf(theme).peekNextStartedActivity() != null);
        XYDynamicPaswActivity dynamic = start(XYDynamicPaswActivity.class, shadowOf(theme).getNextStartedActivity());
        TestServer.await(() -> server.smsCode(a.mobile) != null);
        String code = server.smsCode(a.mobile);

        // The wrong code always differs from the real one: "222222" if the real code is "111111",
        // otherwise "111111".
        typeCode(dynamic.findViewById(id("xyyou_dynamic_codeview")), code.equals("111111") ? "222222" : "111111");
        TestServer.await(() -> "动态密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code keeps the screen open, so the real code can be typed into the same boxes
        // next; typeCode clears them first.
        assertFalse(dynamic.isFinishing());

        typeCode(dynamic.findViewById(id("xyyou_dynamic_codeview")), code);
        TestServer.await(() -> dynamic.isFinishing() && lastRequest("sdkv3/profile/queryAntiAddiction", a.id) != null);
        assertEquals("dynamic01", XYSdk.userInfo.account);
    }

    @Test
    public void forgotPasswordSetsTheNewPasswordAndLogsInWithIt() {
        StubServer.Account a = server.addAccount("forget01", "oldpass01");
        a.mobile = "13800000001";
        XYForgetPWActivity forget = start(XYForgetPWActivity.class, new Intent(app, XYForgetPWActivity.class));

        forget.findViewById(id("xyyou_tv_forget_selfhelp")).performClick();
        ((EditText) forget.findViewById(id("xyyou_et_forget_account"))).setText("forget01");
        forget.findViewById(id("xyyou_bt_forget_find")).performClick();
        TestServer.await(() -> server.smsCode(a.mobile) != null);
        // The account has a phone, so a code is sent to it; typing that code should move the
        // screen on to page 4.
        typeCode(forget.findViewById(id("xyyou_forget_codeview")), server.smsCode(a.mobile));
        TestServer.await(() -> forget.findViewById(id("xyyou_lly_forget_page4")).isShown());
        ((EditText) forget.findViewById(id("xyyou_et_forget_password"))).setText("newpass01");
        forget.findViewById(id("xyyou_bt_forget_set")).performClick();
        TestServer.await(() -> forget.findViewById(id("xyyou_lly_forget_page5")).isShown());
        // Advances the paused main-looper clock by 3 seconds so the delayed steps after page 5
        // (finishing and logging in) run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        TestServer.await(() -> forget.isFinishing() && XYSdk.userInfo != null && "forget01".equals(XYSdk.userInfo.account));
        // The SDK's own login request after the reset must carry the new password.
        assertEquals("newpass01", lastRequest("sdkv3/account/login", null).get("password"));
        // Logging in again with the old password must now fail, showing the server replaced it
        // rather than adding a second one.
        themeLogin("forget01", "oldpass01");
        TestServer.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgotPasswordOfAnAccountWithoutPhoneOffersCustomerService() {
        server.addAccount("forget02", "oldpass02");
        XYForgetPWActivity forget = start(XYForgetPWActivity.class, new Intent(app, XYForgetPWActivity.class));

        forget.findViewById(id("xyyou_tv_forget_selfhelp")).performClick();
        ((EditText) forget.findViewById(id("xyyou_et_forget_account"))).setText("forget02");
        forget.findViewById(id("xyyou_bt_forget_find")).performClick();

        // forget02 has no mobile, so no SMS can be sent; the no-phone page shows instead of the
        // code page.
        TestServer.await(() -> forget.findViewById(id("xyyou_lly_forget_nophone")).isShown());
        assertFalse(forget.findViewById(id("xyyou_lly_forget_code")).isShown());
    }

    @Test
    public void setPasswordWithTheOldOneMakesTheNewOneTheLoginPassword() {
        StubServer.Account a = server.addAccount("setpwd01", "oldpass03");
        XYSdk.userInfo = loggedIn(a);
        XYSetthePasswordActivity set = start(XYSetthePasswordActivity.class, new Intent(app, XYSetthePasswordActivity.class).putExtra("isetpass", "1"));
        EditText password = set.findViewById(id("xyyou_et_setpwd_password"));

        // Option 1 is the old-password route; the icon check confirms the click selected it.
        set.findViewById(id("xyyou_lly_setpwd_option1")).performClick();
        assertTrue(checked(set, "xyyou_iv_setpwd_option1"));
        password.setText("oldpass03");
        set.findViewById(id("xyyou_bt_setpwd_password")).performClick();
        // The title changes only after the server accepts the old password, so the new password is
        // typed only after that.
        TestServer.await(() -> "请设置新密码".equals(((TextView) set.findViewById(id("xyyou_tv_setpwd_title"))).getText().toString()));
        password.setText("newpass03");
        set.findViewById(id("xyyou_bt_setpwd_password")).performClick();

        // The first wait shows the server record changed. The second waits for the SDK's token to
        // match the account's token, which may have been replaced during the change.
        TestServer.await(() -> "newpass03".equals(a.password));
        TestServer.await(() -> a.token.equals(XYSdk.userInfo.token));
        assertEquals("newpass03", XYSdk.userInfo.password);
        themeLogin("setpwd01", "oldpass03");
        TestServer.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The set-password reply asks for the captcha; once passed, the new password is the login password. */
    @Test
    public void setPasswordThroughTheCaptchaMakesTheNewOneTheLoginPassword() {
        StubServer.Account a = server.addAccount("setpwd04", "oldpass06");
        XYSdk.userInfo = loggedIn(a);
        // Makes the set-password reply for setpwd04 ask for the captcha before the new password
        // takes effect.
        System.setProperty("xysdk.stub.check.setpwd04", "1");
        XYSetthePasswordActivity set = start(XYSetthePasswordActivity.class, new Intent(app, XYSetthePasswordActivity.class).putExtra("isetpass", "1"));
        EditText password = set.findViewById(id("xyyou_et_setpwd_password"));

        set.findViewById(id("xyyou_lly_setpwd_option1")).performClick();
        password.setText("oldpass06");
        set.findViewById(id("xyyou_bt_setpwd_password")).performClick();
        TestServer.await(() -> "请设置新密码".equals(((TextView) set.findViewById(id("xyyou_tv_setpwd_title"))).getText().toString()));
        password.setText("newpass06");
        set.findViewById(id("xyyou_bt_setpwd_password")).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog);
        ViewGroup captcha = ShadowDialog.getLatestDialog().findViewById(id("xyyou_dxVCodeView"));
        ((SeekBar) captcha.getChildAt(1)).setProgress(100);

        // The user-status request for a.id is sent only after the captcha is passed, so once it
        // appears both stored passwords can be checked.
        TestServer.await(() -> lastRequest("sdkv3/profile/getUserStatus", a.id) != null);
        assertEquals("newpass06", a.password);
        assertEquals("newpass06", XYSdk.userInfo.password);
    }

    /** 打开 in the token app's dialog when the app has gone since the dialog opened. */
    @Test
    public void openingTheTokenAppThatIsGoneOnlyClosesItsDialog() {
        PackageInfo tokenApp = new PackageInfo();
        tokenApp.packageName = "com.xy.mobiletoken";
        // Installing the package makes the forget screen treat the token app as present when the
        // dialog opens.
        shadowOf(app.getPackageManager()).installPackage(tokenApp);
        XYForgetPWActivity forget = start(XYForgetPWActivity.class, new Intent(app, XYForgetPWActivity.class));
        forget.findViewById(id("xyyou_tv_forget_app")).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Removed after the dialog is open, so 打开 sees the app gone.
        shadowOf(app.getPackageManager()).removePackage("com.xy.mobiletoken");

        dialog.findViewById(id("xyyou_tv_tokenapp_open")).performClick();
        assertFalse(dialog.isShowing());
        // Only the dialog closes; the forget screen stays open.
        assertFalse(forget.isFinishing());
    }

    @Test
    public void setPasswordRefusesAWrongOldPassword() {
        StubServer.Account a = server.addAccount("setpwd02", "oldpass04");
        XYSdk.userInfo = loggedIn(a);
        XYSetthePasswordActivity set = start(XYSetthePasswordActivity.class, new Intent(app, XYSetthePasswordActivity.class).putExtra("isetpass", "1"));

        set.findViewById(id("xyyou_lly_setpwd_option1")).performClick();
        ((EditText) set.findViewById(id("xyyou_et_setpwd_password"))).setText("wrongpass");
        set.findViewById(id("xyyou_bt_setpwd_password")).performClick();

        TestServer.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The title stays on the old-password step, and the server record below keeps the old
        // password.
        assertEquals("输入原密码", ((TextView) set.findViewById(id("xyyou_tv_setpwd_title"))).getText().toString());
        assertEquals("oldpass04", a.password);
    }

    @Test
    public void setPasswordBySmsRefusesAWrongCode() {
        StubServer.Account a = server.addAccount("setpwd03", "oldpass05");
        a.mobile = "13700000005";
        XYSdk.userInfo = loggedIn(a);
        // The SMS route sends its code to StringUtils.pwdPhone, so it must match a.mobile;
        // tearDown resets it.
        StringUtils.pwdPhone = a.mobile;
        XYSetthePasswordActivity set = start(XYSetthePasswordActivity.class, new Intent(app, XYSetthePasswordActivity.class).putExtra("isetpass", "1"));

        set.findViewById(id("xyyou_lly_setpwd_option2")).performClick();
        TestServer.await(() -> server.smsCode(a.mobile) != null);
        String code = server.smsCode(a.mobile);
        // Same wrong-code choice as in the dynamic-password test, so the typed code never matches
        // the sent one.
        typeCode(set.findViewById(id("xyyou_setpwd_codeview")), code.equals("111111") ? "222222" : "111111");

        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The title must not move on to the new-password step after a wrong code.
        assertNotEquals("请设置新密码", ((TextView) set.findViewById(id("xyyou_tv_setpwd_title"))).getText().toString());
    }
}
