/*
 * Runs the telecom one-click login through one shared instance. initCtAuth starts the telecom SDK,
 * requestPreLogin checks whether a number can be fetched, openAuthPage shows the themed
 * authorization page, and fetchUserInfo sends the resulting codes to the server. accessCode and
 * authCode are the state shared between these steps: the listeners write them and fetchUserInfo
 * reads them. Both init and pre-login stop unless the config passes the telecom id and key checks.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.AuthViewConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;

import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.PrivacyClickableSpan;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.ColorBackgroundSpan;
import com.ys.floatingitem.DpUtils;
import com.ys.soul.Soul;

public class CtLoginHelper {

    /**
     * Pre-login token set by PreLoginListener and overwritten by AuthResultListener once
     * authorization succeeds; fetchUserInfo sends whichever value is current.
     */
    String accessCode;
    /**
     * Set only by AuthResultListener, so it stays null until an authorization succeeds.
     */
    String authCode;

    private static CtLoginHelper instance;

    /**
     * Created lazily on the first call, with no locking. The codes live on this one instance, so
     * they carry over between login attempts.
     */
    public static CtLoginHelper getInstance() {
        if (instance == null)
            instance = new CtLoginHelper();
        return instance;
    }

    private CtLoginHelper() {
    }


    /**
     * Returns quietly when the config is missing or fails the id or key check. Any exception from
     * init is printed and swallowed, so the caller never sees a failure.
     */
    public void initCtAuth(Application application) {
        try {
            if(XYSdk.config == null){
                return;
            }

            if (!(XYSdk.config.isTYAppid() && XYSdk.config.isTYAppkey())) {
                return;
            }

            CtAuth.getInstance().init(application,XYSdk.config.tyappid,XYSdk.config.tyappkey,true);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 天翼预取号，结果记录在 StringUtils.isOneClickLogin
     */
    public void requestPreLogin(Context context) {
        // The cast requires an Activity context. Without network, the one-click flag is cleared at
        // once and no SDK call is made.
        if (!StringUtils.isNetworkConnected((Activity) context)) {
            StringUtils.isOneClickLogin = false;
            return;
        }

        // A missing config returns without touching isOneClickLogin, so the flag keeps its earlier
        // value.
        if(XYSdk.config == null){
            return;
        }

        // Gives up when the id check or the key check fails, as initCtAuth then skipped init.
        if (!(XYSdk.config.isTYAppid() && XYSdk.config.isTYAppkey())) {
            StringUtils.isOneClickLogin = false;
            return;
        }

        // The answer arrives later through PreLoginListener, which sets isOneClickLogin and stores
        // the pre-login accessCode.
        CtAuth.getInstance().requestPreLogin(null, new PreLoginListener(this));
    }

    public void openAuthPage(BaseControlActivity activity) {
        AuthPageConfig config = buildAuthPageConfig(activity);
        AuthViewConfig viewConfig = buildAuthViewConfig(activity);
        CtAuth.getInstance().openMiniAuthActivity(activity, config, viewConfig, new AuthResultListener(this, activity));
    }


    /**
     * Sends both codes as &name=value pairs; a code never set is appended as the text null by
     * string concatenation.
     */
    void fetchUserInfo(BaseControlActivity activity) {
        //提交授权过程的accessCode和授权码到服务端
        StringBuilder builder = new StringBuilder();
        builder.append("&accessCode="+accessCode);
        builder.append("&authCode="+authCode);



        String loginUrl = "https://www.sdk-service.example/api/autoLogin/getAuthUserInfo";


        // The return value of AESencryption becomes the address requested. The GET reply is parsed
        // with the generic type of UserAuthResultToken and handled by UserInfoCallback.
        loginUrl = StringUtils.AESencryption(activity,builder,loginUrl);

        //请求登录接口
        Soul.get(loginUrl)
                .execute(new UserInfoCallback(this,new UserAuthResultToken(this), activity));
    }

    /**
     * Passes isHadHistoryAccount as isNeedBack, then finishes the calling activity so the login
     * screen replaces it.
     */
    void jumpToLoginTheme(BaseControlActivity activity) {
        Intent intent = new Intent(activity, XYLoginThemeActivity.class);
        intent.putExtra("isNeedBack", StringUtils.isHadHistoryAccount);
        activity.startActivity(intent);
        activity.finish();
    }

    private AuthPageConfig buildAuthPageConfig(Context activity) {
        int layoutId = 0;
        // A theme directory whose name contains default picks the white layout; every other
        // directory picks the black one.
        if (ThemeResources.defaultDir.contains("default")) {
            layoutId = ResourceUtils.getResId(activity, "layout", "ct_account_mini_auth_activity_dynamic_white");
        } else {
            layoutId = ResourceUtils.getResId(activity, "layout", "ct_account_mini_auth_activity_dynamic_black");
        }
        ((Activity) activity).getWindow().getLayoutInflater().inflate(layoutId, null);
        // The ids fill the view positions that the telecom SDK defines, with 0 in two of them. The
        // page is sized from XYTheme.UIWidth and UIHeight in dp, centred, and uses the
        // push_bottom_in and push_bottom_out animations.
        AuthPageConfig authPageConfig = new AuthPageConfig.Builder()
                .setAuthActivityLayoutId(layoutId)
                //授权页控件与布局id的映射
                .setAuthActivityViewIds(
                        ResourceUtils.getResId(activity, "id", "ct_account_nav_goback"),
                        ResourceUtils.getResId(activity, "id", "ct_account_desensphone"),
                        0,
                        ResourceUtils.getResId(activity, "id", "ct_account_login_btn"),
                        ResourceUtils.getResId(activity, "id", "ct_account_login_loading"),
                        ResourceUtils.getResId(activity, "id", "ct_account_login_text"),
                        ResourceUtils.getResId(activity, "id", "ct_account_other_login_way"),
                        0,
                        ResourceUtils.getResId(activity, "id", "ct_auth_privacy_text")
                )
                .setMiniAuthActivityStyle(DpUtils.dp2px(activity, XYTheme.UIWidth), DpUtils.dp2px(activity, XYTheme.UIHeight), Gravity.CENTER)
                .setWebviewActivityLayoutId(ResourceUtils.getResId(activity, "layout", "ct_account_privacy_webview_activity"))
                .setWebviewActivityViewIds(
                        ResourceUtils.getResId(activity, "id", "ct_account_webview_goback"),
                        ResourceUtils.getResId(activity, "id", "ct_account_progressbar_gradient"),
                        ResourceUtils.getResId(activity, "id", "ct_account_webview")
                )
                .setStartActivityTransition(ResourceUtils.getResId(activity, "anim", "push_bottom_in"), 0)
                .setFinishActivityTransition(0, ResourceUtils.getResId(activity, "anim", "push_bottom_out"))
                .build();
        return authPageConfig;
    }

    /**
     * Theme colors go through Color.parseColor, which throws IllegalArgumentException on an
     * invalid string. Offsets and the login button size are converted with dpToPx, but text sizes
     * are passed unconverted.
     */
    private AuthViewConfig buildAuthViewConfig(Context activity) {

        return new AuthViewConfig.Builder()
                .setNavParentView(ResourceUtils.getResId(activity, "id", "ct_account_nav_layout"), Color.parseColor("#00000000"))
                .setNavGoBackView(ResourceUtils.getResId(activity, "id", "ct_account_nav_goback"), ResourceUtils.getResId(activity, "drawable", "ct_account_mini_auth_goback"))
                .setNavTitleView(ResourceUtils.getResId(activity, "id", "ct_account_nav_title"), "免密登录", Color.parseColor(XYTheme.primaryColor), XYTheme.loginTipSize)
                .setDesinNumberView(ResourceUtils.getResId(activity, "id", "ct_account_desensphone"), Color.parseColor(XYTheme.secondaryColor), XYTheme.loginTipSize, dpToPx(activity, 60))
                .setLoginParentView(ResourceUtils.getResId(activity, "id", "ct_account_login_btn"), 0, 0, dpToPx(activity, XYTheme.payWidth), dpToPx(activity, XYTheme.payHeight), dpToPx(activity, 100))
                .setLoginBtnView(ResourceUtils.getResId(activity, "id", "ct_account_login_text"), "本机号码一键登录", Color.parseColor(XYTheme.buttonColor), XYTheme.buttonSize)
                .setLoginLoadingView(ResourceUtils.getResId(activity, "id", "ct_account_login_loading"), ResourceUtils.getResId(activity, "drawable", "ct_account_login_loading_icon"))
                .setOtherLoginView(ResourceUtils.getResId(activity, "id", "ct_account_other_login_way"), dpToPx(activity, 150), "其他登录方式", Color.parseColor(XYTheme.mainColor), 12, false)
                .setPrivacyParentView(ResourceUtils.getResId(activity, "id", "ct_auth_privacy_layout"), dpToPx(activity, 12))
                .setPrivacyTextView(ResourceUtils.getResId(activity, "id", "ct_auth_privacy_text_dynamic"), buildPrivacyText(activity))
                .setPrivacyGoBackResId(ResourceUtils.getResId(activity, "id", "ct_account_webview_goback"), ResourceUtils.getResId(activity, "drawable", "ct_account_auth_goback_selector"))
                .build();
    }

    /**
     * Builds the consent sentence with two clickable spans in the theme highlight color: one opens
     * the telecom privacy URL from CtAuth, the other opens settings.typrivacyUrl. When
     * isNewUserAgreem is set, a New badge is added.
     */
    public static SpannableStringBuilder buildPrivacyText(Context activity) {

        // A null privacy URL, or no settings yet, gives an empty string, so the platform span below
        // always gets a non-null URL.
        if (XYSdk.settings != null && XYSdk.settings.typrivacyUrl == null) {
            XYSdk.settings.typrivacyUrl = "";
        }

        String newLogoStr = StringUtils.isNewUserAgreem ? " New" : "";
        String checkUnpressText = "登录即同意《天翼账号服务与隐私协议》与本平台《用户协议及隐私协议》并授权本应用获取本机号码" + newLogoStr;

        SpannableStringBuilder span = new SpannableStringBuilder(checkUnpressText);

        final int color = Color.parseColor(XYTheme.highLevelColor);

        //设置天翼点击事件
        PrivacyClickableSpan ctPrivacyClickableSpan = new PrivacyClickableSpan(
                activity
                , CtAuth.getCtPrivacyUrl()
                , "服务与隐私协议"
                , color);
        // Offsets count chars of the fixed sentence: the prefix 登录即同意 is 5 chars and the bracketed
        // telecom title is 13, so ctEnd is 18.
        int ctStart = 5;
        int ctEnd = ctStart + "《天翼账号服务与隐私协议》".length();
        span.setSpan(ctPrivacyClickableSpan, ctStart, ctEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置自有点击事件
        PrivacyClickableSpan pfPrivacyClickableSpan = new PrivacyClickableSpan(
                activity
                , XYSdk.settings != null ? XYSdk.settings.typrivacyUrl : ""
                , "用户协议及隐私协议"
                , color);
        // Adding 4 skips 与本平台, so pfStart is 22 and the 11-char platform title ends at 33. Any
        // change to the sentence text means recomputing these offsets.
        int pfStart = ctEnd + 4;
        int pfEnd = pfStart + "《用户协议及隐私协议》".length();
        span.setSpan(pfPrivacyClickableSpan, pfStart, pfEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        if(StringUtils.isNewUserAgreem) {
            // The text from the last New to the end is 3 chars, so the badge starts at length
            // minus 3 and covers New but not the space before it.
            span.setSpan(new ColorBackgroundSpan(Color.parseColor("#FA1212"), Color.parseColor("#FFFFFF")), span.length() - (checkUnpressText.length() - checkUnpressText.lastIndexOf("New")), span.length(), Spannable.SPAN_INTERMEDIATE);
        }
        return span;
    }


    /**
     * Adds 0.5 before truncating, to round to the nearest pixel: 12 dp at density 2.625 is 31.5,
     * plus 0.5 gives 32.
     */
    private static int dpToPx(Context context, float dps) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5f);
    }

}
