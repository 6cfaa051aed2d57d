package com.ys.soul.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Parses the reply body as JSON into the type given by the TypeToken.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private final TypeToken<T> typeToken;

    public JsonCallback(TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return new Gson().fromJson(response.body().charStream(), typeToken.getType());
    }
}
