package com.xy.common.xysdk.ui;

/**
 * Hands the game one result per payment: the first report ends the pending payment, later ones
 * (an error reported before the screen closes) are dropped.
 */
class PayResultCallback implements XYPayCallback {
    final XYPayCenter payCenter;
    final XYPayCallback callback;

    PayResultCallback(XYPayCenter payCenter, XYPayCallback callback) {
        this.payCenter = payCenter;
        this.callback = callback;
    }

    @Override
    public void onPaySuccess(String orderId) {
        if (payCenter.pending) {
            payCenter.pending = false;
            callback.onPaySuccess(orderId);
        }
    }

    @Override
    public void onPayError(String msg) {
        if (payCenter.pending) {
            payCenter.pending = false;
            callback.onPayError(msg);
        }
    }
}
