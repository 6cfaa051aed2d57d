package com.xy.common.xysdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops a picture to a circle, e.g. for head icons.
 */
public class CircleImageTransform extends BitmapTransformation {

    private static final byte[] ID = "com.xy.common.xysdk.widget.CircleImageTransform".getBytes();

    /**
     * The context is not needed; it may be null.
     */
    public CircleImageTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleImageTransform;
    }

    @Override
    public int hashCode() {
        return CircleImageTransform.class.getName().hashCode();
    }
}
