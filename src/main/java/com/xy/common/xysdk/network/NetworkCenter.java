package com.xy.common.xysdk.network;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one OkHttp client that every request of the SDK goes through (Soul, the Retrofit
 * services made here and HttpUtils), and makes the Retrofit services.
 */
public class NetworkCenter {
    /** Points the SDK's API hosts at another server, e.g. "http://127.0.0.1:12345". */
    public static final String SERVER_PROPERTY = "xysdk.server";

    /** The hosts of the SDK's own servers. */
    static final List<String> API_HOSTS = Arrays.asList("api.gamesdk.example", "www.gamesdk.example",
            "www.sdk-service.example", "www.sdkapi.example", "api.sdk.example", "www.game-sdk.example",
            "update.example");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ServerInterceptor())
            .build();

    private static NetworkCenter instance;

    private final Retrofit retrofit;

    private NetworkCenter() {
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.gamesdk.example/")
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public static synchronized NetworkCenter instance() {
        if (instance == null) {
            instance = new NetworkCenter();
        }
        return instance;
    }

    public static OkHttpClient client() {
        return CLIENT;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * When the system property xysdk.server is set, sends every request for an API host to that
     * scheme, host and port, keeping path and query. Unset, requests go where the code says.
     */
    static class ServerInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty(SERVER_PROPERTY);
            if (server != null && !server.isEmpty() && API_HOSTS.contains(request.url().host())) {
                HttpUrl target = HttpUrl.get(server);
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme())
                        .host(target.host())
                        .port(target.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
