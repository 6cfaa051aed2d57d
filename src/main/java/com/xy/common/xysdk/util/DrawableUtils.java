/*
 * Styles views from code by turning dp values and colour strings into pixels and drawables. The
 * text methods set a size in sp and colours parsed by Color.parseColor. The shape methods resize
 * the view through setSize, convert each dp value with DensityUtils.dip2px, and build a
 * GradientDrawable in shape. The image methods decode a bitmap from the assets through loadBitmap
 * and set it as the background. setStrengthLevels attaches an EditText watcher that recolours
 * three level views and a tip view after every edit.
 */
package com.xy.common.xysdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xy.common.xysdk.ThemeResources;
import com.xy.common.xysdk.data.XYTheme;

import java.io.IOException;
import java.io.InputStream;

/**
 * Theme styling done in code: text size and colour, shape backgrounds from "#RRGGBB" strings,
 * and image backgrounds from the assets (ThemeResources.defaultDir). Sizes and radii are in dp;
 * a width or height of 0 leaves the view's size as the layout gives it. Corner radii are in the
 * order top-left, top-right, bottom-right, bottom-left.
 */
public class DrawableUtils {

    /**
     * Told how setStrengthLevels' indicator goes: onStart when it is attached, onLoaded when it
     * shows a level, onFailed when the password is empty.
     */
    public interface LoadingListener {
        void onStart();

        /**
         * Called after each non-empty edit, once the bars and the tip have been updated.
         */
        void onLoaded();

        /**
         * Called after an edit leaves the field empty. The bars and tip keep whatever they showed
         * last.
         */
        void onFailed();
    }

    // ---- text ----

    public static void setTextStyle(TextView view, float sizeSp, String color) {
        // COMPLEX_UNIT_SP makes the size follow the user's font scale as well as the screen
        // density.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and a few colour names. It throws
        // IllegalArgumentException on anything else.
        view.setTextColor(Color.parseColor(color));
    }

    public static void setTextStyle(TextView view, float sizeSp, String color, String hintColor) {
        setTextStyle(view, sizeSp, color);
        // The hint colour is parsed last, so a bad hintColor throws after the size and text colour
        // are already applied.
        view.setHintTextColor(Color.parseColor(hintColor));
    }

    /**
     * Same as setTextStyle(view, sizeSp, color). applyButtonStyle, styleText and tint below
     * forward in the same way.
     */
    public static void applyTextStyle(TextView view, float sizeSp, String color) {
        setTextStyle(view, sizeSp, color);
    }

    public static void applyButtonStyle(TextView view, float sizeSp, String color) {
        setTextStyle(view, sizeSp, color);
    }

    public static void styleText(TextView view, float sizeSp, String color) {
        setTextStyle(view, sizeSp, color);
    }

    public static void tint(TextView view, float sizeSp, String color) {
        setTextStyle(view, sizeSp, color);
    }

    // ---- shapes ----

    private static void setSize(Context context, View view, float widthDp, float heightDp) {
        // A null view, or one that has no layout params yet, such as a view not added to a parent,
        // leaves nothing to resize.
        ViewGroup.LayoutParams lp = view == null ? null : view.getLayoutParams();
        // Both sizes must be positive. A width or height of 0 or less leaves both dimensions
        // untouched, not just that one.
        if (lp == null || widthDp <= 0 || heightDp <= 0) {
            return;
        }
        // Example: 48dp at density 2.0 gives (int)(96 + 0.5) = 96 px, and 10dp at density 1.5
        // gives (int)(15 + 0.5) = 15 px.
        lp.width = DensityUtils.dip2px(context, widthDp);
        lp.height = DensityUtils.dip2px(context, heightDp);
        view.setLayoutParams(lp);
    }

    /**
     * A filled shape, optionally outlined (strokePx 0: none), with radii in pixels.
     */
    private static GradientDrawable shape(String fillColor, int strokePx, String strokeColor,
                                          float tl, float tr, float br, float bl) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.parseColor(fillColor));
        // strokeColor is parsed only when there is a stroke, so with strokePx 0 its value does not
        // matter.
        if (strokePx > 0) {
            drawable.setStroke(strokePx, Color.parseColor(strokeColor));
        }
        // setCornerRadii takes an x and a y radius for each corner, and repeating each value gives
        // round corners. Example: (8, 8, 0, 0) px rounds only the top edge.
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return drawable;
    }

    public static GradientDrawable createStrokeBackground(Context context, View view, float widthDp, float heightDp,
                                                          int strokeDp, String strokeColor, String fillColor,
                                                          float tl, float tr, float br, float bl) {
        // The view is resized here, but the drawable is only returned and not set on the view, so
        // the caller still has to apply it.
        setSize(context, view, widthDp, heightDp);
        // A strokeDp of 0 becomes (int)0.5 = 0 px, so no outline is drawn.
        return shape(fillColor, DensityUtils.dip2px(context, strokeDp), strokeColor,
                DensityUtils.dip2px(context, tl), DensityUtils.dip2px(context, tr),
                DensityUtils.dip2px(context, br), DensityUtils.dip2px(context, bl));
    }

    /**
     * Outlined shape with stroke width and radius already in pixels.
     */
    public static GradientDrawable createStrokeBackground(Context context, int strokePx, String strokeColor,
                                                          String fillColor, float radiusPx) {
        // Nothing is converted from dp here. One pixel radius is used for all four corners.
        return shape(fillColor, strokePx, strokeColor, radiusPx, radiusPx, radiusPx, radiusPx);
    }

    public static GradientDrawable createCornerBackground(Context context, View view, float widthDp, float heightDp,
                                                          String color, float tl, float tr, float br, float bl) {
        // Passes stroke 0, so no outline is drawn and the repeated colour is never parsed as a
        // stroke colour.
        return createStrokeBackground(context, view, widthDp, heightDp, 0, color, color, tl, tr, br, bl);
    }

    public static GradientDrawable createBackground(Context context, View view, float widthDp, float heightDp,
                                                    String color, float tl, float tr, float br, float bl) {
        // Same as createCornerBackground. createCornersBackground and createCornerDrawable below
        // forward in the same way.
        return createCornerBackground(context, view, widthDp, heightDp, color, tl, tr, br, bl);
    }

    public static GradientDrawable createCornersBackground(Context context, View view, float widthDp, float heightDp,
                                                           String color, float tl, float tr, float br, float bl) {
        return createCornerBackground(context, view, widthDp, heightDp, color, tl, tr, br, bl);
    }

    public static GradientDrawable createCornerDrawable(Context context, View view, float widthDp, float heightDp,
                                                        String color, float tl, float tr, float br, float bl) {
        return createCornerBackground(context, view, widthDp, heightDp, color, tl, tr, br, bl);
    }

    public static GradientDrawable createRoundBackground(Context context, View view, float widthDp, float heightDp,
                                                         String color, float radiusDp) {
        // One radius for all four corners. The five overloads below, which take a view and a size
        // or only a colour and radius, forward here.
        return createCornerBackground(context, view, widthDp, heightDp, color, radiusDp, radiusDp, radiusDp, radiusDp);
    }

    public static GradientDrawable createRoundedBackground(Context context, View view, float widthDp, float heightDp,
                                                           String color, float radiusDp) {
        return createRoundBackground(context, view, widthDp, heightDp, color, radiusDp);
    }

    public static GradientDrawable createBackground(Context context, View view, float widthDp, float heightDp,
                                                    String color, float radiusDp) {
        return createRoundBackground(context, view, widthDp, heightDp, color, radiusDp);
    }

    public static GradientDrawable createRoundRectDrawable(Context context, View view, float widthDp, float heightDp,
                                                           String color, float radiusDp) {
        return createRoundBackground(context, view, widthDp, heightDp, color, radiusDp);
    }

    public static GradientDrawable createRoundedDrawable(Context context, View view, float widthDp, float heightDp,
                                                         String color, float radiusDp) {
        return createRoundBackground(context, view, widthDp, heightDp, color, radiusDp);
    }

    public static GradientDrawable createRoundedBackground(Context context, String color, float radiusDp) {
        // A null view and zero sizes make setSize return at once, so only the drawable is built.
        return createRoundBackground(context, null, 0, 0, color, radiusDp);
    }

    public static GradientDrawable createRoundedDrawable(Context context, String color, float radiusDp) {
        return createRoundBackground(context, null, 0, 0, color, radiusDp);
    }

    public static GradientDrawable createBackground(Context context, String color, float radiusDp) {
        return createRoundBackground(context, null, 0, 0, color, radiusDp);
    }

    // ---- images from the assets ----

    /**
     * The bitmap at path in the assets, or null when there is none.
     */
    public static Bitmap loadBitmap(Context context, String path) {
        // Declared outside the try so the finally block can close it whether or not decoding
        // succeeds.
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            // decodeStream also returns null when the data is not a decodable image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    // A failure on close is ignored, so an already decoded bitmap is still
                    // returned.
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Sets the theme image name (e.g. "xyyou2_inputbox_bg.png") as the view's background; the
     * layout's own background stays when the image is missing.
     */
    public static void setImageBackground(Context context, View view, String name) {
        // name is appended directly to ThemeResources.defaultDir, with no separator added. The
        // bitmap is decoded again on every call.
        Bitmap bitmap = loadBitmap(context, ThemeResources.defaultDir + name);
        if (bitmap != null) {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    public static void setBackgroundImage(Context context, View view, float widthDp, float heightDp, String name) {
        // setSize runs first, so the size is applied even when the image turns out to be missing.
        setSize(context, view, widthDp, heightDp);
        setImageBackground(context, view, name);
    }

    /**
     * Same as setBackgroundImage. setScaledImageBackground, setSizedImageBackground and
     * loadBackground below forward in the same way.
     */
    public static void setImageBackground(Context context, View view, float widthDp, float heightDp, String name) {
        setBackgroundImage(context, view, widthDp, heightDp, name);
    }

    public static void setScaledImageBackground(Context context, View view, float widthDp, float heightDp, String name) {
        setBackgroundImage(context, view, widthDp, heightDp, name);
    }

    public static void setSizedImageBackground(Context context, View view, float widthDp, float heightDp, String name) {
        setBackgroundImage(context, view, widthDp, heightDp, name);
    }

    public static void loadBackground(Context context, View view, float widthDp, float heightDp, String name) {
        setBackgroundImage(context, view, widthDp, heightDp, name);
    }

    // ---- password strength ----

    /**
     * Watches the password and shows its strength: one point each for letters, digits and other
     * characters, so low, middle and high light up in the main colour as far as the level goes
     * and tip says it in words.
     */
    public static void setStrengthLevels(Context context, EditText password, final TextView low, final TextView middle,
                                         final TextView high, final TextView tip, final LoadingListener listener) {
        // onStart fires synchronously, before the watcher is attached. Each call adds another
        // watcher to password and nothing here removes one.
        listener.onStart();
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Returns before recolouring, so an emptied field leaves the previous colours and
                // tip text in place.
                if (text.isEmpty()) {
                    listener.onFailed();
                    return;
                }
                // Scores one point for each class present: letters, digits, and other characters.
                // Example: "abc123" scores 1 + 1 + 0 = 2, and "abc12!" scores 3.
                int level = (text.matches(".*[a-zA-Z].*") ? 1 : 0) + (text.matches(".*[0-9].*") ? 1 : 0)
                        + (text.matches(".*[^a-zA-Z0-9].*") ? 1 : 0);
                TextView[] bars = {low, middle, high};
                for (int i = 0; i < bars.length; i++) {
                    // Bars whose index is below the level take mainColor and the rest take
                    // secondaryColor. At level 2, low and middle are main-coloured and high is
                    // not.
                    bars[i].setTextColor(Color.parseColor(i < level ? XYTheme.mainColor : XYTheme.secondaryColor));
                }
                // Level 1 shows the low text, level 2 the middle text, and any other level the
                // high text.
                tip.setText(level == 1 ? "密码强度：低" : level == 2 ? "密码强度：中" : "密码强度：高");
                listener.onLoaded();
            }
        });
    }
}
