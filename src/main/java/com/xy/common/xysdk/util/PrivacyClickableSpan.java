/*
 * Styles a span of consent text in a fixed colour without an underline. A tap opens
 * XYUserAgreementPrivacyActivity with code "3" and the span's title and url as extras. The context
 * given at construction is kept and used to start the page.
 */
package com.xy.common.xysdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.xy.common.xysdk.ui.XYUserAgreementPrivacyActivity;

/**
 * A link in consent text: drawn in color without underline, it opens url under title in the
 * agreement page (code "3").
 */
public class PrivacyClickableSpan extends ClickableSpan {
    private final Context context;
    private final String url;
    private final String title;
    private final int color;

    public PrivacyClickableSpan(Context context, String url, String title, int color) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View view) {
        Intent intent = new Intent(context, XYUserAgreementPrivacyActivity.class)
                .putExtra("code", "3").putExtra("title", title).putExtra("url", url);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        // Replaces ClickableSpan's default link colour and underline.
        textPaint.setColor(color);
        textPaint.setUnderlineText(false);
    }
}
