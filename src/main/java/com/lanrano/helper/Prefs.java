package com.lanrano.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's shared preferences. */
public class Prefs {
	@SuppressWarnings("deprecation")
	public static SharedPreferences get(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** Writes the changes at once when sync is true, else in the background. */
	public static void commit(SharedPreferences.Editor editor, boolean sync) {
		if (sync) { editor.commit(); }
			else { editor.apply(); }
	}
} // Prefs
