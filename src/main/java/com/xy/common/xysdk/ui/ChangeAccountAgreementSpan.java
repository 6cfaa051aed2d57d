/*
 * Clickable span in the change-account screen's agreement text. Tapping opens
 * XYUserAgreementPrivacyActivity with the String extra "code" = "1", and drawing paints the span
 * in the theme's main colour without an underline.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.xy.common.xysdk.data.XYTheme;

class ChangeAccountAgreementSpan extends ClickableSpan {
    final XYChangeAccountActivity activity;

    ChangeAccountAgreementSpan(XYChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "1"));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textpaint) {
        // Color.parseColor throws IllegalArgumentException if XYTheme.mainColor is not a colour
        // string such as "#RRGGBB".
        textpaint.setColor(Color.parseColor(XYTheme.mainColor));
        textpaint.setUnderlineText(false);
    }
}
