/*
 * Loads theme images by name from the defaultDir folder through DrawableUtils, returning them
 * either as a bitmap or as a drawable built with the context's resources.
 */
package com.xy.common.xysdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.xy.common.xysdk.util.DrawableUtils;

public class ThemeResources {
	/**
	 * This is public and mutable, so changing it redirects both loaders. Names are appended to it
	 * directly, so it needs its trailing slash.
	 */
	public static String defaultDir = "default/";

	public static Bitmap getBitmap(Context context, String name) {
		return DrawableUtils.loadBitmap(context, defaultDir + name);
	}

	public static Drawable getDrawable(Context context, String name) {
		Resources resources = context.getResources();
		Bitmap bitmap = DrawableUtils.loadBitmap(context, defaultDir + name);
		return new BitmapDrawable(resources, bitmap);
	}
}
