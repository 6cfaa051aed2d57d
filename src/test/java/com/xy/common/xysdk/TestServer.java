package com.xy.common.xysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xy.common.xysdk.data.XY2Settings;
import com.xy.common.xysdk.stub.StubServer;
import com.xy.common.xysdk.ui.XYLoginCenter;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** Starts the stand-in backend once and points the SDK's API hosts at it; helpers the test classes share. */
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

    /** Like await, but lets delayed main-thread messages (timers, handlers) run too: each poll idles ms. */
    public static void await(long ms, BooleanSupplier condition) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
            return condition.getAsBoolean();
        });
    }

    /** XYSdk.settings as the stand-in server's settings are now. */
    public static void loadSettings() {
        XYSdk.settings = new Gson().fromJson(new Gson().toJson(server.settings()), XY2Settings.class);
    }

    /** Login state kept in XYLoginCenter's protected statics/fields survives between tests. */
    public static void setField(String name, Object target, Object value) {
        setField(XYLoginCenter.class, name, target, value);
    }

    public static void setField(Class<?> type, String name, Object target, Object value) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static <T extends View> T view(Activity a, String name) {
        return a.findViewById(id(a, name));
    }

    public static <T extends View> T view(View row, String name) {
        return row.findViewById(id(row.getContext(), name));
    }

    public static String text(Activity a, String name) {
        return ((TextView) view(a, name)).getText().toString();
    }

    public static void type(Activity a, String name, String value) {
        ((EditText) view(a, name)).setText(value);
    }

    public static void click(Activity a, String name) {
        view(a, name).performClick();
    }

    /** The screen started last and not yet taken. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started screen of this type (the others taken on the way are dropped), or null. */
    public static Intent nextStarted(Class<?> type) {
        Intent intent;
        do {
            intent = nextStarted();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())));
        return intent;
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
