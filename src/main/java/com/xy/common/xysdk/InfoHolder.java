package com.xy.common.xysdk;

/**
 * The same thing as RealNameInfo, under the name XYRealNameActivity imports.
 */
public class InfoHolder extends RealNameInfo {
}
