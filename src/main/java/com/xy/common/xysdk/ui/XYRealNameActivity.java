/*
 * Runs a real-name verification screen that collects a name and an ID card number, checks them
 * locally and then sends them to the SDK service. Global flags in StringUtils choose one of three
 * layouts when the screen opens: a payment prompt, a trial countdown, or the default text with a
 * clickable agreement link. Every request is built as a query string, passed through
 * StringUtils.AESencryption with its endpoint, and sent with Soul.get. Responses are handled by
 * callback classes that take this activity. The submit path either runs an age check first or
 * submits directly, and saveRealName then writes the result to StringUtils and asks for the user
 * status.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.RealNameInfo;
import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.ToastUtils;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.ClickableTextHelper;
import com.ys.soul.Soul;

/**
 * Static, so it always holds the title view of the most recently created instance of this screen,
 * until that instance is destroyed.
 */
public class XYRealNameActivity extends BaseControlActivity {
    /**
     * Gets the scaled background image in initDatas. The inner realNameBgLayout gets the rounded
     * theme colour.
     */
    private LinearLayout realNameBg;
    private LinearLayout realNameBgLayout;
    public static TextView titleView;//标题
    ImageView backButton;//返回
    ImageView closeButton;//关闭
    ImageView closeCardButton;//关闭
    ImageView closeNameButton;//关闭
    TextView promptText;//提示
    TextView promptOneText;//提示1
    TextView promptTwoText;//提示2
    RelativeLayout nameLayout;
    RelativeLayout cardLayout;
    EditText nameInput;//姓名
    EditText cardInput;//身份证
    Button okButton;//确认按钮
    LinearLayout noTipsLayout;//不再提示
    ImageView mobileShakesIcon;//不再提示图標
    private TextView mobileShakesText;//不再提示文字
    private RelativeLayout payQueryTitleLayout;
    /**
     * Set by validateAndSubmit just before any request. checkRealCardAge, submitRealName and
     * saveRealName all read these two fields, so they always hold the last input that passed
     * validation.
     */
    private String realName;
    private String realCard;
    RealNameInfo realNameInfo;

    /**
     * Reset to false in onCreate. validateAndSubmit skips the age check only when this is true and
     * the title reads the minor-reminder text.
     */
    Boolean isMinorTip = false;//是否是防沉迷提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are found by name at runtime, so each string below must match a name
        // in the activity_real_name layout.
        setContentView(ResourceUtils.getResourceId(XYRealNameActivity.this, "layout", "activity_real_name"));
        realNameBg = (LinearLayout) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "xyyou_realname_bg"));
        realNameBgLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "xyyou_rl_real_bg"));
        titleView = (TextView) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "xyyou_tv_title"));
        backButton = (ImageView) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "iv_query_back"));
        closeButton = (ImageView) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "xyyou_iv_close"));
        closeCardButton = (ImageView) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "xyyou_iv_closecard"));
        closeNameButton = (ImageView) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "xyyou_iv_closename"));
        promptText = (TextView) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "tv_title_prompt"));
        promptOneText = (TextView) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "tv_title_promptone"));
        promptTwoText = (TextView) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "tv_title_prompttwo"));
        // Has no cast, so it relies on the generic findViewById inferring RelativeLayout from the
        // field type.
        nameLayout= findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "rl_name"));
        cardLayout=  findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "rl_card"));
        nameInput = (EditText) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "et_name"));
        cardInput = (EditText) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "et_card"));
        payQueryTitleLayout = (RelativeLayout) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "xyyou_rl_payquery_title"));
        noTipsLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "xy_ll_no_tips"));
        mobileShakesText = (TextView) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "xy_tv_mobileshakes"));
        mobileShakesIcon = (ImageView) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "xy_iv_mobileshakes"));
        okButton = (Button) findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "bt_ok"));
        isMinorTip = false;
        // initDatas applies the theme and attaches listeners. It also picks the mode and adds the
        // input watchers, so every view above must already be found.
        initDatas();
    }
    @Override
    public void initDatas() {
        DrawableUtils.setScaledImageBackground(this, realNameBg, XYTheme.bigdialogbackgroundColorWidth, XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
        realNameBgLayout.setBackground(DrawableUtils.createRoundedBackground(this, realNameBgLayout, XYTheme.UIWidth, XYTheme.UIHeight, XYTheme.backgroundColor,XYTheme.UIRadius));
        payQueryTitleLayout.setBackground(DrawableUtils.createCornerBackground(this, payQueryTitleLayout, XYTheme.UIWidth, XYTheme.titleHeight, XYTheme.titleColor,XYTheme.UIRadius,XYTheme.UIRadius,0,0));
        closeButton.setImageBitmap(ThemeResources.getBitmap(XYRealNameActivity.this, "xyyou2_new_cloes.png"));
        closeNameButton.setImageBitmap(ThemeResources.getBitmap(XYRealNameActivity.this, "xyyou2_new_cloes.png"));
        closeCardButton.setImageBitmap(ThemeResources.getBitmap(XYRealNameActivity.this, "xyyou2_new_cloes.png"));
        mobileShakesIcon.setImageBitmap(ThemeResources.getBitmap(XYRealNameActivity.this, "xyyou2_pay_uncheck.png"));
        DrawableUtils.setTextStyle(promptText,12,XYTheme.supportColor);//跳转区域
        DrawableUtils.setTextStyle(promptOneText,12,XYTheme.mainColor);//跳转区域
        DrawableUtils.setImageBackground(XYRealNameActivity.this, nameLayout, "xyyou2_inputbox_bg.png");//输入区域
        DrawableUtils.setImageBackground(XYRealNameActivity.this, cardLayout, "xyyou2_inputbox_bg.png");//输入区域
        DrawableUtils.setTextStyle(nameInput, XYTheme.buttonSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(cardInput, XYTheme.buttonSize, XYTheme.primaryColor);
        nameInput.setHintTextColor(Color.parseColor(XYTheme.secondaryColor));//输入提示文字颜色
        cardInput.setHintTextColor(Color.parseColor(XYTheme.secondaryColor));//输入提示文字颜色
        // The title size and colour are set before any text, so the mode branches below only
        // change its text.
        DrawableUtils.setTextStyle(titleView, XYTheme.loginTipSize, XYTheme.primaryColor);//标题
        DrawableUtils.setTextStyle(mobileShakesText, XYTheme.buttonSize, XYTheme.secondaryColor);//不再提示
        okButton.setBackground(DrawableUtils.createRoundedBackground(this, okButton, XYTheme.buttonWidth, XYTheme.buttonHeight, XYTheme.mainColor,XYTheme.buttonRadius));
        DrawableUtils.setTextStyle(okButton, XYTheme.buttonSize, XYTheme.buttonColor);//确定
        titleView.setText(getString(ResourceUtils.getResourceId(XYRealNameActivity.this, "string", "xyyou_user_real")));//标题
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        setListeners();
        // Pay mode is checked before the trial flag, so if both flags are set the payment prompt
        // wins.
        if (StringUtils.isPayAction) {//支付提示
            // A non-zero realnamerules uses the server copy only when it is non-empty, and
            // otherwise keeps the layout's default text. Zero always uses the stock pay string.
            if (StringUtils.realnamerules!=0){//自定义提示文案
                if (!TextUtils.isEmpty(StringUtils.realnameremindcopywriter)) {
                    promptText.setText(StringUtils.realnameremindcopywriter);
                }
            }else {
                promptText.setText(getString(ResourceUtils.getResourceId(XYRealNameActivity.this, "string", "xyyou_agreement_dialog_pay")));//跳转区域
            }
            noTipsLayout.setVisibility(View.GONE);
        }else if(StringUtils.isAminorID){
            promptTwoText.setVisibility(View.VISIBLE);
            promptText.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
            cardLayout.setVisibility(View.VISIBLE);
            promptOneText.setVisibility(View.GONE);
            promptTwoText.setText("完成实名且年满18岁即可无限时间畅玩");
            okButton.setText("立即实名");
            titleView.setText("试玩倒计时："+ StringUtils.touristsTime+"分钟");
            closeButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            noTipsLayout.setVisibility(View.VISIBLE);
            // Only this branch sets the tag. The unchecked drawable from initDatas stays as the
            // icon image.
            mobileShakesIcon.setTag(true);
        }else{
            noTipsLayout.setVisibility(View.GONE);
            String text = getString(ResourceUtils.getResourceId(XYRealNameActivity.this, "string", "xyyou_agreement_realname"));//跳转区域
            // Only the last four characters of the agreement string become clickable and use
            // highLevelColor. For example, a 20-character string links characters 16 to 19.
            ClickableTextHelper.setClickableText(XYRealNameActivity.this, promptText, text,
                    true, XYTheme.highLevelColor, text.length() - 4, text.length(),
                    0, false,
                    0, 0,
                    new RealNameServiceClickListener(XYRealNameActivity.this));
        }
        //输入限制规则
        nameInput.addTextChangedListener(new RealNameFirstInputWatcher(this));
        cardInput.addTextChangedListener(new RealNameSecondInputWatcher(this));
    }

    @Override
    public void setListeners() {
        // Each listener gets the activity, so it can call this class's package-private methods
        // such as validateAndSubmit or submitRealName.
        noTipsLayout.setOnClickListener(new AgreementCheckClickListener(this));
        closeButton.setOnClickListener(new RealNameConfirmClickListener(this));
        closeNameButton.setOnClickListener(new RealNameClearFirstClickListener(this));
        closeCardButton.setOnClickListener(new RealNameClearSecondClickListener(this));
        // initDatas hides backButton, so this listener only fires in a mode that shows the button
        // again.
        backButton.setOnClickListener(new RealNameStateClickListener(this));
        okButton.setOnClickListener(new RealNameSubmitClickListener(this));
    }
    /**
     * 切换其他账号
     */
    public void showSwitchAccountDialog() {
        // AlertDialog builds its own content when it is shown, so the custom layout has to be set
        // after show() or it would be replaced.
        AlertDialog alertDialog = new AlertDialog.Builder(XYRealNameActivity.this).create();
        alertDialog.show();
        alertDialog.setContentView(ResourceUtils.getResourceId(XYRealNameActivity.this, "layout", "xyyou_dialog_select"));
        TextView contentText = (TextView) alertDialog.getWindow().findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "xyyou_tv_content_dialog"));
        // The view with the "ok" id serves as cancel and the view with the "cancel" id as confirm.
        // The labels set below follow the local names.
        TextView closeButton = (TextView) alertDialog.getWindow().findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "xyyou_tv_ok_dialog"));
        TextView okButton = (TextView) alertDialog.getWindow().findViewById(ResourceUtils.getResourceId(XYRealNameActivity.this, "id", "xyyou_tv_cancel_dialog"));
        closeButton.setText("取消");
        okButton.setText("确定");
        DrawableUtils.setTextStyle(okButton, XYTheme.buttonSize, XYTheme.buttonColor);//确定
        // Only the last of the four corner radii is non-zero, and a width and height of 0 are
        // passed.
        okButton.setBackground(DrawableUtils.createCornerBackground(XYRealNameActivity.this, okButton, 0, 0, XYTheme.mainColor,0.0F,0.0F,0.0F,XYTheme.UIRadius));
        contentText.setText("确定切换其他账号？");
        // Both listeners get the dialog so they can close it after acting.
        okButton.setOnClickListener(new RealNameLogoutClickListener(this,alertDialog));
        closeButton.setOnClickListener(new RealNameDismissClickListener(this,alertDialog));
    }
    /**
     * The checks run in order and stop at the first failure with a toast. An empty or illegal name
     * fails first, then an empty card, then a length outside 15 to 18. For example, 14 characters
     * fail and 17 pass, because only the length of the card is checked here, not its characters.
     */
    final void validateAndSubmit(){
        realName=nameInput.getText().toString();
        realCard=cardInput.getText().toString();
        LogUtils.debug("======"+realName+ StringUtils.isLegalName(realName));
        if (TextUtils.isEmpty(realName) || !StringUtils.isLegalName(realName)) {//姓名不合法
            ToastUtils.showToast(XYRealNameActivity.this, "请输入正确的姓名", 2);
            return;
        }
        if (TextUtils.isEmpty(realCard)) {//身份证号为空
            ToastUtils.showToast(XYRealNameActivity.this, "请输入正确的身份证号码", 2);
            return;
        }
        if (realCard.length() < 15 || realCard.length() > 18) {//身份证号长度不合法
            ToastUtils.showToast(XYRealNameActivity.this, "请输入正确的身份证号码", 2);
            return;
        }
        // Both branches only queue a request and then close the soft keyboard. The outcome is
        // handled later by the callbacks.
        if (isMinorTip && titleView.getText().toString().equals("未成年实名提醒")) {//未成年实名提醒直接提交实名
            submitRealName();
            StringUtils.closeSoftKeyboard(XYRealNameActivity.this);
        }else{
            checkRealCardAge();
            StringUtils.closeSoftKeyboard(XYRealNameActivity.this);
        }
    }
    /**
     * 请求实名年龄接口
     */
    private void checkRealCardAge(){
        // Values are appended as-is, with no URL encoding, before the builder is handed to
        // StringUtils.AESencryption with the endpoint.
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("account=" + XYSdk.userInfo.account)
                .append("&uid=" + XYSdk.userInfo.id)
                .append("&token=" + XYSdk.userInfo.token)
                .append("&realCard=" + realCard);
        // RealNameAgeCheckCallback gets the activity both as context and as the receiver of the
        // result. The type token tells it how to parse the response as RealNameInfo.
        Soul.get(StringUtils.AESencryption(XYRealNameActivity.this,stringBuilder, "https://www.sdk-service.example/sdkv3/profile/getRealcardAge")).execute(new RealNameAgeCheckCallback(XYRealNameActivity.this,new RealNameInfoTypeToken(XYRealNameActivity.this),XYRealNameActivity.this));
    }
    /**
     * 请求实名接口
     */
    final void submitRealName(){
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append("account=" + XYSdk.userInfo.account)
                .append("&uid=" + XYSdk.userInfo.id)
                .append("&token=" + XYSdk.userInfo.token)
                .append("&name=" + realName)//真实姓名
                .append("&idNumber=" + realCard);//身份证号码
        // Sends the name and ID number read from realName and realCard. RealNameInfoCallback
        // handles the reply using a type token for the status.
        Soul.get(StringUtils.AESencryption(XYRealNameActivity.this,stringBuilder, "https://www.sdk-service.example/sdkv3/profile/userVerified")).execute(new RealNameInfoCallback(XYRealNameActivity.this,new RealNameStatusTypeToken(XYRealNameActivity.this),XYRealNameActivity.this));
    }
    /**
     * The StringUtils globals are set before the status request, so code that runs when the status
     * reply arrives already sees isRealName as true.
     */
    final void saveRealName(){
        StringUtils.realcard=realCard;
        StringUtils.realname=realName;
        StringUtils.isRealName=true;
        checkUserStatus();
    }
    /**登录成功处理*/
    final void onLoginSuccess(){
        String account;
        if (!TextUtils.isEmpty(XYSdk.userInfo.uname)){
            account=XYSdk.userInfo.uname;
        }else {
            account=XYSdk.userInfo.account;
        }
        // If the toast fails, the stack trace is printed and the login steps below still run.
        try {
            ToastUtils.showMessage(StringUtils.gameActivity,account + "，欢迎登录！");
        }catch (Exception e){
            e.printStackTrace();
        }
        //记录用户
        XYLoginCenter.instance().getPayUser(this,XYSdk.userInfo.id, XYSdk.userInfo.from);
        XYLoginCenter.loggedOut=false;
        StringUtils.isLogined=true;
        // Sends an "activity_control" broadcast with close_all set to 2 for any registered
        // receivers.
        Intent intent = new Intent("activity_control");
        intent.putExtra("close_all", 2);
        sendBroadcast(intent);
        if (StringUtils.isLoginShowWindow) {//登录后显示悬浮窗
            XYLoginCenter.instance().isShowWindow(StringUtils.gameActivity, "2");
        }
        // Reports this login for multi-open tracking using the full userInfo.
        XYLoginCenter.instance().loginMultiple(this,XYSdk.userInfo);//多开登录上报
        if (XYLoginCenter.callback != null) {
            // Runs only if a login callback is registered. The no-argument Handler posts to the
            // current thread's looper, 500 ms later.
            new Handler().postDelayed(new RealNameLoginSuccessTask(this),500);
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the down and up back events, so the back key can never close this screen.
        if (event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static title must not keep this screen alive once it is gone.
        if (titleView != null && titleView.getContext() == this) {
            titleView = null;
        }
    }

    /**
     * 查询用户状态
     */
    public void checkUserStatus() {
        // Builds the status query from bdVid, desginId, token and uid, each appended without
        // encoding.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("bd_vid=" + StringUtils.bdVid)
                .append("&design_id=" + StringUtils.desginId)
                .append("&token=" + XYSdk.userInfo.token)
                .append("&uid=" + XYSdk.userInfo.id);
        // RealNameUserStatusCallback handles the reply using its own type token.
        Soul.get(StringUtils.AESencryption(XYRealNameActivity.this,stringBuilder, "https://www.sdk-service.example/sdkv3/profile/getUserStatus")).execute(new RealNameUserStatusCallback(XYRealNameActivity.this,new RealNameUserStatusTypeToken(XYRealNameActivity.this),XYRealNameActivity.this));
    }
}
