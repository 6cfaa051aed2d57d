package com.xy.common.xysdk.ui;

/**
 * The resend countdown of the account-management code page: the same as ResendCodeTimer2.
 */
class CodeCountDownTimer extends ResendCodeTimer2 {

    CodeCountDownTimer(XYAccountManagementActivity activity, long millisInFuture, long countDownInterval) {
        super(activity, millisInFuture, countDownInterval);
    }
}
