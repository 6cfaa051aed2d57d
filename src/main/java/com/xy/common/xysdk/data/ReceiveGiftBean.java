package com.xy.common.xysdk.data;

/**
 * Reply of a gift claim; status 0 = claimed.
 */
public class ReceiveGiftBean {
    public int status;
}
