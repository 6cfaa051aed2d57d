/*
 * Holds a single status string, kept exactly as the server sends it.
 */
package com.xy.common.xysdk.data;

public class IsShowWindoBean {
    public String status;
}
