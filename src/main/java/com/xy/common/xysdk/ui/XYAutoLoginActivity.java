/*
 * Shows the most recent saved account and logs it in without user input as soon as the screen
 * opens. applyTheme loads the stored accounts, sorts them and picks the first. An empty or "0"
 * type sends that entry down the password request, and any other type down the mobile token
 * request. Each request goes through Soul with its query encrypted by StringUtils.AESencryption,
 * and the reply goes to a callback object that is given this activity. saveCurrentAccount stores
 * the logged-in XYSdk.userInfo and posts message 0 to handler two seconds later.
 */
package com.xy.common.xysdk.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.AccountInfo;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.AccountHistoryLoader;
import com.ys.soul.Soul;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

/**
 * <br> ClassName:   XYAutoLoginActivity
 * <br> Description: 使用最近一次登录的账号自动登录
 * <p>
 * <br> 1、若上次用的手机号登录，提示窗显示：
 * <br>          亲爱的玩家   手机号（注：手机号码加密处理）
 * <br> 2、若上次用的账号登录，提示窗显示：
 * <br>          亲爱的玩家   xxxx      （注：账号不加密处理）
 * <p>
 */

public class XYAutoLoginActivity extends BaseControlActivity {

    private RelativeLayout mainLayout;
    private View bgView;
    private TextView accountText, tipText, loggingInText, switchButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep this order: applyTheme and bindListeners use the fields that initViews fills, and
        // applyTheme also starts the login request.
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResourceId(this, "layout", "activity_xyauto_login"));
        initViews();
        applyTheme();
        bindListeners();
    }

    private void bindListeners() {
        switchButton.setOnClickListener(new AutoLoginChangeAccountListener(this));
    }

    private void applyTheme() {
        DrawableUtils.setImageBackground(this, bgView, XYTheme.bigdialogbackgroundColorWidth,
                XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
        mainLayout.setBackground(DrawableUtils.createRoundedBackground(this, mainLayout, XYTheme.UIWidth, XYTheme.UIHeight,
                XYTheme.backgroundColor, XYTheme.UIRadius));

        DrawableUtils.setTextStyle(accountText, XYTheme.loginTipSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(tipText, XYTheme.buttonSize, XYTheme.supportColor);
        DrawableUtils.setTextStyle(loggingInText, XYTheme.loginTipSize, XYTheme.mainColor);
        DrawableUtils.setTextStyle(switchButton, XYTheme.buttonSize, XYTheme.secondaryColor);

        //初始化后台账号
        AccountHistoryLoader accountStore = new AccountHistoryLoader(this);
        // When the store returns null or an empty list, no account text is set and no login
        // request is sent.
        List<AccountInfo> accountList = accountStore.getAccounts();
        if (accountList != null && accountList.size() > 0) {
            // The sort is in place, and AutoLoginAccountComparator alone decides which entry is
            // used, since only index 0 is read afterwards.
            Collections.sort(accountList, new AutoLoginAccountComparator(this));
            AccountInfo accountInfo = accountList.get(0);

            //设置文本（亲爱的玩家  xxxx）
            String account = TextUtils.isEmpty(accountInfo.getType()) || TextUtils.equals(accountInfo.getType(), "0")
                    ? "亲爱的玩家 " + accountInfo.getAccount()
                    : "亲爱的玩家 " + StringUtils.getPhone(accountInfo.getAccount());
            SpannableStringBuilder account_spann = new SpannableStringBuilder(account);
            // The span starts at 6 because the prefix "亲爱的玩家 " is five characters plus a space, so
            // only the account or masked phone takes XYTheme.mainColor; a 9-character account
            // gives a 15-character string spanned from 6 to 15.
            account_spann.setSpan(new ForegroundColorSpan(Color.parseColor(XYTheme.mainColor)), 6, account.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            accountText.setText(account_spann);

            // An empty type or "0" uses the password, as it is displayed unmasked above.
            if (TextUtils.isEmpty(accountInfo.getType()) || TextUtils.equals(accountInfo.getType(), "0")) {
                //密码登录
                passwordLogin(accountInfo.getAccount(), accountInfo.getPassword());
            } else {
                //自动登录
                mobileAutoLogin(accountInfo.getAccount(), accountInfo.getAutoToken());
            }
        }
    }

    private void initViews() {
        bgView = findViewById(ResourceUtils.getResourceId(this, "id", "xy_view_bg_autologin"));
        mainLayout = (RelativeLayout) findViewById(ResourceUtils.getResourceId(this, "id", "xy_rl_mainui_autologin"));
        accountText = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xy_tv_account_autologin"));
        tipText = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xy_tv_tip_autologin"));
        loggingInText = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xy_tv_logining_autologin"));
        switchButton = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xy_btn_switch_autologin"));
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * saveCurrentAccount posts message 0 here, and AutoLoginHandlerCallback receives this activity
     * to act on it.
     */
    Handler handler = new Handler(new AutoLoginHandlerCallback(this));

    /**
     * Builds the history entry from the global XYSdk.userInfo, so it only makes sense once that
     * object holds the logged-in user; the current time becomes the entry's timestamp, and the
     * auto token is set through setAutoToken after construction.
     */
    final void saveCurrentAccount() {
        AccountHistoryLoader accountStore = new AccountHistoryLoader(this);
        AccountInfo accountInfo = new AccountInfo(XYSdk.userInfo.account, XYSdk.userInfo.password,
                System.currentTimeMillis(), XYSdk.userInfo.id, XYSdk.userInfo.token, XYSdk.userInfo.type);
        accountInfo.setAutoToken(XYSdk.userInfo.autotoken);
        accountStore.saveAccount(accountInfo);

        //保存账号后延迟2秒交给handler处理
        handler.sendEmptyMessageDelayed(0, 2000);
    }


    private void passwordLogin(String account, String password) {
        showLoadingDialog();
        String encode_psd = "";
        try {
            // URL-encoding keeps characters such as & or = in the password from breaking the
            // query; if the call throws, encode_psd keeps its empty default.
            encode_psd = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuilder query = new StringBuilder();
        query.append("&account=" + account);
        query.append("&password=" + encode_psd);
        query.append("&bd_vid=" + StringUtils.bdVid);
        query.append("&design_id=" + StringUtils.desginId);

        Soul.get(StringUtils.AESencryption(this, query,
                "https://api.gamesdk.example/sdkv3/account/login"))
                .execute(new AutoLoginPasswordCallback(this, new AutoLoginResponseType(this), this, account, password));
    }

    /**
     * Returns without a loading dialog or a request when either the phone number or the token is
     * empty, leaving the screen as it is.
     */
    private void mobileAutoLogin(final String phonenumber, final String token) {
        if (TextUtils.isEmpty(phonenumber)) {
            return;
        } else if (TextUtils.isEmpty(token)) {
            return;
        }
        showLoadingDialog();

        StringBuilder query = new StringBuilder();
        query.append("&mobile=" + phonenumber);
        query.append("&token=" + token);
        query.append("&code=");
        query.append("&bd_vid=" + StringUtils.bdVid);
        query.append("&design_id=" + StringUtils.desginId);

        // Unlike the password path, the callback gets only the phone number and not the token.
        Soul.get(StringUtils.AESencryption(this, query,
                "https://api.gamesdk.example/sdkv3/account/autoMobileLogin"))
                .execute(new AutoLoginTokenCallback(this, new AutoLoginTokenResponseType(this), this, phonenumber));
    }

}
