package com.xy.common.xysdk.widget;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Crops a picture to a circle, e.g. for head icons: Glide's own CircleCrop.
 */
public class CircleImageTransform extends CircleCrop {

    /**
     * The context is not needed; it may be null.
     */
    public CircleImageTransform(Context context) {
    }
}
