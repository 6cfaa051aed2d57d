/*
 * Converts dp to whole pixels by display density, rounding to nearest; dp2px makes the same call.
 */
package com.ys.floatingitem;

import android.content.Context;

public class DpUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
