package com.lanrano.helper;

import android.os.Build;

/** Facts about the device's system. */
public class EnvInfo {
	/** The Android API level. */
	public static int getOSVersion() {
		return Build.VERSION.SDK_INT;
	}
} // EnvInfo
