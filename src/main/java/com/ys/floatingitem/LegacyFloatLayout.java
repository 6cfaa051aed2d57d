package com.ys.floatingitem;

import android.content.Context;
import android.view.WindowManager;

/**
 * A toast window, which before Android 7.1.1 needs no permission. Used only for a view that does
 * not move.
 */
class LegacyFloatLayout extends FloatLayout {

    LegacyFloatLayout(Context context) {
        super(context, WindowManager.LayoutParams.TYPE_TOAST);
    }
}
