/*
 * Runs the login dialog the game opens for a result, with seven pages that reuse one set of rows,
 * fields and buttons. onCreate looks up the views by resource name, wires the listeners and loads
 * the last account: with none, a guest account is fetched first; otherwise showPage(0 or 1) fills
 * the form. showPage decides which rows show and which listener each button gets, and those
 * listeners call the request methods here. Each request adds the common parameters, signs them
 * with XYPayCenter and hands the reply to a callback object. One Handler.Callback drives the 5 s
 * saved-account countdown and both 60 s SMS-code countdowns.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.xy.common.xysdk.LoginService;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.data.XYAccount;
import com.xy.common.xysdk.network.NetworkCenter;
import com.xy.common.xysdk.network.RxLoader;
import com.xy.common.xysdk.util.ChannelUtils;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The login dialog the game opens for a result: guest start (page 0), the saved account (1),
 * account + password (2), register with a generated account (3), phone login (4), reset of the
 * password via phone (5, then the new password on 6). It ends with RESULT_OK (-1) once logged in,
 * or RESULT_CANCELED (0) when closed.
 */
public class XYLoginDialogActivity extends BaseControlActivity implements View.OnClickListener, Handler.Callback {

    // One view serves both names of each pair below, so what a listener sets is what a
    // subscriber reads.
    EditText accountInput, accountEdit;
    EditText passwordInput, passwordEdit;
    EditText phoneInput;
    ImageView dropdownArrow, autoLoginIcon, rememberPasswordIcon, passwordToggleIcon;
    ImageView clearAccountIcon, clearPhoneIcon, passwordClearButton;
    ListPopupWindow accountDropdown;
    Button loginButton, submitButton;
    Button accountButton, switchModeButton;
    Button phoneButton, modifyButton;
    Button sendCodeButton, generateAccountButton;
    View loadingView, contentView;
    AlertDialog dialog;
    /**
     * All three handlers use this activity as their callback; handleMessage tells them apart by
     * the message's target.
     */
    Handler countdownHandler, mobileCodeHandler, passCodeHandler;
    /**
     * Send times in milliseconds of the login code and the reset code; each is the base of its own
     * 60 s countdown.
     */
    long mobileCodeSendTime, passCodeSendTime;
    /**
     * rememberPassword starts true, so a saved password is filled in unless the player unticks it.
     * pageReturnPending and returnPage hold a page switch that showPage deferred while a phone
     * login was loading. passwordChanged makes page 2 refill the account and password once.
     */
    boolean autoLogin, rememberPassword = true, pageReturnPending, passwordChanged, retryEnabled;
    /** 0 an unregistered guest account, 1 a registered account, 4 none. */
    int loginMode = 4;
    /**
     * pageMode is -1 until the first showPage call, so the phone-login deferral cannot trigger
     * before any page has been shown.
     */
    int pageMode = -1, returnPage, retryType;
    XYAccount currentAccount;
    /** The account and the checked SMS code of a reset, sent again with the new password. */
    String resetAccount, resetCode;

    private TextView titleView, registerLink, forgetLink, savedText;
    private View accountRow, phoneRow, passwordRow, checkRow, savedView;
    private Button savedButton;
    /**
     * Start in milliseconds of the saved-account countdown, set by showAccountSavedDialog.
     */
    private long savedShowTime;

    /**
     * Views are looked up by resource name rather than generated ids, so the layout and ids must
     * exist under these names. The listeners and handlers are all set before the first page or
     * request can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResId(this, "layout", "xyyou_dialog_login"));
        contentView = view("xyyou_login_content");
        loadingView = view("xyyou_login_loading");
        titleView = (TextView) view("xyyou_login_title");
        accountRow = view("xyyou_login_account_row");
        phoneRow = view("xyyou_login_phone_row");
        passwordRow = view("xyyou_login_password_row");
        checkRow = view("xyyou_login_check_row");
        accountEdit = accountInput = (EditText) view("xyyou_login_account");
        passwordEdit = passwordInput = (EditText) view("xyyou_login_password");
        phoneInput = (EditText) view("xyyou_login_phone");
        dropdownArrow = (ImageView) view("xyyou_login_dropdown");
        clearAccountIcon = (ImageView) view("xyyou_login_account_clear");
        clearPhoneIcon = (ImageView) view("xyyou_login_phone_clear");
        passwordClearButton = (ImageView) view("xyyou_login_password_clear");
        passwordToggleIcon = (ImageView) view("xyyou_login_password_eye");
        rememberPasswordIcon = (ImageView) view("xyyou_login_remember");
        autoLoginIcon = (ImageView) view("xyyou_login_auto");
        submitButton = loginButton = (Button) view("xyyou_login_submit");
        switchModeButton = accountButton = (Button) view("xyyou_login_switch");
        modifyButton = phoneButton = (Button) view("xyyou_login_other");
        sendCodeButton = (Button) view("xyyou_login_send_code");
        generateAccountButton = (Button) view("xyyou_login_generate");
        registerLink = (TextView) view("xyyou_login_register");
        forgetLink = (TextView) view("xyyou_login_forget");
        savedView = view("xyyou_login_saved");
        savedText = (TextView) view("xyyou_login_saved_text");
        savedButton = (Button) view("xyyou_login_saved_ok");

        int checked = ResourceUtils.getResId(this, "drawable", "logindialog_check_on");
        int unchecked = ResourceUtils.getResId(this, "drawable", "logindialog_check_off");
        // The icons start out matching the field defaults: remember password on, auto login off.
        rememberPasswordIcon.setImageResource(rememberPassword ? checked : unchecked);
        autoLoginIcon.setImageResource(autoLogin ? checked : unchecked);
        rememberPasswordIcon.setOnClickListener(new RememberPasswordToggleListener(this, checked, unchecked));
        autoLoginIcon.setOnClickListener(new AutoLoginToggleListener(this, checked, unchecked));
        view("xyyou_login_close").setOnClickListener(new CancelClickListener(this));
        // The dropdown listener is given XYLoginCenter's saved account list as it is at creation
        // time.
        dropdownArrow.setOnClickListener(new AccountDropdownClickListener(this, XYLoginCenter.instance().accountList));
        clearAccountIcon.setOnClickListener(new ClearAccountClickListener(this));
        clearPhoneIcon.setOnClickListener(new ClearPhoneClickListener(this));
        passwordClearButton.setOnClickListener(new ClearInputClickListener(this));
        passwordToggleIcon.setOnClickListener(new PasswordVisibilityListener(this));
        generateAccountButton.setOnClickListener(this);
        registerLink.setOnClickListener(new SetModeThreeClickListener(this));
        forgetLink.setOnClickListener(new SetModeFiveOnClickListener(this));
        // Created on the UI thread, so every tick in handleMessage runs on the main looper and may
        // touch views.
        countdownHandler = new Handler(this);
        mobileCodeHandler = new Handler(this);
        passCodeHandler = new Handler(this);

        // Any account the device logged in with last, registered or guest, becomes the account the
        // form starts from.
        currentAccount = XYLoginCenter.instance().getLastAccount(this);
        if (TextUtils.isEmpty(currentAccount.account)) {
            // No account on this device yet: AccountLoginSubscriber fetches a guest account and shows
            // its page.
            loadingView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.INVISIBLE);
            XYLoginCenter.instance().requestAccountLogin(this, this);
        } else {
            // The last account counts as registered only if it is also in the saved list. For
            // example, with last account "abc123" and a saved list of ["abc123"], loginMode is 1
            // and page 1 shows.
            loginMode = isSaved(currentAccount.account) ? 1 : 0;
            showPage(loginMode);
        }
    }

    /**
     * Finds a view by its id name; returns whatever findViewById returns for that id.
     */
    private View view(String id) {
        return findViewById(ResourceUtils.getResId(this, "id", id));
    }

    /** A registered account is one of the saved accounts; a guest one is only the last account. */
    private boolean isSaved(String account) {
        for (XYAccount saved : XYLoginCenter.instance().accountList) {
            if (TextUtils.equals(saved.account, account)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows page 0..6 (see the class comment). A switch asked for while a phone login runs waits
     * for its reply (MobileLoginCallback).
     */
    void showPage(int page) {
        // While a phone login is loading, the requested page is stored instead of shown, so the
        // reply does not arrive on a different page.
        if (pageMode == 4 && loadingView.getVisibility() == View.VISIBLE) {
            pageReturnPending = true;
            returnPage = page;
            return;
        }
        pageMode = page;
        contentView.setVisibility(View.VISIBLE);
        // page must be 0..6, or titles[page] throws. The index order matches the page numbers in
        // the class comment.
        String[] titles = {"游客登录", "账号登录", "账号登录", "注册账号", "手机登录", "找回密码", "设置新密码"};
        titleView.setText(titles[page]);
        accountRow.setVisibility(page == 4 ? View.GONE : View.VISIBLE);
        phoneRow.setVisibility(page == 4 || page == 5 ? View.VISIBLE : View.GONE);
        passwordRow.setVisibility(page == 0 ? View.GONE : View.VISIBLE);
        checkRow.setVisibility(page == 1 || page == 2 ? View.VISIBLE : View.GONE);
        dropdownArrow.setVisibility(page == 1 || page == 2 ? View.VISIBLE : View.GONE);
        generateAccountButton.setVisibility(page == 3 ? View.VISIBLE : View.GONE);
        // The register link shows on the login pages 0, 1, 2 and 4; forget-password shows only on
        // the account pages 1 and 2.
        registerLink.setVisibility(page <= 2 || page == 4 ? View.VISIBLE : View.GONE);
        forgetLink.setVisibility(page == 1 || page == 2 ? View.VISIBLE : View.GONE);
        // The bottom button swaps: accountButton serves pages 0..4 and phoneButton serves the
        // reset pages 5 and 6.
        accountButton.setVisibility(page <= 4 ? View.VISIBLE : View.GONE);
        phoneButton.setVisibility(page >= 5 ? View.VISIBLE : View.GONE);
        // On the guest page 0 the generated account is shown but cannot be edited.
        accountInput.setEnabled(page != 0);
        dropdownArrow.setEnabled(true);
        loginButton.setEnabled(true);
        accountButton.setEnabled(true);
        phoneButton.setEnabled(true);
        // Page 6 reuses both fields: the account field takes the new password as hidden text and
        // the password field takes its repeat.
        accountInput.setHint(page == 6 ? "请输入新密码" : "请输入账号");
        passwordInput.setHint(page == 4 || page == 5 ? "请输入验证码" : page == 6 ? "请再次输入新密码" : "请输入密码");
        accountInput.setInputType(page == 6 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        passwordInput.setInputType(page == 4 || page == 5 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Read as page <= 1 || (page == 2 && passwordChanged). So page 2 normally keeps what the
        // player typed, pages 0 and 1 always reload the last account, and pages 3..6 start empty.
        if (page <= 1 || page == 2 && passwordChanged) {
            accountInput.setText(currentAccount.account);
            passwordInput.setText(rememberPassword || passwordChanged ? currentAccount.password : "");
            passwordChanged = false;
        } else if (page >= 3) {
            accountInput.setText("");
            passwordInput.setText("");
        }
        // The submit button is re-bound on every page switch, so only one submit listener is ever
        // attached. The default case is page 6.
        switch (page) {
            case 0:
                loginButton.setText("进入游戏");
                loginButton.setOnClickListener(new StartLoginClickListener(this));
                break;
            case 1:
            case 2:
                loginButton.setText("登录");
                loginButton.setOnClickListener(new AccountSubmitClickListener(this, page));
                break;
            case 3:
                loginButton.setText("注册");
                loginButton.setOnClickListener(new AccountLoginClickListener(this, 4));
                // Page 3 asks for a generated account as soon as it opens, and the generate button
                // asks again.
                requestRegAccount();
                break;
            case 4:
                loginButton.setText("登录");
                loginButton.setOnClickListener(new PhoneLoginClickListener(this));
                sendCodeButton.setOnClickListener(new PhoneCodeRequestClickListener(this));
                break;
            case 5:
                loginButton.setText("下一步");
                loginButton.setOnClickListener(new PhoneRegisterClickListener(this));
                sendCodeButton.setOnClickListener(new PhoneSendCodeClickListener(this));
                break;
            default:
                loginButton.setText("确认修改");
                loginButton.setOnClickListener(new ChangePasswordClickListener(this));
                break;
        }
        if (page == 0 || page == 4) {
            accountButton.setText("账号登录");
            accountButton.setOnClickListener(new ModeTwoOrOneClickListener(this));
        } else if (page <= 2) {
            // On the account pages the button offers a way back: guest login when the last account
            // is a guest one (loginMode 0), otherwise phone login.
            accountButton.setText(loginMode == 0 ? "游客登录" : "手机登录");
            accountButton.setOnClickListener(new ModeZeroOrFourClickListener(this));
        } else {
            accountButton.setText("返回登录");
            accountButton.setOnClickListener(new ModeToggleClickListener(this));
            phoneButton.setText("返回登录");
            phoneButton.setOnClickListener(new ModeToggleClickListener(this));
        }
        // The account clear icon is only hidden, not removed, on page 0, so the row keeps its
        // layout.
        clearAccountIcon.setVisibility(page == 0 ? View.INVISIBLE : View.VISIBLE);
        clearPhoneIcon.setVisibility(View.VISIBLE);
    }

    /** The generate button of page 3 asks for another generated account. */
    @Override
    public void onClick(View v) {
        // Only generateAccountButton registers this activity as its listener, so every click here
        // is a generate request.
        requestRegAccount();
    }

    /** A generated account for page 3 (GetRegAccountCallback fills it in). */
    private void requestRegAccount() {
        // The page's buttons stay disabled and the loading view stays visible while the request
        // runs. showPage enables the submit and switch buttons again the next time it runs.
        generateAccountButton.setEnabled(false);
        submitButton.setEnabled(false);
        switchModeButton.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        RxLoader.asyncNetworkSubscribe(service().getRegAccount(time(), sign(this, "", time()), "android"),
                new GetRegAccountCallback(this));
    }

    /** The saved account of page 0 (a guest) or 1 starts the game. */
    void startAutoLogin() {
        // Logs in with whatever the two fields hold now, which on page 0 is the stored account and
        // password.
        doLogin(this, new XYAccount(accountInput.getText().toString(), passwordInput.getText().toString()));
    }

    /** After a failed login that allowed one retry, the page of retryType opens. */
    void retryLogin(int type) {
        showPage(type);
    }

    /** Logs in (or first registers) the guest or generated account. */
    static void doLogin(XYLoginDialogActivity act, XYAccount account) {
        // Parameters are joined as a plain query string, and sign() appends the common ones before
        // signing, so keys and values go into the sign unencoded.
        String params = "account=" + account.account + "&password=" + account.password;
        String time = time();
        RxLoader.asyncNetworkSubscribe(service().guestLogin(time, sign(act, params, time), "android"),
                new GuestLoginCallback(act, account));
    }

    /** Registers a new account (no guest account on this device). */
    static void loginWithCredentials(XYLoginDialogActivity act, String account, String password) {
        String params = "account=" + account + "&password=" + password;
        String time = time();
        RxLoader.asyncNetworkSubscribe(service().register(time, sign(act, params, time), "android"),
                new AccountRegisterCallback(act, account, password));
    }

    /** Sends a login code to phone (empty code) or logs in with the code. */
    void sendSmsCode(String phone, String code, String verifyId) {
        // An empty code marks a send-code request. MobileLoginCallback is told which case it is
        // through TextUtils.isEmpty(code).
        String params = "mobile=" + phone + "&code=" + code + "&verifyId=" + verifyId;
        String time = time();
        RxLoader.asyncNetworkSubscribe(service().mobileLogin(time, sign(this, params, time), "android"),
                new MobileLoginCallback(this, TextUtils.isEmpty(code), phone));
    }

    /** Sends a reset code to the phone bound to account (empty code) or checks the code. */
    void submitPhoneBind(String account, String phone, String code) {
        String params = "account=" + account + "&mobile=" + phone + "&code=" + code;
        String time = time();
        RxLoader.asyncNetworkSubscribe(service().mobileVerify(time, sign(this, params, time), "android"),
                new MobileVerifyCallback(this, code, account, code));
    }

    /** Sets the new password of account, with the code checked on page 5. */
    void submitNewPassword(String account, String code, String newPassword) {
        String params = "account=" + account + "&code=" + code + "&password=" + newPassword;
        String time = time();
        RxLoader.asyncNetworkSubscribe(service().passwordChange(time, sign(this, params, time), "android"),
                new PasswordChangeCallback(this, account, newPassword));
    }

    /**
     * A fresh service proxy is created from NetworkCenter on every call; nothing is cached here.
     */
    private static LoginService service() {
        return NetworkCenter.instance().createService(LoginService.class);
    }

    private static String time() {
        // Unix time in whole seconds as text. For example, 12,345,678 ms becomes "12345".
        return System.currentTimeMillis() / 1000 + "";
    }

    /** The common parameters after params, signed as XYLoginCenter signs them. */
    private static String sign(XYLoginDialogActivity act, String params, String time) {
        try {
            // The common parameters follow the request's own, so every signed request carries the
            // app, game, device and model fields in this order.
            params = params + ChannelUtils.getAppSuffix(act) + "&appid=" + ChannelUtils.getAppId(act)
                    + "&gameid=" + XYPayCenter.instance().gameId + "&equip=" + PreferenceUtils.getIMEI(act)
                    + "&oaid=" + StringUtils.oaid + "&version=13.45" + "&model=" + Build.MODEL + "&etype=android";
            // XYPayCenter signs with the same time string the request sends, and the result is
            // URL-encoded as UTF-8 before it goes into the query.
            return URLEncoder.encode(XYPayCenter.instance().signParams(params, time), "UTF-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If a lookup or the encoding throws, the stack trace is printed and the request goes out
        // with an empty sign.
        return "";
    }

    /**
     * The names are added in list order, so the adapter's position i is accounts.get(i) for
     * AccountItemClickListener. Each call replaces the popup with a new one anchored under the
     * account row.
     */
    static void populateDropdown(XYLoginDialogActivity act, ArrayList<XYAccount> accounts) {
        ArrayList<String> names = new ArrayList<String>();
        for (XYAccount account : accounts) {
            names.add(account.account);
        }
        act.accountDropdown = new ListPopupWindow(act);
        act.accountDropdown.setAnchorView(act.accountRow);
        act.accountDropdown.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, names));
        act.accountDropdown.setOnItemClickListener(new AccountItemClickListener(act, accounts));
        act.accountDropdown.setOnDismissListener(new AccountDropdownDismissListener(act));
    }

    static void showMessage(XYLoginDialogActivity act, String msg) {
        ToastUtils.show(act, msg);
    }

    void showToast(String msg) {
        showMessage(this, msg);
    }

    /**
     * Shows the new account and its password so the player can note them; the button (or the end
     * of a 5 s countdown) finishes the login.
     */
    void showAccountSavedDialog(XYAccount account, View.OnClickListener listener) {
        // The saved-account panel replaces both the loading and content views until its button
        // runs the listener.
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        savedView.setVisibility(View.VISIBLE);
        savedText.setText("账号: " + account.account + "\n密码: " + account.password + "\n请牢记您的账号和密码");
        savedButton.setOnClickListener(listener);
        savedShowTime = System.currentTimeMillis();
        // The first tick is sent right away, so the countdown label appears without waiting a
        // second.
        countdownHandler.sendEmptyMessage(0);
    }

    /** Message 0 of the three handlers: one tick of the saved-account and SMS-code countdowns. */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.getTarget() == countdownHandler) {
            // Integer division floors the elapsed seconds. After 2.3 s, left = 5 - 2 = 3 and the
            // label reads 进入游戏(3); from 5 s on, the button is clicked and no further tick is
            // scheduled.
            long left = 5 - (System.currentTimeMillis() - savedShowTime) / 1000;
            if (left <= 0) {
                savedButton.performClick();
                return true;
            }
            savedButton.setText("进入游戏(" + left + ")");
        } else {
            // The handler picks the base time: 20.5 s after a send, left = 60 - 20 = 40, so the
            // button shows "40s" and stays disabled. At 0 it is enabled again and the ticks stop.
            long left = 60 - (System.currentTimeMillis() - (msg.getTarget() == mobileCodeHandler ? mobileCodeSendTime : passCodeSendTime)) / 1000;
            sendCodeButton.setEnabled(left <= 0);
            sendCodeButton.setText(left <= 0 ? "获取验证码" : left + "s");
            if (left <= 0) {
                return true;
            }
        }
        // Each tick schedules the next one on the same handler one second later.
        msg.getTarget().sendEmptyMessageDelayed(0, 1000);
        return true;
    }

    boolean isAccountValid(String account) {
        // 6 to 20 characters with at least one letter. For example, "abc123" passes, while
        // "123456" and "ab1" fail.
        return account.length() >= 6 && account.length() <= 20 && account.matches(".*[A-Za-z].*");
    }

    boolean isAccountLengthOk(String account) {
        // Only the upper bound is checked; an empty account passes.
        return account.length() <= 20;
    }

    boolean hasSpecialChars(String account) {
        // True when any character falls outside letters, digits and underscore; the empty string
        // gives false.
        return !account.matches("[A-Za-z0-9_]*");
    }

    boolean isPasswordValid(String password) {
        return password.length() >= 6 && password.length() <= 20;
    }

    /** Back asks whether to leave the game. */
    @Override
    public void onBackPressed() {
        // The dialog is kept in a field so its two listeners can reach and dismiss it.
        dialog = new AlertDialog.Builder(this).setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new CloseAllDialogListener(this))
                .setNegativeButton("取消", new DismissDialogClickListener(this)).create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are dropped so no countdown message touches the views of a destroyed
        // activity.
        countdownHandler.removeMessages(0);
        mobileCodeHandler.removeMessages(0);
        passCodeHandler.removeMessages(0);
        super.onDestroy();
    }
}
