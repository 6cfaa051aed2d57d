package com.xy.common.xysdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xy.common.xysdk.util.ActivityStack;

/**
 * Registered by XYSdk.init: keeps ActivityStack in step with the SDK's own screens, so
 * ActivityStack.finishAll closes every open SDK screen. The game's activities are left out.
 */
final class SdkLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity.getClass().getName().startsWith("com.xy.common.xysdk.")) {
            ActivityStack.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.remove(activity);
    }
}
