package com.xy.common.xysdk.util;

import com.xy.common.xysdk.network.NetworkCenter;

import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {

    /**
     * GETs the URL on the calling thread through the shared client. Returns the body, or null
     * when the request fails or the reply is not 2xx.
     */
    public static String get(String url) {
        try {
            Response response = NetworkCenter.client().newCall(new Request.Builder().url(url).build()).execute();
            try {
                return response.isSuccessful() ? response.body().string() : null;
            } finally {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
