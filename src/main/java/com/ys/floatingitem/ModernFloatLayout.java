/*
 * Picks the window type by platform level: the application overlay type from Android 8.0 on, the
 * phone type before it.
 */
package com.ys.floatingitem;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

/**
 * An overlay window; it needs the draw-over-other-apps permission.
 */
class ModernFloatLayout extends FloatLayout {

    ModernFloatLayout(Context context) {
        super(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE);
    }
}
