/*
 * Starts a fetcher for source data already in the disk cache. startNext looks each source key up
 * under a DataCacheKey built with the helper's signature. For a key that has a file, it tries that
 * file's model loaders in order until one builds load data with a load path for its data class.
 * That fetcher reports to onDataReady or onLoadFailed, which forward to FetcherCallback with
 * DATA_DISK_CACHE. Indexes, loaders and cacheFile persist, so another startNext resumes after the
 * last loader tried.
 */
package com.xy.common.xysdk;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.util.List;

/**
 * Generates {@link DataFetcher DataFetchers} from cache files that contain original unmodified source
 * data in the cache.
 */
class SourceCacheGenerator implements DataFetcherGenerator,
        DataFetcher.DataCallback<Object> {

    private final DataFetcherGenerator.FetcherCallback callback;
    private final DecodeHelper<?> helper;
    /**
     * Starts at -1 because startNext increments before reading, so the first key looked up is
     * index 0.
     */
    private int sourceIndex = -1;
    private Key sourceKey;

    private List<ModelLoader<File, ?>> modelLoaders;
    private int modelLoaderIndex;

    /**
     * volatile so that cancel reads the latest load data set by startNext.
     */
    private volatile ModelLoader.LoadData<?> loadData;
    private File cacheFile;
    private final List<Key> sourceKeys;

    SourceCacheGenerator(List<Key> sourceKeys,
                         DecodeHelper<?> helper,
                         FetcherCallback cb) {
        this.sourceKeys = sourceKeys;
        this.helper = helper;
        this.callback = cb;
    }

    SourceCacheGenerator(DecodeHelper<?> helper,
                         FetcherCallback cb) {
        this(helper.getCacheKeys(), helper, cb);
    }

    @Override
    public boolean startNext() {
        // Advances through the keys until one has a cached file with loaders left. A key without a
        // file leaves modelLoaders as it was, so an exhausted list keeps the loop going. Past the
        // last key it returns false, at once for an empty list.
        while (modelLoaders == null || !hasNextModelLoader()) {
            sourceIndex++;
            if (sourceIndex >= sourceKeys.size()) {
                return false;
            }

            Key sourceId = sourceKeys.get(sourceIndex);
            Key originalKey = new DataCacheKey(sourceId, helper.getSignature());
            cacheFile = helper.getDiskCache().get(originalKey);
            if (cacheFile != null) {
                this.sourceKey = sourceId;
                modelLoaders = helper.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }

        loadData = null;
        boolean started = false;
        while (!started && hasNextModelLoader()) {
            ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
            loadData =
                    modelLoader.buildLoadData(cacheFile, helper.getWidth(), helper.getHeight(), helper.getOptions());
            if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                started = true;
                loadData.fetcher.loadData(helper.getPriority(), this);
            }
        }
        return started;
    }

    private boolean hasNextModelLoader() {
        return modelLoaderIndex < modelLoaders.size();
    }

    @Override
    public void cancel() {
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        callback.onDataFetched(sourceKey, data, loadData.fetcher, DataSource.DATA_DISK_CACHE,
                sourceKey);
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
        callback.onFetchFailed(sourceKey, e, loadData.fetcher, DataSource.DATA_DISK_CACHE);
    }

}
