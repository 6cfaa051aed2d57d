package com.ys.soul.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xy.common.xysdk.network.NetworkCenter;
import com.ys.soul.Soul;
import com.ys.soul.callback.AbsCallback;
import com.ys.soul.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET request: the URL plus query parameters, sent through the shared OkHttp client.
 */
public class GetRequest {
    private final String url;
    private final List<String[]> params = new ArrayList<String[]>();

    public GetRequest(String url) {
        this.url = url;
    }

    /** Adds a query parameter; the value is URL-encoded when sent. */
    public GetRequest params(String key, String value, boolean... isReplace) {
        params.add(new String[]{key, value});
        return this;
    }

    /** Builds the call; a URL that cannot be parsed throws IllegalArgumentException. */
    private Call newCall() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (String[] param : params) {
            builder.addQueryParameter(param[0], param[1]);
        }
        HttpUrl built = builder.build();
        if (Soul.debug) {
            Log.d("Soul", "GET " + built);
        }
        return NetworkCenter.client().newCall(new Request.Builder().url(built).get().build());
    }

    /** Sends the request on the calling thread. */
    public okhttp3.Response execute() throws IOException {
        return newCall().execute();
    }

    /**
     * Sends the request in the background. onStart, then onSuccess or onError, then onFinish are
     * called on the main thread. A reply with an HTTP error code, or a body that cannot be
     * converted, or a URL that cannot be parsed, goes to onError.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(GetRequest.this);
            }
        });
        Call call;
        try {
            call = newCall();
        } catch (IllegalArgumentException e) {
            deliver(main, callback, null, e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    deliver(main, callback, callback.convertResponse(response), null);
                } catch (Throwable e) {
                    deliver(main, callback, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void deliver(Handler main, final AbsCallback<T> callback, T body, final Throwable error) {
        final Response<T> response = new Response<T>(body, error);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
