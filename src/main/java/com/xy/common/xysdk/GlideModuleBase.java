/*
 * Base for the app's Glide module: subclasses must supply the module classes to exclude, and the
 * request manager factory is null unless a subclass overrides it.
 */
package com.xy.common.xysdk;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Set;

abstract class GlideModuleBase extends AppGlideModule {

    @NonNull
    abstract Set<Class<?>> getExcludedModuleClasses();

    @Nullable
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return null;
    }
}
