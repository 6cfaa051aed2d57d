package com.xy.common.xysdk.util;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xy.common.xysdk.data.XYTheme;

import java.lang.reflect.Field;
import java.util.Map;

public class ThemeUtils {

    /**
     * Applies the theme from the settings (XY2Settings.XYTheme). A theme name such as "default"
     * keeps XYTheme's built-in values; a JSON object sets each XYTheme field it names, e.g.
     * {"mainColor":"#3C8DFF","UIRadius":10}. Unknown keys and bad values are skipped.
     */
    public static void apply(Context context, String theme) {
        if (theme == null || !theme.trim().startsWith("{")) {
            return;
        }
        try {
            JsonObject values = JsonParser.parseString(theme).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
                try {
                    Field field = XYTheme.class.getField(entry.getKey());
                    if (field.getType() == int.class) {
                        field.setInt(null, entry.getValue().getAsInt());
                    } else {
                        field.set(null, entry.getValue().getAsString());
                    }
                } catch (Exception e) {
                    LogUtils.debug("theme value skipped: " + entry.getKey());
                }
            }
        } catch (Exception e) {
            LogUtils.debug("theme not applied: " + e);
        }
    }
}
