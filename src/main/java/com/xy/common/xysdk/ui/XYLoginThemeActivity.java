/*
 * Runs a themed login dialog as one activity that shows one of eight screens at a time: phone
 * entry, account login, registration, SMS code, start game, success, bind-phone entry and
 * bind-phone code. showMode moves between screens: it pushes the old mode onto modeHistory, then
 * updateHeader, updateContent and updateFooter each hide their whole area and show only what the
 * new mode needs. The shared action button is rebound to a different listener in each footer,
 * while the other listeners are set once during creation. Requests go through Soul with callback
 * objects built around this activity, and a scanned QR code can also log in by uid and token. The
 * SMS and delay countdowns and the pending success message are tied to the activity and cancelled
 * in onDestroy.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ActivityStack;
import com.xy.common.xysdk.util.ActivityUtils;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.PermissionUtils;
import com.xy.common.xysdk.util.PreferenceUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.ColorBackgroundSpan;
import com.xy.common.xysdk.widget.InputLengthFilter;
import com.xy.common.xysdk.widget.XY_CodeView;
import com.ys.soul.Soul;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields declared without private, such as phoneEdit, accountEdit, codeView, actionButton and the
 * timers, are package-private, so same-package listener, watcher and callback classes that take
 * this activity in their constructors can reach them directly.
 */
public class XYLoginThemeActivity extends BaseControlActivity {

    private RelativeLayout rootLayout;
    private View backgroundView;
    private RelativeLayout mainUiLayout;
    private RelativeLayout topLayout;

    private RelativeLayout middleLayout;

    private LinearLayout bottomLayout;

    private ImageView logoImage;

    private ImageView backButton;
    private ImageView closeButton;
    private TextView titleText;
    private TextView versionText;
    private TextView orCodeText;

    private FrameLayout phoneInputFrame;
    private TextView phoneText;
    private ImageView phoneIcon;
    /**
     * Holds the phone number; entering mode 4 or 8 reads and trims it to fill phoneText, so it
     * must already hold the number when those modes open.
     */
    EditText phoneEdit;
    TextView sendText;
    private TextView ageNoticeText;
    private TextView accountLoginButton;
    private TextView passwordlessButton;

    private LinearLayout accountLayout;

    private RelativeLayout accountInputLayout;
    ImageView accountClearButton;
    EditText accountEdit;
    private TextView accountTipText;

    private RelativeLayout passwordInputLayout;
    ImageView passwordClearButton;
    EditText passwordEdit;

    ImageView eyeButton;
    private ImageView refreshButton;

    private TextView lowStrengthText;
    private TextView middleStrengthText;
    private TextView highStrengthText;

    // 手机号登录
    final private int modePhone = 1;
    // 账号密码登录
    final private int modeAccount = 2;
    // 账号注册
    final private int modeRegister = 3;
    // 短信验证码
    final private int modeCode = 4;
    // 开始游戏
    final private int modeStart = 5;
    // 登录成功
    final private int modeSuccess = 6;
    // 绑定手机号输入
    final private int modePhoneInput = 7;
    // 绑定手机号验证码
    final private int modeFinish = 8;

    /**
     * Starts at 0, which matches no mode, so the first showMode always passes the inequality check
     * in switchMode and pushes 0 as the bottom entry of modeHistory.
     */
    int currentMode = 0;

    /**
     * Newest first: index 0 is the mode that back returns to. Starting in mode 1 gives [0]; moving
     * to mode 2 gives [1, 0]; back switches to 1 and leaves [0], and the next back finds only one
     * entry and leaves the screen.
     */
    ArrayList<Integer> modeHistory = new ArrayList<>();

    String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
    private TextView loggingInText;

    private TextView switchText;
    TextView actionButton;
    private TextView bindPhoneButton;

    LinearLayout safeLevelLayout;
    private TextView registerText;
    private TextView forgetPasswordText;
    private TextView agreementText;

    private RelativeLayout bottomPhoneLayout;
    private RelativeLayout bottomAccountLayout;
    private LinearLayout registerBottomLayout;

    private View accountLineView;

    private RelativeLayout safeLevelTextLayout;

    private RelativeLayout codeLayout;
    private TextView sendCodeText;
    XY_CodeView codeView;
    /**
     * Receives message 0, posted three seconds after mode 6 opens; onDestroy removes it if the
     * activity closes first.
     */
    Handler handler = new Handler(new LoginHandlerCallback(XYLoginThemeActivity.this));

    private LinearLayout successLayout;
    TextView bindSuccessText;
    TextView tipText;

    /**
     * Read from the "isNeedBack" extra. It shows the back arrow in mode 1 and makes the last back
     * press finish this activity instead of exiting the app.
     */
    private boolean needBack = false;

    /**
     * Taken from the "showAccout" extra and put into accountEdit or phoneEdit only when "isset" is
     * true.
     */
    private String showAccount = "";

    /**
     * Leading word of the agreement sentence: "注册" in mode 3 and "登录" in mode 4. It stays empty
     * until one of those modes has run, so earlier calls start the sentence at "即代表".
     */
    private String actionTitle = "";

    String bindVerifyId = "";
    /**
     * Counts down 60 seconds with a tick each second, and is restarted whenever mode 4 or 8 opens.
     */
    CountDownTimer codeTimer = new SmsCodeTimer(XYLoginThemeActivity.this, 60000L, 1000L);
    /**
     * Reset to false each time mode 5 opens; onResume starts the delayed start only while it is
     * false.
     */
    boolean storagePermissionAsked = false;
    /**
     * A five-second countdown with one-second ticks, cancelled in onDestroy.
     */
    CountDownTimer delayTimer = new DelayTimer(XYLoginThemeActivity.this, 5000L, 1000L);

    /**
     * Order matters here. bindViews fills every view field, then initViews styles the views and
     * calls showMode, which already binds the action button, and bindListeners attaches the
     * remaining listeners last, so none of these steps runs against unset view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResId(this, "layout", "activity_xylogin_theme"));
        bindViews();
        initViews();
        bindListeners();
        StringUtils.openisclick(this, "0", "", "Open", "1");
    }
    /**
     * These listeners stay for the whole life of the screen. actionButton is absent here because
     * updateFooter rebinds it on every mode change.
     */
    private void bindListeners() {
        codeView.setOnCodeFinishListener(new CodeCompleteListenerAdapter(this));

        accountLoginButton.setOnClickListener(new LoginModeClickListener(this));

        passwordlessButton.setOnClickListener(new OneClickLoginClickListener(this));

        forgetPasswordText.setOnClickListener(new ForgetPasswordClickListener(this));

        registerText.setOnClickListener(new RegisterClickListener(this));

        accountClearButton.setOnClickListener(new AccountClearClickListener(this));

        passwordClearButton.setOnClickListener(new PasswordClearClickListener(this));

        refreshButton.setOnClickListener(new RefreshClickListener(this));

        eyeButton.setOnClickListener(new EyeClickListener(this));

        backButton.setOnClickListener(new ThemeButtonClickListener(this));

        closeButton.setOnClickListener(new QuickLoginClickListener(this));

        bindPhoneButton.setOnClickListener(new QuickBindPhoneClickListener(this));

        accountEdit.addTextChangedListener(new AccountTextWatcher(this));

        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));

        sendText.setOnClickListener(new SendCodeClickListener(this));

        switchText.setOnClickListener(new ThemeChangeAccountClickListener(this));

        // The QR option is visible only when XYSdk.isPCLogin is set. Here startScanner is reached
        // from onRequestPermissionsResult after a granted scan-login request.
        orCodeText.setOnClickListener(new PermissionCheckClickListener(this));
    }
    /**
     * The scan result comes back in onActivityResult under the same XYSdk.FLAG_SCANQCODE request
     * code.
     */
    final void startScanner() {
        startActivityForResult(new Intent(this, CaptureActivity.class), XYSdk.FLAG_SCANQCODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is startScanner's. A cancelled scan shows nothing.
        if (requestCode == XYSdk.FLAG_SCANQCODE && resultCode == RESULT_OK) {
            if (data != null) {
                String qrcode = data.getStringExtra("codedContent");
                if (!StringUtils.isEmpty(qrcode)) {
                    // The content is cut at each literal "?", escaped because split takes a regex,
                    // and only the part after the first one is parsed as key=value pairs joined by
                    // "&". For "x?uid=7&token=ab&type=2" this gives uid 7, token ab and type 2.
                    String[] arr = qrcode.split("\\?");
                    if (arr != null && arr.length > 1) {
                        HashMap<String, String> params = new HashMap<>();
                        String[] arr2 = arr[1].split("&");
                        try {
                            for (String param : arr2) {
                                String[] kv = param.split("=");
                                // Pairs with no "=" or an empty value are skipped, and only the
                                // text between the first and second "=" is kept, so "token=ab=c"
                                // stores "ab".
                                if (kv.length > 1) {
                                    params.put(kv[0], kv[1]);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String uid = params.get("uid");
                        String token = params.get("token");
                        // Defaults to "0" when the query has no type, including "type=" with an
                        // empty value, since that pair was never stored.
                        String type = "0";
                        if (params.containsKey("type")) {
                            type = params.get("type");
                        }
                        // Both uid and token must be non-empty; otherwise control falls through to
                        // the expired-code toast below.
                        if (!StringUtils.isEmpty(uid) && !StringUtils.isEmpty(token)) {
                            loginWithToken(type, uid, token);
                            return;
                        }
                    }
                }
            }
            // Reached when the scan returned no data, empty content, no "?", or no usable uid and
            // token.
            ToastUtils.show(XYLoginThemeActivity.this, "二维码已过期，请重新获取", 2);
        }
    }
    /**
     * Shows the loading dialog before sending uid, token, game id, type and the device
     * identifiers; ScanLoginCallback is given the uid along with the response type.
     */
    private void loginWithToken(String type, String uid, String token) {
        showLoadingDialog();
        Soul.get("https://www.gamesdk.example/h5/account/webadloginn").params("uid", uid).params("token", token).params("gid", XYSdk.gameId).params("type", type).params("&equip", PreferenceUtils.getIMEI(XYLoginThemeActivity.this)).params("&oaid", StringUtils.oaid).execute(new ScanLoginCallback(this, new ScanLoginResponseType(this), uid));
    }
    private void initViews() {
        // These defaults apply when the intent lacks the extras or reading them throws: the screen
        // starts in mode 1 with no prefill.
        int modeStartCode = 1;
        boolean isShowAccount = false;
        try {
            Intent intent = getIntent();
            modeStartCode = intent.getIntExtra("code", 1);
            isShowAccount = intent.getBooleanExtra("isset", false);
            needBack = intent.getBooleanExtra("isNeedBack", false);
            this.showAccount = intent.getStringExtra("showAccout");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showMode(modeStartCode);
        // The prefill runs after showMode on purpose. Entering mode 2 empties
        // accountEdit, so text set earlier would be wiped. When "isset" is false, nothing is
        // prefilled.
        if (modeStartCode == 2 && isShowAccount) {
            accountEdit.setText(this.showAccount);
        } else if (modeStartCode == 1 && isShowAccount) {
            phoneEdit.setText(this.showAccount);
        }
        if (XYSdk.isPCLogin) {
            orCodeText.setVisibility(View.VISIBLE);
        }
        // Passwordless login is shown only on a mobile device, with one-click login enabled and
        // the settings loaded with autologin not set to "0".
        if (!StringUtils.isMobile(this) || !StringUtils.isOneClickLogin || XYSdk.settings == null || XYSdk.settings.autologin.equals("0")) {
            passwordlessButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) accountLoginButton.getLayoutParams();
            // Removing ALIGN_PARENT_LEFT lets the account button sit centred alone once the
            // passwordless button is gone.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        // Shows the app's version name on the first line and a fixed label on the second.
        versionText.setText(ActivityUtils.getVersionName(this) + "\nv13.45");
        DrawableUtils.setTextStyle(titleText, XYTheme.loginTipSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(versionText, XYTheme.giftSize, XYTheme.supportColor);

        // The logo URL is loaded only when settings exist and logoIconSet is neither null nor
        // empty; otherwise the layout's own image stays.
        if (XYSdk.settings != null && !TextUtils.equals(XYSdk.settings.logoIconSet, "") && !TextUtils.equals(XYSdk.settings.logoIconSet, null)) {
            Glide.with(this).load(XYSdk.settings.logoIconSet).into(logoImage);
        }
        backButton.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_gray_back.png"));
        closeButton.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_new_cloes.png"));

        DrawableUtils.setTextStyle(phoneEdit, XYTheme.buttonSize, XYTheme.primaryColor, XYTheme.secondaryColor);
        DrawableUtils.setTextStyle(sendText, XYTheme.buttonSize, XYTheme.mainColor);
        DrawableUtils.setTextStyle(accountLoginButton, XYTheme.buttonSize, XYTheme.mainColor);
        DrawableUtils.setTextStyle(passwordlessButton, XYTheme.buttonSize, XYTheme.mainColor);
        DrawableUtils.setTextStyle(phoneText, XYTheme.buttonSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(ageNoticeText, XYTheme.buttonSize, XYTheme.secondaryColor);
        // The notice is shown only when it is neither empty nor "0"; "12" becomes "本游戏适合12岁以上玩家".
        // INVISIBLE rather than GONE keeps the row's space.
        if (XYSdk.settings != null && !TextUtils.isEmpty(XYSdk.settings.game_age_notice) && !TextUtils.equals(XYSdk.settings.game_age_notice, "0")) {
            ageNoticeText.setText("本游戏适合" + XYSdk.settings.game_age_notice + "岁以上玩家");
        } else {
            ageNoticeText.setVisibility(View.INVISIBLE);
        }

        phoneInputFrame.setBackground(ThemeResources.getDrawable(this, "xyyou2_inputbox_bg.png"));


        phoneIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_account_bindphone.png"));

        DrawableUtils.setTextStyle(accountEdit, XYTheme.buttonSize, XYTheme.primaryColor, XYTheme.secondaryColor);
        DrawableUtils.setTextStyle(passwordEdit, XYTheme.buttonSize, XYTheme.primaryColor, XYTheme.secondaryColor);

        DrawableUtils.setTextStyle(forgetPasswordText, XYTheme.buttonSize, XYTheme.secondaryColor);

        DrawableUtils.setTextStyle(registerText, XYTheme.buttonSize, XYTheme.secondaryColor);

        // Color.parseColor throws IllegalArgumentException for text it cannot read, so
        // XYTheme.secondaryColor must hold a valid colour string such as "#RRGGBB".
        accountLineView.setBackgroundColor(Color.parseColor(XYTheme.secondaryColor));

        DrawableUtils.setTextStyle(agreementText, XYTheme.giftSize, XYTheme.secondaryColor);

        // InputLengthFilter is given 20 and 0; loginAccount separately rejects passwords shorter
        // than 6 or longer than 20 characters.
        passwordEdit.setFilters(new InputFilter[]{new InputLengthFilter(20, 0)});
        accountClearButton.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_new_cloes.png"));
        passwordClearButton.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_new_cloes.png"));

        refreshButton.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_refresh.png"));

        accountInputLayout.setBackground(ThemeResources.getDrawable(this, "xyyou2_inputbox_bg.png"));

        passwordInputLayout.setBackground(ThemeResources.getDrawable(this, "xyyou2_inputbox_bg.png"));

        // The eye button's tag records whether the password shows as plain text. It is false here
        // with the closed-eye icon, and each mode change sets it to match its icon: false in mode
        // 2, true in mode 3.
        eyeButton.setTag(false);

        eyeButton.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_eyesclosed.png"));

        DrawableUtils.setTextStyle(sendCodeText, XYTheme.buttonSize, XYTheme.primaryColor);

        DrawableUtils.setTextStyle(bindSuccessText, XYTheme.loginTipSize, XYTheme.primaryColor);

        DrawableUtils.setTextStyle(tipText, XYTheme.buttonSize, XYTheme.supportColor);


        DrawableUtils.setTextStyle(loggingInText, XYTheme.buttonSize, XYTheme.mainColor);

        DrawableUtils.setTextStyle(switchText, XYTheme.buttonSize, XYTheme.supportColor);

        DrawableUtils.setTextStyle(actionButton, XYTheme.buttonSize, XYTheme.buttonColor);
        actionButton.setBackground(DrawableUtils.createBackground(this, actionButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
        bindPhoneButton.setText(ResourceUtils.getResId(this, "string", "xyyou2_bindPhone"));
        SpannableStringBuilder builder = new SpannableStringBuilder(bindPhoneButton.getText().toString());
        // The colour runs from character 9 to the end of the bound-phone string. That resource
        // must be at least 9 characters long, or setSpan throws.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(XYTheme.mainColor)), 9, bindPhoneButton.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        bindPhoneButton.setText(builder);

    }

    /**
     * Builds "<actionTitle>即代表您同意本平台用户协议及隐私协议" and finds each link's range with indexOf. With
     * actionTitle "注册", the user-agreement span covers indexes 8 to 15 and the privacy span covers
     * 16 to 20, the end of the string. Called from onResume and from the footers of modes 3 and 4.
     */
    private void setAgreementText() {
        String agreement_desc = this.actionTitle + "即代表您同意本平台用户协议及隐私协议";
        if (StringUtils.isNewUserAgreem) {
            agreement_desc = agreement_desc + " New ";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(agreement_desc);
        ssb.setSpan(new ThemeUserAgreementSpan(XYLoginThemeActivity.this), agreement_desc.indexOf("本平台用户协议"), agreement_desc.indexOf("本平台用户协议") + "本平台用户协议".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new PrivacyAgreementSpan(XYLoginThemeActivity.this), agreement_desc.indexOf("隐私协议"), agreement_desc.indexOf("隐私协议") + "隐私协议".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The badge span runs from "New" to the end, so it also covers the trailing space appended
        // above.
        if (StringUtils.isNewUserAgreem) {
            ssb.setSpan(new ColorBackgroundSpan(Color.parseColor("#FA1212"), Color.parseColor("#FFFFFF")), agreement_desc.indexOf("New"), ssb.length(), Spannable.SPAN_INTERMEDIATE);
        }
        // LinkMovementMethod lets taps reach the clickable spans, and the transparent highlight
        // keeps a tapped link from showing a coloured box.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(ssb);
        agreementText.setHighlightColor(Color.parseColor("#00000000"));
    }

    /**
     * Ids are looked up by name through ResourceUtils at run time. Each cast must match the view
     * type in activity_xylogin_theme, or a ClassCastException is thrown here.
     */
    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_rl_layout_login"));
        backgroundView = findViewById(ResourceUtils.getResId(this, "id", "xy_view_bg_login"));
        mainUiLayout = (RelativeLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_rl_mainui_login"));
        topLayout = (RelativeLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_rl_top_login"));
        middleLayout = (RelativeLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_rl_middle_login"));
        bottomLayout = (LinearLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_ll_bottom_login"));
        logoImage = (ImageView) findViewById(ResourceUtils.getResId(this, "id", "xy_iv_logo_login"));
        backButton = (ImageView) findViewById(ResourceUtils.getResId(this, "id", "xy_btn_back_login"));
        closeButton = (ImageView) findViewById(ResourceUtils.getResId(this, "id", "xy_btn_close_login"));
        titleText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_title_login"));
        versionText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_version_login"));
        orCodeText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "tv_or_code_login"));
        phoneInputFrame = (FrameLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_fl_inputphone_login"));
        phoneText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_phone_login"));
        phoneIcon = (ImageView) findViewById(ResourceUtils.getResId(this, "id", "xy_iv_icon_phonelogin"));
        sendText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_send_login"));
        ageNoticeText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_tipage_phonelogin"));
        accountLoginButton = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_btn_account_phonelogin"));
        passwordlessButton = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_btn_mianmi_phonelogin"));
        accountLayout = (LinearLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_ll_account_login"));
        accountClearButton = (ImageView) findViewById(ResourceUtils.getResId(this, "id", "xy_iv_accountclear_login"));
        passwordClearButton = (ImageView) findViewById(ResourceUtils.getResId(this, "id", "xy_iv_pwclear_login"));
        refreshButton = (ImageView) findViewById(ResourceUtils.getResId(this, "id", "xy_iv_refresh_login"));
        eyeButton = (ImageView) findViewById(ResourceUtils.getResId(this, "id", "xy_iv_eye_login"));
        accountEdit = (EditText) findViewById(ResourceUtils.getResId(this, "id", "xy_et_account_login"));
        passwordEdit = (EditText) findViewById(ResourceUtils.getResId(this, "id", "xy_et_password_login"));
        phoneEdit = (EditText) findViewById(ResourceUtils.getResId(this, "id", "xy_et_phone_login"));
        lowStrengthText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_low_login"));
        middleStrengthText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_middle_login"));
        highStrengthText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_high_login"));
        accountTipText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_show_login"));
        accountInputLayout = (RelativeLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_rl_input_accountLogin"));
        passwordInputLayout = (RelativeLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_rl_input_passwordLogin"));
        agreementText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_xieyi_registerlogin"));
        forgetPasswordText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_forgetpw_login"));
        registerText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_register_login"));
        accountLineView = findViewById(ResourceUtils.getResId(this, "id", "xy_v_line_accountlogin"));
        safeLevelLayout = (LinearLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_ll_safeLeveltext_login"));
        safeLevelTextLayout = (RelativeLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_rl_safeLeveltext_login"));
        codeLayout = (RelativeLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_rl_code_login"));
        sendCodeText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_codefasong_login"));
        codeView = (XY_CodeView) findViewById(ResourceUtils.getResId(this, "id", "xy_cv_code_login"));
        successLayout = (LinearLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_ll_succlogin_login"));
        bindSuccessText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_bindsucc_login"));
        tipText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_tip_login"));
        loggingInText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_logining_login"));
        switchText = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_tv_switch_login"));
        actionButton = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_btn_action_login"));
        bindPhoneButton = (TextView) findViewById(ResourceUtils.getResId(this, "id", "xy_btn_bindPhone_login"));
        bottomPhoneLayout = (RelativeLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_rl_bottom_phonelogin"));
        bottomAccountLayout = (RelativeLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_rl_bottom_accountlogin"));
        registerBottomLayout = (LinearLayout) findViewById(ResourceUtils.getResId(this, "id", "xy_ll_bottom_registerlogin"));
    }

    /**
     * Entry point for forward moves: the mode left behind is always recorded, so back can return
     * to it.
     */
    final void showMode(int mode) {
        switchMode(mode, true);
    }

    /**
     * Asking for the mode already showing does nothing: no redraw and no history entry. handleBack
     * passes false, so going back does not push the mode it leaves.
     */
    private void switchMode(int mode, boolean recordHistory) {
        if (this.currentMode != mode) {
            if (recordHistory) {
                this.modeHistory.add(0, this.currentMode);
            }
            this.currentMode = mode;
            updateHeader(mode);
            updateContent(mode);
            updateFooter(mode);
        }
    }
    /**
     * Every header part is first reset to its default, so nothing shown by the previous mode
     * survives, and each branch then turns on only what its mode needs. Modes 4 and 8 share one
     * header, and mode 6 hides the whole top bar.
     */
    private void updateHeader(int mode) {
        this.topLayout.setVisibility(View.VISIBLE);
        this.backButton.setVisibility(View.GONE);
        this.closeButton.setVisibility(View.GONE);
        this.logoImage.setVisibility(View.GONE);
        this.titleText.setVisibility(View.GONE);
        this.versionText.setVisibility(View.VISIBLE);
        if (mode == 1) {
            if (this.needBack) {
                this.backButton.setVisibility(View.VISIBLE);
            }
            this.logoImage.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            this.backButton.setVisibility(View.VISIBLE);
            this.logoImage.setVisibility(View.VISIBLE);
        } else if (mode == 3) {
            this.backButton.setVisibility(View.VISIBLE);
            this.logoImage.setVisibility(View.VISIBLE);
        } else if (mode == 4 || mode == 8) {
            this.titleText.setText("输入短信验证码");
            this.titleText.setVisibility(View.VISIBLE);
            this.backButton.setVisibility(View.VISIBLE);
            this.versionText.setVisibility(View.GONE);
        } else if (mode == 5) {
            this.logoImage.setVisibility(View.VISIBLE);
        } else if (mode == 6) {
            this.topLayout.setVisibility(View.GONE);
        } else if (mode == 7) {
            this.titleText.setText("输入手机号");
            this.titleText.setVisibility(View.VISIBLE);
            this.closeButton.setVisibility(View.VISIBLE);
            this.versionText.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every content block and redraws the dialog background before the branch for the mode
     * runs; XYSdk.isOtherLogin makes both backgrounds 40 taller.
     */
    private void updateContent(int mode) {
        this.phoneInputFrame.setVisibility(View.GONE);
        this.accountLayout.setVisibility(View.GONE);
        this.codeLayout.setVisibility(View.GONE);
        this.successLayout.setVisibility(View.GONE);
        this.safeLevelTextLayout.setVisibility(View.GONE);
        if (XYSdk.isOtherLogin) {
            DrawableUtils.setBackgroundImage(this, this.backgroundView, XYTheme.bigdialogbackgroundColorWidth, XYTheme.bigdialogbackgroundColorHeight + 40, "xyyou2_bigdialogbackground.png");
            this.mainUiLayout.setBackground(DrawableUtils.createBackground(this, this.mainUiLayout, XYTheme.UIWidth, XYTheme.UIHeight + 40, XYTheme.backgroundColor, XYTheme.UIRadius));
        } else {
            DrawableUtils.setBackgroundImage(this, this.backgroundView, XYTheme.bigdialogbackgroundColorWidth, XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
            this.mainUiLayout.setBackground(DrawableUtils.createBackground(this, this.mainUiLayout, XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor, XYTheme.UIRadius));
        }
        if (mode == 1) {
            reserveModeHook(1);
            this.phoneInputFrame.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            reserveModeHook(2);
            this.accountEdit.setHint("请输入账号");
            this.passwordEdit.setHint("请输入密码");
            this.eyeButton.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_eyesclosed.png"));
            this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.eyeButton.setTag(false);
            this.accountLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(this.accountEdit.getText().toString())) {
                this.accountClearButton.setVisibility(View.GONE);
            } else {
                this.accountClearButton.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(this.passwordEdit.getText().toString())) {
                this.passwordClearButton.setVisibility(View.GONE);
            } else {
                this.passwordClearButton.setVisibility(View.VISIBLE);
            }
            this.refreshButton.setVisibility(View.GONE);
            this.eyeButton.setVisibility(View.VISIBLE);
            this.accountEdit.setEnabled(true);
            this.passwordEdit.setEnabled(true);
            this.accountEdit.setText("");
            this.passwordEdit.setText("");
        } else if (mode == 3) {
            reserveModeHook(3);
            this.accountEdit.setHint("6~20位字母数字");
            this.passwordEdit.setHint("6~20位字母数字符号");
            DrawableUtils.setStrengthLevels(this, this.passwordEdit, this.lowStrengthText, this.middleStrengthText, this.highStrengthText, this.accountTipText, new VisibilityCallback(this));
            this.eyeButton.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_eyesopen.png"));
            // Registration shows the password in plain text from the start, matching the open-eye
            // icon and the true tag.
            this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.eyeButton.setTag(true);
            showLoadingDialog();
            // Each entry into mode 3 sends a request carrying the device IMEI, answered through
            // TrialAccountCallback while the loading dialog shows. Unlike mode 2, the fields are
            // not cleared here, so the clear buttons below reflect whatever text remains.
            Soul.get(StringUtils.AESencryption(this, new StringBuilder().append("&imei=" + PreferenceUtils.getIMEI(this)), "https://www.gamesdk.example/sdkv3/account/getRegAccount")).execute(new TrialAccountCallback(this, new AuthRespTypeToken(this), this));
            this.accountLayout.setVisibility(View.VISIBLE);
            this.safeLevelTextLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(this.accountEdit.getText().toString())) {
                this.accountClearButton.setVisibility(View.GONE);
            } else {
                this.accountClearButton.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(this.passwordEdit.getText().toString())) {
                this.passwordClearButton.setVisibility(View.GONE);
            } else {
                this.passwordClearButton.setVisibility(View.VISIBLE);
            }
            this.refreshButton.setVisibility(View.VISIBLE);
            this.eyeButton.setVisibility(View.VISIBLE);
            this.accountEdit.setEnabled(true);
            this.passwordEdit.setEnabled(true);
        } else if (mode == 4 || mode == 8) {
            // Empties the code boxes and puts focus on the first one, so each visit starts a fresh
            // code.
            this.codeView.clear();
            this.codeView.setFocus(0);
            this.codeLayout.setVisibility(View.VISIBLE);
            this.phoneText.setText(StringUtils.getPhone(this.phoneEdit.getText().toString().trim()));
            // Cancelling first means a countdown still running from an earlier visit starts again
            // from the full 60 seconds.
            this.codeTimer.cancel();
            this.codeTimer.start();
        } else if (mode == 5) {
            // The start-game screen reuses the account fields as read-only text: they are shown
            // but disabled, with no clear, refresh or eye buttons.
            this.accountLayout.setVisibility(View.VISIBLE);
            this.accountClearButton.setVisibility(View.GONE);
            this.passwordClearButton.setVisibility(View.GONE);
            this.refreshButton.setVisibility(View.GONE);
            this.eyeButton.setVisibility(View.GONE);
            this.accountEdit.setEnabled(false);
            this.passwordEdit.setEnabled(false);
        } else if (mode == 6) {
            // The success screen uses the smaller dialog size, still 40 taller under isOtherLogin.
            if (XYSdk.isOtherLogin) {
                DrawableUtils.setBackgroundImage(this, this.backgroundView, XYTheme.littledialogbackgroundColorWidth, XYTheme.littledialogbackgroundColorHeight + 40, "xyyou2_bigdialogbackground.png");
                this.mainUiLayout.setBackground(DrawableUtils.createBackground(this, this.mainUiLayout, XYTheme.dialogWidth, XYTheme.dialogHeight + 40, XYTheme.backgroundColor, XYTheme.UIRadius));
            } else {
                DrawableUtils.setBackgroundImage(this, this.backgroundView, XYTheme.littledialogbackgroundColorWidth, XYTheme.littledialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
                this.mainUiLayout.setBackground(DrawableUtils.createBackground(this, this.mainUiLayout, XYTheme.dialogWidth, XYTheme.dialogHeight, XYTheme.backgroundColor, XYTheme.UIRadius));
            }
            this.successLayout.setVisibility(View.VISIBLE);
            // Three seconds later, message 0 goes to LoginHandlerCallback; it is sent again only
            // if mode 6 is entered anew.
            this.handler.sendEmptyMessageDelayed(0, 3000);
        } else if (mode == 7) {
            this.phoneInputFrame.setVisibility(View.VISIBLE);
        }
    }

    // 预留扩展点，当前不做任何处理
    private void reserveModeHook(int destMode) {
    }

    /**
     * Hides every footer block, then the branch picks what to show and rebinds actionButton.
     * setOnClickListener keeps only one listener, so the new one replaces the previous mode's.
     */
    private void updateFooter(int mode) {
        this.bottomLayout.setVisibility(View.VISIBLE);
        reserveStateHook(0);
        this.bindPhoneButton.setVisibility(View.GONE);
        this.bottomPhoneLayout.setVisibility(View.GONE);
        this.bottomAccountLayout.setVisibility(View.GONE);
        this.registerBottomLayout.setVisibility(View.GONE);
        if (mode == 1) {
            this.bottomPhoneLayout.setVisibility(View.VISIBLE);
            this.actionButton.setText("发送验证码");
            this.actionButton.setOnClickListener(new SendSmsClickListener(this));
        } else if (mode == 2) {
            this.bottomAccountLayout.setVisibility(View.VISIBLE);
            this.actionButton.setText("登录");
            this.actionButton.setOnClickListener(new CredentialSubmitClickListener(this));
        } else if (mode == 3) {
            // The agreement line appears only when settings exist and agreementSet is neither
            // empty nor "0". INVISIBLE keeps its space, so the layout does not shift.
            if (XYSdk.settings == null || TextUtils.isEmpty(XYSdk.settings.agreementSet) || TextUtils.equals(XYSdk.settings.agreementSet, "0")) {
                this.registerBottomLayout.setVisibility(View.INVISIBLE);
            } else {
                this.actionTitle = "注册";
                setAgreementText();
                this.registerBottomLayout.setVisibility(View.VISIBLE);
            }
            this.actionButton.setText("一键注册");
            this.actionButton.setOnClickListener(new CredentialValidateClickListener(this));
        } else if (mode == 4) {
            if (XYSdk.settings == null || TextUtils.isEmpty(XYSdk.settings.agreementSet) || TextUtils.equals(XYSdk.settings.agreementSet, "0")) {
                this.registerBottomLayout.setVisibility(View.INVISIBLE);
            } else {
                this.actionTitle = "登录";
                setAgreementText();
                this.registerBottomLayout.setVisibility(View.VISIBLE);
            }
            reserveStateHook(8);
            this.actionButton.setText("完成");
            this.actionButton.setOnClickListener(new MobileLoginClickListener(this));
        } else if (mode == 5) {
            this.actionButton.setText("开始游戏");
            this.actionButton.setOnClickListener(new StartGameClickListener(this));
            // Resetting this here lets onResume repeat the delayed start on a later return to this
            // screen.
            this.storagePermissionAsked = false;
            this.bindPhoneButton.setVisibility(View.VISIBLE);
            reserveStateHook(8);
            // The delayed start begins at once only when write-storage permission is already held.
            if (PermissionUtils.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", XYSdk.XYYOU_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                startDelayed();
            }
        } else if (mode == 6) {
            // The success screen has no footer at all.
            this.bottomLayout.setVisibility(View.GONE);
        } else if (mode == 7) {
            this.registerBottomLayout.setVisibility(View.INVISIBLE);
            reserveStateHook(8);
            this.actionButton.setText("确定");
            this.actionButton.setOnClickListener(new BindPhoneClickListener(this));
        } else if (mode == 8) {
            this.registerBottomLayout.setVisibility(View.INVISIBLE);
            reserveStateHook(8);
            this.actionButton.setText("完成");
            this.actionButton.setOnClickListener(new BindMobileClickListener(this));
        }
    }

    // 预留扩展点，当前不做任何处理
    private void reserveStateHook(int state) {
    }

    /**
     * Builds the query from the account and the slider time, position and normalised value. It
     * then passes the query and the endpoint to StringUtils.AESencryption, whose result is the
     * request target.
     */
    final void verifyCode(String account, String password, int duration, String position, String normalized) {
        // Sends the slider values as given. RegisterVerifyCallback gets the reply together with
        // account and password.
        Soul.get(StringUtils.AESencryption(this, new StringBuilder().append("&account=" + account).append("&sliding_time=" + duration).append("&sliding_value=" + position).append("&m_value=" + normalized), "https://www.gamesdk.example/sdkv3/account/verifyCode")).execute(new RegisterVerifyCallback(this, new VerifyResponseType(this), this, account, password));
    }
    /**
     * The password is URL-encoded as UTF-8, so "a b&c" travels as "a+b%26c" and cannot break the
     * query. UTF-8 is always supported, so the catch leaving enPswd empty is not expected to run.
     * RegisterCallback receives this activity for the reply.
     */
    void registerAccount(String account, String password) {
        showLoadingDialog();
        String enPswd = "";
        try {
            enPswd = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Soul.get(StringUtils.AESencryption(this, new StringBuilder().append("&account=" + account).append("&password=" + enPswd).append("&bd_vid=" + StringUtils.bdVid).append("&design_id=" + StringUtils.desginId).append("&macaddr=" + PreferenceUtils.getMacAddr(this)), "https://www.gamesdk.example/sdkv3/account/register")).execute(new RegisterCallback(this, new RegisterResponseType(this), this));
    }

    /**
     * System back never finishes directly; it goes through handleBack and the mode history.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Pops one mode while more than one entry remains. The bottom entry is the 0 pushed at start
     * and is never switched to. With only that entry left, the screen finishes when needBack is
     * set, and the whole app exits otherwise.
     */
    final void handleBack() {
        if (this.modeHistory != null && this.modeHistory.size() > 1) {
            switchMode(this.modeHistory.get(0), false);
            this.modeHistory.remove(0);
        } else if (this.needBack) {
            finish();
        } else {
            ActivityUtils.exitApp(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // Only the scanner's request is handled here; other codes go to PermissionUtils alone. Only
        // the first result is checked.
        if (requestCode != XYSdk.XYYOU_PERMISSIONS_REQUEST_OR_CODE_LOGIN || permissions.length <= 0) {
            return;
        }
        // On denial the app's system settings page opens.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            ActivityStack.showMessage(this, "缺少权限无法扫描");
            return;
        }
        // With the permission granted, the scanner opens straight away.
        startScanner();
    }

    /**
     * Shows the loading dialog, then after one second runs StartDelayedTask on the calling
     * thread's looper. Both callers here, updateFooter and onResume, run on the main thread.
     */
    private void startDelayed() {
        showLoadingDialog();
        new Handler().postDelayed(new StartDelayedTask(this), 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the login-in-progress flag however this screen closes, so the flag never outlives
        // it; the countdowns and the pending success message end with it too.
        XYLoginCenter.instance().loginInProgress = false;
        codeTimer.cancel();
        delayTimer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Checks run in order, empty account, empty password, then length, and the first failure shows
     * a toast and sends nothing. "abc12" has 5 characters and gets "密码格式错误", as would a
     * 21-character password. A valid password is URL-encoded and sent with the device model, and
     * ThemeLoginCallback receives the user name and password.
     */
    final void loginAccount(String userName, String password) {
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show(this, "请输入账号", 1);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, "请输入密码", 1);
        } else if (password.length() > 20 || password.length() < 6) {
            ToastUtils.show(this, "密码格式错误", 2);
        } else {
            showLoadingDialog();
            String enPswd = "";
            try {
                enPswd = URLEncoder.encode(password, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Soul.get(StringUtils.AESencryption(this, new StringBuilder().append("&account=" + userName).append("&password=" + enPswd).append("&bd_vid=" + StringUtils.bdVid).append("&design_id=" + StringUtils.desginId).append("&model=" + Build.MODEL), "https://www.gamesdk.example/sdkv3/account/login")).execute(new ThemeLoginCallback(this, new AuthRespTypeToken(this), this, userName, password));
        }
    }


    @Override
    protected void onPause() {
        // The whole dialog is hidden while paused; onResume decides whether it comes back.
        super.onPause();
        this.rootLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the agreement line on every return, using whichever actionTitle was set last.
        setAgreementText();
        // While StringUtils.isHideLogin is set, the dialog stays hidden after resuming.
        if (StringUtils.isHideLogin) {
            this.rootLayout.setVisibility(View.GONE);
        } else {
            this.rootLayout.setVisibility(View.VISIBLE);
        }
        // checkSelfPermission needs API 23. This repeats the mode 5 start on return once storage
        // access is held, for example after granting it in settings.
        if (!this.storagePermissionAsked && this.currentMode == 5 && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            startDelayed();
        }
    }

}
