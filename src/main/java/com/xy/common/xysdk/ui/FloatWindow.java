/*
 * Builds the SDK's floating ball and its expandable side menu over a game Activity, and lays them
 * out. A lazily created singleton is set up by init, which inflates the ball, menu and item
 * layouts. refreshFloatViews then reads tip strings from StringUtils, loadMenuItems turns the
 * codes in XYSdk.settings.floatSwitchSet into menu entries, and setupMenuAdapter binds those
 * entries to the grid. getLeftView and getRightView size and place the menu for the screen side,
 * and use the expanded style when DisplayUtil.showAmountBar is set. LayoutParams are cached in
 * static fields and reused across calls. A grid tap maps the item's tag to an XYLoginCenter
 * action.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.xy.common.xysdk.MenuAdapter;
import com.xy.common.xysdk.XYSdk;
import com.xy.common.xysdk.data.FloatBean;
import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.widget.CircleImageTransform;
import com.xy.common.xysdk.widget.ClickableTextHelper;
import com.ys.floatingitem.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the grid's item click listener in setupMenuAdapter. Its views are filled by init,
 * and most layout and list state lives in static fields, so all callers share it.
 */
public class FloatWindow implements AdapterView.OnItemClickListener {
    private Context context;
    /**
     * Grid heights in dp: the wide value is used above four items and the narrow value otherwise.
     * setupMenuAdapter copies one of them into gridHeight.
     */
    private int wideGridHeight = 100;
    private int narrowGridHeight = 50;
    private View menuView;
    private GridView menuGrid;
    private ImageView menuIcon;
    private RelativeLayout gridContainer;
    private SimpleAdapter menuAdapter;
    /**
     * Stays at the int default 0 until setupMenuAdapter runs. sizeMenuParams, createGridParams and
     * createContainerParams all read it, so they need setupMenuAdapter to have run first.
     */
    private int gridHeight;
    private View floatLayout;
    /**
     * A standalone inflated item row, separate from the rows the adapter creates. Its only change
     * after init is receiving itemParams.
     */
    private static View itemView;
    private static RelativeLayout.LayoutParams itemParams;
    // codeRed
    private ImageView menuCodeRed;

    private ImageView itemCodeRed;

    /**
     * The two amount-bar texts and the item text from the standalone row, all styled by
     * refreshFloatViews.
     */
    private TextView itemText, monthAmountText, onlineTimeText;
    /**
     * Written by refreshFloatViews and read by centerAmountText to decide which single line, if
     * any, to center.
     */
    private boolean showTime = false, showPayAmount = false;
    private CircleImageTransform imageOptions = new CircleImageTransform(context);
    private ImageView floatCodeRed, floatIcon;
    private RelativeLayout amountLayout, amountWrapper;

    /**
     * Synchronized, so concurrent first calls still produce one instance. The instance has no
     * context until init runs, so init must come before any view getter or layout call.
     */
    public static synchronized FloatWindow getInstance() {

        if (instance == null) {
            instance = new FloatWindow();
        }
        return instance;
    }

    // 初始化控件
    public void init(Context context) {

        // The context must be an Activity, because the next statement casts it and onItemClick
        // casts it again. Any other Context fails with a ClassCastException.
        this.context = context;

        // floatLayout is the collapsed ball, returned by getFloatIconView. menuView is the
        // expanded menu that the left and right getters return after positioning its children.
        floatLayout = ((Activity) this.context)
                .getWindow()
                .getLayoutInflater()
                .inflate(
                        ResourceUtils.getResId(context, "layout",
                                "xyyou2_float_layout"), null);
        floatIcon = floatLayout.findViewById(ResourceUtils.getResId(context,
                "id", "xygame_float_iv"));
        menuView = LayoutInflater.from(this.context).inflate(
                ResourceUtils.getResId(context, "layout",
                        "xyyou2_float_menus"), null);
        menuGrid = (GridView) menuView.findViewById(ResourceUtils.getResId(
                this.context, "id", "xy_gridView"));

        gridContainer = (RelativeLayout) menuView
                .findViewById(ResourceUtils.getResId(this.context, "id", "rl_grid"));
        menuIcon = (ImageView) menuView.findViewById(ResourceUtils.getResId(
                this.context, "id", "float_menu_left_iv"));
        amountLayout = menuView.findViewById(ResourceUtils.getResId(this.context,
                "id", "rl_remaining_amount"));
        monthAmountText = menuView.findViewById(ResourceUtils.getResId(context,
                "id", "tv_all_month_amount"));
        onlineTimeText = menuView.findViewById(ResourceUtils.getResId(context,
                "id", "tv_online_time"));
        // Looked up by the same id as amountLayout. refreshFloatViews decides this view's final
        // visibility from the two text lines.
        amountWrapper = menuView.findViewById(ResourceUtils.getResId(context,
                "id", "rl_remaining_amount"));

        // Inflated from the same layout the adapter uses for grid rows. Its text is colored in
        // refreshFloatViews and its size set in setupMenuAdapter.
        itemView = LayoutInflater.from(this.context).inflate(
                ResourceUtils.getResId(this.context, "layout",
                        "xyyou2_item_float"), null);
        itemText = (TextView) itemView.findViewById(ResourceUtils.getResId(
                this.context, "id", "tv_menu_txt"));
        itemCodeRed = itemView.findViewById(ResourceUtils.getResId(this.context,
                "id", "iv_menu_codered"));
        menuCodeRed = menuView.findViewById(ResourceUtils.getResId(this.context,
                "id", "float_menu_codered"));
        floatCodeRed = floatLayout.findViewById(ResourceUtils.getResId(this.context,
                "id", "xygame_float_codered"));

        menuView.setTag(DisplayUtil.menuViewTag);
        floatLayout.setTag(DisplayUtil.floatViewTag);

        // Ends setup by filling the grid. That sets gridHeight and dataList before any getLeftView
        // or getRightView call sizes params from them.
        refreshFloatViews();
    }

    /**
     * 刷新浮球
     */
    private void refreshFloatViews() {

        // Uses the flag left over from the previous refresh. The end of this method recomputes it
        // from the text lines and writes it back.
        if (DisplayUtil.showAmountBar) {
            amountLayout.setVisibility(View.VISIBLE);
        } else {
            amountLayout.setVisibility(View.GONE);
        }

        // Color.parseColor throws IllegalArgumentException if the theme string is not a parseable
        // color.
        itemText.setTextColor(Color.parseColor(XYTheme.backgroundColor));
        // Drives the red dot on both the ball and the menu icon from one flag. INVISIBLE keeps the
        // dot's space in the layout, where GONE would not.
        if (StringUtils.tips) {
            floatCodeRed.setVisibility(View.VISIBLE);
            menuCodeRed.setVisibility(View.VISIBLE);
        } else {
            floatCodeRed.setVisibility(View.INVISIBLE);
            menuCodeRed.setVisibility(View.INVISIBLE);
        }

        String allMonthAmount = "本月额度: ";
        if (!StringUtils.payTips.isEmpty()) {

            String payTipsString = allMonthAmount + StringUtils.payTips
                    + "元";
            // Marks the range from the last slash to the end of the string. For example, payTips
            // "100/500" gives "本月额度: 100/500元": the six-character prefix puts the slash at index
            // 9, and the range 9..14 is passed with color #B8B4B0. With no slash, -1 is passed as
            // the start.
            int allMonthAmountLength = payTipsString
                    .lastIndexOf("/");
            ClickableTextHelper.setColoredText(
                    context, monthAmountText, payTipsString, false,
                    "#B8B4B0", allMonthAmountLength,
                    payTipsString.length(), 0, false, 0, 0, null);

            showPayAmount = true;
        } else {
            // Empty tips hide the line and clear showPayAmount, which centerAmountText reads
            // later.
            monthAmountText.setVisibility(View.GONE);
            showPayAmount = false;
        }
        if (!StringUtils.timeTips.isEmpty()) {

            String todayTime = "今日在线: ";
            String onlineString = todayTime + StringUtils.timeTips;
            // Same slash-to-end range as the amount line. The "今日在线: " prefix is also six
            // characters, so "2h/5h" puts the slash at index 8.
            int todayTimeLength = onlineString.lastIndexOf("/");
            ClickableTextHelper.setColoredText(
                    context, onlineTimeText, onlineString, false,
                    "#B8B4B0", todayTimeLength, onlineString.length(),
                    0, false, 0, 0, null);
            showTime = true;
        } else {
            onlineTimeText.setVisibility(View.GONE);
            showTime = false;
        }

        // The wrapper shows when either line is not GONE. The result is written back to
        // DisplayUtil.showAmountBar, and that flag picks the expanded or collapsed style in
        // getLeftView and getRightView.
        if (monthAmountText.getVisibility() == View.GONE
                && onlineTimeText.getVisibility() == View.GONE) {
            amountWrapper.setVisibility(View.GONE);
            DisplayUtil.showAmountBar = false;
        } else {
            amountWrapper.setVisibility(View.VISIBLE);
            DisplayUtil.showAmountBar = true;
        }
        // Rebuilds the menu entries on every refresh, so new tips and new settings show up
        // together.
        loadMenuItems();
    }

    // 充值文本居中对齐
    private static RelativeLayout.LayoutParams centerParams;

    /**
     * centerParams is one static LayoutParams object, created once. Each call moves at most one
     * text line onto it: the time line if only time shows, the amount line if only the amount
     * shows. With both or neither shown, nothing changes.
     */
    private void centerAmountText() {
        if (centerParams == null) {
            centerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        LogUtils.print("isShowTime:" + showTime + "||isShowPayAmount:"
                + showPayAmount);
        if (showTime && !showPayAmount) {
            onlineTimeText.setLayoutParams(centerParams);
        } else if (!showTime && showPayAmount) {
            monthAmountText.setLayoutParams(centerParams);
        }
    }

    /**
     * Static and cleared at the start of each load, so it always holds the entries of the latest
     * successful load.
     */
    private static List<FloatBean> floatBeans = new ArrayList<>();

    // 浮球菜单加载数据
    public void loadMenuItems() {

        // Without settings or a switch list, the method returns before touching the grid. On the
        // first call, that leaves the adapter unset and gridHeight at 0.
        if (XYSdk.settings == null) {
            return;
        }
        if (XYSdk.settings.floatSwitchSet == null) {
            return;
        }

        // Loads the same image URL into the ball icon and the menu icon with the same circle
        // transform. An empty or null URL keeps whatever the layouts already show.
        if (XYSdk.settings.floatIconSet != null
                && !XYSdk.settings.floatIconSet.equals("")) {
            Glide.with(context).load(XYSdk.settings.floatIconSet)
                    .apply(RequestOptions.bitmapTransform(imageOptions))
                    .into(floatIcon);
            Glide.with(context).load(XYSdk.settings.floatIconSet)
                    .apply(RequestOptions.bitmapTransform(imageOptions))
                    .into(menuIcon);
        }

        // Counts the raw codes, not the recognized ones. Five codes where one is unknown still set
        // the flag even though only four entries get built.
        if (XYSdk.settings.floatSwitchSet.size() > 4) {
            DisplayUtil.moreThanFourItems = true; // 是否扩展菜单超过4个
        } else {
            DisplayUtil.moreThanFourItems = false;
        }
        floatBeans.clear();
        // Keeps the order of the settings list and adds a repeated code twice. Codes outside "1"
        // to "8" match no case and are skipped. A null element throws NullPointerException, since
        // a Java switch on a null String does.
        for (int i = 0; i < XYSdk.settings.floatSwitchSet.size(); i++) {
            FloatBean bean = new FloatBean();
            switch (XYSdk.settings.floatSwitchSet.get(i)) {
                case "1":
                    bean.icon = ResourceUtils.getResId(context, "drawable",
                            "xyyou2_float_account");
                    // The account entry takes its label from StringUtils.account. The other
                    // entries use fixed labels.
                    bean.name = StringUtils.account;
                    bean.tag = 1;
                    floatBeans.add(bean);
                    break;
                case "2":
                    bean.icon = ResourceUtils.getResId(context, "drawable",
                            "xyyou2_public_center");
                    bean.name = "公告";
                    bean.tag = 2;
                    floatBeans.add(bean);
                    break;
                case "3":
                    bean.icon = ResourceUtils.getResId(context, "drawable",
                            "xyyou2_set_gift");
                    bean.name = "礼包";
                    bean.tag = 3;
                    floatBeans.add(bean);
                    break;
                case "4":
                    bean.icon = ResourceUtils.getResId(context, "drawable",
                            "xyyou2_set_help");
                    bean.name = "客服";
                    bean.tag = 4;
                    floatBeans.add(bean);
                    break;
                case "5":
                    bean.icon = ResourceUtils.getResId(context, "drawable",
                            "xyyou2_set_app");
                    bean.name = "会员";
                    bean.tag = 5;
                    floatBeans.add(bean);
                    break;
                case "6":
                    bean.icon = ResourceUtils.getResId(context, "drawable",
                            "xyyou2_set_xy");
                    bean.name = "首页";
                    bean.tag = 6;
                    floatBeans.add(bean);
                    break;
                case "7":
                    bean.icon = ResourceUtils.getResId(context, "drawable",
                            "xyyou2_set_refresh");
                    bean.name = "刷新";
                    bean.tag = 7;
                    floatBeans.add(bean);
                    break;
                case "8":
                    bean.icon = ResourceUtils.getResId(context, "drawable",
                            "xyyou2_realname");
                    bean.name = "实名";
                    bean.tag = 8;
                    floatBeans.add(bean);
                    break;

            }
        }
        setupMenuAdapter();
    }

    private static List<Map<String, Object>> dataList = new ArrayList<>();

    /**
     * Turns floatBeans into SimpleAdapter rows, sets grid columns and gridHeight, and rebuilds the
     * adapter. It runs at the end of every successful loadMenuItems.
     */
    private void setupMenuAdapter() {
        // dataList is static and is refilled from the current floatBeans on every call.
        dataList.clear();
        if (dataList.size() == 0) {
            for (int i = 0; i < floatBeans.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("img", floatBeans.get(i).icon);
                map.put("text", floatBeans.get(i).name);
                map.put("tag", floatBeans.get(i).tag);

                dataList.add(map);
            }
        }
        LogUtils.log("dataList.size():" + dataList.size());

        // Only the icon and label are bound to row views. "tag" stays in each map so onItemClick
        // can read it by position.
        String[] from = new String[]{"img", "text"};
        int[] to = new int[]{
                ResourceUtils.getResId(context, "id", "iv_menu_icon"),
                ResourceUtils.getResId(context, "id", "tv_menu_txt")};
        // A new MenuAdapter is created on each call over the shared static dataList. Assigning it
        // to a SimpleAdapter field requires MenuAdapter to extend SimpleAdapter.
        menuAdapter = new MenuAdapter(context, dataList, ResourceUtils
                .getResId(context, "layout", "xyyou2_item_float"), from, to);
        menuGrid.setOnTouchListener(new ActionMoveTouchListener(this));

        // Above four items, the column count comes from the layout and the height is 100 dp.
        // Otherwise the column count equals the item count, so every item sits in one row 50 dp
        // tall. For example, three items give three columns.
        if (DisplayUtil.moreThanFourItems) {
            gridHeight = wideGridHeight;
        } else {
            menuGrid.setNumColumns(dataList.size());
            gridHeight = narrowGridHeight;
        }
        menuGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去掉点击时的黄色背景
        menuGrid.setAdapter(menuAdapter);
        menuGrid.setOnItemClickListener(this);

        // Applies a 50 × 45 dp vertically centered size to the standalone itemView, not to the
        // adapter's rows.
        itemParams = new RelativeLayout.LayoutParams(
                DensityUtils.dip2px(context, 50),
                DensityUtils.dip2px(context, 45));
        itemParams.addRule(RelativeLayout.CENTER_VERTICAL);
        itemView.setLayoutParams(itemParams);
    }

    // 右边显示时，用于样式固定
    private static RelativeLayout.LayoutParams iconRightParams,
            codeRedParams, menuRightParams, menuExpandedRightParams,
            gridExpandedRightParams, gridRightParams;
    // 左边显示时，用于样式固定
    private static RelativeLayout.LayoutParams iconLeftParams,
            menuLeftParams, menuExpandedLeftParams,
            gridExpandedLeftParams, gridLeftParams;

    // 边界模式: codeRed位置也会有所变化
    private static RelativeLayout.LayoutParams codeRedTopLeftParams,
            codeRedTopRightParams, codeRedLeftParams;

    private static FloatWindow instance;

    /**
     * Picks the expanded style when the amount bar is shown, as decided at the end of
     * refreshFloatViews.
     */
    public View getLeftView() {

        if (DisplayUtil.showAmountBar) {
            return getLeftExpandedView();
        }
        return getLeftCollapsedView();
    }

    public View getLeftCollapsedView() {
        // Shared with getLeftExpandedView. It is created on the first call by either method and
        // reused afterwards.
        if (iconLeftParams == null) {
            iconLeftParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(
                    context, 50), DensityUtils.dip2px(context, 50));
            iconLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconLeftParams.addRule(RelativeLayout.CENTER_VERTICAL);

        }
        // Sized from dataList and gridHeight at first use only. The object is cached, so later
        // changes to the item count do not resize it.
        if (menuLeftParams == null) {
            menuLeftParams = sizeMenuParams(menuLeftParams);
            menuLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            menuLeftParams.addRule(RelativeLayout.CENTER_VERTICAL);
            menuLeftParams.rightMargin = DensityUtils.dip2px(context, 0);
        }
        // The 25 dp left margin is set only when there are more than four items. Once set, it
        // stays on the cached object. The rounded background corner radius follows the same count.
        if (DisplayUtil.moreThanFourItems) {
            menuLeftParams.leftMargin = DensityUtils.dip2px(context, 25);
            gridContainer.setBackground(DrawableUtils
                    .createRoundedBackground(context, XYTheme.floatBacKColor,
                            XYTheme.floatRadioMoreThan4));
        } else {
            gridContainer
                    .setBackground(DrawableUtils.createRoundedBackground(context,
                            XYTheme.floatBacKColor,
                            XYTheme.floatRadioLessThan4));
        }

        // Example with three items at the narrow height: grid height 50 − 5 = 45 dp. The 220 dp
        // container less the 60 dp and 10 dp margins leaves 150 dp, which is three 50 dp cells.
        // With more than four items, 250 − 40 − 10 gives 200 dp.
        if (gridLeftParams == null) {
            gridLeftParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dip2px(context, gridHeight - 5));
            gridLeftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            gridLeftParams.addRule(RelativeLayout.CENTER_VERTICAL);
            gridLeftParams.rightMargin = DensityUtils.dip2px(context, 10);
            if (DisplayUtil.moreThanFourItems) {
                gridLeftParams.leftMargin = DensityUtils.dip2px(context, 40);
            } else {
                gridLeftParams.leftMargin = DensityUtils.dip2px(context, 60);
            }
        }
        // 设置大小位置
        gridContainer.setLayoutParams(menuLeftParams);
        menuGrid.setLayoutParams(gridLeftParams);
        menuIcon.setLayoutParams(iconLeftParams);
        return menuView;
    }

    /**
     * Lays out the left-side menu with the amount bar: a 270 dp wide container, a grid sized per
     * item, and the amount text centered when only one line shows.
     */
    public View getLeftExpandedView() {
        if (iconLeftParams == null) {
            iconLeftParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(
                    context, 50), DensityUtils.dip2px(context, 50));
            iconLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconLeftParams.addRule(RelativeLayout.CENTER_VERTICAL);

        }
        if (menuExpandedLeftParams == null) {
            menuExpandedLeftParams = createContainerParams();
            menuExpandedLeftParams
                    .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        // Applied on every call, unlike the margins set inside the null checks, which are fixed
        // the first time.
        menuExpandedLeftParams.leftMargin = DensityUtils.dip2px(context, 25);

        // Always uses the more-than-four corner radius, whatever the item count.
        gridContainer.setBackground(DrawableUtils.createRoundedBackground(context,
                XYTheme.floatBacKColor, XYTheme.floatRadioMoreThan4));

        // Sized by createGridParams on first use. The 10 dp and 40 dp margins are fixed from then
        // on.
        if (gridExpandedLeftParams == null) {
            gridExpandedLeftParams = createGridParams();
            gridExpandedLeftParams
                    .addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            gridExpandedLeftParams.rightMargin = DensityUtils.dip2px(context, 10);
            gridExpandedLeftParams.leftMargin = DensityUtils.dip2px(context, 40);
        }

        // Runs before the params are applied, so a lone amount or time line is moved to the center
        // before the view is returned.
        centerAmountText();
        // 设置大小位置
        gridContainer.setLayoutParams(menuExpandedLeftParams);
        menuGrid.setLayoutParams(gridExpandedLeftParams);
        menuIcon.setLayoutParams(iconLeftParams);
        return menuView;
    }

    // 右侧在边缘处，codeRed位置发生变化（左右切换）
    public void setCodeRedSide(boolean isRight) {

        // Delegates directly, with the same meaning of isRight.
        layoutCodeRed(isRight);
    }

    public View getRightView() {

        if (DisplayUtil.showAmountBar) {
            return getRightExpandedView();
        }
        return getRightCollapsedView();
    }

    /**
     * Mirror of the left collapsed layout, and it also positions the menu's red dot. codeRedParams
     * is shared with getRightExpandedView and layoutCodeRed, and whichever runs first fixes its
     * rules. Here that is a right margin of 45 dp and a top margin of 30 dp.
     */
    public View getRightCollapsedView() {
        if (iconRightParams == null) {
            iconRightParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(
                    context, 50), DensityUtils.dip2px(context, 50));
            iconRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iconRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        if (codeRedParams == null) {
            codeRedParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(
                    context, 8), DensityUtils.dip2px(context, 8));
            codeRedParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            codeRedParams.rightMargin = DensityUtils.dip2px(context, 45);
            codeRedParams.topMargin = DensityUtils.dip2px(context, 30);
        }

        if (menuRightParams == null) {
            menuRightParams = sizeMenuParams(menuRightParams);
            menuRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            menuRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
            menuRightParams.leftMargin = DensityUtils.dip2px(context, 0);
        }
        // The 25 dp right margin is applied only above four items, matching the left side's left
        // margin.
        if (DisplayUtil.moreThanFourItems) {
            menuRightParams.rightMargin = DensityUtils.dip2px(context, 25);
            gridContainer.setBackground(DrawableUtils.createRoundedBackground(context,
                    XYTheme.floatBacKColor, XYTheme.floatRadioMoreThan4));
        } else {
            gridContainer.setBackground(DrawableUtils.createRoundedBackground(context,
                    XYTheme.floatBacKColor, XYTheme.floatRadioLessThan4));
        }
        // Mirror of gridLeftParams, with the larger margin on the right. Three items give 220 − 10
        // − 60 = 150 dp.
        if (gridRightParams == null) {
            gridRightParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dip2px(context, gridHeight - 5));
            gridRightParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            gridRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
            gridRightParams.leftMargin = DensityUtils.dip2px(context, 10);
            if (DisplayUtil.moreThanFourItems) {
                gridRightParams.rightMargin = DensityUtils.dip2px(context, 40);
            } else {
                gridRightParams.rightMargin = DensityUtils.dip2px(context, 60);
            }
        }
        // 设置大小位置
        gridContainer.setLayoutParams(menuRightParams);
        menuGrid.setLayoutParams(gridRightParams);
        menuIcon.setLayoutParams(iconRightParams);
        menuCodeRed.setLayoutParams(codeRedParams);
        return menuView;
    }

    // 仅充值条显示样式
    public View getRightExpandedView() {
        // The dot params built here use a top margin of 45 dp instead of 30. They take effect only
        // if this method is the first to create codeRedParams.
        if (iconRightParams == null) {
            iconRightParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(
                    context, 50), DensityUtils.dip2px(context, 50));
            iconRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            iconRightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        if (codeRedParams == null) {
            codeRedParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(
                    context, 8), DensityUtils.dip2px(context, 8));
            codeRedParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            codeRedParams.rightMargin = DensityUtils.dip2px(context, 45);
            codeRedParams.topMargin = DensityUtils.dip2px(context, 45);
        }
        if (menuExpandedRightParams == null) {
            menuExpandedRightParams = createContainerParams();
            menuExpandedRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        // Reapplied on each call, like the left side's 25 dp margin.
        menuExpandedRightParams.rightMargin = DensityUtils.dip2px(context, 25);
        gridContainer.setBackground(DrawableUtils.createRoundedBackground(context,
                XYTheme.floatBacKColor, XYTheme.floatRadioMoreThan4));

        if (gridExpandedRightParams == null) {
            gridExpandedRightParams = createGridParams();
            gridExpandedRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            gridExpandedRightParams.leftMargin = DensityUtils.dip2px(context, 10);
            gridExpandedRightParams.rightMargin = DensityUtils.dip2px(context, 40);
        }

        // Centers a lone amount or time line before the right-side params are applied.
        centerAmountText();
        gridContainer.setLayoutParams(menuExpandedRightParams);
        menuGrid.setLayoutParams(gridExpandedRightParams);
        menuIcon.setLayoutParams(iconRightParams);
        menuCodeRed.setLayoutParams(codeRedParams);
        return menuView;
    }

    /**
     * Returns the ball root built in init, so it is null until init has run.
     */
    public View getFloatIconView() {

        return floatLayout;
    }

    // codered布局--false: right选择位置
    public void layoutCodeRed(boolean isRight) {
        // Chooses how both red dots sit for the side. With isRight true, the ball dot goes
        // top-left, 10 dp down, and the menu dot uses codeRedParams. With isRight false, the ball
        // dot goes top-right and the menu dot sits 50 dp from the left, vertically centered.
        if (isRight) {
            if (codeRedTopLeftParams == null) {
                codeRedTopLeftParams = new RelativeLayout.LayoutParams(
                        DensityUtils.dip2px(context, 8),
                        DensityUtils.dip2px(context, 8));
                codeRedTopLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                codeRedTopLeftParams.topMargin = DensityUtils.dip2px(context, 10);
            }

            // Creates the vertically centered variant only if neither right-side getter has
            // created codeRedParams yet. Otherwise their version is reused.
            if (codeRedParams == null) {
                codeRedParams = new RelativeLayout.LayoutParams(DensityUtils
                        .dip2px(context, 8), DensityUtils.dip2px(context, 8));
                codeRedParams.addRule(RelativeLayout.CENTER_VERTICAL);
                codeRedParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                codeRedParams.rightMargin = DensityUtils.dip2px(context, 50);
            }
            menuCodeRed.setLayoutParams(codeRedParams);
            floatCodeRed.setLayoutParams(codeRedTopLeftParams);
        } else {
            if (codeRedTopRightParams == null) {
                codeRedTopRightParams = new RelativeLayout.LayoutParams(
                        DensityUtils.dip2px(context, 8),
                        DensityUtils.dip2px(context, 8));
                codeRedTopRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                codeRedTopRightParams.topMargin = DensityUtils.dip2px(context, 10);
            }

            if (codeRedLeftParams == null) {
                codeRedLeftParams = new RelativeLayout.LayoutParams(DensityUtils
                        .dip2px(context, 8), DensityUtils.dip2px(context, 8));
                codeRedLeftParams.addRule(RelativeLayout.CENTER_VERTICAL);
                codeRedLeftParams.leftMargin = DensityUtils.dip2px(context, 50);
            }
            menuCodeRed.setLayoutParams(codeRedLeftParams);
            floatCodeRed.setLayoutParams(codeRedTopRightParams);
        }

    }

    /**
     * Container width is 70 dp plus 50 dp per item: 1 item gives 120, 4 items give 270. More than
     * four items uses a fixed 250. With zero items it is 70.
     */
    private RelativeLayout.LayoutParams sizeMenuParams(
            RelativeLayout.LayoutParams rParams) {
        // The rParams argument is ignored and replaced with a new object, so callers must use the
        // return value. The height is gridHeight in dp.
        if (!DisplayUtil.moreThanFourItems) {
            switch (dataList.size()) {
                case 1:
                    rParams = new RelativeLayout.LayoutParams(DensityUtils
                            .dip2px(context, 120), DensityUtils.dip2px(context,
                            gridHeight));
                    break;
                case 2:
                    rParams = new RelativeLayout.LayoutParams(DensityUtils
                            .dip2px(context, 170), DensityUtils.dip2px(context,
                            gridHeight));
                    break;
                case 3:
                    rParams = new RelativeLayout.LayoutParams(DensityUtils
                            .dip2px(context, 220), DensityUtils.dip2px(context,
                            gridHeight));
                    break;
                case 4:
                    rParams = new RelativeLayout.LayoutParams(DensityUtils
                            .dip2px(context, 270), DensityUtils.dip2px(context,
                            gridHeight));
                    break;
                default:
                    rParams = new RelativeLayout.LayoutParams(DensityUtils
                            .dip2px(context, 70), DensityUtils.dip2px(context,
                            gridHeight));
                    break;
            }
        } else {
            rParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dip2px(context, 250),
                    DensityUtils.dip2px(context, gridHeight));
        }
        return rParams;
    }

    /**
     * Grid width is 50 dp per item, matching the 50 dp item cell: 3 items give 150. More than four
     * items is fixed at 200. With zero items it is 0.
     */
    private RelativeLayout.LayoutParams createGridParams() {
        RelativeLayout.LayoutParams rParams = null;
        if (!DisplayUtil.moreThanFourItems) {
            // The default branch is reached only with zero items, because counts above four go to
            // the outer else.
            switch (dataList.size()) {
                case 1:
                    rParams = new RelativeLayout.LayoutParams(DensityUtils
                            .dip2px(context, 50), DensityUtils.dip2px(context,
                            gridHeight - 5));
                    break;
                case 2:
                    rParams = new RelativeLayout.LayoutParams(DensityUtils
                            .dip2px(context, 100), DensityUtils.dip2px(context,
                            gridHeight - 5));
                    break;
                case 3:
                    rParams = new RelativeLayout.LayoutParams(DensityUtils
                            .dip2px(context, 150), DensityUtils.dip2px(context,
                            gridHeight - 5));
                    break;
                case 4:
                    rParams = new RelativeLayout.LayoutParams(DensityUtils
                            .dip2px(context, 200), DensityUtils.dip2px(context,
                            gridHeight - 5));
                    break;
                default:
                    // The height is gridHeight − 5: 45 dp at the narrow height and 95 dp at the
                    // wide height.
                    rParams = new RelativeLayout.LayoutParams(0, DensityUtils.dip2px(context,
                            gridHeight - 5));
                    break;
            }
        } else {
            rParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dip2px(context, 200),
                    DensityUtils.dip2px(context, gridHeight - 5));
        }
        return rParams;
    }

    private RelativeLayout.LayoutParams createContainerParams() {
        RelativeLayout.LayoutParams rParams = null;
        // Both branches build the same size: 270 dp wide and gridHeight plus
        // DisplayUtil.extraHeight tall.
        if (!DisplayUtil.moreThanFourItems) {
            rParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dip2px(context, 270),
                    DensityUtils.dip2px(context, gridHeight + DisplayUtil.extraHeight));
        } else {
            rParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dip2px(context, 270),
                    DensityUtils.dip2px(context, gridHeight + DisplayUtil.extraHeight));
        }
        return rParams;
    }


    // 扩展菜单item 点击
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes dataList, which is the list the adapter was built on, so row order
        // matches. The cast unboxes the Integer stored under "tag". Tags are always 1 to 8, as set
        // by loadMenuItems.
        int tag = (int) dataList.get(position).get("tag");
        switch (tag) {
            case 1://个人中心
                // Collapses the menu before opening the account page. The other page-opening cases
                // do the same.
                closeMenuAndOpen();
                XYLoginCenter.instance().accountManagement((Activity) context);
                StringUtils.openisclick(context, "1", XYSdk.userInfo.id, "BallFunction_account", "1");
                break;
            case 2://公告
                closeMenuAndOpen();
                XYLoginCenter.instance().getNotice((Activity) context, true);
                StringUtils.openisclick(context, "1", XYSdk.userInfo.id, "BallFunction_Notice", "1");
                break;
            case 3://礼包
                closeMenuAndOpen();
                XYLoginCenter.instance().getGift((Activity) context);
                StringUtils.openisclick(context, "1", XYSdk.userInfo.id, "BallFunction_Gift", "1");
                break;
            case 4://客服
                closeMenuAndOpen();
                XYLoginCenter.instance().getHelpService((Activity) context);
                StringUtils.openisclick(context, "1", XYSdk.userInfo.id, "BallFunction_support", "1");
                break;
            case 5://会员
                closeMenuAndOpen();
                // Unlike the other cases, no openisclick call is made here. The event name is
                // passed to getAppHelp instead.
                XYLoginCenter.instance().getAppHelp((Activity) context, "BallFunction_DownApp_Android");
                break;
            case 6://首页
                // Home and refresh skip closeMenuAndOpen and go through the static
                // XYLoginCenter.callback. Home passes "0" to openisclick, where the other cases
                // pass "1".
                XYLoginCenter.instance();
                XYLoginCenter.callback.indexWeb();
                StringUtils.openisclick(context, "0", XYSdk.userInfo.id, "BallFunction_home", "1");
                break;
            case 7://刷新
                XYLoginCenter.instance();
                XYLoginCenter.callback.refresh();
                StringUtils.openisclick(context, "1", XYSdk.userInfo.id, "BallFunction_refresh", "1");
                break;
            case 8://游戏实名
                closeMenuAndOpen();
                // A user who is already verified sees their masked details. Otherwise isFromManger
                // is set before the real-name flow opens.
                if (StringUtils.isRealName) {
                    showIdentityDialog();
                } else {
                    StringUtils.isFromManger = true;
                    XYLoginCenter.instance().getRealName((Activity) context);
                }

                StringUtils.openisclick(context, "1", XYSdk.userInfo.id, "BallFunction_realname", "1");
                break;

            default:
                // Shows the raw tag number for any tag without a case.
                Toast.makeText(context, tag + "", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void closeMenuAndOpen() {
        // Clears the expanded flag before the rebuild, so FloatBallManager redraws the item on
        // StringUtils.gameActivity in its collapsed state.
        DisplayUtil.expanded = false;
        FloatBallManager.refreshFloatingItem(StringUtils.gameActivity);
    }

    /**
     * 显示实名认证Dialog
     */
    public void showIdentityDialog() {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because an AlertDialog made by create() installs its
        // own content when first shown. Setting the layout afterwards keeps it from being
        // replaced.
        dialog.show();
        // Back presses and outside taps do not close the dialog. The close icon's
        // IdentityDialogCloseListener receives the dialog and this window.
        dialog.setCancelable(false);
        dialog.setContentView(ResourceUtils.getResId(context, "layout", "xyyou_dialog_identitycard"));
        ImageView iv_close = dialog.getWindow().findViewById(ResourceUtils.getResId(context, "id", "xyyou_iv_close"));
        TextView tv_name = dialog.getWindow().findViewById(ResourceUtils.getResId(context, "id", "xyyou_tv_identitycard_name"));
        TextView tv_card = dialog.getWindow().findViewById(ResourceUtils.getResId(context, "id", "xyyou_tv_identitycard_id"));

        // An empty name leaves the layout's default text in place.
        if (!TextUtils.isEmpty(StringUtils.realname)) {
            tv_name.setText(StringUtils.maskName(StringUtils.realname));
        }
        if (!TextUtils.isEmpty(StringUtils.realcard)) {
            // Picks the mask length by card length. For an 18-character number, the 14-asterisk
            // mask plus the 2 and 2 passed to maskMiddle add up to 18. Any other length gets the
            // 11-asterisk mask.
            if (StringUtils.realcard.length() == 18) {
                tv_card.setText(StringUtils.maskMiddle(StringUtils.realcard, "**************", 2, 2));
            } else {
                tv_card.setText(StringUtils.maskMiddle(StringUtils.realcard, "***********", 2, 2));
            }
        }
        iv_close.setOnClickListener(
                new IdentityDialogCloseListener(
                        FloatWindow.this,
                        dialog
                )
        );
    }

}
