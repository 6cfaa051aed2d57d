/*
 * Runs an account management screen that switches between several panels inside one activity: the
 * main account page, a phone check, SMS code entry, a new login-name form and a success page. Page
 * ids are pushed onto pageStack by openPage and showPage and popped by onBackPressed, while ids 0,
 * 1 and 2 open a confirm dialog or another activity instead of a panel. Every click listener is
 * constructed with this activity as its argument. Network requests build a query string from
 * XYSdk.userInfo and StringUtils fields, turn it into a URL with StringUtils.AESencryption, and
 * send it through Soul to a callback object. State carried between steps lives in fields such as
 * bindType, verifyId, newAccountName and the codeCountdown timer.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.KeyboardUtils;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.XY_CodeView;
import com.ys.soul.Soul;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 账号管理
 */
public class XYAccountManagementActivity extends BaseControlActivity {
    
    /**
     * Set to this activity in onCreate, then used as the Context for resource lookups, dialogs,
     * drawables and request building.
     */
    Context context;
    TextView titleText, usernameText, triangleLabel, iphoneAccountLabel, iphoneAccountNameLabel, uidLabel, wordAccountLabel,
            modifyPasswordLabel, bindPhoneDescLabel, triangleOneLabel;
    private TextView nameText, switchAccountLabel, identityNameLabel, identityIdLabel, realNameLabel, idNumberLabel, loginAccountLabel,
            setLoginExplainLabel, originalUsernameLabel, newLoginAccountLabel, modifyAccountExplainLabel, newLoginNameLabel,
            newLoginAccountText, automationLabel;
    private ImageView iphoneIconAccount, switchAccountIcon, setupPasswordIcon, inbindPhoneIcon, closeIcon, backIcon;
    ImageView headIcon, usernameIcon, triangleIcon, modifyUsernameIcon, iphoneAccountIcon, triangleOneIcon, serverIcon, realNameIcon;
    private LinearLayout inbindPhoneLayout, modifyPasswordLayout, switchAccountLayout,
            inputCodeLayout, newLoginLayout, accountBgLayout, inputShapeBgLayout, titleBarLayout;
    LinearLayout identityCardLayout, validationPhoneLayout, managementLayout, accountManagementLayout, setLoginLayout;
    private RelativeLayout titleLayout, newLoginAccountLayout;
    private Button completeButton, newAccountLoginButton, bindPhoneButton;
    Button sendCodeButton, switchAccountButton;
    private TextView bindPhoneAccountLabel, safetyExplainLabel, codePhoneLabel, codeSentLabel;
    XY_CodeView codeView;
    private boolean isBusy = false;
    private boolean isCounting = false;
    private boolean isEnabled = true;
    /**
     * Holds the type last passed to requestBindCode, so the value is still available after that
     * request has gone out.
     */
    int bindType;
    /**
     * isRealNameDialogOpen is set true by showIdentityCardDialog and by the forward path into page
     * 3, and reset to false whenever page 20 is shown.
     */
    boolean hasCheckedStatus = false, hasVerifiedPhone = false, isSubmitting = false, isRealNameDialogOpen = false;
    /**
     * newAccountName is URL-encoded and sent by submitNewAccount and displayed on page 6. verifyId
     * is sent with the typed code by submitVerifyCode. Both must be filled before those steps run.
     */
    String newAccountName, tempToken, tempName, tempCode, verifyId, tempValue;
    EditText newLoginEditText;
    /**
     * Back stack of page ids, bottom first. onCreate seeds it with 20, the main page. showPage
     * pushes ids above 2 that differ from the top entry, and onBackPressed pops one entry and
     * reshows the new top.
     */
    ArrayList<Integer> pageStack = new ArrayList<>();
    /**
     * Resend countdown, built with this activity, 60000 ms and 1000 ms. showPage restarts it on
     * entering page 4 and cancels it on returning to page 20, and onDestroy cancels it so it stops
     * with the activity.
     */
    CountDownTimer codeCountdown = new CodeCountDownTimer(this, 60000L, 1000L);
    
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Seeds the stack with the main page id so onBackPressed has a root to stop at. With a
        // single entry left, back falls through to the superclass handling.
        pageStack.add(20);
        // Hides the navigation bar in sticky immersive mode. These flags are deprecated, which is
        // why onCreate carries the suppression annotation.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The layout and every view below are resolved by name through ResourceUtils.getResId, so
        // each string must match a name that exists in the resources.
        setContentView(ResourceUtils.getResId(this, "layout", "xyyou_activity_account_management"));
        
        accountBgLayout = findViewById(ResourceUtils.getResId(this, "id", "xyyou_lly_account_management_bg"));
        titleBarLayout = findViewById(ResourceUtils.getResId(this, "id", "xyyou_lly_account_management_titlbg"));
        titleLayout = findViewById(ResourceUtils.getResId(this, "id", "xyyou_rl_payquery_title"));
        titleText = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_title"));
        closeIcon = findViewById(ResourceUtils.getResId(this, "id", "xyyou_iv_close"));
        backIcon = findViewById(ResourceUtils.getResId(this, "id", "iv_query_back"));
        accountManagementLayout = findViewById(ResourceUtils.getResId(this, "id", "xyyou_lly_account_management"));
        // The main page starts with the close icon showing and the back icon hidden. showPage
        // swaps these two icons for each page.
        backIcon.setVisibility(View.GONE);
        closeIcon.setVisibility(View.VISIBLE);
        headIcon = findViewById(ResourceUtils.getResId(this, "id", "xyyou_iv_head"));
        nameText = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_name"));
        usernameText = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_username"));
        usernameIcon = findViewById(ResourceUtils.getResId(this, "id", "xyyou_iv_username_icon"));
        modifyUsernameIcon = findViewById(ResourceUtils.getResId(this, "id", "xyyou_iv_modify_username"));
        triangleIcon = findViewById(ResourceUtils.getResId(this, "id", "xyyou_iv_triangle"));
        triangleLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_triangle"));
        iphoneAccountLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_iphoneaccount"));
        iphoneAccountNameLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_iphoneaccount_name"));
        iphoneAccountIcon = findViewById(ResourceUtils.getResId(this, "id", "xyyou_iv_iphoneaccount_name_icon"));
        triangleOneIcon = findViewById(ResourceUtils.getResId(this, "id", "xyyou_iv_triangleone"));
        triangleOneLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_triangleone"));
        uidLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_uid"));
        switchAccountButton = findViewById(ResourceUtils.getResId(this, "id", "xyyou_bt_switch_account"));
        wordAccountLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_wordaccount"));
        serverIcon = findViewById(ResourceUtils.getResId(this, "id", "xyyou_iv_server_icon"));
        realNameIcon = findViewById(ResourceUtils.getResId(this, "id", "xyyou_iv_haverealname"));
        switchAccountIcon = findViewById(ResourceUtils.getResId(this, "id", "xyyou2_iv_switch_account"));
        setupPasswordIcon = findViewById(ResourceUtils.getResId(this, "id", "xyyou2_iv_setup_password"));
        inbindPhoneIcon = findViewById(ResourceUtils.getResId(this, "id", "xyyou2_iv_inbind_phone"));
        managementLayout = findViewById(ResourceUtils.getResId(this, "id", "xyyou_lly_management"));
        bindPhoneDescLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_xyyou_inbind_phone"));
        inbindPhoneLayout = findViewById(ResourceUtils.getResId(this, "id", "xyyou_lly_xyyou_inbind_phone"));
        modifyPasswordLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_modify_password"));
        modifyPasswordLayout = findViewById(ResourceUtils.getResId(this, "id", "xyyou_lly_modify_password"));
        switchAccountLayout = findViewById(ResourceUtils.getResId(this, "id", "xyyou_lly_switch_account"));
        switchAccountLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_switchaccount"));
        identityCardLayout = findViewById(ResourceUtils.getResId(this, "id", "xyyou_lly_identitycard"));
        identityNameLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_identitycard_name"));
        identityIdLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_identitycard_id"));
        realNameLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_realname"));
        idNumberLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_idnumber"));
        // 验证绑定手机
        validationPhoneLayout = findViewById(ResourceUtils.getResId(this, "id", "xyyou_lly_validation_phone_account"));
        safetyExplainLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_accountsafety_explain_account"));
        iphoneIconAccount = findViewById(ResourceUtils.getResId(this, "id", "xyyou_iv_iphoneicon_account"));
        bindPhoneAccountLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_inbind_phone_account"));
        bindPhoneButton = findViewById(ResourceUtils.getResId(this, "id", "xyyou_bt_inbind_phone_account"));
        // 输入验证码
        inputCodeLayout = findViewById(ResourceUtils.getResId(this, "id", "xyyou_lly_inputcode_account"));
        codeSentLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_verificationcodesent_account"));
        codePhoneLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_code_phone_account"));
        codeView = findViewById(ResourceUtils.getResId(this, "id", "xyyou_verificationcodeview_account"));
        sendCodeButton = findViewById(ResourceUtils.getResId(this, "id", "xyyou_bt_send_code_account"));
        completeButton = findViewById(ResourceUtils.getResId(this, "id", "xyyou_bt_complete_account"));
        
        // 设置登录账号
        setLoginLayout = findViewById(ResourceUtils.getResId(this, "id", "xyyou_lly_setlogin_account"));
        loginAccountLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_loginaccount"));
        setLoginExplainLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_setloginaccount_explain"));
        originalUsernameLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_originalusername"));
        newLoginAccountLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_newloginaccount"));
        newLoginEditText = findViewById(ResourceUtils.getResId(this, "id", "xyyou_et_newloginaccount"));
        newLoginAccountLayout = findViewById(ResourceUtils.getResId(this, "id", "xyyou_rl_newloginaccount"));
        newAccountLoginButton = findViewById(ResourceUtils.getResId(this, "id", "xyyou_bt_newaccount_login"));
        
        // 新帐号登录
        newLoginLayout = findViewById(ResourceUtils.getResId(this, "id", "xyyou_lly_newlogin_account"));
        inputShapeBgLayout = findViewById(ResourceUtils.getResId(this, "id", "xyyou_orange_input_shape_bg"));
        modifyAccountExplainLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_modifyaccount_explain"));
        newLoginNameLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_new_loginname"));
        newLoginAccountText = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_new_loginaccount"));
        automationLabel = findViewById(ResourceUtils.getResId(this, "id", "xyyou_tv_automation"));
        
        // Icons are loaded by file name through ThemeResources. Both triangle tip icons use the
        // same image.
        iphoneIconAccount.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_account_bindphone.png"));
        realNameIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_haverealname.png"));
        closeIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_new_cloes.png"));
        backIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_gray_back.png"));
        usernameIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_safety.png"));
        modifyUsernameIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_modify_username.png"));
        headIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_account_head.png"));
        iphoneAccountIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_account_phone.png"));
        serverIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_server_icon.png"));
        switchAccountIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_switch_account.png"));
        setupPasswordIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_lock.png"));
        inbindPhoneIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_inbind_phone.png"));
        triangleIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyuo2_triangle_icon.png"));
        triangleOneIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyuo2_triangle_icon.png"));
        
        // 设置背景和按钮的样式
        accountManagementLayout.setBackground(
                DrawableUtils.createCornerBackground(this, accountManagementLayout, XYTheme.dialogWidth, XYTheme.dialogHeight - XYTheme.titleHeight,
                        XYTheme.backgroundColor, 0, 0, XYTheme.UIRadius, XYTheme.UIRadius));
        // The two tip labels get a 1 dp stroke background filled with the main color. onTouchEvent
        // hides them, and their icons, on any touch that reaches the activity.
        triangleLabel.setBackground(DrawableUtils.createStrokeBackground(context, DensityUtils.dpToPx(context, 1), XYTheme.mainColor, XYTheme.mainColor, 5));
        triangleOneLabel.setBackground(DrawableUtils.createStrokeBackground(context, DensityUtils.dpToPx(context, 1), XYTheme.mainColor, XYTheme.mainColor, 5));
        // Each panel's shape is the panel size minus the title bar height. Panels pass the radius
        // in the last two corner slots and the title bar passes it in the first two, so the two
        // shapes round opposite corners and meet flat.
        identityCardLayout.setBackground(
                DrawableUtils.createCornerBackground(this, identityCardLayout, XYTheme.systemWidth, XYTheme.systemHeight - XYTheme.titleHeight,
                        XYTheme.backgroundColor, 0, 0, XYTheme.UIRadius, XYTheme.UIRadius));
        validationPhoneLayout.setBackground(
                DrawableUtils.createCornerBackground(this, validationPhoneLayout, XYTheme.UIWidth, XYTheme.UIHeight - XYTheme.titleHeight,
                        XYTheme.backgroundColor, 0, 0, XYTheme.UIRadius, XYTheme.UIRadius));
        inputCodeLayout.setBackground(
                DrawableUtils.createCornerBackground(this, inputCodeLayout, XYTheme.UIWidth, XYTheme.UIHeight - XYTheme.titleHeight,
                        XYTheme.backgroundColor, 0, 0, XYTheme.UIRadius, XYTheme.UIRadius));
        setLoginLayout.setBackground(
                DrawableUtils.createCornerBackground(this, setLoginLayout, XYTheme.UIWidth, XYTheme.UIHeight - XYTheme.titleHeight,
                        XYTheme.backgroundColor, 0, 0, XYTheme.UIRadius, XYTheme.UIRadius));
        newLoginLayout.setBackground(
                DrawableUtils.createCornerBackground(this, newLoginLayout, XYTheme.UIWidth, XYTheme.UIHeight - XYTheme.titleHeight,
                        XYTheme.backgroundColor, 0, 0, XYTheme.UIRadius, XYTheme.UIRadius));
        titleBarLayout.setBackground(DrawableUtils.createCornerBackground(this, titleBarLayout, XYTheme.UIWidth, XYTheme.titleHeight,
                XYTheme.titleColor, XYTheme.UIRadius, XYTheme.UIRadius, 0, 0));
        DrawableUtils.setTextStyle(titleText, XYTheme.loginTipSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(nameText, XYTheme.buttonSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(usernameText, XYTheme.buttonSize, XYTheme.secondaryColor);
        DrawableUtils.setTextStyle(iphoneAccountLabel, XYTheme.buttonSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(iphoneAccountNameLabel, XYTheme.buttonSize, XYTheme.secondaryColor);
        DrawableUtils.setTextStyle(uidLabel, XYTheme.buttonSize, XYTheme.secondaryColor);
        DrawableUtils.setTextStyle(bindPhoneDescLabel, XYTheme.buttonSize, XYTheme.secondaryColor);
        DrawableUtils.setTextStyle(modifyPasswordLabel, XYTheme.buttonSize, XYTheme.secondaryColor);
        DrawableUtils.setTextStyle(switchAccountLabel, XYTheme.buttonSize, XYTheme.secondaryColor);
        // The input box background comes from an image file, unlike the drawn shapes around it.
        DrawableUtils.setImageBackground(this, newLoginAccountLayout, "xyyou2_inputbox_bg.png");
        switchAccountButton.setBackground(
                DrawableUtils.createRoundBackground(this, switchAccountButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor,
                        XYTheme.buttonRadius));
        DrawableUtils.setTextStyle(switchAccountButton, XYTheme.buttonSize, XYTheme.buttonColor);
        bindPhoneButton.setBackground(
                DrawableUtils.createRoundBackground(this, bindPhoneButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor,
                        XYTheme.buttonRadius));
        DrawableUtils.setTextStyle(bindPhoneButton, XYTheme.buttonSize, XYTheme.buttonColor);
        completeButton.setBackground(DrawableUtils.createRoundBackground(this, completeButton, XYTheme.buttonWidth, XYTheme.buttonHeight,
                XYTheme.mainColor, XYTheme.buttonRadius));
        DrawableUtils.setTextStyle(completeButton, XYTheme.buttonSize, XYTheme.buttonColor);
        newAccountLoginButton.setBackground(
                DrawableUtils.createRoundBackground(this, newAccountLoginButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor,
                        XYTheme.buttonRadius));
        DrawableUtils.setTextStyle(newAccountLoginButton, XYTheme.buttonSize, XYTheme.buttonColor);
        DrawableUtils.setTextStyle(triangleLabel, 12, XYTheme.buttonColor);
        DrawableUtils.setTextStyle(triangleOneLabel, 12, XYTheme.buttonColor);
        DrawableUtils.setTextStyle(sendCodeButton, XYTheme.buttonSize, XYTheme.mainColor);
        DrawableUtils.setTextStyle(wordAccountLabel, XYTheme.buttonSize, XYTheme.supportColor);
        DrawableUtils.setTextStyle(setLoginExplainLabel, XYTheme.buttonSize, XYTheme.mainColor);
        DrawableUtils.setTextStyle(originalUsernameLabel, XYTheme.accountSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(newLoginAccountLabel, XYTheme.accountSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(loginAccountLabel, XYTheme.buttonSize, XYTheme.secondaryColor);
        DrawableUtils.setTextStyle(newLoginEditText, XYTheme.buttonSize, XYTheme.primaryColor);
        // The hint color is parsed from the theme's color string. Color.parseColor throws on a
        // string it cannot read, so secondaryColor must hold a valid color.
        newLoginEditText.setHintTextColor(Color.parseColor(XYTheme.secondaryColor));
        // This shape uses fixed size and radius arguments rather than theme values.
        inputShapeBgLayout.setBackground(
                DrawableUtils.createRoundBackground(context, inputShapeBgLayout, 260, 30, XYTheme.selectorbackgroundColor, 5));
        DrawableUtils.setTextStyle(modifyAccountExplainLabel, XYTheme.buttonSize, XYTheme.secondaryColor);
        DrawableUtils.setTextStyle(newLoginNameLabel, XYTheme.buttonSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(newLoginAccountText, XYTheme.buttonSize, XYTheme.mainColor);
        DrawableUtils.setTextStyle(automationLabel, XYTheme.loginTipSize, XYTheme.mainColor);
        DrawableUtils.setTextStyle(safetyExplainLabel, XYTheme.buttonSize, XYTheme.supportColor);
        DrawableUtils.setTextStyle(bindPhoneAccountLabel, XYTheme.buttonSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(codeSentLabel, XYTheme.buttonSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(codePhoneLabel, XYTheme.buttonSize, XYTheme.primaryColor);
        
        // Requests the user status with the loading dialog shown. Android calls onResume right
        // after onCreate, so on first launch a second request without the dialog follows straight
        // away.
        loadUserStatus(true);
        // 初始化页面
        accountManagementLayout.setVisibility(View.VISIBLE);
        identityCardLayout.setVisibility(View.GONE);
        titleText.setText("账号管理");
        
        // 设置按钮点击事件
        backIcon.setOnClickListener(new BackNavigationClickListener(this));
        // The close icon is shown on the main, phone-check and login-name pages, while the back
        // icon is shown on the code page.
        closeIcon.setOnClickListener(new AccountManagementBackClickListener(this));
        sendCodeButton.setOnClickListener(new AccountResendCodeClickListener(this));
        switchAccountLayout.setOnClickListener(new ButtonClickListener(this));
        switchAccountButton.setOnClickListener(new AccountManagementRefreshListener(this));
        serverIcon.setOnClickListener(new AccountManagementServiceListener(this));
        inbindPhoneLayout.setOnClickListener(new AccountManagementBindPhoneListener(this));
        modifyPasswordLayout.setOnClickListener(new AccountManagementPasswordListener(this));
        usernameIcon.setOnClickListener(new AccountManagementToggleListener(this));
        iphoneAccountIcon.setOnClickListener(new PhoneAccountTipToggleListener(this));
        headIcon.setOnClickListener(new AccountManagementClickListener(this));
        realNameIcon.setOnClickListener(new RealNameIconClickListener(this));
        modifyUsernameIcon.setOnClickListener(new ModifyUsernameClickListener(this));
        // The change-login-name flow uses one button per page: bindPhoneButton on the phone-check
        // panel, completeButton on the code panel and newAccountLoginButton on the login-name
        // panel. Each button has its own listener.
        bindPhoneButton.setOnClickListener(new BoundPhoneSendCodeClickListener(this));
        completeButton.setOnClickListener(new SmsCodeVerifyClickListener(this));
        newAccountLoginButton.setOnClickListener(new NewAccountSubmitClickListener(this));
        // Accounts of type "3" get no password row. INVISIBLE keeps the row's space, so the layout
        // around it does not shift.
        if (TextUtils.equals(XYSdk.userInfo.type, "3")) {
            modifyPasswordLayout.setVisibility(View.INVISIBLE);
        } else {
            modifyPasswordLayout.setVisibility(View.VISIBLE);
        }
        
        codeView.setOnCodeFinishListener(new CodeFinishListener(this));
        
        // Reapplies the main frame. Unlike the block above, this call also draws accountBgLayout,
        // either as a themed color shape or as a sized image.
        setFrameSize(0);
    }
    
    /**
     * Redraws the outer frame for a page size. Size 0 is the dialog size used by page 20, size 1
     * uses the system size with a white fill, and size 2 is the UI size used from page 3 onward.
     * Any other value changes nothing.
     */
    public void setFrameSize(int size) {
        switch (size) {
            case 0:
                accountManagementLayout.setBackground(
                        DrawableUtils.createCornerBackground(this, accountManagementLayout, XYTheme.dialogWidth,
                                XYTheme.dialogHeight - XYTheme.titleHeight, XYTheme.backgroundColor, 0, 0, XYTheme.UIRadius,
                                XYTheme.UIRadius));
                titleBarLayout.setBackground(DrawableUtils.createCornerBackground(this, titleBarLayout, XYTheme.UIWidth, XYTheme.titleHeight,
                        XYTheme.titleColor, XYTheme.UIRadius, XYTheme.UIRadius, 0, 0));
                // A configured width and height of 0 and 0 means no image size has been set, so a
                // rounded shape in the background color is drawn at the dialog size. Any other
                // pair draws the image at that size.
                if (XYTheme.littledialogbackgroundColorWidth == 0 && XYTheme.littledialogbackgroundColorHeight == 0) {
                    accountBgLayout.setBackground(DrawableUtils.createRoundBackground(this, accountBgLayout, XYTheme.dialogWidth, XYTheme.dialogHeight,
                            XYTheme.backgroundColor, 10));
                } else {
                    DrawableUtils.setSizedImageBackground(this, accountBgLayout, XYTheme.littledialogbackgroundColorWidth,
                            XYTheme.littledialogbackgroundColorHeight, "xyyou2_littledialogbackground.png");
                }
                break;
            case 1:
                accountBgLayout.setBackground(
                        DrawableUtils.createRoundBackground(this, accountBgLayout, XYTheme.systemWidth, XYTheme.systemHeight, "#FFFFFF",
                                XYTheme.UIRadius));
                titleBarLayout.setBackground(DrawableUtils.createCornerBackground(this, titleBarLayout, XYTheme.systemWidth, XYTheme.titleHeight,
                        XYTheme.titleColor, XYTheme.UIRadius, XYTheme.UIRadius, 0, 0));
                break;
            case 2:
                titleBarLayout.setBackground(DrawableUtils.createCornerBackground(this, titleBarLayout, XYTheme.UIWidth, XYTheme.titleHeight,
                        XYTheme.titleColor, XYTheme.UIRadius, XYTheme.UIRadius, 0, 0));
                // Uses the same rule as size 0, but checks the big-dialog width and height. Zero
                // for both draws a shape at the UI size; otherwise the big background image is
                // drawn.
                if (XYTheme.bigdialogbackgroundColorWidth == 0 && XYTheme.bigdialogbackgroundColorHeight == 0) {
                    accountBgLayout.setBackground(DrawableUtils.createRoundBackground(this, accountBgLayout, XYTheme.UIWidth, XYTheme.UIHeight,
                            XYTheme.backgroundColor, 10));
                } else {
                    DrawableUtils.setSizedImageBackground(this, accountBgLayout, XYTheme.bigdialogbackgroundColorWidth,
                            XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
                }
                break;
        }
    }
    
    /**
     * Pops the current page and reshows the one beneath it. Example: on page 4 with [20, 3, 4],
     * back reads 3, trims the stack to [20, 3] and calls showPage(3, true), which brings back the
     * phone panel without pushing anything.
     */
    @Override
    public void onBackPressed() {
        if (pageStack != null && pageStack.size() > 1) {
            // Index size minus 2 is the page beneath the current top. It is read before the top is
            // removed.
            int way = pageStack.get(pageStack.size() - 2);
            LogUtils.debug("way : " + way);
            pageStack.remove(pageStack.size() - 1);
            // Hides the keyboard before switching, so it does not stay open over the page being
            // reshown.
            KeyboardUtils.hideKeyboard(this);
            showPage(way, true);
        } else {
            super.onBackPressed();
        }
    }
    
    /**
     * The forward entry point. It always passes isBack false, so the page can be pushed onto the
     * stack.
     */
    protected void openPage(int layoutId) {
        showPage(layoutId, false);
    }
    
    /**
     * Shows one page by id after hiding all five panels. isBack is true on the onBackPressed path:
     * nothing is pushed then, and several pages take a lighter branch that keeps their state
     * instead of resetting it.
     */
    protected void showPage(int layoutId, boolean isBack) {
        if (!isBack) {
            // Only the top of the stack is checked for duplicates. From [20] opening 3 gives [20,
            // 3], and opening 3 again leaves it unchanged. From [20, 3, 4], opening 3 gives [20,
            // 3, 4, 3]. Ids 0, 1 and 2 show a dialog or start another activity, so they are not
            // pushed and back never reopens them.
            int i = pageStack.get(pageStack.size() - 1);
            LogUtils.debug("config : " + layoutId + "    i : " + i);
            if (i != layoutId && layoutId > 2) {
                LogUtils.debug("add : " + layoutId);
                pageStack.add(layoutId);
            }
        } else {
            LogUtils.debug("isBack : " + layoutId);
        }
        // Every panel is hidden first, so each case only has to turn its own panel on. Cases 0, 1
        // and 2 turn none back on.
        accountManagementLayout.setVisibility(View.GONE);
        validationPhoneLayout.setVisibility(View.GONE);
        inputCodeLayout.setVisibility(View.GONE);
        setLoginLayout.setVisibility(View.GONE);
        newLoginLayout.setVisibility(View.GONE);
        
        switch (layoutId) {
            // The main-page reset restores the main frame, clears the new-name field and the
            // entered code, stops the countdown and clears the real-name flag. A later pass
            // through pages 3 to 5 therefore starts fresh.
            case 20:
                setFrameSize(0);
                newLoginEditText.setText("");
                codeView.clearCode();
                codeView.hideInput();
                codeCountdown.cancel();
                backIcon.setVisibility(View.GONE);
                accountManagementLayout.setVisibility(View.VISIBLE);
                closeIcon.setVisibility(View.VISIBLE);
                titleText.setText("账号管理");
                validationPhoneLayout.setVisibility(View.GONE);
                isRealNameDialogOpen = false;
                identityCardLayout.setVisibility(View.GONE);
                break;
            case 0:
                showSwitchAccountDialog();
                break;
            case 1:
                Intent intent = new Intent(this, XYIsBindPhoneActivity.class);
                startActivity(intent);
                break;
            case 2:
                Intent intent1 = new Intent(this, XYSetthePasswordActivity.class);
                startActivity(intent1);
                break;
            // The phone-check page. The forward path resizes the frame to size 2 and fills in the
            // bound phone. The back path from page 4 only swaps panels and icons, because the
            // frame is still at size 2 from the forward pass.
            case 3:
                titleText.setText("修改用户名");
                if (!isBack) {
                    setFrameSize(2);
                    isRealNameDialogOpen = true;
                    bindPhoneAccountLabel.setText(StringUtils.getPhone(StringUtils.bindPhone));
                    validationPhoneLayout.setVisibility(View.VISIBLE);
                    accountManagementLayout.setVisibility(View.GONE);
                } else {
                    validationPhoneLayout.setVisibility(View.VISIBLE);
                    inputCodeLayout.setVisibility(View.GONE);
                    closeIcon.setVisibility(View.VISIBLE);
                    backIcon.setVisibility(View.GONE);
                }
                break;
            case 4:
                titleText.setText("输入短信验证码");
                // Forward entry restarts the countdown. Calling cancel before start leaves a
                // single countdown running, counting again from its full length.
                if (!isBack) {
                    codePhoneLabel.setText(StringUtils.getPhone(StringUtils.bindPhone));
                    codeCountdown.cancel();
                    codeCountdown.start();
                    // Places input focus on the first box of the code view.
                    codeView.setFocus(0);
                    validationPhoneLayout.setVisibility(View.GONE);
                    inputCodeLayout.setVisibility(View.VISIBLE);
                    closeIcon.setVisibility(View.GONE);
                    backIcon.setVisibility(View.VISIBLE);
                } else {
                    codeView.hideInput();
                    inputCodeLayout.setVisibility(View.VISIBLE);
                    setLoginLayout.setVisibility(View.GONE);
                    closeIcon.setVisibility(View.GONE);
                    backIcon.setVisibility(View.VISIBLE);
                }
                break;
            // The login-name page. Type "0" users see their account; others see uname when it is
            // set, otherwise the account passed through StringUtils.getPhone. Example: type "1"
            // with an empty uname shows getPhone(account).
            case 5:
                titleText.setText("设置登录账号");
                if (TextUtils.equals(XYSdk.userInfo.type, "0")) {
                    loginAccountLabel.setText(XYSdk.userInfo.account);
                } else {
                    if (!TextUtils.isEmpty(XYSdk.userInfo.uname)) {
                        loginAccountLabel.setText(XYSdk.userInfo.uname);
                    } else {
                        loginAccountLabel.setText(StringUtils.getPhone(XYSdk.userInfo.account));
                    }
                }
                if (!isBack) {
                    codeView.hideInput();
                    inputCodeLayout.setVisibility(View.GONE);
                    setLoginLayout.setVisibility(View.VISIBLE);
                    closeIcon.setVisibility(View.VISIBLE);
                    backIcon.setVisibility(View.GONE);
                } else {
                    setLoginLayout.setVisibility(View.VISIBLE);
                    newLoginLayout.setVisibility(View.GONE);
                    closeIcon.setVisibility(View.VISIBLE);
                    backIcon.setVisibility(View.GONE);
                }
                break;
            // The success page is entered only on the forward path. The close icon is hidden, and
            // onKeyDown blocks the back key by matching this exact title text.
            case 6:
                if (!isBack) {
                    titleText.setText("登录用户名更新成功");
                    setLoginLayout.setVisibility(View.GONE);
                    newLoginAccountText.setText(newAccountName);
                    newLoginLayout.setVisibility(View.VISIBLE);
                    closeIcon.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onDestroy() {
        // Cancels the countdown so it does not keep ticking against a destroyed activity.
        codeCountdown.cancel();
        super.onDestroy();
    }
    
    // 更新成功页面屏蔽返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The block depends on the title text, so this string must stay identical to the one set
        // in showPage case 6. Returning true without calling super means the framework never
        // tracks the back key, so onBackPressed is not reached.
        if (titleText.getText().toString().equals("登录用户名更新成功")) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Fetches the user status. With no logged-in user it returns before any dialog appears.
     * isDialog is unboxed in the test, so it must not be null. Values are appended as they are,
     * turned into the final URL by StringUtils.AESencryption and sent with Soul.get, and
     * AccountInfoCallback receives the reply along with isDialog.
     */
    private void loadUserStatus(Boolean isDialog) {
        if (XYSdk.userInfo == null) {
            return;
        }
        if (isDialog)
            showLoadingDialog();
        
        StringBuilder params = new StringBuilder();
        params.append("bd_vid=" + StringUtils.bdVid);
        params.append("&design_id=" + StringUtils.desginId);
        params.append("&token=" + XYSdk.userInfo.token);
        params.append("&uid=" + XYSdk.userInfo.id);
        
        String url = "https://api.gamesdk.example/sdkv3/profile/getUserStatus";
        url = StringUtils.AESencryption(context, params, url);
        
        Soul.get(url).execute(
                new AccountInfoCallback(this, new CommonRespTypeToken(this), context, isDialog));
    }
    
    /**
     * Refreshes the status without the loading dialog each time the activity returns to the
     * foreground. Exceptions are printed rather than thrown, so a failed request does not
     * interrupt onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            loadUserStatus(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Opens a separate dialog showing the masked real name and ID number, and sets
     * isRealNameDialogOpen. show() runs before setContentView because AlertDialog builds its
     * content during show, so a later setContentView replaces that content. The views are then
     * found in the dialog window, not in the activity.
     */
    public void showIdentityCardDialog() {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setContentView(ResourceUtils.getResId(context, "layout", "xyyou_dialog_identitycard"));
        ImageView closeIcon = dialog.getWindow().findViewById(ResourceUtils.getResId(context, "id", "xyyou_iv_close"));
        TextView identityNameLabel = dialog.getWindow().findViewById(ResourceUtils.getResId(context, "id", "xyyou_tv_identitycard_name"));
        TextView identityIdLabel = dialog.getWindow().findViewById(ResourceUtils.getResId(context, "id", "xyyou_tv_identitycard_id"));
        
        isRealNameDialogOpen = true;
        if (!TextUtils.isEmpty(StringUtils.realname)) {
            identityNameLabel.setText(StringUtils.maskName(StringUtils.realname));
        }
        
        if (!TextUtils.isEmpty(StringUtils.realcard)) {
            // The mask string depends on length: 14 stars for an 18-character value and 11
            // otherwise, keeping 2 and 2 as passed. An empty value leaves the label as laid out.
            if (StringUtils.realcard.length() == 18) {
                identityIdLabel.setText(StringUtils.maskMiddle(StringUtils.realcard, "**************", 2, 2));
            } else {
                identityIdLabel.setText(StringUtils.maskMiddle(StringUtils.realcard, "***********", 2, 2));
            }
        }
        // The listener gets both this activity and the dialog instance it acts on.
        closeIcon.setOnClickListener(new IdentityCardCloseListener(this,dialog));
    }
    
    /**
     * Confirms an account switch and is reached through page id 0. The view under the cancel id is
     * labeled 确定, styled as the filled main-color button and given LogoutConfirmListener. The view
     * under the ok id is labeled 取消 and given DialogDismissListener.
     */
    public void showSwitchAccountDialog() {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setContentView(ResourceUtils.getResId(context, "layout", "xyyou_dialog_select"));
        LinearLayout contentLayout = dialog.getWindow().findViewById(ResourceUtils.getResId(context, "id", "xyyou_lly_content_dialog"));
        TextView contentLabel = dialog.getWindow().findViewById(ResourceUtils.getResId(context, "id", "xyyou_tv_content_dialog"));
        TextView okButton = dialog.getWindow().findViewById(ResourceUtils.getResId(context, "id", "xyyou_tv_ok_dialog"));
        TextView cancelButton = dialog.getWindow().findViewById(ResourceUtils.getResId(context, "id", "xyyou_tv_cancel_dialog"));
        okButton.setText("取消");
        cancelButton.setText("确定");
        DrawableUtils.setTextStyle(cancelButton, XYTheme.buttonSize, XYTheme.buttonColor);
        cancelButton.setBackground(DrawableUtils.createCornerBackground(this, cancelButton,
                0, 0, XYTheme.mainColor, 0, 0, 0, XYTheme.UIRadius));
        contentLabel.setText("确定切换其他账号？");
        cancelButton.setOnClickListener(new LogoutConfirmListener(this,dialog));
        okButton.setOnClickListener(new DialogDismissListener(this,dialog));
        
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity hides both tip labels and their triangle icons.
        triangleLabel.setVisibility(View.GONE);
        triangleIcon.setVisibility(View.GONE);
        triangleOneLabel.setVisibility(View.GONE);
        triangleOneIcon.setVisibility(View.GONE);
        // 有焦点时收起软键盘
        if (getCurrentFocus() != null)
            return ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), 0);
        
        // When a view has focus, the method returns the result of the keyboard hide call above and
        // skips this super call.
        return super.onTouchEvent(event);
    }
    
    // 请求验证码
    public void requestBindCode(int type) {
        // Stores the type in bindType, then asks for an SMS code for StringUtils.bindPhone using
        // the current account, id and token. The two empty strings are passed as they are, and
        // AccountVerifyIdCallback receives the reply.
        bindType = type;
        sendMobileCode(XYSdk.userInfo.account, StringUtils.bindPhone, type, "", "", XYSdk.userInfo.id,
                XYSdk.userInfo.token, new AccountVerifyIdCallback(this));
    }
    
    // 提交验证码
    public void submitVerifyCode(final int type) {
        // Sends the code typed into codeView together with verifyId, the type and the bound phone.
        // verifyId must be set before this call; if it is null, string concatenation sends the
        // text "null". The reply goes to AccountVerifyCodeCallback.
        showLoadingDialog();
        StringBuilder params = new StringBuilder();
        params.append("verifyId=" + verifyId);
        params.append("&verifyToken=" + codeView.getCodeText());
        params.append("&uid=" + XYSdk.userInfo.id);
        params.append("&token=" + XYSdk.userInfo.token);
        params.append("&type=" + type);
        params.append("&mobile=" + StringUtils.bindPhone);
        
        String url = "https://api.gamesdk.example/sdkv3/profile/verifyCode";
        url = StringUtils.AESencryption(context, params, url);
        Soul.get(url).execute(new AccountVerifyCodeCallback(this, new CommonRespTypeToken(this), context));
    }
    
    // 提交新的登录账号
    public void submitNewAccount(int type) {
        // Sends the new login name URL-encoded as UTF-8, for example a space becomes "+".
        // newAccountName must not be null, because URLEncoder.encode throws on null and nothing
        // here catches that. UTF-8 support is required of every Java platform, so s stays empty
        // only if the catch ever runs.
        String s = "";
        try {
            s = URLEncoder.encode(newAccountName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        showLoadingDialog();
        
        StringBuilder params = new StringBuilder();
        params.append("account=" + XYSdk.userInfo.account);
        params.append("&newAccount=" + s);
        params.append("&uid=" + XYSdk.userInfo.id);
        params.append("&token=" + XYSdk.userInfo.token);
        params.append("&type=" + type);
        params.append("&mobile=" + StringUtils.bindPhone);
        
        String url = "https://api.gamesdk.example/sdkv3/profile/upgradeAccount";
        url = StringUtils.AESencryption(context, params, url);
        
        // This request parses its reply with VerifyRespTypeToken, whereas the status and code
        // requests use CommonRespTypeToken, and BindSuccessCallback handles the result.
        Soul.get(url).execute(new BindSuccessCallback(this, new VerifyRespTypeToken(this), context));
        
    }
}
