package com.xy.common.xysdk.widget;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Paints a text range with a background colour and a text colour, e.g. the red "New" badge.
 */
public class ColorBackgroundSpan extends CharacterStyle implements UpdateAppearance {

    private final int backgroundColor;
    private final int textColor;

    public ColorBackgroundSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.bgColor = backgroundColor;
        tp.setColor(textColor);
    }
}
