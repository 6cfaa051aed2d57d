/*
 * A Glide bitmap transformation that rounds corners, with the dp radius turned into pixels once in
 * the constructor. The disk cache key, equals and hashCode are all built from the class plus that
 * pixel radius, so two instances with the same pixel radius count as the same transformation and
 * can share cached results.
 */
package com.xy.common.xysdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.xy.common.xysdk.util.DensityUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds a picture's corners by a radius in dp; 0 leaves the picture as it is.
 */
public class PicTransform extends BitmapTransformation {

    /**
     * Fixed identity bytes written first into the cache key, so keys from other transformations
     * that also hash one int do not collide with these.
     */
    private static final byte[] ID = "com.xy.common.xysdk.widget.PicTransform".getBytes();
    private final int radius;

    public PicTransform(Context context, int radiusDp) {
        this.radius = DensityUtils.dip2px(context, radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A negative radius (from a negative dp value) is also returned unchanged here, the same
        // as 0.
        if (radius <= 0) {
            return toTransform;
        }
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // The radius goes into the key as four big-endian bytes, so pictures rounded with
        // different radii are cached separately.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PicTransform && ((PicTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return PicTransform.class.getName().hashCode() * 31 + radius;
    }
}
