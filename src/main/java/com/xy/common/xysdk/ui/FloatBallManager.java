/*
 * Keeps one floating item from the FloatManager library on screen and switches it between a 50dp
 * collapsed ball and a 275dp side menu. Each switch follows the same order: adjust the old item's
 * coordinates, save them to the "floating_item" preferences, flip DisplayUtil.expanded, remove the
 * item, then build a new one that reads the saved position back. State is shared through static
 * fields here and in DisplayUtil and StringUtils rather than passed between calls. checkDropZone
 * adds a drop zone near the top of the game activity, and onLocationChange uses it to hide the
 * ball and can open the shake screen.
 */
package com.xy.common.xysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

import com.xy.common.xysdk.data.XYTheme;
import com.xy.common.xysdk.util.DensityUtils;
import com.xy.common.xysdk.util.DrawableUtils;
import com.xy.common.xysdk.util.LogUtils;
import com.xy.common.xysdk.util.ResourceUtils;
import com.xy.common.xysdk.util.StringUtils;
import com.xy.common.xysdk.util.SpUtils;
import com.ys.floatingitem.DisplayUtil;
import com.ys.floatingitem.FloatItem;
import com.ys.floatingitem.FloatManager;

/**
 * 悬浮球管理类
 * <p>
 * 负责管理悬浮球的显示、隐藏、位置保存及相关事件处理。
 * </p>
 */
public class FloatBallManager {
    /**
     * Drop-zone bounds in screen pixels, written by updateBounds and read by checkDropZone; as
     * static ints they stay 0 until the zone has been added once.
     */
    static int leftBound;    // 隐藏区域左边界
    static int rightBound;   // 隐藏区域右边界
    static int bottomBound;  // 隐藏区域下边界

    /**
     * Drop-zone view that addHideView puts into the game activity's content and onLocationChange
     * detaches again.
     */
    private static View hideView;

    private static boolean keepRight = false;

    /**
     * Same as refreshFloatingItem: it rebuilds the item with a new FloatingItemClickListener bound
     * to this activity.
     */
    public static void refresh(Activity activity) {
        refreshFloatingItem(activity);
    }

    /*======================== 悬浮球显示、隐藏、切换 ========================*/

    public static void refreshFloatingItem(Activity activity) {
        LogUtils.debug("onClick refreshFloatingItem");
        // The current item is removed first so the new one replaces it; the rebuild keeps
        // DisplayUtil.expanded as it is and takes its position from the saved preferences.
        resetItem();
        showFloatingItem(activity, new FloatingItemClickListener(activity));
    }

    /**
     * Collapses when DisplayUtil.expanded is set and expands otherwise. On the right side x is set
     * so the item sits flush against the right screen edge. For example, on a 1080px-wide screen
     * at density 3, x = 1080 - 150 = 930 when collapsing and 1080 - 825 = 255 when expanding.
     */
    static void toggleSide(Activity activity, View.OnClickListener clickListener) {
        LogUtils.debug("onClick clickListener" + DisplayUtil.expanded);
        if (DisplayUtil.expanded) {
            if (getItem() != null) {
                try {
                    FloatItem caidanItem = getItem();
                    final int margin_25dp = DensityUtils.dp2px(activity, 25);
                    final int margin_50dp = DensityUtils.dp2px(activity, 50);

                    final int max_screen_width = DisplayUtil.getScreenWidth(activity) - margin_50dp;

                    if (DisplayUtil.isRight) {
                        caidanItem.getView().setVisibility(View.INVISIBLE);
                        caidanItem.setX(max_screen_width);
                    }
                    // 保存悬浮球位置
                    saveItemPosition(activity, caidanItem.getX(), caidanItem.getY() + margin_25dp);
                    // 收起悬浮菜单
                    DisplayUtil.expanded = false;
                    // The order matters. The position is saved and expanded is updated before the
                    // rebuild, because showFloatingItem picks the view from DisplayUtil.expanded
                    // and its coordinates from the saved preferences.
                    resetItem();  //移除菜单
                    showFloatingItem(activity, clickListener);   //加载悬浮球
                    layoutItem();
                    // caidanItem still refers to the removed item, while getItem() now returns the
                    // newly shown one, so these two calls reach different objects.
                    caidanItem.setCollapsed(true);
                    getItem().setExpanded(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            if (getItem() != null) {
                try {
                    FloatItem caidanItem = getItem();
                    final int margin_25dp = DensityUtils.dp2px(activity, 25);
                    final int margin_275dp = DensityUtils.dp2px(activity, 275);
                    final int max_screen_width = DisplayUtil.getScreenWidth(activity) - margin_275dp;
                    if (DisplayUtil.isRight) {
                        caidanItem.getView().setVisibility(View.INVISIBLE);
                        caidanItem.setX(max_screen_width);
                    }
                    // 保存悬浮球位置
                    saveItemPosition(activity, caidanItem.getX(), caidanItem.getY() - margin_25dp);
                    // 展开悬浮菜单
                    DisplayUtil.expanded = true;
                    // Same save, flag, remove and rebuild order as the collapse path, with Y saved
                    // 25dp higher instead of lower.
                    resetItem();
                    // 加载悬浮菜单界面
                    showFloatingItem(activity, clickListener);
                    layoutItem();
                    // 更新状态
                    caidanItem.setCollapsed(false);
                    getItem().setExpanded(true);

                    if (StringUtils.isFloatBallShowWindow) {
                        XYLoginCenter.instance().isShowWindow(activity, "3");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 悬浮球切换方法，按贴边方向调整展开或收起后的位置
     *
     * @param context     上下文 Activity
     * @param clickListener 点击事件监听
     */
    static void toggleSideAdvanced(Activity context, View.OnClickListener clickListener) {
        // offset is only used when expanding from a bottom dock with DisplayUtil.hasOffset set.
        final int offset = DensityUtils.dp2px(context, DisplayUtil.offsetDp);
        if (DisplayUtil.expanded) {
            if (getItem() != null) {
                try {
                    FloatItem caidanItem = getItem();
                    final int min_25dp = DensityUtils.dp2px(context, 25);
                    final int min_50dp = DensityUtils.dp2px(context, 50);

                    int expandedX = caidanItem.getX();
                    int expandedY = caidanItem.getY();
                    final int max_screen_height = DisplayUtil.getScreenHeight(context);
                    // DisplayUtil.expandedX keeps the menu's x from before the shift below,
                    // together with the measured view size.
                    DisplayUtil.expandedX = expandedX;

                    // 尺寸
                    DisplayUtil.ballWidth = caidanItem.getView().getWidth();
                    DisplayUtil.ballHeight = caidanItem.getView().getHeight();
                    // 225dp is the menu width (275dp) minus the ball width (50dp), so on the right
                    // side the ball keeps the menu's right edge. For example, at density 3, x 255
                    // becomes 255 + 675 = 930.
                    expandedX = expandedX + DensityUtils.dp2px(context, 225);
                    {
                        // The view is made invisible on both sides; only the x shift depends on
                        // DisplayUtil.isRight.
                        caidanItem.getView().setVisibility(View.INVISIBLE);
                        if (DisplayUtil.isRight) {
                            caidanItem.setX(expandedX);
                        }
                    }
                    // bottomAligned does not change Y in this path, since each pair of branches
                    // sets the same value. A bottom dock puts the ball 50dp above the screen
                    // bottom, for example 2340 - 150 = 2190 at density 3.
                    if (DisplayUtil.bottomAligned && DisplayUtil.dockBottom) {
                        caidanItem.setY(DisplayUtil.getScreenHeight(context) - min_50dp);
                    } else if (!DisplayUtil.bottomAligned && DisplayUtil.dockBottom) {
                        caidanItem.setY(max_screen_height - min_50dp);
                    }
                    // This second chain runs after the bottom check, so a top dock (Y 0) or a side
                    // dock overrides it when those flags are also set. loadItemPosition sets dock
                    // flags but never clears them.
                    if (DisplayUtil.bottomAligned && DisplayUtil.dockTop) {
                        caidanItem.setY(0);
                    } else if (!DisplayUtil.bottomAligned && DisplayUtil.dockTop) {
                        caidanItem.setY(0);
                    } else if (DisplayUtil.bottomAligned && (DisplayUtil.dockLeft || DisplayUtil.dockRight)) {
                        // Moving down 25dp reverses the 25dp that the expand path subtracts for
                        // side docks.
                        caidanItem.setY(expandedY + min_25dp);
                    } else if (!DisplayUtil.bottomAligned && (DisplayUtil.dockLeft || DisplayUtil.dockRight)) {
                        caidanItem.setY(expandedY + min_25dp);
                    }
                    // 保存悬浮球位置
                    saveItemPosition(context, caidanItem.getX(), caidanItem.getY());
                    // 收起悬浮菜单
                    DisplayUtil.expanded = false;
                    resetItem();  //移除菜单
                    showFloatingItem(context, clickListener);   //加载悬浮球
                    layoutItem();
                    caidanItem.setCollapsed(true);
                    getItem().setExpanded(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            if (getItem() != null) {
                try {
                    FloatItem caidanItem = getItem();
                    final int min_25dp = DensityUtils.dp2px(context, 25);
                    final int min_100dp = DensityUtils.dp2px(context, 100);

                    // When expanding, the ball's coordinates are kept in DisplayUtil.collapsedX
                    // and collapsedY; updateIsRightWithBounds reads collapsedX later to decide the
                    // side.
                    int collapsedX = caidanItem.getX();
                    int collapsedY = caidanItem.getY();
                    DisplayUtil.collapsedX = collapsedX;
                    DisplayUtil.collapsedY = collapsedY;

                    // Shifted left by the same 225dp so a right-side menu ends where the ball did,
                    // for example x 930 becomes 255 at density 3.
                    collapsedX = collapsedX - DensityUtils.dp2px(context, 225);
                    {
                        caidanItem.getView().setVisibility(View.INVISIBLE);
                        if (DisplayUtil.isRight) {
                            caidanItem.setX(collapsedX);
                        }
                    }
                    // Y is chosen from the dock flags in the order bottom, top, side; with no flag
                    // set, Y stays where it was.
                    if (DisplayUtil.bottomAligned && DisplayUtil.dockBottom) {
                        if (DisplayUtil.hasOffset) {
                            // A bottom dock lifts the menu 100dp above the screen bottom, minus
                            // offset when hasOffset is set: 2340 - 300 - 30 = 2010 for a 10dp
                            // offset at density 3.
                            caidanItem.setY(DisplayUtil.getScreenHeight(context) - min_100dp - offset);
                        } else {
                            caidanItem.setY(DisplayUtil.getScreenHeight(context) - min_100dp);
                        }
                    } else if (!DisplayUtil.bottomAligned && DisplayUtil.dockBottom) {
                        if (DisplayUtil.hasOffset) {
                            caidanItem.setY(collapsedY - offset);
                        } else {
                            caidanItem.setY(collapsedY);
                        }
                    } else if (DisplayUtil.bottomAligned && DisplayUtil.dockTop) {
                        // Only a ball above the top edge (negative Y) is moved down 25dp; any
                        // other Y is left as it is.
                        if (collapsedY < 0) {
                            caidanItem.setY(collapsedY + min_25dp);
                        }
                    } else if (!DisplayUtil.bottomAligned && DisplayUtil.dockTop) {
                        caidanItem.setY(collapsedY);
                    } else if (DisplayUtil.bottomAligned && (DisplayUtil.dockLeft || DisplayUtil.dockRight)) {
                        // A negative Y is clamped to 0 instead of going further up; otherwise the
                        // menu sits 25dp higher, for example 600 becomes 525 at density 3.
                        caidanItem.setY(collapsedY < 0
                                ? 0
                                : collapsedY - min_25dp);
                    } else if (!DisplayUtil.bottomAligned && (DisplayUtil.dockLeft || DisplayUtil.dockRight)) {
                        caidanItem.setY(collapsedY - min_25dp);
                    }
                    // 保存悬浮球位置
                    saveItemPosition(context, caidanItem.getX(), caidanItem.getY());
                    // 展开悬浮菜单
                    DisplayUtil.expanded = true;
                    resetItem();
                    // 加载悬浮菜单界面
                    showFloatingItem(context, clickListener);
                    layoutItem();
                    // 更新状态
                    caidanItem.setCollapsed(false);
                    getItem().setExpanded(true);

                    if (StringUtils.isFloatBallShowWindow) {
                        XYLoginCenter.instance().isShowWindow(context, "3");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds and shows one item from the current static state. DisplayUtil.expanded picks the view
     * and size, DisplayUtil.isRight picks the left or right panel, and the saved preferences give
     * the position. isRight is read before loadItemPosition runs below; loadItemPosition then
     * overwrites it from preferences, so the stored side only affects later reads.
     */
    protected static void showFloatingItem(Context context, View.OnClickListener onClickListener) {
        //屏幕方向判断
        DisplayUtil.isLandscape = StringUtils.isLandscapeOrientation(StringUtils.gameActivity);

        // 默认尺寸 50dp
        DisplayUtil.defaultWidth = DensityUtils.dp2px(context, 50);
        DisplayUtil.defaultHeight = DensityUtils.dp2px(context, 50);

        // 初始化悬浮窗视图
        FloatWindow.getInstance().init(context);

        // 设置视图和尺寸
        boolean isVip = XYLoginCenter.instance().isLogined() && XYLoginCenter.instance().getLoginUser().isVip();
        View view;
        View clickTarget;
        int width, height;
        // When expanded, the whole panel is shown and its float_menu_left_iv child is passed as
        // the secondary view. When collapsed, the icon view fills both roles.
        if (DisplayUtil.expanded) {
            view = getCurrentView(context);
            clickTarget = view.findViewById(ResourceUtils.getResourceId(context, "id", "float_menu_left_iv"));
            width = DensityUtils.dp2px(context, 275); // 展开时的菜单宽度
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            view = getCollapsedView(context);
            clickTarget = view;
            width = DensityUtils.dp2px(context, 50);
            height = DensityUtils.dp2px(context, 50);
        }
        // The builder's default position is 25dp from the left and 100dp above the screen bottom;
        // setX and setY are added below only when a saved position exists.
        FloatManager.FloatBuilder builder = FloatManager.newBuilder(context)
                .setPrimaryView(view)
                .setSecondaryView(clickTarget)
                .setWidth(width)
                .setHeight(height)
                .setMoveMode(3)
                .setAnimation(500L, new BounceInterpolator())
                .setActivityFilter(false, XYLoginDialogActivity.class, FloatActivity.class)
                .setAutoHide(false)
                .setEdgeListener(new FloatingEdgeListener(context))
                .setLocationListener(new FloatingLocationListener(context))
                .setMoveListener(new FloatingMoveListener())
                // 设置点击监听
                .setClickListener(onClickListener)
                // 设置初始坐标
                .setPosition(
                        DensityUtils.dp2px(context, 25),
                        DisplayUtil.getScreenHeight(context) - DensityUtils.dp2px(context, 100));

        // 读取保存的位置，没有保存过则使用默认动画
        int[] xy = loadItemPosition(context);
        // -1 is the default for both keys, so two negatives mean nothing was saved; a single
        // negative coordinate is still used as saved.
        if (xy[0] < 0 && xy[1] < 0) {
            builder.setStartAnimation(0, 0.0f).setEndAnimation(1, 0.3f);
        } else {
            final int max_x = DisplayUtil.getScreenWidth(context);
            // overflow is true when twice the saved x plus the view width exceeds the screen
            // width. With a 1080px screen and the 825px menu at density 3, that holds for x above
            // 127, since 2 * 128 + 825 = 1081.
            boolean overflow = xy[0] * 2 + width > max_x;

            if (!DisplayUtil.isLandscape) {
                // 竖屏下 VIP 用户展开菜单超出屏幕时靠右显示
                if (overflow && isVip) {
                    int margin_30dp = DensityUtils.dp2px(context, 30);
                    // The view is placed flush right (1080 - 825 = 255) and, while keepRight is
                    // false, 30dp higher than the saved Y.
                    builder.setX(max_x - width);
                    builder.setY(keepRight ? xy[1] : xy[1] - margin_30dp);
                } else {
                    builder.setX(xy[0]);
                    builder.setY(xy[1]);
                }
            } else {
                //横屏
                builder.setX(xy[0]);
                builder.setY(xy[1]);
            }
        }
        builder.show();
    }

    /**
     * A true argument is taken as is, and so is any argument in landscape. Otherwise the side is
     * right only while the item is expanded with x at least the screen width minus 275dp, for
     * example x >= 255 on a 1080px screen at density 3. The result is then passed to FloatWindow.
     */
    static void updateIsRight(Context context, boolean isRight) {
        // 非横屏时根据当前位置判断是否靠右
        if (!isRight && !StringUtils.isLandscapeOrientation(StringUtils.gameActivity)) {
            final int max_x = DisplayUtil.getScreenWidth(context)
                    - DensityUtils.dp2px(context, 275);
            if (getItem() != null
                    && getItem().getX() >= max_x
                    && DisplayUtil.expanded) {
                DisplayUtil.isRight = true;  //悬浮球靠右
            } else {
                DisplayUtil.isRight = false;  //悬浮球靠左
            }
        } else {
            DisplayUtil.isRight = isRight;
        }
        FloatWindow.getInstance().setCodeRedSide(DisplayUtil.isRight);
    }

    /**
     * Like updateIsRight, but without the orientation check. A false argument still gives right
     * when the item is expanded and the last collapsed x is past half the screen, for example 900
     * > 540 on a 1080px screen.
     */
    static void updateIsRightWithBounds(Context context, boolean isRight) {
        if (!isRight) {
            final int max_x = DisplayUtil.getScreenWidth(context)
                    - DensityUtils.dp2px(context, 275);

            int scWidth = DisplayUtil.getScreenWidth(context); //手机可视窗口宽度
            int halfWidth = scWidth / 2;
            if (getItem() != null
                    && getItem().getX() >= max_x
                    && DisplayUtil.expanded) {
                DisplayUtil.isRight = true;  //悬浮球靠右
            } else if (DisplayUtil.collapsedX > halfWidth
                    && DisplayUtil.expanded) {
                DisplayUtil.isRight = true;
            } else {
                DisplayUtil.isRight = false;  //悬浮球靠左
            }
        } else {
            DisplayUtil.isRight = isRight;
        }
        FloatWindow.getInstance().setCodeRedSide(DisplayUtil.isRight);
    }

    /**
     * 移除悬浮球
     */
    public static void resetItem() {
        // The item is only removed when one is current; layoutItem and recalculateItem guard the
        // same way, so all three do nothing without an item.
        if (getItem() != null) {
            FloatManager.remove();
        }
    }

    /**
     * 更新悬浮球
     */
    public static void layoutItem() {
        if (getItem() != null) {
            getItem().update();
        }
    }

    /**
     * Refreshing the FloatItem
     */
    public static void recalculateItem() {
        if (getItem() != null) {
            getItem().refresh();
        }
    }

    /**
     * 当前悬浮球
     */
    public static FloatItem getItem() {
        // Nothing is cached here; each call asks FloatManager for its current item.
        return FloatManager.getCurrent();
    }

    /**
     * 获取悬浮球视图
     */
    private static View getCollapsedView(Context context) {
        return FloatWindow.getInstance().getFloatIconView();
    }

    /**
     * 获取侧边面板
     */
    private static View getCurrentView(Context context) {
        return DisplayUtil.isRight
                ? FloatWindow.getInstance().getRightView()
                : FloatWindow.getInstance().getLeftView();
    }

    /*======================== 悬浮球数据存取 ========================*/

    /**
     * 保存悬浮球坐标
     */
    public static void saveItemPosition(Context context, int x, int y) {
        // Without a context nothing is written, and the last saved position stays in place.
        if (context == null) return;
        // 文件名-floating_item
        SharedPreferences sp = context.getSharedPreferences("floating_item", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("floating_x", x);  // 保存X坐标
        edit.putInt("floating_y", y);  // 保存Y坐标
        edit.putBoolean("floating_isRight", DisplayUtil.isRight);  // 保存是否靠右
        // floating_BuyXY holds one dock code. Later checks overwrite earlier ones, so right (3)
        // wins over top (1), top over bottom (2), and bottom over left (4). With no dock flag set,
        // the key is not written and keeps its old value.
        if (DisplayUtil.dockBottom) {
            edit.putInt("floating_BuyXY", 2);
        } else if (DisplayUtil.dockLeft) {
            edit.putInt("floating_BuyXY", 4);
        }
        if (DisplayUtil.dockTop) {
            edit.putInt("floating_BuyXY", 1);
        }
        if (DisplayUtil.dockRight) {
            edit.putInt("floating_BuyXY", 3);
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a loadItemPosition right after this already sees the new values.
        edit.apply();
    }

    /**
     * 加载悬浮球位置数据
     */
    public static int[] loadItemPosition(Context context) {
        // 信息不足返回-1
        if (context == null) return new int[]{-1, -1};
        int[] position = new int[2];
        SharedPreferences sp = context.getSharedPreferences("floating_item", Context.MODE_PRIVATE);
        // Missing keys give -1, which showFloatingItem reads as no saved position.
        position[0] = sp.getInt("floating_x", -1);
        position[1] = sp.getInt("floating_y", -1);
        // Loading has side effects: it overwrites DisplayUtil.isRight and sets at most one dock
        // flag to true without clearing the others.
        DisplayUtil.isRight = sp.getBoolean("floating_isRight", false);  // 是否靠右
        // With no stored value, 4 turns on dockLeft. Any value outside 1 to 4 sets no flag.
        int dockSide = sp.getInt("floating_BuyXY", 4);
        switch (dockSide) {
            case 1:
                DisplayUtil.dockTop = true;
                break;
            case 2:
                DisplayUtil.dockBottom = true;
                break;
            case 3:
                DisplayUtil.dockRight = true;
                break;
            case 4:
                DisplayUtil.dockLeft = true;
                break;
        }
        return position;
    }

    /**
     * 新增 隐藏视图
     *
     * @param context 上下文，例如一个Activity或Application
     */
    public static void addHideView(Context context) {
        // 1、初始化布局，设置布局背景
        hideView = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId(context, "layout", "xyyou2_hide_float"), null);
        // The idle color is floatBacKColor; checkDropZone switches to mainColor while the item is
        // inside the zone and back again outside it.
        hideView.setBackground(DrawableUtils.createRoundedDrawable(context, XYTheme.floatBacKColor, XYTheme.UIRadius));
        // 2、创建布局参数，顶部居中显示
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(context, 240),
                DensityUtils.dp2px(context, 60));
        // The zone is 240x60dp, centered at the top with a 20dp margin; updateBounds uses the same
        // 240dp width for the hit area.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dp2px(context, 20);

        // The flag is set before adding so that checkDropZone does not add a second zone on its
        // next call; onLocationChange clears it again.
        StringUtils.isShowHideView = true;
        // The view goes into the game activity's content whatever context was passed in; only
        // sizes and resources come from context.
        StringUtils.gameActivity.addContentView(hideView, layoutParams);
        updateBounds(context);
    }

    /**
     * 位置变动回调
     */
    public static void onLocationChange() {
        //隐藏放置区域视图
        if (hideView != null && hideView.getVisibility() == View.VISIBLE) {
            // The drop zone is hidden and removed when the move ends and the flag is cleared, so
            // the next drag adds a new one.
            hideView.setVisibility(View.GONE);
            ((ViewGroup) hideView.getParent()).removeView(hideView);
            StringUtils.isShowHideView = false;
        }
        LogUtils.debug("setLocationChangeListener:" + StringUtils.isMobileShakeActivity);
        // This flag is set by checkDropZone when the last checked position was inside the zone
        // with the menu collapsed.
        if (StringUtils.isMobileShakeActivity) {
            StringUtils.isHideFloat = true;
            resetItem();  //移除悬浮球
            // isForeverHideFloat is stored as true before the switch is read, so the ball stays
            // removed even when the shake screen is not opened.
            SpUtils.put(StringUtils.gameActivity, "isForeverHideFloat", true);
            Boolean isMobileShakeActivity = (Boolean) SpUtils.get(StringUtils.gameActivity, "isMobileShakeActivity", true);
            // 开关未开启则不打开页面
            if (!isMobileShakeActivity) return;
            StringUtils.gameActivity.startActivity(new Intent(StringUtils.gameActivity, XYMobileShakeActivity.class));
            StringUtils.isMobileShakeActivity = false;
        }
    }

    /**
     * This only runs once hideView exists. At 1080px wide and density 3, 240dp = 720, so leftBound
     * = (1080 - 720) / 2 = 180 and rightBound = 900. bottomBound = 390, which is 50dp below the
     * zone's 80dp bottom edge (20dp margin plus 60dp height).
     */
    public static void updateBounds(Context context) {
        if (hideView != null) {
            final int max_screen_width = DisplayUtil.getScreenWidth(context);
            final int max_screen_height = DisplayUtil.getScreenHeight(context);
            final int hideViewWidth = DensityUtils.dp2px(context, 240);

            leftBound = (max_screen_width - hideViewWidth) / 2;
            rightBound = leftBound + DensityUtils.dp2px(context, 240);
            bottomBound = DensityUtils.dp2px(context, 130);
        }
    }

    public static void checkDropZone(int x, int y) {
        // The first call while no zone is shown adds one, which also computes the bounds. With
        // bounds 180 to 900 and 390, x 500 and y 300 count as inside, and only the upper limit of
        // y is checked.
        if (!StringUtils.isShowHideView) {
            addHideView(StringUtils.gameActivity);
        }
        // 判断是否处于放置区域内
        if (x >= leftBound && x <= rightBound && y <= bottomBound && !DisplayUtil.expanded) {
            // 在放置区域内，改变区域颜色
            hideView.setBackground(DrawableUtils.createRoundedDrawable(StringUtils.gameActivity, XYTheme.mainColor, XYTheme.UIRadius));
            // Only an item that is not expanded counts. Moving back out clears the flag and the
            // highlight, so only a drop inside the zone hides the ball.
            StringUtils.isMobileShakeActivity = true;
        } else {
            // Outside the zone, or with the menu expanded, the idle color comes back.
            hideView.setBackground(DrawableUtils.createRoundedDrawable(StringUtils.gameActivity, XYTheme.floatBacKColor, XYTheme.UIRadius));
            StringUtils.isMobileShakeActivity = false;
        }
    }
}
