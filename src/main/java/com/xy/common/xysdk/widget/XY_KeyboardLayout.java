package com.xy.common.xysdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * A layout that reports the soft keyboard to its KeyboardListener after every layout pass: whether
 * the keyboard is up and how many pixels of the window it covers.
 */
public class XY_KeyboardLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardChanged(boolean visible, int keyboardHeight);
    }

    private KeyboardListener keyboardListener;

    public XY_KeyboardLayout(Context context) {
        super(context);
    }

    public XY_KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        if (keyboardListener == null) {
            return;
        }
        // The window part hidden below the visible frame is the keyboard; more than a quarter of
        // the screen counts as the keyboard being up.
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int screenHeight = getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        keyboardListener.onKeyboardChanged(keyboardHeight > screenHeight / 4, keyboardHeight);
    }
}
