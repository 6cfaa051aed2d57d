package com.xy.common.xysdk;

/**
 * The SDK's logger, util.LogUtils, under another name.
 */
public class DebugLogger extends com.xy.common.xysdk.util.LogUtils {
}
