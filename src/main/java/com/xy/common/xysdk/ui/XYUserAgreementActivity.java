/*
 * Shows a user-agreement dialog with agree and disagree buttons. onCreate finds its views by
 * resource names looked up at runtime, then initDatas applies the theme's text sizes, colours and
 * backgrounds and finally calls setListeners, which makes the privacy text clickable and wires
 * both buttons. The back key is swallowed, so the dialog cannot be dismissed with it.
 */
package com.xy.common.xysdk.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.widget.ClickableTextHelper;

/**
 * 说明：用户协议页面
 */
public class XYUserAgreementActivity extends BaseControlActivity {

    private RelativeLayout backgroundLayout, agreementLayout, userBgLayout;
    private TextView titleText, privacyText, agreeText, disagreeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResId(XYUserAgreementActivity.this, "layout", "activity_user_agreement"));
        titleText = (TextView) findViewById(ResourceUtils.getResId(XYUserAgreementActivity.this, "id", "xyyou_tv_title"));
        privacyText = findViewById(ResourceUtils.getResId(XYUserAgreementActivity.this, "id", "xyyou_tv_useragreement_privacy"));
        agreeText = findViewById(ResourceUtils.getResId(XYUserAgreementActivity.this, "id", "tv_xyyou_agree"));
        disagreeText = findViewById(ResourceUtils.getResId(XYUserAgreementActivity.this, "id", "tv_xyyou_disagree"));
        agreementLayout = findViewById(ResourceUtils.getResId(XYUserAgreementActivity.this, "id", "in_useragreement"));
        backgroundLayout = findViewById(ResourceUtils.getResId(XYUserAgreementActivity.this, "id", "xyyou_useragreement_bg"));
        userBgLayout = findViewById(ResourceUtils.getResId(XYUserAgreementActivity.this, "id", "xyyou_rl_user_bg"));
        // This must come after every lookup above, because initDatas styles each of these fields
        // and then calls setListeners itself.
        initDatas();
    }

    @Override
    public void initDatas() {
        // The outer layout gets the shared big-dialog image, and the inner layout gets a rounded
        // panel in the theme's background colour and radius.
        DrawableUtils.setBackgroundImage(this, backgroundLayout, XYTheme.bigdialogbackgroundColorWidth, XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
        userBgLayout.setBackground(DrawableUtils.createRoundedBackground(this, userBgLayout, XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor, XYTheme.UIRadius));
        titleText.setText(getString(ResourceUtils.getResId(XYUserAgreementActivity.this, "string", "xyyou_user_agreement")));
        DrawableUtils.setTextStyle(titleText, XYTheme.loginTipSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(privacyText, XYTheme.accountSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(agreeText, XYTheme.accountSize, XYTheme.buttonColor);
        agreeText.setBackground(DrawableUtils.createCornersBackground(this, agreeText, 0, 0, XYTheme.mainColor, 0.0F, 0.0F, 0.0F, XYTheme.UIRadius));
        DrawableUtils.setTextStyle(disagreeText, XYTheme.accountSize, XYTheme.primaryColor);
        // The title bar uses the theme's title height and colour, with UIRadius on two of its
        // corner arguments and zero on the other two.
        agreementLayout.setBackground(DrawableUtils.createCornersBackground(this, agreementLayout, XYTheme.UIWidth, XYTheme.titleHeight, XYTheme.titleColor, XYTheme.UIRadius, XYTheme.UIRadius, 0.0F, 0.0F));
        setListeners();
    }

    @Override
    public void setListeners() {
        String content = getString(ResourceUtils.getResId(XYUserAgreementActivity.this, "string", "xyyou_useragreement_privacy"));
        // The privacy string goes to ClickableTextHelper with fixed numeric arguments, the main
        // colour and an OpenPrivacyClickListener built with this activity. The agree and disagree
        // listeners below are likewise each built with this activity.
        ClickableTextHelper.setClickableText(XYUserAgreementActivity.this, privacyText, content, false, XYTheme.mainColor, 39, 50, 0, false, 0, 0, new OpenPrivacyClickListener(this));
        agreeText.setOnClickListener(new AgreeClickListener(this));
        disagreeText.setOnClickListener(new DisagreeClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for back consumes the key, so the dialog stays open. Every other key
        // returns false without reaching super, so the base activity's onKeyDown never runs here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
