/*
 * Countdown that drives the send-code button on the phone-binding screen. While it ticks, the
 * button is disabled and shows the remaining whole seconds followed by "秒后重发", with the tail
 * coloured in XYTheme.secondaryColor. When it finishes, the button is enabled again and reads
 * "重发验证码", the label the click handlers compare against.
 */
package com.xy.common.xysdk.ui;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.xy.common.xysdk.data.XYTheme;

class ResendCountDownTimer
  extends CountDownTimer
{
  final XYIsBindPhoneActivity activity;
  
  ResendCountDownTimer(XYIsBindPhoneActivity activity, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }
  
  public void onFinish()
  {
    // NewPhoneClickListener and DoneOrResendClickListener check this exact text, so changing it
    // changes when they send a code.
    this.activity.sendCodeButton.setEnabled(true);
    this.activity.sendCodeButton.setText("重发验证码");
  }
  
  public void onTick(long millisUntilFinished)
  {
    this.activity.sendCodeButton.setEnabled(false);
    // The colour span starts just after "秒", so its offset is the digit count plus one. For
    // example, 9 seconds gives "9秒后重发" with a start of 2, and 59 gives a start of 3.
    if (millisUntilFinished / 1000L < 10L)
    {
      SpannableStringBuilder countdownText = new SpannableStringBuilder(millisUntilFinished / 1000L + "秒后重发");
      countdownText.setSpan(new ForegroundColorSpan(Color.parseColor(XYTheme.secondaryColor)), 2, countdownText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      this.activity.sendCodeButton.setText(countdownText);
      return;
    }
    SpannableStringBuilder countdownText = new SpannableStringBuilder(millisUntilFinished / 1000L + "秒后重发");
    countdownText.setSpan(new ForegroundColorSpan(Color.parseColor(XYTheme.secondaryColor)), 3, countdownText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    this.activity.sendCodeButton.setText(countdownText);
  }
}
