package com.xy.common.xysdk.data;

/**
 * The anti-addiction state kept by XYLoginCenter.
 */
public class XY2AntiAddiction {
}
