/*
 * Holds one money value as a string, with no parsing done here.
 */
package com.xy.common.xysdk.data;

public class PayUser {
    public String money;
}
