/*
 * Stores and reads typed values in one private SharedPreferences file. put picks the editor method
 * from the value's runtime type, and get picks the getter from the default's type. A key should
 * therefore always be written and read with the same boxed type.
 */
package com.xy.common.xysdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's one preference file. The type of the default (or of the value put) decides how a key
 * is stored and read: String, Boolean, Integer, Long or Float.
 */
public class SpUtils {
    private static final String FILE_NAME = "xyyou_sdk";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Any other type, such as Double, falls through and is stored as its toString. A null
        // value removes the key.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply changes the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * The returned value is boxed, and callers cast it to the default's type. If the stored value
     * has another type, SharedPreferences throws ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // With a null default, a missing key returns null.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }
}
