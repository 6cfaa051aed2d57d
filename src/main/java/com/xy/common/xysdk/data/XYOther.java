package com.xy.common.xysdk.data;

/**
 * A small reply: status ("1" = done, e.g. paid), the phone it concerns, and isUpgrade ("1" when
 * the account should be upgraded by binding a phone).
 */
public class XYOther {
    public String status;
    public String mobile;
    public String isUpgrade;
}
