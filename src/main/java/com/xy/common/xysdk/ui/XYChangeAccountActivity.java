/*
 * Lets the user pick one of the saved accounts to log in with, or delete one, from a drop-down
 * list. applyTheme styles the views, loads the stored accounts, sorts them with
 * AccountTimeComparator and shows the first one in the input box. The arrow and AccountAdapter are
 * set up only when more than one account exists. The sorted accountList is shared by applyTheme,
 * the adapter and showDeleteDialog, so positions in the rows and in the dialog refer to the same
 * order. Clicks go to separate listener classes that each receive this activity, and onResume
 * redraws the agreement line every time the screen returns.
 */
package com.xy.common.xysdk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy.common.xysdk.AccountInfo;
import com.bumptech.glide.Glide;
import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.ActivityUtils;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.AccountHistoryLoader;
import com.xy.common.xysdk.widget.ColorBackgroundSpan;

import java.util.Collections;
import java.util.List;

/**
 * <br> ClassName:   XYChangeAccountActivity
 * <br> Description: 切换账号
 * <p>
 * <br> 列表区最多显示5条账号信息，账号名称前面为手机图标（账号密码登录的为密码图标）
 * <p>
 */

public class XYChangeAccountActivity extends BaseControlActivity {

    private RelativeLayout mainLayout;
    private RelativeLayout inputLayout;
    private TextView actionButton;
    private ImageView logoView;
    private TextView tipText, agreementText;
    private View bgView;
    private TextView otherButton;
    private RelativeLayout rootLayout;
    private boolean isBack = false;

    ImageView phoneIcon, blowView;
    TextView accountNameText;
    //切换账号 下拉layout
    LinearLayout changeLayout;
    ListView accountListView;


    AccountHistoryLoader accountStore;
    List<AccountInfo> accountList;
    AccountAdapter accountAdapter;

    int selectedIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must come first, because applyTheme and bindListeners use the views it finds,
        // listLayout included.
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResourceId(this, "layout", "activity_xychange_account"));
        initViews();
        applyTheme();
        bindListeners();

        //判断后退状态
        try {
            // isBack stays false when the intent has no such extra or reading it throws, so this
            // step cannot stop the screen from opening.
            isBack = getIntent().getBooleanExtra("isBack", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindListeners() {
        mainLayout.setOnClickListener(new ChangeAccountDropdownCloseListener(this));

        bgView.setOnClickListener(new ChangeAccountPanelCloseListener(this));

        inputLayout.setOnClickListener(new ChangeAccountPanelOpenListener(this));

        actionButton.setOnClickListener(new ChangeAccountLoginListener(this));

        otherButton.setOnClickListener(new ChangeAccountLoginClickListener(this));
    }


    private void applyTheme() {
        DrawableUtils.setImageBackground(this, bgView, XYTheme.bigdialogbackgroundColorWidth,
                XYTheme.bigdialogbackgroundColorHeight, "xyyou2_bigdialogbackground.png");
        listLayout.setBackground(DrawableUtils.createStrokeBackground(this, 1, XYTheme.supportColor, XYTheme.transparent, DensityUtils.dip2px(this, 2.0F)));

        mainLayout.setBackground(DrawableUtils.createRoundedBackground(this, mainLayout, XYTheme.UIWidth, XYTheme.UIHeight,
                XYTheme.backgroundColor, XYTheme.UIRadius));
        inputLayout.setBackground(ThemeResources.getDrawable(this, "xyyou2_inputbox_bg.png"));
        //按钮   登录账号
        actionButton.setBackground(DrawableUtils.createRoundedBackground(this, actionButton, XYTheme.buttonWidth, XYTheme.buttonHeight,
                XYTheme.mainColor, XYTheme.buttonRadius));

        // The logo loads through Glide only when the settings hold a non-empty logo value;
        // otherwise the layout's own image remains.
        if (XYSdk.settings != null && !TextUtils.isEmpty(XYSdk.settings.logoIconSet)) {
            Glide.with(this).load(XYSdk.settings.logoIconSet).into(logoView);
        }

        DrawableUtils.setTextStyle(this.tipText, XYTheme.buttonSize, XYTheme.supportColor);
        DrawableUtils.setTextStyle(this.otherButton, XYTheme.buttonSize, XYTheme.secondaryColor);
        DrawableUtils.setTextStyle(accountNameText, XYTheme.buttonSize, XYTheme.primaryColor);
        DrawableUtils.setTextStyle(actionButton, XYTheme.buttonSize, XYTheme.buttonColor);
        DrawableUtils.setTextStyle(agreementText, XYTheme.giftSize, XYTheme.secondaryColor);


        //下拉箭头
        blowView.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_below.png"));

        accountStore = new AccountHistoryLoader(this);
        // A null list makes Collections.sort throw, and an empty one makes get(0) throw, so both
        // cases end in the catch below, which opens the login screen instead.
        accountList = accountStore.getAccounts();
        try {
            Collections.sort(accountList, new AccountTimeComparator(this));

            //多于一个账号时显示下拉列表
            if (accountList.size() > 1) {
                // With exactly one account the arrow is hidden and no adapter is set, so the list
                // view has no rows.
                blowView.setVisibility(View.VISIBLE);

                accountAdapter = new AccountAdapter();
                accountListView.setAdapter(accountAdapter);
            } else {
                blowView.setVisibility(View.GONE);
            }

            // The first entry after sorting is shown as the default choice: a type of exactly "0"
            // shows the account name with the password icon, and any other type, empty included,
            // shows the masked phone with the phone icon.
            if (TextUtils.equals(accountList.get(0).getType(), "0")) {
                //账号登录情况
                accountNameText.setText(accountList.get(0).getAccount());

                phoneIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_passwordlogintwo.png"));

            } else {
                //手机登录情况
                accountNameText.setText(StringUtils.getPhone(accountList.get(0).getAccount()));
                phoneIcon.setImageBitmap(ThemeResources.getBitmap(this, "xyyou2_account_bindphone.png"));
            }
        } catch (Exception e) {
            e.printStackTrace();


            //没账号，打开登录界面
            Intent intent = new Intent(this, XYLoginThemeActivity.class);
            // isNeedBack is passed as true to XYLoginThemeActivity; this activity is not finished
            // here, so it stays on the back stack below it.
            intent.putExtra("isNeedBack", true);
            startActivity(intent);
        }
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(ResourceUtils.getResourceId(this, "id", "xy_rl_layout_changeaccount"));
        bgView = findViewById(ResourceUtils.getResourceId(this, "id", "xy_view_bg_changeAccount"));
        mainLayout = (RelativeLayout) findViewById(ResourceUtils.getResourceId(this, "id", "xy_rl_mainui_changeAccount"));
        inputLayout = (RelativeLayout) findViewById(ResourceUtils.getResourceId(this, "id", "xy_rl_input_changeAccount"));
        actionButton = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xy_btn_action_changeAccount"));
        logoView = (ImageView) findViewById(ResourceUtils.getResourceId(this, "id", "xy_iv_logo_changeAccount"));
        tipText = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xy_tv_tip_changeAccount"));
        agreementText = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xy_tv_xieyi_changeAccount"));
        phoneIcon = (ImageView) findViewById(ResourceUtils.getResourceId(this, "id", "xy_iv_phoneicon_changeAccount"));
        blowView = (ImageView) findViewById(ResourceUtils.getResourceId(this, "id", "xy_iv_blow_changeAccount"));
        otherButton = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xy_tv_other_changeAccount"));
        accountNameText = (TextView) findViewById(ResourceUtils.getResourceId(this, "id", "xy_tv_account_changeAccount"));
        changeLayout = (LinearLayout) findViewById(ResourceUtils.getResourceId(this, "id", "xy_ll_change_changeAccount"));
        accountListView = (ListView) findViewById(ResourceUtils.getResourceId(this, "id", "xy_lv_account_changeAccount"));
        listLayout = (RelativeLayout) findViewById(ResourceUtils.getResourceId(this, "id", "xy_rl_list_changeAccount"));
    }

    RelativeLayout listLayout;
    /**
     * Builds the drop-down rows from accountList in its sorted order; the row listeners take the
     * position and AccountInfo directly rather than going through getItem or getItemId.
     */
    class AccountAdapter extends BaseAdapter {
        final XYChangeAccountActivity activity = XYChangeAccountActivity.this;

        @Override
        public int getCount() {
            // Caps the list at five rows: with 8 saved accounts this returns 5, so only the first
            // five after sorting can be picked or deleted from the list.
            return accountList.size() <= 5 ? accountList.size() : 5;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and styled only when no recycled view is passed in; the ViewHolder
            // kept as the tag holds the child views so later calls skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(XYChangeAccountActivity.this).inflate(ResourceUtils.getResourceId(XYChangeAccountActivity
                        .this, "layout", "item_account_changeaccount"), null);
                holder.accountText = (TextView) convertView.findViewById(ResourceUtils.getResourceId(XYChangeAccountActivity
                        .this, "id", "xy_tv_account_itemaccount"));

                DrawableUtils.setTextStyle(holder.accountText, XYTheme.buttonSize, XYTheme.primaryColor);
                holder.iconView = (ImageView) convertView.findViewById(ResourceUtils.getResourceId(XYChangeAccountActivity
                        .this, "id", "xy_iv_icon_itemaccount"));
                holder.deleteView = (ImageView) convertView.findViewById(ResourceUtils.getResourceId(XYChangeAccountActivity
                        .this, "id", "xy_iv_del_itemaccount"));


                holder.deleteView.setImageBitmap(ThemeResources.getBitmap(XYChangeAccountActivity.this, "xyyou2_new_cloes.png"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both listeners are set on every call, because a recycled view may have shown a
            // different position before.
            final AccountInfo accountInfo = accountList.get(position);

            convertView.setOnClickListener(new AccountSwitchClickListener(this, position, accountInfo));

            holder.deleteView.setOnClickListener(new AccountDeleteIconClickListener(this, accountInfo, position));


            // The same rule as for the selected account: exactly "0" gives the full name and
            // password icon, anything else a masked phone and phone icon.
            if (TextUtils.equals(accountInfo.getType(), "0")) {
                holder.accountText.setText(accountInfo.getAccount());
                //密码登录  与  手机登录 图标不同
                holder.iconView.setImageBitmap(ThemeResources.getBitmap(XYChangeAccountActivity.this, "xyyou2_passwordlogintwo.png"));
            } else {
                holder.accountText.setText(StringUtils.getPhone(accountInfo.getAccount()));
                holder.iconView.setImageBitmap(ThemeResources.getBitmap(XYChangeAccountActivity.this, "xyyou2_account_bindphone.png"));
            }
            return convertView;
        }
    }

    //对话框
    AlertDialog deleteDialog;
    private View dialogView;
    private TextView dialogConfirmText, dialogContentText;

    /**
     * The dialog and its views are built on the first call only and reused after that. The message
     * and the confirm listener are set on every call, so they match the account and position
     * passed in. position indexes accountList and so must come from the current sorted list.
     */
    final void showDeleteDialog(String account, final int position) {
        if (deleteDialog == null) {
            deleteDialog = new AlertDialog.Builder(XYChangeAccountActivity.this).create();

            dialogView = LayoutInflater.from(this).inflate(ResourceUtils.getResourceId(this, "layout", "xyyou_dialog_select"), null);
            dialogContentText = (TextView) dialogView.findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_tv_content_dialog"));
            TextView dialogDismissText = (TextView) dialogView.findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_tv_ok_dialog"));
            dialogConfirmText = (TextView) dialogView.findViewById(ResourceUtils.getResourceId(this, "id", "xyyou_tv_cancel_dialog"));

            dialogDismissText.setText("取消");
            dialogConfirmText.setText("确认删除");

            DrawableUtils.setTextStyle(dialogConfirmText, XYTheme.buttonSize, XYTheme.buttonColor);
            dialogConfirmText.setBackground(DrawableUtils.createCornerBackground(this, dialogConfirmText, 0, 0, XYTheme.mainColor, 0, 0, 0, XYTheme.UIRadius));

            //点击取消
            dialogDismissText.setOnClickListener(new ChangeAccountDismissClickListener(this));
        }


        // The type of the entry at position, not the account string, decides whether the name is
        // shown in full or masked.
        if (TextUtils.equals(accountList.get(position).getType(), "0")) {
            //从列表中删除【xxxx】账号及密码？
            dialogContentText.setText("确定从列表中删除【" + account + "】账号及密码？");
        } else {
            //手机号脱敏显示
            dialogContentText.setText("确定从列表中删除【" + StringUtils.getPhone(account) + "】账号及密码？");
        }

        //确认删除
        dialogConfirmText.setOnClickListener(new AccountDeleteClickListener(this, position, account));
        deleteDialog.show();
        // setContentView comes after show() because AlertDialog installs its default content when
        // it is first shown, which would otherwise replace the custom view.
        deleteDialog.setContentView(dialogView);
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.handleBackPressed(this);
    }


    class ViewHolder {
        ImageView iconView, deleteView;
        TextView accountText;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hidden while paused and made visible again in onResume, so these two calls must stay
        // paired.
        rootLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        rootLayout.setVisibility(View.VISIBLE);

        // The agreement line shows only when agreementSet is non-empty and not "0"; otherwise it
        // is INVISIBLE and still keeps its space in the layout. It is rebuilt on each resume, so a
        // changed setting takes effect when the screen returns.
        if (XYSdk.settings != null && !TextUtils.isEmpty(XYSdk.settings.agreementSet)
                && !TextUtils.equals(XYSdk.settings.agreementSet, "0")) {
            agreementText.setVisibility(View.VISIBLE);
            showUserAgreement();
        } else {
            agreementText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 一个为：用户协议
     * 一个为：隐私协议
     * <p>
     * 登录即代表您同意本平台用户协议及隐私协议
     */
    private void showUserAgreement() {
        // The span offsets come from indexOf on this exact text: "本平台用户协议" runs from 8 to 15 and
        // "隐私协议" from 16 to 20. Rewording the sentence moves these ranges, and a missing phrase
        // makes indexOf return -1, which setSpan rejects.
        String unionText = "登录即代表您同意本平台用户协议及隐私协议";
        if (StringUtils.isNewUserAgreem) {
            // With the flag set the text grows from 20 to 25 characters, and the red New badge
            // below spans from index 21 to the end, the trailing space included.
            unionText = unionText + " New ";
        }

        //转化为标准的字符串
        SpannableStringBuilder spanBuild = new SpannableStringBuilder(unionText);
        //设置'用户协议' - 点击事件
        spanBuild.setSpan(new UserAgreementSpan(this), unionText.indexOf("本平台用户协议"), unionText.indexOf("本平台用户协议") + "本平台用户协议".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置'隐私协议' - 点击事件
        spanBuild.setSpan(new ChangeAccountAgreementSpan(this), unionText.indexOf("隐私协议"), unionText.indexOf("隐私协议") + "隐私协议".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (StringUtils.isNewUserAgreem) {
            spanBuild.setSpan(new ColorBackgroundSpan(Color.parseColor("#FA1212"), Color.parseColor("#FFFFFF")),
                    unionText.indexOf("New"), spanBuild.length(), Spannable.SPAN_INTERMEDIATE);
        }

        //这一句必配 让点击事件起作用
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spanBuild);
        // A fully transparent highlight keeps a tapped link from being shaded after the click.
        agreementText.setHighlightColor(Color.parseColor("#00000000"));
    }
}
