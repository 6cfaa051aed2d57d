package com.ys.floatingitem;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * The window that holds a floating view. The subclasses only pick the window type.
 */
abstract class FloatLayout {

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View view;
    private boolean attached;

    FloatLayout(Context context, int windowType) {
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        params.type = windowType;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so keys and the soft keyboard stay with the app; no limits, so the view
        // can be docked half off the screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.windowAnimations = 0;
    }

    void setSize(int width, int height) {
        params.width = width;
        params.height = height;
    }

    void setGravityAndPosition(int gravity, int x, int y) {
        params.gravity = gravity;
        params.x = x;
        params.y = y;
    }

    void setView(View view) {
        this.view = view;
    }

    /**
     * The drag listener sits on the view's direct children (or the view itself) and fires the
     * click on a tap, so those only have to take the whole touch. Touches no child takes reach
     * the view, which gets the listener.
     */
    void setClickListener(View.OnClickListener listener) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setClickable(true);
            }
            view.setOnClickListener(listener);
        } else {
            view.setClickable(true);
        }
    }

    void attach() {
        windowManager.addView(view, params);
        attached = true;
    }

    void detach() {
        if (attached) {
            windowManager.removeView(view);
            attached = false;
        }
    }

    int getX() {
        return params.x;
    }

    int getY() {
        return params.y;
    }

    void setLayoutX(int x) {
        params.x = x;
        update();
    }

    void setLayoutY(int y) {
        params.y = y;
        update();
    }

    void moveTo(int x, int y) {
        params.x = x;
        params.y = y;
        update();
    }

    void setAlpha(float alpha) {
        view.setAlpha(alpha);
    }

    private void update() {
        // Before attach the values are kept for it; after detach a late animation frame is
        // dropped.
        if (attached) {
            windowManager.updateViewLayout(view, params);
        }
    }
}
