/*
 * DataAdapter factory that wraps any object in DataAdapters.DefaultAdapter; asking it for its data
 * class throws UnsupportedOperationException.
 */
package com.xy.common.xysdk;

import android.support.annotation.NonNull;

class ObjectAdapterFactory implements DataAdapter.Factory<Object> {
    ObjectAdapterFactory() {
    }

    @Override
    @NonNull
    public DataAdapter<Object> build(@NonNull Object target) {
        return new DataAdapters.DefaultAdapter(target);
    }

    @Override
    @NonNull
    public Class<Object> getDataClass() {
        throw new UnsupportedOperationException("Not implemented");
    }
}
