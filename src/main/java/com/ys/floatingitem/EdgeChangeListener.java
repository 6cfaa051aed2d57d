/*
 * Callback told which side, right or not, a floating view sits on.
 */
package com.ys.floatingitem;

import android.view.View;

public interface EdgeChangeListener {
    void onEdgeChanged(View view, boolean isRight);
}
