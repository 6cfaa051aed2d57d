package com.xy.common.xysdk.ui;

import com.xy.common.xysdk.util.LogUtils;
import com.ys.floatingitem.DisplayUtil;
import com.ys.floatingitem.MoveListener;

final class FloatingMoveListener implements MoveListener {
    @Override
    public void onMove(int newX, int newY) {
        LogUtils.debug("setMoveListener:" + newX + "||y:" + newY +
                "||isMenuOpen:" + DisplayUtil.isMenuOpen);
        // Drop-zone checks run only while the menu is closed. Moves made with the menu open are
        // ignored.
        if (!DisplayUtil.isMenuOpen) {
            FloatBallManager.checkDropZone(newX, newY);
        }
    }
}
