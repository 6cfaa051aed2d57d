package com.xy.common.xysdk;

/**
 * The SDK's logger, util.LogUtils, under another name.
 */
public class SdkLogger extends com.xy.common.xysdk.util.LogUtils {
}
