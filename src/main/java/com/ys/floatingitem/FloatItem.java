package com.ys.floatingitem;

import android.view.View;

/**
 * Handle of one floating window, as FloatManager hands it out.
 */
public abstract class FloatItem {

    public abstract void show();

    public abstract void hide();

    abstract void showView();

    abstract void hideView();

    abstract void destroy();

    public abstract void setX(int x);

    public abstract void setY(int y);

    public abstract int getX();

    public abstract int getY();

    public abstract View getView();

    public abstract void setMoveLocked(boolean b);

    public abstract void setAutoHide(boolean b);

    /**
     * Records whether this item shows the menu rather than the ball.
     */
    public void setExpanded(boolean expanded) {
        DisplayUtil.expanded = expanded;
    }

    public void setCollapsed(boolean collapsed) {
        setExpanded(!collapsed);
    }

    /**
     * Lays the view out again, so the window takes the size of its current content.
     */
    public void update() {
        getView().requestLayout();
    }

    public void refresh() {
        update();
    }
}
