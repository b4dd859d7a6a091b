/*
 * Reads the screen's width and height in pixels from the display metrics of the given context's
 * resources.
 */
package com.example.ScreenUtil;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public class ScreenUtil {
	public static int getScreenWidthPix(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeightPix(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
