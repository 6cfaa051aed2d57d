/*
 * Draws a progress bar as two rounded rectangles with one reused paint and rect: a full-size track
 * first, then a fill whose width scales with the current count over the maximum. Each setter
 * stores its value and asks for a redraw.
 */
package com.xy.common.xysdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded progress bar: the track is drawn in full and filled from the left by
 * currentCount / maxCount.
 */
public class XY_SpringProgressView extends View {

    private float maxCount = 100f;
    private float currentCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public XY_SpringProgressView(Context context) {
        super(context);
    }

    public XY_SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(float currentCount) {
        // Caps at the maximum known at this call, so a count of 150 with a maximum of 100 is
        // stored as 100.
        this.currentCount = Math.min(currentCount, maxCount);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        paint.setColor(Color.parseColor("#E6E6E6"));
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        // A zero maximum skips the fill and so the division below. Example: width 200, count 30
        // and maximum 100 give a fill 60 px wide.
        if (maxCount > 0 && currentCount > 0) {
            paint.setColor(Color.parseColor("#FF8F1F"));
            rect.set(0, 0, getWidth() * currentCount / maxCount, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
