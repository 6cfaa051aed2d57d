package com.xy.common.xysdk.ui;

/**
 * Posted by PayDoneClickListener; ends the payment through its activity.
 */
class PayDoneRunnable implements Runnable {
    final PayDoneClickListener clickListener;

    PayDoneRunnable(PayDoneClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.activity.finishPay();
    }
}
