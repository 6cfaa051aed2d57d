/*
 * Carries the fixed details of one load that a cache generator needs: the keys and signature to
 * look up, the disk cache, the size, options and priority, and the resource and transcode classes.
 * All fields are set once in the constructor, and the getters hand them back as given. The two
 * registry methods ask the registry anew on every call, for the loaders of a cached file and for
 * whether its data can be decoded.
 */
package com.xy.common.xysdk;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.util.List;

/**
 * The request details a generator needs: which keys to look up, the disk cache, the size and
 * options of the load, and the registry that supplies loaders and load paths.
 */
final class DecodeHelper<Transcode> {
    /**
     * Queried on each call to getModelLoaders and hasLoadPath; its answers are not stored here.
     */
    private final Registry registry;
    private final List<Key> cacheKeys;
    private final Key signature;
    private final DiskCache diskCache;
    private final int width;
    private final int height;
    private final Options options;
    private final Priority priority;
    private final Class<?> resourceClass;
    private final Class<Transcode> transcodeClass;

    DecodeHelper(Registry registry, List<Key> cacheKeys, Key signature, DiskCache diskCache,
                 int width, int height, Options options, Priority priority,
                 Class<?> resourceClass, Class<Transcode> transcodeClass) {
        this.registry = registry;
        this.cacheKeys = cacheKeys;
        this.signature = signature;
        this.diskCache = diskCache;
        this.width = width;
        this.height = height;
        this.options = options;
        this.priority = priority;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
    }

    List<Key> getCacheKeys() {
        return cacheKeys;
    }

    Key getSignature() {
        return signature;
    }

    DiskCache getDiskCache() {
        return diskCache;
    }

    List<ModelLoader<File, ?>> getModelLoaders(File file) {
        return registry.getModelLoaders(file);
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    Options getOptions() {
        return options;
    }

    Priority getPriority() {
        return priority;
    }

    /**
     * True only when the registry has a path from dataClass through resourceClass to
     * transcodeClass; data of a class without such a path cannot be turned into the requested
     * type.
     */
    boolean hasLoadPath(Class<?> dataClass) {
        return registry.getLoadPath(dataClass, resourceClass, transcodeClass) != null;
    }
}
