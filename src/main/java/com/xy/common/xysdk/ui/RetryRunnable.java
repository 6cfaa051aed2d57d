package com.xy.common.xysdk.ui;

/**
 * Posted by RetryClickListener; ends the payment through its activity.
 */
class RetryRunnable implements Runnable {
    final RetryClickListener clickListener;

    RetryRunnable(RetryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.activity.finishPay();
    }
}
