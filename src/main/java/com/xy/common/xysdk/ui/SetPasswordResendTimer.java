/*
 * Countdown for the resend-code label. Each tick disables the label and shows the remaining
 * seconds followed by 秒后重发, with the part after the digits coloured in XYTheme.secondaryColor.
 * When the countdown ends, the label is re-enabled with 重发验证码.
 */
package com.xy.common.xysdk.ui;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.xy.common.xysdk.data.XYTheme;

class SetPasswordResendTimer extends CountDownTimer {
    final XYSetthePasswordActivity activity;

    SetPasswordResendTimer(XYSetthePasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The label is disabled on every tick, so it cannot be clicked during the countdown.
        activity.resendCodeText.setEnabled(false);
        // Integer division truncates, e.g. 59999 ms gives 59 and 999 ms gives 0.
        long secondsLeft = millisUntilFinished / 1000;
        // Color the text after the seconds digits (one or two digits)
        if (secondsLeft < 10) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(secondsLeft + "秒后重发");
            // For "9秒后重发" coloring starts at 2, after the digit and 秒. For "45秒后重发" it starts at
            // 3. These offsets assume one or two digits.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(XYTheme.secondaryColor)), 2, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.resendCodeText.setText(spannableStringBuilder);
            return;
        }
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(secondsLeft + "秒后重发");
        spannableStringBuilder2.setSpan(new ForegroundColorSpan(Color.parseColor(XYTheme.secondaryColor)), 3, spannableStringBuilder2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.resendCodeText.setText(spannableStringBuilder2);
    }

    @Override
    public void onFinish() {
        // ResendCodeListener compares against this exact string before it sends again, so both
        // places must change together.
        activity.resendCodeText.setEnabled(true);
        activity.resendCodeText.setText("重发验证码");
    }
}
