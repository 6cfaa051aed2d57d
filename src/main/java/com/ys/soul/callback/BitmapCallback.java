/*
 * Decodes the reply body with BitmapFactory; a body that cannot be decoded gives a null bitmap,
 * not an exception.
 */
package com.ys.soul.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the reply body as an image.
 */
public abstract class BitmapCallback extends AbsCallback<Bitmap> {

    @Override
    public Bitmap convertResponse(okhttp3.Response response) throws Throwable {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
