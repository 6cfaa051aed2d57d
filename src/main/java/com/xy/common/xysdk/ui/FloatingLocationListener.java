/*
 * Reacts to the floating item settling at a new position: it logs the coordinates and the
 * DisplayUtil.expanded flag, stores x and y through FloatBallManager.saveItemPosition with the
 * held context, then calls FloatBallManager.onLocationChange.
 */
package com.xy.common.xysdk.ui;

import android.content.Context;

import com.xy.common.xysdk.util.LogUtils;
import com.ys.floatingitem.DisplayUtil;
import com.ys.floatingitem.PositionListener;

final class FloatingLocationListener implements PositionListener {
    final Context context;

    FloatingLocationListener(Context context) {
        this.context = context;
    }

    @Override
    public void onPositionChanged(int x, int y) {
        LogUtils.debug("setLocationChangeListener:" + x + "||y:" + y +
                "||isMenuOpen:" + DisplayUtil.expanded);
        FloatBallManager.saveItemPosition(context, x, y);
        FloatBallManager.onLocationChange();
    }
}
