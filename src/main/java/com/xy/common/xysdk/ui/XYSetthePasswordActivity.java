package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.common.xysdk.AccountInfo;
import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.AccountHistoryLoader;
import com.xy.common.xysdk.widget.XY_CodeView;
import com.ys.soul.Soul;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 设置/修改密码, opened from account management with the extra "isetpass" ("1" when the account
 * already has a password). Way 0 chooses how to verify: the old password (way 2) or an SMS code
 * to the security phone (way 3). Either gives a verifyId, with which way 1 sets the new password;
 * the reply's access_token then replaces the session.
 */
public class XYSetthePasswordActivity extends BaseControlActivity {
    Context context;
    // Ways shown, newest last; back returns to the one before.
    ArrayList<Integer> wayHistory = new ArrayList<>();
    String isetpass;
    String verifyId = "";
    // The type sent with a check the server asks for (showCode's status); 0 as on the other screens.
    int captchaCodeType;
    String securityPhone;
    boolean hasSecurityPhone;
    String password;
    String newPassword;
    String smsCode;
    int codeRequestType = 2;
    boolean passwordVisible;

    TextView titleText;
    EditText passwordEdit;
    // The same view as passwordEdit.
    EditText passwordInput;
    ImageView eyeIcon;
    XY_CodeView codeView;
    // The same view as codeView.
    XY_CodeView codeInputView;
    TextView resendCodeText;
    // The same view as resendCodeText.
    TextView resendText;
    CountDownTimer countDownTimer = new SetPasswordResendTimer(this, 60000L, 1000L);
    AlertDialog dialog;

    LinearLayout firstOptionLayout;
    LinearLayout secondOptionLayout;
    TextView firstOptionText;
    TextView secondOptionText;
    ImageView firstOptionCheck;
    ImageView secondOptionCheck;
    // The option rows under the names of their tab styling.
    LinearLayout passwordTab;
    LinearLayout smsTab;
    TextView passwordTabIndicator;
    TextView smsTabIndicator;
    ImageView passwordTabCheck;
    ImageView smsTabCheck;

    private LinearLayout chooseLayout;
    private LinearLayout passwordLayout;
    private LinearLayout codeLayout;
    private TextView phoneText;
    private ImageView backIcon;
    private PasswordSubmitClickListener passwordSubmitListener;
    private PasswordOptionSelectListener passwordChosenListener;
    private SmsOptionSelectListener smsChosenListener;
    private SetPasswordSendCodeListener sendCodeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Account management's menu row opens this screen without the extra.
        isetpass = getIntent().hasExtra("isetpass") ? getIntent().getStringExtra("isetpass") : StringUtils.isetpass;
        securityPhone = StringUtils.pwdPhone;
        hasSecurityPhone = !TextUtils.isEmpty(securityPhone);
        setContentView(ResourceUtils.getIdentifier(this, "layout", "xyyou_activity_set_password"));

        titleText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_setpwd_title"));
        backIcon = (ImageView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_iv_setpwd_back"));
        ImageView closeIcon = (ImageView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_iv_setpwd_close"));
        chooseLayout = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_lly_setpwd_choose"));
        passwordLayout = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_lly_setpwd_password"));
        codeLayout = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_lly_setpwd_code"));
        firstOptionLayout = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_lly_setpwd_option1"));
        secondOptionLayout = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_lly_setpwd_option2"));
        firstOptionText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_setpwd_option1"));
        secondOptionText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_setpwd_option2"));
        firstOptionCheck = (ImageView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_iv_setpwd_option1"));
        secondOptionCheck = (ImageView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_iv_setpwd_option2"));
        passwordEdit = (EditText) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_et_setpwd_password"));
        eyeIcon = (ImageView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_iv_setpwd_eye"));
        phoneText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_setpwd_phone"));
        codeView = (XY_CodeView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_setpwd_codeview"));
        resendCodeText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_setpwd_resend"));
        Button passwordButton = (Button) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_bt_setpwd_password"));
        Button codeButton = (Button) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_bt_setpwd_code"));
        passwordInput = passwordEdit;
        codeInputView = codeView;
        resendText = resendCodeText;
        passwordTab = firstOptionLayout;
        smsTab = secondOptionLayout;
        passwordTabIndicator = firstOptionText;
        smsTabIndicator = secondOptionText;
        passwordTabCheck = firstOptionCheck;
        smsTabCheck = secondOptionCheck;

        backIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_gray_back.png"));
        closeIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_new_cloes.png"));
        eyeIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_eyesclosed.png"));
        firstOptionCheck.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_pay_uncheck.png"));
        secondOptionCheck.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_pay_uncheck.png"));
        resendCodeText.setText("重发验证码");
        // Without a password yet there is no old password to verify with.
        if (!TextUtils.equals(isetpass, "1")) {
            firstOptionLayout.setVisibility(View.GONE);
        }

        backIcon.setOnClickListener(new SetPasswordBackClickListener(this));
        closeIcon.setOnClickListener(new SetPasswordCloseClickListener(this));
        firstOptionLayout.setOnClickListener(new OldPasswordOptionClickListener(this));
        secondOptionLayout.setOnClickListener(new SecurityPhoneClickListener(this));
        passwordEdit.addTextChangedListener(new SpaceStrippingTextWatcher(this));
        eyeIcon.setOnClickListener(new SetPasswordVisibilityListener(this));
        passwordSubmitListener = new PasswordSubmitClickListener(this);
        passwordChosenListener = new PasswordOptionSelectListener(this);
        smsChosenListener = new SmsOptionSelectListener(this);
        sendCodeListener = new SetPasswordSendCodeListener(this);
        passwordButton.setOnClickListener(new ConfirmClickListener(this));
        codeView.setOnCodeFinishListener(new VerifyCodeCompleteListener(this));
        codeButton.setOnClickListener(new SetPasswordCodeSubmitListener(this));
        resendCodeText.setOnClickListener(new ResendCodeListener(this));

        showPage(0);
    }

    void showPage(int way) {
        switchWay(way, false);
    }

    /**
     * Shows way 0 (choose), 1 (new password), 2 (old password) or 3 (SMS code). A forward move
     * records the way; a back move (isBack) does not.
     */
    void switchWay(int way, boolean isBack) {
        if (!isBack) {
            wayHistory.add(way);
        }
        chooseLayout.setVisibility(way == 0 ? View.VISIBLE : View.GONE);
        passwordLayout.setVisibility(way == 1 || way == 2 ? View.VISIBLE : View.GONE);
        codeLayout.setVisibility(way == 3 ? View.VISIBLE : View.GONE);
        backIcon.setVisibility(wayHistory.size() > 1 ? View.VISIBLE : View.GONE);
        switch (way) {
            case 0:
                titleText.setText(TextUtils.equals(isetpass, "1") ? "修改密码" : "设置密码");
                break;
            case 1:
                titleText.setText("请设置新密码");
                passwordEdit.setText("");
                break;
            case 2:
                titleText.setText("输入原密码");
                passwordEdit.setText("");
                passwordChosenListener.onClick(passwordTab);
                break;
            case 3:
                titleText.setText("验证密保手机");
                phoneText.setText("验证码将发送至 " + StringUtils.getPhone(securityPhone));
                smsChosenListener.onClick(smsTab);
                if (!isBack) {
                    sendCode(codeRequestType);
                }
                break;
        }
    }

    /** The password page's button: checks the input for the current title and sends it. */
    void submit() {
        passwordSubmitListener.onClick(passwordInput);
    }

    /** Verifies the old password; the reply's verifyId leads to way 1. */
    void submitPassword() {
        showLoadingDialog();
        StringBuilder sb = new StringBuilder();
        sb.append("&uid=" + XYSdk.userInfo.id);
        sb.append("&token=" + XYSdk.userInfo.token);
        sb.append("&password=" + encode(password));
        Soul.get(StringUtils.AESencryption(this, sb, "https://www.sdk-service.example/sdkv3/profile/pwdVerify"))
                .execute(new VerifyIdJsonCallback(this, new VerifyResponseTypeToken(this), this));
    }

    /** Sets the new password with the verifyId of way 2 or 3. */
    void submitNewPassword() {
        showLoadingDialog();
        newPassword = password;
        StringBuilder sb = new StringBuilder();
        sb.append("&uid=" + XYSdk.userInfo.id);
        sb.append("&token=" + XYSdk.userInfo.token);
        sb.append("&verifyId=" + verifyId);
        sb.append("&password=" + encode(newPassword));
        Soul.get(StringUtils.AESencryption(this, sb, "https://www.sdk-service.example/sdkv3/profile/pwdUpdate"))
                .execute(new VerifyCodeCallback(this, new SetPasswordResultTypeToken(this), this));
    }

    /** Clears the code, restarts the countdown and asks for a code of the given type. */
    void sendCode(int type) {
        codeRequestType = type;
        sendCodeListener.onClick(resendCodeText);
    }

    /** Sends an SMS code of the given type to the security phone. */
    void requestCode(int type) {
        showLoadingDialog();
        StringBuilder sb = new StringBuilder();
        sb.append("&uid=" + XYSdk.userInfo.id);
        sb.append("&token=" + XYSdk.userInfo.token);
        sb.append("&mobile=" + securityPhone);
        sb.append("&type=" + type);
        Soul.get(StringUtils.AESencryption(this, sb, "https://www.sdk-service.example/sdkv3/account/sendMobileCode"))
                .execute(new SetPasswordSendCodeCallback(this, new ResetResponseTypeToken(this), this));
    }

    /** The code went out; the countdown to the next resend already runs (sendCode). */
    void onCodeSent(int type) {
    }

    void verifyCode(int type) {
        submitCode(type);
    }

    /** Checks the typed SMS code; the reply's verifyId leads to way 1. */
    void submitCode(int type) {
        smsCode = codeInputView.getCodeText();
        showLoadingDialog();
        StringBuilder sb = new StringBuilder();
        sb.append("&uid=" + XYSdk.userInfo.id);
        sb.append("&token=" + XYSdk.userInfo.token);
        sb.append("&mobile=" + securityPhone);
        sb.append("&code=" + smsCode);
        sb.append("&type=" + type);
        Soul.get(StringUtils.AESencryption(this, sb, "https://www.sdk-service.example/sdkv3/profile/pwdCodeVerify"))
                .execute(new VerifyIdJsonCallback(this, new PasswordCodeVerifyTypeToken(this), this));
    }

    /** The new password is set: say so; closing the notice closes the screen. */
    void onVerified() {
        dialog = new AlertDialog.Builder(this).setCancelable(false).create();
        dialog.show();
        dialog.setContentView(ResourceUtils.getIdentifier(this, "layout", "xyyou_dialog_setpwd_success"));
        dialog.findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_setpwd_done")).setOnClickListener(new SetPasswordDoneClickListener(this));
    }

    void loginWithPassword(String account, String password, String accessToken) {
        XYSdk.userInfo.password = password;
        loginWithToken(account, accessToken);
    }

    /** Continues the session with the new token and keeps the saved account in step. */
    void loginWithToken(String account, String accessToken) {
        XYSdk.userInfo.token = accessToken;
        XYLoginCenter.instance().saveUserPrefs(this, XYSdk.userInfo);
        AccountInfo accountInfo = new AccountInfo(account, XYSdk.userInfo.password, System.currentTimeMillis(), XYSdk.userInfo.id, accessToken, XYSdk.userInfo.type);
        accountInfo.setAutoToken(XYSdk.userInfo.autotoken);
        new AccountHistoryLoader(this).addAccount(accountInfo);
        // Refreshes the account state (password set, phones) with the new token.
        StringBuilder sb = new StringBuilder();
        sb.append("bd_vid=" + StringUtils.bdVid);
        sb.append("&design_id=" + StringUtils.desginId);
        sb.append("&token=" + XYSdk.userInfo.token);
        sb.append("&uid=" + XYSdk.userInfo.id);
        Soul.get(StringUtils.AESencryption(this, sb, "https://www.sdk-service.example/sdkv3/profile/getUserStatus"))
                .execute(new SetPasswordUserStatusCallback(this, new VerifyResponseTypeToken(this), this));
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
