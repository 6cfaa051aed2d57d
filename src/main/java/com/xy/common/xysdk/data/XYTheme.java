/*
 * Keeps every theme value as a non-final static field shared by the whole process. A change made
 * through ThemeUtils is seen by any screen that reads the field afterwards, while views already
 * styled keep what they read. Colours stay strings until a caller parses them, as
 * CodeCountDownTimer does with Color.parseColor.
 */
package com.xy.common.xysdk.data;

/**
 * The theme of the SDK screens: colours as "#RRGGBB" (or "#AARRGGBB") strings, text sizes in sp,
 * widths, heights and radii in dp. These are the default values; util.ThemeUtils overrides them
 * from the settings.
 */
public class XYTheme {
    public static String mainColor = "#FF7A00";
    public static String primaryColor = "#333333";
    public static String secondaryColor = "#999999";
    public static String supportColor = "#CCCCCC";
    public static String buttonColor = "#FFFFFF";
    public static String backgroundColor = "#FFFFFF";
    public static String selectorbackgroundColor = "#FFF1E5";
    public static String highLevelColor = "#FF3B30";
    public static String titleColor = "#F7F7F7";
    /**
     * Eight hex digits put alpha first, so alpha 00 makes this fully transparent.
     */
    public static String transparent = "#00000000";
    /**
     * Alpha CC is 204 of 255, so this dark grey is about 80% opaque.
     */
    public static String floatBacKColor = "#CC333333";

    public static int buttonSize = 16;
    public static int accountSize = 14;
    public static int loginTipSize = 16;
    public static int giftSize = 12;

    public static int UIWidth = 320;
    public static int UIHeight = 280;
    public static int UIRadius = 8;
    public static int titleHeight = 44;
    public static int buttonWidth = 260;
    public static int buttonHeight = 40;
    public static int buttonRadius = 5;
    /**
     * Holds the same numbers as the bigdialog pair below, 340 by 320, but as separate fields, so
     * changing one leaves the other as it was.
     */
    public static int dialogWidth = 340;
    public static int dialogHeight = 320;
    public static int payWidth = 260;
    public static int payHeight = 40;
    public static int systemWidth = 320;
    public static int systemHeight = 300;
    public static int littledialogbackgroundColorWidth = 300;
    public static int littledialogbackgroundColorHeight = 200;
    public static int bigdialogbackgroundColorWidth = 340;
    public static int bigdialogbackgroundColorHeight = 320;
    public static int floatRadioMoreThan4 = 20;
    public static int floatRadioLessThan4 = 25;
}
