/*
 * Clickable text span that opens XYUserAgreementPrivacyActivity with extra code "1" and draws its
 * text in the theme main color without underline.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.xy.common.xysdk.data.XYTheme;

class ThemeUserAgreementSpan extends ClickableSpan {
    final XYLoginThemeActivity activity;

    ThemeUserAgreementSpan(final XYLoginThemeActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.startActivity(new Intent(this.activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "1"));
    }

    public void updateDrawState(@NonNull final TextPaint textPaint) {
        // Color.parseColor throws IllegalArgumentException if XYTheme.mainColor is not a parseable
        // color string.
        textPaint.setColor(Color.parseColor(XYTheme.mainColor));
        textPaint.setUnderlineText(false);
    }
}
