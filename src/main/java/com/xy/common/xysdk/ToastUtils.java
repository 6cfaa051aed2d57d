package com.xy.common.xysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whichever thread asks.
 */
public class ToastUtils {

    public static void show(final Context context, final String msg) {
        if (context == null || msg == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * type is what the message is: 1 a hint, 2 an error, 3 a success. All three show the same
     * plain toast.
     */
    public static void show(Context context, String msg, int type) {
        show(context, msg);
    }

    public static void showToast(Context context, String msg, int type) {
        show(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }
}
