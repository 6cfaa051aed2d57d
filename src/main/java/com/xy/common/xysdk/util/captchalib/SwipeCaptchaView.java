package com.xy.common.xysdk.util.captchalib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

/**
 * The slide captcha: the picture gets a dark gap at a random place, and a square piece cut from
 * that place is drawn on the gap's row at the current swipe value. finishSwipe reports success when
 * the piece is left within a small tolerance of the gap, otherwise failure.
 */
public class SwipeCaptchaView extends ImageView {

    public interface SwipeCaptchaListener {
        /**
         * position is the piece's left edge in pixels; normalized is that position as a
         * percentage of the slide range (0 to 100).
         */
        void onSwipeSuccess(SwipeCaptchaView v, int position, int normalized);

        void onSwipeFailed(SwipeCaptchaView v);
    }

    private final Random random = new Random();
    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SwipeCaptchaListener listener;
    private Bitmap piece;
    private int pieceSize;
    private int gapLeft;
    private int gapTop;
    private int swipeValue;

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gapPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    public void setCaptchaCallback(SwipeCaptchaListener listener) {
        this.listener = listener;
    }

    /**
     * The width of the piece: the view width minus this is the farthest the piece can move.
     */
    public int getPieceSize() {
        return pieceSize;
    }

    public void setCurrentSwipeValue(int value) {
        swipeValue = value;
        invalidate();
    }

    /**
     * Puts a new gap in the current picture and moves the piece back to the start.
     */
    public void resetCaptcha() {
        swipeValue = 0;
        createCaptcha();
        invalidate();
    }

    /**
     * Checks where the piece was left. The result is posted, so whoever ends the drag finishes its
     * own bookkeeping first.
     */
    public void finishSwipe() {
        final boolean success = piece != null && Math.abs(swipeValue - gapLeft) <= Math.max(1, pieceSize / 8);
        final int position = swipeValue;
        final int range = getWidth() - pieceSize;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onSwipeSuccess(SwipeCaptchaView.this, position, range > 0 ? position * 100 / range : 0);
                } else {
                    listener.onSwipeFailed(SwipeCaptchaView.this);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pieceSize = Math.min(w, h) / 4;
        createCaptcha();
    }

    private void createCaptcha() {
        Drawable drawable = getDrawable();
        int w = getWidth();
        int h = getHeight();
        if (drawable == null || w == 0 || h == 0) {
            piece = null;
            return;
        }
        // The gap never starts inside the first piece width, so the piece must really be moved.
        gapLeft = pieceSize + random.nextInt(w - 2 * pieceSize);
        gapTop = random.nextInt(h - pieceSize + 1);
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.concat(getImageMatrix());
        drawable.draw(canvas);
        piece = Bitmap.createBitmap(picture, gapLeft, gapTop, pieceSize, pieceSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (piece == null) {
            return;
        }
        canvas.drawRect(gapLeft, gapTop, gapLeft + pieceSize, gapTop + pieceSize, gapPaint);
        canvas.drawBitmap(piece, swipeValue, gapTop, null);
        canvas.drawRect(swipeValue, gapTop, swipeValue + pieceSize, gapTop + pieceSize, borderPaint);
    }
}
