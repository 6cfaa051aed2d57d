package com.xy.common.xysdk.data;

/**
 * One float-menu item: icon resource, label and the item code (1..8).
 */
public class FloatBean {
    public int icon;
    public String name;
    public int tag;
}
