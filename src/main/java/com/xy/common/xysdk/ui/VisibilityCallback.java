/*
 * Makes safeLevelLayout visible only once loading finishes; the start and failure events leave the
 * layout's visibility unchanged.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

import com.xy.common.xysdk.util.DrawableUtils;

class VisibilityCallback implements DrawableUtils.LoadingListener {
    final XYLoginThemeActivity activity;

    VisibilityCallback(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
    }

    public void onFailed() {
    }

    public void onLoaded() {
        this.activity.safeLevelLayout.setVisibility(View.VISIBLE);
    }
}
