/*
 * Clickable text span on the change-account screen; a tap opens XYUserAgreementPrivacyActivity
 * with a "code" extra of "1", and the span is drawn in XYTheme.mainColor.
 */
package com.xy.common.xysdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.xy.common.xysdk.data.XYTheme;

class UserAgreementSpan extends ClickableSpan {
    private final XYChangeAccountActivity activity;

    UserAgreementSpan(XYChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(activity, XYUserAgreementPrivacyActivity.class).putExtra("code", "1"));
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Color.parseColor throws IllegalArgumentException when mainColor is not a valid color
        // string, so the theme color must be set before the span is drawn.
        ds.setColor(Color.parseColor(XYTheme.mainColor));
        ds.setUnderlineText(false);  //去除链接下划线
    }
}
