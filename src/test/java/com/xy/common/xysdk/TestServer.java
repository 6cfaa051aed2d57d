package com.xy.common.xysdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xy.common.xysdk.stub.StubServer;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** Starts the stand-in backend once and points the SDK's API hosts at it. */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = new StubServer();
                server.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("xysdk.server", "http://127.0.0.1:" + server.port());
        return server;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A valid 18-character ID number of someone who turns `age` this January 1st. */
    public static String idNumber(int age) {
        String body = "110101" + (Calendar.getInstance().get(Calendar.YEAR) - age) + "0101" + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }
}
