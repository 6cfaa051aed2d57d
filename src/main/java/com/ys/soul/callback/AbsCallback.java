package com.ys.soul.callback;

import com.ys.soul.model.Response;
import com.ys.soul.request.GetRequest;

/**
 * Base of the request callbacks. convertResponse runs on the network thread; the on* methods
 * run on the main thread.
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void onStart(GetRequest request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
    }

    public void onFinish() {
    }
}
