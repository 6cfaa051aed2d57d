/*
 * Adapts an encoder, the data it encodes and its options to the disk cache's writer interface.
 * When the cache hands over a target file, write encodes the held data into it and returns the
 * encoder's success flag.
 */
package com.xy.common.xysdk;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

class DataCacheWriter<DataType> implements DiskCache.Writer {
    private final Encoder<DataType> encoder;
    private final DataType data;
    private final Options options;

    DataCacheWriter(Encoder<DataType> encoder, DataType data,
                    Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(@NonNull File file) {
        return encoder.encode(data, file, options);
    }
}
