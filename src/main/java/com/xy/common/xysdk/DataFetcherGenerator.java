package com.xy.common.xysdk;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Produces data fetchers one after another and reports their results through a callback.
 */
interface DataFetcherGenerator {

    /**
     * On success, sourceKey names the loaded data and attemptedKey the key that was tried.
     * SourceCacheGenerator passes the same key for both.
     */
    interface FetcherCallback {

        void onDataFetched(Key sourceKey, @Nullable Object data,
                           DataFetcher<?> fetcher, DataSource dataSource,
                           Key attemptedKey);

        void onFetchFailed(Key sourceKey, Exception e,
                           DataFetcher<?> fetcher, DataSource dataSource);

        void reschedule();
    }

    /**
     * Starts the next available fetch and returns true if one was started, false otherwise.
     */
    boolean startNext();

    /**
     * Attempts to cancel the currently running fetch if there is one.
     */
    void cancel();
}
