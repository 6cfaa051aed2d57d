package com.xy.common.xysdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Sets text on a TextView with a coloured range and, when a listener is given, a link.
 * <p>
 * The range start..end is drawn in color (a colour string such as "#B8B4B0"), on backgroundColor
 * when that is not 0. Without a second range the link covers start..end; with secondRange set the
 * first range is only coloured and the link covers secondStart..secondEnd. underline draws the
 * link underlined. A null listener gives coloured text without a link.
 */
public class ClickableTextHelper {

    public static void setClickableText(Context context, TextView textView, String text, boolean underline,
                                        String color, int start, int end, int backgroundColor,
                                        boolean secondRange, int secondStart, int secondEnd,
                                        View.OnClickListener listener) {
        int textColor = Color.parseColor(color);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(textColor), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (backgroundColor != 0) {
            spannable.setSpan(new BackgroundColorSpan(backgroundColor), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (listener != null) {
            LinkSpan link = new LinkSpan(listener, textColor, underline);
            if (secondRange) {
                spannable.setSpan(link, secondStart, secondEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(link, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
        textView.setText(spannable);
    }

    public static void setColoredText(Context context, TextView textView, String text, boolean underline,
                                      String color, int start, int end, int backgroundColor,
                                      boolean secondRange, int secondStart, int secondEnd,
                                      View.OnClickListener listener) {
        setClickableText(context, textView, text, underline, color, start, end, backgroundColor, secondRange, secondStart, secondEnd, listener);
    }

    public static void apply(Context context, TextView textView, String text, boolean underline,
                             String color, int start, int end, int backgroundColor,
                             boolean secondRange, int secondStart, int secondEnd,
                             View.OnClickListener listener) {
        setClickableText(context, textView, text, underline, color, start, end, backgroundColor, secondRange, secondStart, secondEnd, listener);
    }

    /**
     * A link that hands the click to a View.OnClickListener and draws in the given colour.
     */
    static class LinkSpan extends ClickableSpan {
        final View.OnClickListener listener;
        final int color;
        final boolean underline;

        LinkSpan(View.OnClickListener listener, int color, boolean underline) {
            this.listener = listener;
            this.color = color;
            this.underline = underline;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(underline);
        }
    }
}
