/*
 * Drives the resend-code button of XYAccountManagementActivity. Each tick keeps the button
 * disabled and shows "N秒后重发", colouring the words after "N秒" in XYTheme.secondaryColor. When the
 * time runs out, the button is enabled again and reads "重发验证码".
 */
package com.xy.common.xysdk.ui;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.xy.common.xysdk.data.XYTheme;

class CodeCountDownTimer extends CountDownTimer {
    final XYAccountManagementActivity activity;

    CodeCountDownTimer(XYAccountManagementActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setEnabled(false);
        // The span starts after the seconds and 秒. For 9500 ms the text is "9秒后重发", so it starts
        // at index 2. For 12000 ms the text is "12秒后重发", so it starts at index 3.
        if (millisUntilFinished / 1000 < 10) {
            SpannableStringBuilder builder = new SpannableStringBuilder((millisUntilFinished / 1000) + "秒后重发");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(XYTheme.secondaryColor));
            builder.setSpan(redSpan, 2, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.sendCodeButton.setText(builder);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder((millisUntilFinished / 1000) + "秒后重发");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor(XYTheme.secondaryColor));
            builder.setSpan(redSpan, 3, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.sendCodeButton.setText(builder);
        }
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setEnabled(true);
        activity.sendCodeButton.setText("重发验证码");
    }
}
