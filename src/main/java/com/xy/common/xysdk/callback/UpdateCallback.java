package com.xy.common.xysdk.callback;

/**
 * The game's update hook, handed over through XYSdk.setUpateCallBack. The SDK calls no method on
 * it.
 */
public interface UpdateCallback {
}
