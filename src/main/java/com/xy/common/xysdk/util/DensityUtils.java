package com.xy.common.xysdk.util;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to pixels for the screen of the given context, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
