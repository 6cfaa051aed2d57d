package com.ys.floatingitem;

import android.content.Context;

/**
 * Screen size, and the floating ball's state shared by the float window classes and the SDK's
 * ball manager. Every flag is static, so all windows see the same values.
 */
public class DisplayUtil {

    /** Menu state: true while the side menu is shown instead of the ball. */
    public static boolean expanded;

    /** Side of the screen the ball sits on. */
    public static boolean isRight;
    public static boolean isLeftSide;
    /** The side the last drop or show put the ball on (FloatingEdgeListener sets both). */
    public static boolean dockedRight;
    public static boolean dockedLeft;

    /** The edge a drop docked to; only one is true at a time. */
    public static boolean dockTop;
    public static boolean dockBottom;
    public static boolean dockLeft;
    public static boolean dockRight;

    /** Docking behaviour switches. */
    public static boolean dockMode;
    public static boolean longPressMode;
    public static boolean alternateDock;
    public static boolean bottomAligned;
    public static boolean hasOffset;
    /** Lift in dp for a bottom-snapped menu when hasOffset is set. */
    public static int offsetDp;

    /** Insets in px taken off the screen edges when docking. */
    public static int edgeInset;
    public static int topInset;
    public static int rightInset;
    public static int bottomInset;

    /** Menu contents. */
    public static boolean moreThanFourItems;
    public static boolean showAmountBar;
    /** Extra menu height in dp for the amount row. */
    public static int extraHeight = 40;
    public static boolean isLandscape;

    /** Sizes and positions in px. */
    public static int defaultWidth;
    public static int defaultHeight;
    public static int ballWidth;
    public static int ballHeight;
    public static int expandedX;
    public static int collapsedX;
    public static int collapsedY;

    public static boolean visibleFlag;
    public static boolean hideFlag;
    public static boolean pinnedFlag;
    public static boolean collapsedFlag;

    /** Tags set on the menu view and the ball view. */
    public static final String menuViewTag = "float_menu";
    public static final String floatViewTag = "float_ball";

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
