package com.xy.common.xysdk.data;

/**
 * The pay config: the resource id sent with an order and the optional notice shown before paying.
 */
public class XYConfig {
    public String resourceId;
    public String noticeTitle;
    public String notice;
}
