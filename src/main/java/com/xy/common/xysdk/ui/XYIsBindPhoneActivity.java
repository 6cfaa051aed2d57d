/*
 * Runs a phone-binding flow as a small state machine: onCreate picks the starting panel from
 * whether StringUtils.bindPhone is set, and switchStep shows one panel per step number (20 start,
 * 1 SMS code entry, 2 new number entry, 3 success). Forward moves go through openStep, which
 * pushes the step onto steps; onBackPressed pops the top entry and re-enters the previous step
 * with isBack set, which takes a lighter path in cases 1 and 2. The 60-second countDownTimer is
 * restarted whenever step 1 is entered forward, and cancelled when step 2 is entered forward, when
 * step 1 is re-entered backward, and in onDestroy. Each network action builds a parameter string,
 * passes it with an endpoint to StringUtils.AESencryption, and sends the resulting URL with
 * Soul.get. The result goes to a callback object constructed with this activity.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.KeyboardUtils;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.XY_CodeView;
import com.ys.soul.Soul;

import java.util.ArrayList;

public class XYIsBindPhoneActivity extends BaseControlActivity {
    /**
     * Same object as this; it is passed to StringUtils.AESencryption and to the request callbacks.
     */
    Context context;
    private ImageView bindPhoneIcon;
    private View dividerView;
    EditText mobileInput;
    Button sendCodeButton;
    Button inBindPhoneButton;
    XY_CodeView codeView;
    /**
     * Derived in onCreate from the static StringUtils.bindPhone, not from the intent extra, so it
     * can disagree with the bindPhone field.
     */
    boolean hasBindPhone = false;
    // Step history; 20 is the initial step
    ArrayList<Integer> steps = new ArrayList<>();
    /**
     * Taken from the "bindPhone" intent extra. Step 20 uses it to choose between the bind and
     * change layouts, and backing into step 1 shows it in codePhoneText.
     */
    String bindPhone;
    /**
     * Package-visible and never assigned in this class. It is read as-is by bindMobile,
     * changeMobile and verifyCode, and a null value is concatenated as the text "null".
     */
    String verifyId;
    /**
     * The "code" intent extra. Only the value "1" selects the recharge-success title and
     * explanation in onCreate; null or anything else gets the plain bind texts.
     */
    String entryCode;
    /**
     * 60,000 ms total with a 1,000 ms interval, so it ticks about 60 times. It is created with the
     * field, so it is never null in this class.
     */
    CountDownTimer countDownTimer = new ResendCountDownTimer(this, 60000L, 1000L);
    private LinearLayout encryptedPhoneLayout;
    private LinearLayout loginPhoneLayout;
    private LinearLayout inBindPhoneOneLayout;
    private LinearLayout dialogBackgroundLayout;
    private LinearLayout titleLayout;
    private LinearLayout inputMobileLayout;
    private LinearLayout inputCodeLayout;
    private LinearLayout inBindPhoneLayout;
    private RelativeLayout titleBar;
    private RelativeLayout phoneInputBox;
    private TextView titleText;
    TextView explainText;
    private TextView codeSentText;
    private TextView codePhoneText;
    private TextView inBindPhoneText;
    private TextView inBindPhoneOneText;
    private TextView updateSuccessText;
    private TextView successTipText;
    private TextView loginPhoneText;
    private TextView encryptedLoginPhoneText;
    private TextView encryptedPhoneText;
    private ImageView closeIcon;
    private ImageView backIcon;
    private ImageView accountPhoneIcon;
    private Button inputMobileButton;
    private Button completeButton;
    /**
     * Starts as the intent's bindPhone. It is the number sendVerifyCode targets, the number
     * bindMobile and changeMobile submit, and the number shown in steps 1 and 3.
     */
    String mobile;
    /**
     * Holds the last config passed to sendVerifyCode; it stays 0 until that method is called.
     */
    int requestType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Seeding the history with 20 makes onBackPressed see size 1 on the first screen and fall
        // through to the default back handling.
        this.steps.add(20);
        // Sticky immersive mode hides the navigation bar and lets it return only briefly on a
        // swipe.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // The layout and every view below are looked up by resource name at runtime, so renaming a
        // resource requires changing these strings.
        setContentView(ResourceUtils.getIdentifier(this, "layout", "xyyou_activity_isbind_phone"));

        this.titleBar = (RelativeLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_rl_payquery_title"));
        this.titleText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_title"));
        this.closeIcon = (ImageView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_iv_close"));
        this.dividerView = findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_view"));
        this.backIcon = (ImageView) findViewById(ResourceUtils.getIdentifier(this, "id", "iv_query_back"));
        // The divider is always hidden and the title block always shown, whichever branch below
        // runs.
        this.dividerView.setVisibility(View.GONE);
        this.titleLayout = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_ll_tile"));
        this.dialogBackgroundLayout = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_lly_isbindphone_bg_shape"));
        this.titleLayout.setVisibility(View.VISIBLE);
        this.inputMobileLayout = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_lly_input_mobile"));
        this.explainText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_bindphone_explain"));
        this.accountPhoneIcon = (ImageView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_iv_account_phone"));
        this.phoneInputBox = (RelativeLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_rl_gray_input_shape_phone"));
        this.mobileInput = (EditText) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_edit_input_mobile"));
        this.inputMobileButton = (Button) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_bt_input_mobile"));

        this.inputCodeLayout = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_lly_inputcode"));
        this.codeSentText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_verification_code_sent"));
        this.codePhoneText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_code_phone"));
        this.codeView = (XY_CodeView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_verificationcodeview"));
        this.sendCodeButton = (Button) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_bt_send_code"));
        this.completeButton = (Button) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_bt_complete"));
        this.inBindPhoneLayout = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_lly_inbind_phone"));
        this.inBindPhoneOneLayout = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou2_ll_inbind_phoneone"));
        this.encryptedPhoneLayout = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "lly_xyyou_encryptedphone"));
        this.loginPhoneLayout = (LinearLayout) findViewById(ResourceUtils.getIdentifier(this, "id", "lly_xyyou_loginphone"));
        this.loginPhoneText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_loginphone"));
        this.bindPhoneIcon = (ImageView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_iv_account_bindphone"));
        this.inBindPhoneOneText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_inbind_phoneone"));
        this.encryptedLoginPhoneText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_encrypted_loginphone"));
        this.encryptedPhoneText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_encrypted_phone"));
        this.inBindPhoneText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_inbind_phone"));
        this.updateSuccessText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_bindphone_update_successfully"));
        this.inBindPhoneButton = (Button) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_bt_inbind_phone"));
        this.successTipText = (TextView) findViewById(ResourceUtils.getIdentifier(this, "id", "xyyou_tv_bindphone_successfully"));

        DrawableUtils.setScaledImageBackground(this, this.dialogBackgroundLayout, XYTheme.bigdialogbackgroundColorWidth,
                XYTheme.bigdialogbackgroundColorHeight,
                "xyyou2_bigdialogbackground.png");
        DrawableUtils.setImageBackground(this, this.phoneInputBox, "xyyou2_inputbox_bg.png");
        this.backIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_gray_back.png"));
        this.closeIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_new_cloes.png"));
        this.accountPhoneIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_account_bindphone.png"));
        this.bindPhoneIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_account_bindphone.png"));
        // Each content panel is given a height of UIHeight minus titleHeight, and the title below
        // is given titleHeight. Together they add up to UIHeight. The radius goes to the last two
        // corner arguments here and to the first two for the title.
        this.inputMobileLayout.setBackground(DrawableUtils.createCornerBackground(this, this.inputMobileLayout, XYTheme.UIWidth, XYTheme.UIHeight - XYTheme.titleHeight, XYTheme.backgroundColor, 0.0f, 0.0f, XYTheme.UIRadius, XYTheme.UIRadius));
        this.inputCodeLayout.setBackground(DrawableUtils.createCornerBackground(this, this.inputCodeLayout, XYTheme.UIWidth, XYTheme.UIHeight - XYTheme.titleHeight, XYTheme.backgroundColor, 0.0f, 0.0f, XYTheme.UIRadius, XYTheme.UIRadius));
        this.inBindPhoneLayout.setBackground(DrawableUtils.createCornerBackground(this, this.inBindPhoneLayout, XYTheme.UIWidth, XYTheme.UIHeight - XYTheme.titleHeight, XYTheme.backgroundColor, 0.0f, 0.0f, XYTheme.UIRadius, XYTheme.UIRadius));
        this.titleLayout.setBackground(DrawableUtils.createCornerBackground(this, this.titleLayout, XYTheme.UIWidth, XYTheme.titleHeight, XYTheme.titleColor, XYTheme.UIRadius, XYTheme.UIRadius, 0.0f, 0.0f));
        this.inputMobileButton.setBackground(DrawableUtils.createRoundBackground(this, this.inputMobileButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
        DrawableUtils.setTextStyle(this.inputMobileButton, XYTheme.buttonSize, XYTheme.buttonColor);
        this.completeButton.setBackground(DrawableUtils.createRoundBackground(this, this.completeButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
        DrawableUtils.setTextStyle(this.completeButton, XYTheme.buttonSize, XYTheme.buttonColor);
        this.inBindPhoneButton.setBackground(DrawableUtils.createRoundBackground(this, this.inBindPhoneButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor, XYTheme.buttonRadius));
        DrawableUtils.setTextStyle(this.inBindPhoneButton, XYTheme.buttonSize, XYTheme.buttonColor);
        DrawableUtils.setTextStyle(this.titleText, XYTheme.loginTipSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(this.explainText, XYTheme.buttonSize, XYTheme.supportColor);
        DrawableUtils.setTextStyle(this.mobileInput, XYTheme.buttonSize, XYTheme.primaryColor);
        // Color.parseColor throws IllegalArgumentException if XYTheme.secondaryColor is not a
        // parseable colour string.
        this.mobileInput.setHintTextColor(Color.parseColor(XYTheme.secondaryColor));
        DrawableUtils.setTextStyle(this.codeSentText, XYTheme.buttonSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(this.codePhoneText, XYTheme.buttonSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(this.sendCodeButton, XYTheme.buttonSize, XYTheme.mainColor);
        DrawableUtils.setTextStyle(this.loginPhoneText, XYTheme.accountSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(this.inBindPhoneText, XYTheme.accountSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(this.encryptedLoginPhoneText, XYTheme.accountSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(this.encryptedPhoneText, XYTheme.accountSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(this.inBindPhoneOneText, XYTheme.accountSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(this.updateSuccessText, XYTheme.buttonSize, XYTheme.supportColor);
        DrawableUtils.setTextStyle(this.successTipText, XYTheme.giftSize, XYTheme.supportColor);


        Intent intent = getIntent();
        this.bindPhone = intent.getStringExtra("bindPhone");
        this.entryCode = intent.getStringExtra("code");
        // mobile defaults to the currently bound number, so it only becomes a new target when
        // something outside onCreate assigns it.
        this.mobile = this.bindPhone;
        this.hasBindPhone = !(StringUtils.bindPhone == null || StringUtils.bindPhone.equals(""));

        // A null or empty login phone counts as empty; this only matters in the already-bound
        // branch.
        boolean loginPhoneEmpty = StringUtils.loginPhone == null || StringUtils.loginPhone.equals("");
        if (this.hasBindPhone) {
            this.backIcon.setVisibility(View.GONE);
            this.inputMobileLayout.setVisibility(View.GONE);
            this.closeIcon.setVisibility(View.VISIBLE);
            this.titleText.setText("换绑手机");
            this.inBindPhoneLayout.setVisibility(View.VISIBLE);
            // When there is no login phone, inBindPhoneText keeps its layout text, because it is
            // set only in the else branch.
            if (loginPhoneEmpty) {
                // INVISIBLE, not GONE: the row is hidden but still takes up its space in the layout.
                this.loginPhoneLayout.setVisibility(View.INVISIBLE);
            } else {
                this.inBindPhoneText.setText(StringUtils.getPhone(StringUtils.loginPhone));
            }
            // The bound number shown here comes from the intent extra, while the branch itself was
            // chosen from StringUtils.bindPhone.
            this.encryptedPhoneText.setText(StringUtils.getPhone(this.bindPhone));
            SpannableString spannableString = new SpannableString("请输入新手机号");
            this.mobileInput.setHint(spannableString);
            this.inBindPhoneButton.setText("换绑密保手机");
            this.successTipText.setText("如何修改登录手机：当您修改的密保手机为全新手机号（未绑定其他账号）时，会同步更新登录手机。");
        } else {
            this.backIcon.setVisibility(View.GONE);
            this.inputMobileLayout.setVisibility(View.VISIBLE);
            this.closeIcon.setVisibility(View.VISIBLE);
            // TextUtils.equals accepts null, so a missing "code" extra safely takes the plain
            // bind-phone branch.
            if (TextUtils.equals(this.entryCode, "1")) {
                this.titleText.setText("充值成功请升级账号");
                this.explainText.setText("请绑定手机，以防账号遗失，确保资金安全。");
            } else {
                this.titleText.setText("绑定手机");
                this.explainText.setText("绑定手机不怕忘记密码，给账号多一道保护。");
            }
        }
        // Each listener is constructed with this activity, so handlers can call openStep,
        // sendVerifyCode and the request methods on it.
        this.backIcon.setOnClickListener(new BindPhoneBackClickListener(this));
        this.closeIcon.setOnClickListener(new BindPhoneCloseClickListener(this));
        this.inputMobileButton.setOnClickListener(new NewPhoneClickListener(this));
        this.sendCodeButton.setOnClickListener(new ResendCodeClickListener(this));
        this.completeButton.setOnClickListener(new VerifyCodeClickListener(this));
        this.codeView.setOnCodeFinishListener(new CodeInputListener(this));
        this.inBindPhoneButton.setOnClickListener(new DoneOrResendClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // With only the initial step left (or no history), back behaves like a normal activity
        // back press.
        if (this.steps == null || this.steps.size() <= 1) {
            super.onBackPressed();
            return;
        }

        // The previous step is read before the top is removed. For example, with steps [20, 2, 1]
        // this yields 2, leaving [20, 2], and then step 2 is shown with isBack true.
        int i = this.steps.get(this.steps.size() - 2);
        LogUtils.debug("way : " + i);
        this.steps.remove(this.steps.size() - 1);

        // The keyboard is hidden first so it doesn't stay open over a panel that may have no input
        // field.
        KeyboardUtils.hideKeyboard(this);
        switchStep(i, true);
    }

    /**
     * Forward navigation entry point: it records the step in the history, unlike a back move.
     */
    protected void openStep(int i) {
        switchStep(i, false);
    }

    /**
     * A forward move pushes i only if it differs from the current top. Both input panels are then
     * hidden and the case for i re-shows what it needs, while inBindPhoneLayout is hidden or shown
     * only by the individual cases.
     */
    protected void switchStep(int i, boolean isBack) {
        if (!isBack) {
            int top = this.steps.get(this.steps.size() - 1);
            LogUtils.debug("config : " + i + "    i : " + top);
            // Consecutive duplicates are skipped. With steps [20, 1], opening 1 again leaves the
            // list unchanged, so one back press still returns to 20.
            if (top != i) {
                LogUtils.debug("add : " + i);
                this.steps.add(i);
            }
        } else {
            LogUtils.debug("isBack : " + i);
        }
        this.inputMobileLayout.setVisibility(View.GONE);
        this.inputCodeLayout.setVisibility(View.GONE);
        // Step 20 is handled in the else branch at the bottom. Any value not matched below only
        // hides the two input panels.
        if (i != 20) {
            switch (i) {
                case 1:
                    // Both paths first show the formatted target number; the back path below then
                    // replaces it with the bound number.
                    this.codePhoneText.setText(StringUtils.getPhone(this.mobile));

                    this.closeIcon.setVisibility(View.GONE);
                    this.backIcon.setVisibility(View.VISIBLE);

                    this.inputCodeLayout.setVisibility(View.VISIBLE);
                    this.titleText.setText("输入短信验证码");
                    if (!isBack) {
                        this.codeView.clearCode();
                        this.inBindPhoneLayout.setVisibility(View.GONE);
                        this.codeView.setFocus(0);
                        // Cancelling before start restarts the full 60 seconds even if a countdown
                        // is already running from an earlier visit.
                        this.countDownTimer.cancel();
                        this.countDownTimer.start();
                        return;
                    }
                    this.countDownTimer.cancel();
                    // Calling onFinish directly runs the timer's finish handling immediately
                    // instead of waiting for the countdown to run out.
                    this.countDownTimer.onFinish();
                    this.codeView.clearCode();
                    // On a back move the code panel shows bindPhone rather than mobile, and the
                    // button text is reset to the send-code label.
                    this.codePhoneText.setText(StringUtils.getPhone(this.bindPhone));
                    this.codeView.clearCodeFocus();

                    this.updateSuccessText.setVisibility(View.GONE);
                    this.inBindPhoneLayout.setVisibility(View.GONE);
                    this.inBindPhoneButton.setText("发送验证码");
                    this.explainText.setText("绑定手机不怕忘记密码，给账号多一道保护。");
                    return;
                case 2:
                    // The forward path differs from the back path only by also stopping the
                    // countdown and running its finish handling.
                    if (!isBack) {
                        this.inputMobileLayout.setVisibility(View.VISIBLE);

                        this.titleText.setText("设置新手机");
                        this.explainText.setText("短信验证通过后，即自动绑定成功。");
                        this.countDownTimer.cancel();
                        this.countDownTimer.onFinish();
                        this.codeView.clearCode();
                        this.inputCodeLayout.setVisibility(View.GONE);
                        this.closeIcon.setVisibility(View.VISIBLE);
                        this.backIcon.setVisibility(View.GONE);
                        // Focusability is set again before requestFocus; requestFocus has no
                        // effect on a view that is not focusable.
                        this.mobileInput.setFocusable(true);
                        this.mobileInput.setFocusableInTouchMode(true);
                        this.mobileInput.requestFocus();
                        return;
                    }
                    this.inputMobileLayout.setVisibility(View.VISIBLE);
                    this.titleText.setText("设置新手机");
                    this.explainText.setText("短信验证通过后，即自动绑定成功。");
                    this.codeView.clearCode();
                    this.inputCodeLayout.setVisibility(View.GONE);
                    this.closeIcon.setVisibility(View.VISIBLE);
                    this.backIcon.setVisibility(View.GONE);
                    this.mobileInput.setFocusable(true);
                    this.mobileInput.setFocusableInTouchMode(true);
                    this.mobileInput.requestFocus();
                    return;
                // The success title set here is the same literal that onKeyDown compares against
                // to block the back key.
                case 3:
                    this.titleText.setText("绑定手机更新成功");
                    this.loginPhoneLayout.setVisibility(View.GONE);
                    this.encryptedPhoneLayout.setVisibility(View.GONE);
                    this.inBindPhoneOneLayout.setVisibility(View.VISIBLE);
                    this.inBindPhoneOneText.setText(StringUtils.getPhone(this.mobile));
                    this.inBindPhoneButton.setText("好的");
                    this.inBindPhoneLayout.setVisibility(View.VISIBLE);
                    this.closeIcon.setVisibility(View.VISIBLE);
                    this.backIcon.setVisibility(View.GONE);
                    this.loginPhoneText.setVisibility(View.GONE);
                    this.updateSuccessText.setVisibility(View.VISIBLE);
                    this.successTipText.setVisibility(View.GONE);
                    // Outcome by case: type "1" with islogin "1" sets the login-usable text; type
                    // "1" otherwise leaves updateSuccessText as it was; other types get the
                    // login-and-security text when islogin is "1" and the security-only text
                    // otherwise.
                    if (TextUtils.equals(XYSdk.userInfo.type, "1")) {
                        if (TextUtils.equals(StringUtils.islogin, "1")) {
                            this.updateSuccessText.setText("可使用该手机号登录本账号。");
                            return;
                        }
                        return;
                    } else if (TextUtils.equals(StringUtils.islogin, "1")) {
                        this.updateSuccessText.setText("当前手机可用于登录和密保。");
                        return;
                    } else {
                        this.updateSuccessText.setText("当前手机号可用于密保。");
                        return;
                    }
                // Unknown steps return after both input panels were hidden, and a forward call has
                // still pushed them onto steps.
                default:
                    return;
            }
        } else {
            // TextUtils.equals(null, null) is true, so a missing extra and an empty extra both
            // show the bind-phone input.
            if (TextUtils.equals(this.bindPhone, null) || TextUtils.equals(this.bindPhone, "")) {
                this.titleText.setText("绑定手机");
                this.closeIcon.setVisibility(View.VISIBLE);
                this.backIcon.setVisibility(View.GONE);
                this.titleLayout.setVisibility(View.VISIBLE);
                this.inputMobileLayout.setVisibility(View.VISIBLE);
            } else {
                this.inputMobileLayout.setVisibility(View.GONE);
                this.closeIcon.setVisibility(View.VISIBLE);
                this.backIcon.setVisibility(View.GONE);
                this.titleText.setText("手机换绑");
                this.inBindPhoneLayout.setVisibility(View.VISIBLE);
                this.inBindPhoneText.setText(StringUtils.getPhone(this.bindPhone));
            }
            // Both start-screen variants leave the code boxes empty and unfocused for the next
            // visit to step 1.
            this.codeView.clearCode();
            this.codeView.clearCodeFocus();
        }
    }

    /**
     * The success screen is detected by its title text, so this literal must stay identical to the
     * one set in case 3 of switchStep. Returning true consumes the back key there, and every other
     * key, or any other screen, goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The back key is blocked while the success screen is shown
        if (this.titleText.getText().toString().equals("绑定手机更新成功")) {
            if (i == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return super.onKeyDown(i, keyEvent);
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * config is saved in requestType before the request is sent. The code goes to this.mobile, so
     * mobile must already hold the target number.
     */
    public void sendVerifyCode(int config) {
        requestType = config;
        // Uses the base class's sendMobileCode with the account, token and id from XYSdk.userInfo.
        // The two empty strings are passed through unchanged, and the reply goes to a
        // VerifyIdCallback bound to this activity.
        sendMobileCode(XYSdk.userInfo.account, this.mobile, config, "", "", XYSdk.userInfo.id, XYSdk.userInfo.token, new VerifyIdCallback(this));
    }

    /**
     * Shows the loading dialog before sending, and submits the entered code together with verifyId
     * and the target number in mobile to the bindMobile endpoint.
     */
    public void bindMobile(int config) {
        showLoadingDialog();
        // The code text is read from the code view at call time, so this must run after the code
        // has been entered.
        StringBuilder builder = new StringBuilder().append("verifyId=" + verifyId).append("&code=" + codeView.getCodeText())
                .append("&uid=" + XYSdk.userInfo.id).append("&token=" + XYSdk.userInfo.token)
                .append("&type=" + config).append("&mobile=" + mobile)
                .append("&account=" + XYSdk.userInfo.account);
        // AESencryption receives the plain parameter string and the endpoint, and returns the URL
        // that is then fetched with a GET request.
        String requestUrl = StringUtils.AESencryption(context, builder, "https://www.game-sdk.example/sdkv3/profile/bindMobile");
        Soul.get(requestUrl).execute(new BindPhoneSmsCallback(this, new BindPhoneSmsTypeToken(this), context));
    }


    /**
     * Sends exactly the same parameters as bindMobile; only the endpoint and the callback type
     * differ.
     */
    public void changeMobile(int config) {
        showLoadingDialog();
        StringBuilder builder = new StringBuilder().append("verifyId=" + verifyId).append("&code=" + codeView.getCodeText())
                .append("&uid=" + XYSdk.userInfo.id).append("&token=" + XYSdk.userInfo.token)
                .append("&type=" + config).append("&mobile=" + mobile)
                .append("&account=" + XYSdk.userInfo.account);
        String requestUrl = StringUtils.AESencryption(context, builder, "https://www.game-sdk.example/sdkv3/profile/changeMobile");
        Soul.get(requestUrl).execute(new BindPhoneTypeCallback(this, new BindPhoneTypeTypeToken(this), context));
    }

    /**
     * Unlike bindMobile, the entered code is sent as verifyToken, the number is the static
     * StringUtils.bindPhone rather than mobile, and no account is included.
     */
    public void verifyCode(int config) {
        showLoadingDialog();
        StringBuilder builder = new StringBuilder().append("verifyId=" + verifyId).append("&verifyToken=" + codeView.getCodeText())
                .append("&uid=" + XYSdk.userInfo.id).append("&token=" + XYSdk.userInfo.token)
                .append("&type=" + config).append("&mobile=" + StringUtils.bindPhone);
        String requestUrl = StringUtils.AESencryption(context, builder, "https://www.game-sdk.example/sdkv3/profile/verifyCode");
        Soul.get(requestUrl).execute(new BindPhoneVerifyIdCallback(this, new BindPhoneVerifyTypeToken(this), context));
    }


    /**
     * The argument i is not used to build the request; it is handed to AccountManagementCallback
     * with the response.
     */
    final void getUserStatus(int i) {

        Soul.get(StringUtils.AESencryption(this, new StringBuilder().append("bd_vid=" + StringUtils.bdVid).append("&design_id=" +
                StringUtils.desginId).append("&token=" + XYSdk.userInfo.token).append("&uid=" + XYSdk.userInfo.id),
                "https://www.game-sdk.example/sdkv3/profile/getUserStatus")).execute(new AccountManagementCallback(this, new BindPhoneCodeTypeToken(this), context, i));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any remaining ticks from running after the activity has been destroyed.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }
}
