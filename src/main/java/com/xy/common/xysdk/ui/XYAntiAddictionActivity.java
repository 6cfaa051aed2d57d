/*
 * Shows the anti-addiction prompt chosen from int extras of the launching intent. onCreate styles
 * the dialog from XYTheme, reads usertype, logintype and three limit extras, and records in
 * StringUtils whether this is the payment case (usertype 7). configureDialog then picks the notice
 * and explanation texts, their clickable spans and the button label from userType, specLimit and
 * accumLimit, and binds the close and button listeners. The activity registers itself in
 * StringUtils.addictionLoginActivity and also offers a switch-account confirmation dialog and a
 * login-success routine that updates shared login state.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.ClickableTextHelper;

public class XYAntiAddictionActivity extends BaseControlActivity {
    private TextView titleView;

    private ImageView closeImage;
    private TextView realNameView;
    private TextView explainView;
    private Button realNameButton;
    /**
     * Set from the launching intent in onCreate; like the other int extras it is 0 when the extra
     * is missing.
     */
    int userType;

    int unsmzLimit;
    private LinearLayout realNameBgLayout;
    private LinearLayout realNameTitleLayout;
    private LinearLayout realNameLayout;

    private int accumLimit;
    private int specLimit;
    int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResourceId(this, "layout", "dialog_antiaddiction"));
        this.titleView = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_tv_title"));
        closeImage = (ImageView) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_iv_close"));
        closeImage.setVisibility(View.VISIBLE);
        this.realNameView = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_tv_realname"));
        this.explainView = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_tv_explain"));
        this.realNameButton = (Button) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_bt_realname"));
        this.realNameTitleLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_ll_tile_realname"));
        this.realNameBgLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_lly_realname_bg_shape"));
        this.realNameLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_lly_realname"));

        realNameTitleLayout.setVisibility(View.VISIBLE);
        DrawableUtils.setBackgroundImage(this, realNameBgLayout, XYTheme.bigdialogbackgroundColorWidth,
                XYTheme.bigdialogbackgroundColorHeight,"xyyou2_bigdialogbackground.png");

        closeImage.setImageBitmap(ThemeResources.getBitmap(this,"xyyou2_new_cloes.png"));
        // Body height is UIHeight minus titleHeight, so the title strip and body stack to UIHeight
        // in total; only the last two corner arguments are rounded here, while the title gets the
        // first two, giving one rounded outline.
        realNameLayout.setBackground(DrawableUtils.createCornerDrawable(this,realNameLayout,XYTheme.UIWidth,
                XYTheme.UIHeight-XYTheme.titleHeight, XYTheme.backgroundColor, 0, 0, XYTheme.UIRadius, XYTheme.UIRadius));
        realNameTitleLayout.setBackground(DrawableUtils.createCornerDrawable(this,realNameTitleLayout,XYTheme.UIWidth, XYTheme.titleHeight, XYTheme.titleColor,
                XYTheme.UIRadius,XYTheme.UIRadius,0,0));

        realNameButton.setBackground(DrawableUtils.createRoundedDrawable(this,realNameButton,XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor,
                XYTheme.buttonRadius));
        DrawableUtils.setTextStyle(realNameButton, XYTheme.buttonSize, XYTheme.buttonColor);

        DrawableUtils.setTextStyle(realNameView, XYTheme.accountSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(explainView, XYTheme.accountSize, XYTheme.mainColor);
        DrawableUtils.setTextStyle(titleView, XYTheme.loginTipSize, XYTheme.primaryColor);

        Intent intent = getIntent();
        // A 0 userType matches no switch case, so configureDialog then only sets the title and
        // binds listeners, leaving both text views untouched.
        this.userType = intent.getIntExtra("usertype", 0);
        this.loginType = intent.getIntExtra("logintype",0);
        this.specLimit = intent.getIntExtra("spec_limit", 0);
        this.accumLimit = intent.getIntExtra("accum_limit", 0);
        this.unsmzLimit  = intent.getIntExtra("unsmz_limit_login", 0);
        // The flag is written in both branches so a value left by an earlier dialog never carries
        // over.
        if(this.userType == 7) {
            StringUtils.ispayAntiAddiction = true;
        }else {
            StringUtils.ispayAntiAddiction = false;
        }
        configureDialog();
        // This runs even after case 999 has called finish(), because finish() only schedules
        // closing and onCreate continues.
        StringUtils.addictionLoginActivity = this;
    }

    /**
     * 根据用户类型与限制类型设置提示文字和按钮，999 时直接关闭
     */
    public void configureDialog() {
        this.titleView.setText("温馨提示");
        // Cases 3, 4 and 5 share one branch; any userType other than 1, 3 to 7 and 999 falls
        // through with no text change, isOpenisclick keeps its previous value, and listeners are
        // still bound.
        switch (this.userType) {
            case 1:
                String loginNotice = getString(ResourceUtils.getResourceId(this, "string","xyyou_realname"));
                // The first offset pair runs from 0 to 30 characters before the end, and the
                // second pair uses fixed offsets 29 to 45 with the agreement listener, so the
                // resource string must be at least 45 characters long; for a 50-character text the
                // pairs are 0–20 and 29–45.
                ClickableTextHelper.setClickableText(this, realNameView, loginNotice, true, XYTheme.primaryColor,
                        0,loginNotice.length()-30, Color.TRANSPARENT, true,29, 45,new AntiAddictionAgreementListener(this));
                String loginPrompt = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realname_prompt"));
                // The last four characters form the span tied to the help listener; for a
                // 20-character prompt that is offsets 16 to 20.
                ClickableTextHelper.setClickableText(this, explainView, loginPrompt, true, XYTheme.highLevelColor, loginPrompt.length()-4,
                        loginPrompt.length(), 0, false, 0, 0,new AntiAddictionHelpClickListener(this));
                realNameButton.setText("立即实名");
                StringUtils.isOpenisclick = true;
                break;
            case 3:
            case 4:
            case 5:
                // specLimit is tested first, so with both limits equal to 1 only the spec texts
                // appear; with neither equal to 1 no text is set, but the flag below is still
                // raised.
                if (this.specLimit == 1) {
                    String notice = getString(ResourceUtils.getResourceId(this, "string","xyyou_realnameone"));
                    // The two offset pairs leave one character between them: for a 40-character
                    // notice they are 0–14 and 15–40.
                    ClickableTextHelper.setClickableText(this, realNameView, notice, true, XYTheme.primaryColor,
                            0,notice.length()-26, Color.TRANSPARENT, true, notice.length()-25, notice.length(),new SpecLimitAgreementListener(this));
                    String prompt = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realname_promptone"));
                    ClickableTextHelper.setClickableText(this, explainView, prompt, true, XYTheme.highLevelColor, prompt.length()-4,
                            prompt.length(), Color.TRANSPARENT, false, 0, 0,new AntiAddictionServiceOpenListener(this));

                    this.realNameButton.setText("退出登录");
                } else if (this.accumLimit == 1) {
                    String notice = getString(ResourceUtils.getResourceId(this, "string","xyyou_realnamefour"));
                    // Here both pairs meet at length-19 with no gap, e.g. 0–21 and 21–40 for a
                    // 40-character notice.
                    ClickableTextHelper.setClickableText(this, realNameView, notice, true, XYTheme.primaryColor,
                            0,notice.length()-19, Color.TRANSPARENT, true, notice.length()-19, notice.length(),new AntiAddictionPrivacyPolicyListener(this));

                    String prompt = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realname_promptfour"));
                    ClickableTextHelper.setClickableText(this, explainView, prompt, true, XYTheme.highLevelColor, prompt.length()-4,
                            prompt.length(), Color.TRANSPARENT, false, 0, 0,new AntiAddictionTermsServiceListener(this));
                    this.realNameButton.setText("退出登录");
                }

                StringUtils.isOpenisclick = true;
                break;
            case 6:
                // The button label and flag are set before the limit checks, so every case-6
                // dialog gets them even when no pair below matches.
                realNameButton.setText("知道了");
                StringUtils.isOpenisclick = true;
                // Each branch needs spec and accum to carry the same value from 1 to 5; mixed
                // pairs such as 1 and 2 show no text.
                if (this.specLimit == 1 && this.accumLimit == 1){
                    String notice = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realnameeight"));
                    // As in cases 3 to 5, the two pairs leave one character between them: 0 to
                    // length-10 and length-9 to the end.
                    ClickableTextHelper.setClickableText(this, realNameView, notice, true, XYTheme.primaryColor,
                            0,notice.length()-10, Color.TRANSPARENT, true, notice.length()-9, notice.length(),new AntiAddictionPrivacyAgreementListener(this));
                    String prompt = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realname_prompteight"));
                    ClickableTextHelper.setClickableText(this, explainView, prompt, true, XYTheme.highLevelColor, prompt.length()-4,
                            prompt.length(), 0, false, 0, 0,new AntiAddictionServiceHelpListener(this));
                } else if (this.specLimit == 2 && this.accumLimit == 2){
                    String notice = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realnamefifteen"));
                    ClickableTextHelper.setClickableText(this, realNameView, notice, true, XYTheme.primaryColor,
                            0,notice.length()-15, Color.TRANSPARENT, true, notice.length()-15, notice.length(),new AntiAddictionAgreementViewListener(this));
                    String prompt = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realname_promptfifteen"));
                    ClickableTextHelper.setClickableText(this, explainView, prompt, true, XYTheme.highLevelColor, prompt.length()-4,
                            prompt.length(), 0, false, 0, 0,new AntiAddictionServiceListener(this));
                }else if (this.specLimit == 3 && this.accumLimit == 3){
                    String notice = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realnameseventeen"));
                    ClickableTextHelper.setClickableText(this, realNameView, notice, true, XYTheme.primaryColor,
                            0,notice.length()-17, Color.TRANSPARENT, true, notice.length()-17, notice.length(),new AntiAddictionPrivacyListener(this));

                    String prompt = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realname_promptseventeen"));
                    ClickableTextHelper.setClickableText(this, explainView, prompt, true, XYTheme.highLevelColor, prompt.length()-4,
                            prompt.length(), Color.TRANSPARENT, false, 0, 0,new AntiAddictionHelpListener(this));
                }else if (this.specLimit == 4 && this.accumLimit == 4){
                    String notice = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realnamepayfifteen"));
                    ClickableTextHelper.setClickableText(this, realNameView, notice, true, XYTheme.primaryColor,
                            0,notice.length()-16, Color.TRANSPARENT, true, notice.length()-16, notice.length(),new AntiAddictionTermsListener(this));

                    String prompt = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realname_promptpayfifteen"));
                    String promptEnd = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realname_promptpayfifteenone"));
                    // remainingamount is placed between the two resource parts. The last-4 span is
                    // measured after joining, so it lands at the end of promptEnd. It stays clear of
                    // the amount only if promptEnd has at least 4 characters.
                    prompt = prompt + StringUtils.remainingamount + promptEnd;
                    ClickableTextHelper.setClickableText(this, explainView, prompt, true, XYTheme.highLevelColor, prompt.length()-4,
                            prompt.length(), 0, false, 0, 0,new AntiAddictionSupportListener(this));
                }else if (this.specLimit == 5 && this.accumLimit == 5){
                    String notice = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realnamepayseventeen"));
                    ClickableTextHelper.setClickableText(this, realNameView, notice, true, XYTheme.primaryColor,
                            0,notice.length()-17, Color.TRANSPARENT, true, notice.length()-17, notice.length(),new AntiAddictionUserAgreementListener(this));

                    String prompt = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realname_promptpayseventeen"));
                    String promptEnd = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realname_promptpayseventeenone"));
                    // remainingamount is read when configureDialog runs, so a later change to it
                    // is not shown until the dialog is configured again.
                    prompt = prompt + StringUtils.remainingamount + promptEnd;
                    ClickableTextHelper.setClickableText(this, explainView, prompt, true,
                            XYTheme.highLevelColor, prompt.length()-4,
                            prompt.length(), 0, false, 0, 0,new AntiAddictionServiceLinkListener(this));
                }
                break;
            case 7:
                String payNotice = getString(ResourceUtils.getResourceId(this, "string","xyyou_realnamethree"));
                // The pay notice spans 0 to length-12 and length-11 to the end, one character
                // apart, matching the case-6 pattern.
                ClickableTextHelper.setClickableText(this, realNameView, payNotice, true, XYTheme.primaryColor,
                        0,payNotice.length()-12, Color.TRANSPARENT, true, payNotice.length()-11, payNotice.length(),new AntiAddictionAgreementLinkListener(this));
                String payPrompt = getString(ResourceUtils.getResourceId(this, "string", "xyyou_realname_promptthree"));
                ClickableTextHelper.setClickableText(this, explainView, payPrompt, true, XYTheme.highLevelColor, payPrompt.length()-4,
                        payPrompt.length(), 0, false, 0, 0,new AntiAddictionServiceSupportListener(this));
                // For this case onCreate has already set ispayAntiAddiction to true before
                // reaching here.
                realNameButton.setText("立即实名");
                StringUtils.isOpenisclick = true;
                break;
            case 999:
                // finish() does not stop this method, so bindListeners below still runs for the
                // closing activity.
                finish();
                break;
        }
        // Listeners are bound for every userType, including unmatched ones and 999.
        bindListeners();
    }


    private void bindListeners() {
        this.closeImage.setOnClickListener(new AntiAddictionBackButtonListener(this));
        this.realNameButton.setOnClickListener(new AntiAddictionRealNameListener(this));
    }

    /**
     * 确认切换账号对话框
     */
    public void showSwitchAccountDialog(){
        // show() must come before setContentView for AlertDialog, since the dialog installs its
        // default content when first shown and would replace a layout set earlier.
        AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.show();
        mDialog.setContentView(ResourceUtils.getResourceId(this, "layout", "xyyou_dialog_select"));
        TextView contentTv = (TextView)mDialog.getWindow().findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_tv_content_dialog"));
        TextView cancelTv = (TextView)mDialog.getWindow().findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_tv_ok_dialog"));
        TextView confirmTv = (TextView)mDialog.getWindow().findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_tv_cancel_dialog"));
        cancelTv.setText("取消");
        confirmTv.setText("确定");
        DrawableUtils.setTextStyle(confirmTv, XYTheme.buttonSize, XYTheme.buttonColor);
        // Width and height 0 are passed, and only the last corner argument is rounded, so the
        // confirm view gets a single rounded corner.
        confirmTv.setBackground(DrawableUtils.createCornerDrawable(this,confirmTv,0,0, XYTheme.mainColor
                ,0,0,0,XYTheme.UIRadius));
        contentTv.setText("确定切换其他账号？");
        confirmTv.setOnClickListener(new AntiAddictionLogoutConfirmListener(this, mDialog));
        cancelTv.setOnClickListener(new AntiAddictionDialogCancelListener(this, mDialog));
        // The click flag is cleared only when a user is already logged in; otherwise it keeps the
        // value configureDialog set.
        if(StringUtils.isLogined) {
            StringUtils.isOpenisclick = false;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed on ACTION_DOWN so the dialog can't be dismissed with Back;
        // other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void onLoginSuccess() {
        // The welcome name prefers uname and falls back to account when uname is null or empty.
        String temp = "";
        if (!TextUtils.isEmpty(XYSdk.userInfo.uname)) {
            temp = XYSdk.userInfo.uname;
        }
        else {
            temp = XYSdk.userInfo.account;
        }
        // A failure to show the welcome toast is only printed, so the rest of the login steps
        // still run.
        try {
            ToastUtils.show(StringUtils.gameActivity, temp+"，欢迎登录！");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shared state is updated in this order before the broadcast: pay-user lookup, loggedOut
        // cleared, then StringUtils.isLogined set, so isLogined is already true when the close
        // broadcast is sent.
        XYLoginCenter.instance().getPayUser(this, XYSdk.userInfo.id, XYSdk.userInfo.from);
        XYLoginCenter.instance().loggedOut = false;
        StringUtils.isLogined = true;
        Intent intent = new Intent("activity_control");
        intent.putExtra("close_all", 2);
        sendBroadcast(intent);
        // The floating window is requested on the game activity only when isLoginShowWindow is
        // set.
        if (StringUtils.isLoginShowWindow) {
            XYLoginCenter.instance().isShowWindow(StringUtils.gameActivity, "2");
        }

        // 多帐号登录记录
        XYLoginCenter.instance().loginMultiple(this, XYSdk.userInfo);
        if (XYLoginCenter.callback != null) {
            // new Handler() uses the calling thread's looper, and the success runnable runs 500 ms
            // later only when a login callback is registered.
            new Handler().postDelayed(new AntiAddictionLoginSuccessRunnable(this), 500);
        }

    }
}
