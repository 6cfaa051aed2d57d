package com.ys.soul;

import com.ys.soul.request.GetRequest;

/**
 * Entry of the request library: builds GET requests that run on the SDK's shared OkHttp client.
 */
public class Soul {
    /** Debug switch: when on, every request URL is logged. */
    public static boolean debug;

    public static void setDebug(boolean debug) {
        Soul.debug = debug;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
