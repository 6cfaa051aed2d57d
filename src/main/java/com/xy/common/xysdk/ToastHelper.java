package com.xy.common.xysdk;

/**
 * ToastUtils under another name.
 */
public class ToastHelper extends ToastUtils {
}
