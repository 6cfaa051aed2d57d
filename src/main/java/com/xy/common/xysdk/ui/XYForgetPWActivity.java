/*
 * Hosts a five-page password recovery flow in one activity, with exactly one LinearLayout page
 * visible at a time. The listener and callback classes built in onCreate each receive this
 * activity. showPage reads hasMobile and mobile, and startLogin reads account, so these fields
 * must be set before pages 3 and 5 are shown. pageStack records forward moves for the back icon.
 * onDestroy cancels the resend countdown, the pending login message and the login dialog, so
 * nothing fires after the screen closes.
 */
package com.xy.common.xysdk.ui;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.callback.ResultCallback;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.XY_CodeView;

import java.util.ArrayList;

/**
 * 忘记密码. Page 1 chooses the way (token app, self-help, customer service), page 2 takes the
 * account, page 3 the SMS code sent to its bound phone, page 4 the new password, and page 5
 * reports success and logs in with it.
 */
public class XYForgetPWActivity extends BaseControlActivity {
    /**
     * Shown in the login dialog's "正在登录" line once page 5 is reached.
     */
    String account;
    String mobile;
    String password;
    /**
     * Starts as false, so unless it is set, page 3 shows the no-phone layout instead of code
     * entry.
     */
    boolean hasMobile;
    // Pages shown, newest last; the back icon returns to the one before.
    ArrayList<Integer> pageStack = new ArrayList<>();

    EditText accountEdit;
    EditText passwordEdit;
    // The same view as passwordEdit.
    EditText passwordInput;
    XY_CodeView codeView;
    TextView resendText;
    ImageView eyeImage;
    /**
     * A 60-second countdown with one-second ticks for the resend text; what each tick does is up
     * to ResendCountdownTimer.
     */
    CountDownTimer resendTimer = new ResendCountdownTimer(this, 60000L, 1000L);
    Dialog tokenAppDialog;
    Dialog loginDialog;
    /**
     * Receives message 0, which startLogin posts two seconds after page 5 shows; onDestroy removes
     * it if it is still pending.
     */
    Handler loginHandler = new Handler(new LoginHandler(this));

    /**
     * Index i holds page i + 1, so the 1-based page numbers used by showPage map to pages[page -
     * 1].
     */
    private LinearLayout[] pages = new LinearLayout[5];
    private TextView titleText;
    private TextView phoneText;
    private LinearLayout codeLayout;
    private LinearLayout noPhoneLayout;
    private ImageView backIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getIdentifier(this, "layout", "xyyou_activity_forget_password"));
        for (int i = 0; i < pages.length; i++) {
            pages[i] = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_lly_forget_page" + (i + 1)));
        }
        titleText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_forget_title"));
        backIcon = (ImageView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_iv_forget_back"));
        ImageView closeIcon = (ImageView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_iv_forget_close"));
        accountEdit = (EditText) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_et_forget_account"));
        phoneText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_forget_phone"));
        codeLayout = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_lly_forget_code"));
        noPhoneLayout = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_lly_forget_nophone"));
        codeView = (XY_CodeView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_forget_codeview"));
        resendText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_forget_resend"));
        passwordEdit = (EditText) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_et_forget_password"));
        passwordInput = passwordEdit;
        eyeImage = (ImageView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_iv_forget_eye"));

        backIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_gray_back.png"));
        closeIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_new_cloes.png"));
        eyeImage.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_eyesclosed.png"));
        // The tag holds the eye state as a Boolean; it starts as false, matching the closed-eye
        // image set just above.
        eyeImage.setTag(false);
        resendText.setText("重发验证码");

        backIcon.setOnClickListener(new BackClickListener(this));
        closeIcon.setOnClickListener(new FinishClickListener());
        findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_forget_app")).setOnClickListener(new AppClickListener(this));
        findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_forget_selfhelp")).setOnClickListener(new ForgetPasswordHelpClickListener(this));
        findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_forget_service")).setOnClickListener(new ServiceClickListener(this));
        findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_forget_nophone_service")).setOnClickListener(new ServiceClickListener(this));
        findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_bt_forget_find")).setOnClickListener(new FindAccountClickListener(this));
        codeView.setOnCodeFinishListener(new SmsCodeInputListener(this));
        resendText.setOnClickListener(new ResendClickListener(this));
        findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_bt_forget_code")).setOnClickListener(new ForgetPasswordCodeClickListener(this));
        eyeImage.setOnClickListener(new PasswordToggleListener(this));
        findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_bt_forget_set")).setOnClickListener(new ForgetPasswordSetClickListener(this));

        // Page 1 becomes the first pageStack entry, so the stack size is 1 and the back icon stays
        // hidden at the start.
        showPage(1);
    }

    void showPage(int page) {
        // Delegates as a forward move, so the page is pushed onto pageStack.
        showPage(page, false);
    }

    void switchPage(int page) {
        // Behaves exactly like showPage(page): a forward move that is recorded on the stack.
        showPage(page);
    }

    /**
     * Shows page 1 to 5. A forward move records the page; a back move (isBack) does not.
     */
    void showPage(int page, boolean isBack) {
        // Nothing here removes entries from pageStack; a back move only leaves the stack as it is.
        if (!isBack) {
            pageStack.add(page);
        }
        // page must be 1 to 5. For 0 or 6, no index matches, so every page is hidden, and then
        // titles[page - 1] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == page - 1 ? View.VISIBLE : View.GONE);
        }
        String[] titles = {"忘记密码", "找回密码", "验证手机", "设置新密码", "修改成功"};
        titleText.setText(titles[page - 1]);
        // The icon shows only when an earlier page is on the stack, and never on page 5. For
        // example, after pages 1, 2 and 3 the stack holds 3 entries, so page 3 shows it.
        backIcon.setVisibility(pageStack.size() > 1 && page != 5 ? View.VISIBLE : View.GONE);
        if (page == 3) {
            codeLayout.setVisibility(hasMobile ? View.VISIBLE : View.GONE);
            noPhoneLayout.setVisibility(hasMobile ? View.GONE : View.VISIBLE);
            // With no mobile, the phone line is cleared so a number from an earlier visit does not
            // stay on screen.
            phoneText.setText(hasMobile ? "验证码已发送至 " + StringUtils.getPhone(mobile) : "");
        } else if (page == 5) {
            // Reaching page 5 opens the login dialog at once and schedules the login.
            startLogin();
        }
    }

    void showProgress() {
        showLoadingDialog();
    }

    void sendSmsCode(String uphone, String areaCode, int type, String verifyId, String verifyToken, String uid, String token, ResultCallback codeCallback) {
        sendMobileCode(uphone, areaCode, type, verifyId, verifyToken, uid, token, codeCallback);
    }

    boolean isPkgInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that is turned into false.
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Offers to open the installed token app, where the password can be reset. */
    void showTokenAppDialog() {
        // A new dialog is built on each call, and the field holds the dialog from the most recent
        // call.
        tokenAppDialog = new Dialog(this, android.R.style.Theme_Holo_Dialog_NoActionBar);
        tokenAppDialog.setContentView(ResourceUtils.getIdentifier(this, "layout", "xyyou_dialog_forget_tokenapp"));
        tokenAppDialog.findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_tokenapp_open")).setOnClickListener(new OpenTokenAppListener(this));
        tokenAppDialog.findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_tokenapp_cancel")).setOnClickListener(new DismissDialogListener(this));
        tokenAppDialog.show();
    }

    /** Shows "正在登录" with a way out to change account, and logs in two seconds later. */
    void startLogin() {
        loginDialog = new Dialog(this, android.R.style.Theme_Holo_Dialog_NoActionBar);
        // Not cancellable, so neither the back key nor a tap outside closes the dialog while the
        // login is pending.
        loginDialog.setCancelable(false);
        loginDialog.setContentView(ResourceUtils.getIdentifier(this, "layout", "xyyou_dialog_forget_login"));
        ((TextView) loginDialog.findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_forget_login_account"))).setText("正在登录 " + account);
        loginDialog.findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_forget_change_account")).setOnClickListener(new ChangeAccountClickListener(this));
        loginDialog.show();
        // LoginHandler gets message 0 after 2000 ms; the change-account view can be tapped during
        // that delay.
        loginHandler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    protected void onDestroy() {
        // Each step stops work that would otherwise run after destruction: countdown ticks, the
        // delayed login, and a showing dialog that would leak its window.
        resendTimer.cancel();
        loginHandler.removeMessages(0);
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        super.onDestroy();
    }

    class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
