package com.xy.common.xysdk;

import com.bumptech.glide.load.data.DataRewinder;

/**
 * Glide's {@link DataRewinder} under the SDK's name.
 */
interface DataAdapter<T> extends DataRewinder<T> {

    interface Factory<T> extends DataRewinder.Factory<T> {
        @Override
        DataAdapter<T> build(T data);
    }
}
