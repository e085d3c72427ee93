package com.lanrano.helper;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Surface;

/** Facts about the screen of the activity last passed to init(Activity). */
public class ScreenInfo {
	private static DisplayMetrics metrics;
	private static Configuration config;
	private static int rotation;

	public static void init(Activity activity) {
		metrics = activity.getResources().getDisplayMetrics();
		config = activity.getResources().getConfiguration();
		rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
	} // init

	/** Large and extra large screens count as tablets. */
	public static boolean hasTabletSemantics() {
		return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** True when the device's natural orientation (rotation 0) is portrait. */
	public static boolean isDefaultOrientationPortrait() {
		boolean portraitNow = config.orientation != Configuration.ORIENTATION_LANDSCAPE;
		boolean turned = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
		return portraitNow != turned;
	}

	/** Converts dp to px. */
	public static int s(int dp) {
		return Math.round(dp * metrics.density);
	}
} // ScreenInfo
