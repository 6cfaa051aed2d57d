package com.xy.common.xysdk.ui;

/**
 * The game's pay result hook, handed over with XYPayCenter.pay. onPaySuccess comes when the order
 * check finds the order paid; onPayError when the payment cannot start, fails or is left unpaid.
 */
public interface XYPayCallback {

    void onPaySuccess(String orderId);

    void onPayError(String msg);
}
