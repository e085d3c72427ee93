package com.lanrano.helper;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Resource helpers. */
public class Res {
	/** Sets the view's background and an equal padding (px) on every side. */
	@SuppressWarnings("deprecation")
	public static void setBG(View v, Drawable bg, int padding) {
		v.setBackgroundDrawable(bg);
		v.setPadding(padding, padding, padding, padding);
	}
} // Res
