/*
 * Shared base for the app's activities. onCreate sets up screen info, forces portrait on devices
 * that lack tablet semantics and do not default to portrait, asks for a 32-bit RGBA window, and
 * installs an empty full-screen RelativeLayout as the content view. Subclasses must call
 * super.onCreate first, because container and screenScaleRatio are only set there. getMainBG
 * returns the main background set to repeat in both directions.
 */
package com.lanrano.classicwidgets;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import com.lanrano.helper.ScreenInfo;

public class BaseActivity extends Activity {
	public static final int MATCH_PARENT = RelativeLayout.LayoutParams.MATCH_PARENT;

	/**
	 * Display density used to turn dp into pixels, e.g. 1.5 turns 20 dp into 30 px.
	 */
	protected float screenScaleRatio;
	protected RelativeLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the ScreenInfo queries below.
		ScreenInfo.init(this);

		// set screen orientation
		if (!ScreenInfo.hasTabletSemantics() &&
				!ScreenInfo.isDefaultOrientationPortrait()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// configure the global window
		Window w = getWindow();
		w.setFormat(PixelFormat.RGBA_8888);

		container = new RelativeLayout(this);
		container.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
		setContentView(container);

		screenScaleRatio = getResources().getDisplayMetrics().density;
	}

	public BitmapDrawable getMainBG() {
		BitmapDrawable bg;
		// set the background (tiles automatically when the screen is larger)
		bg = (BitmapDrawable) getResources().getDrawable(R.drawable.main_bg);
		bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT); // auto tiles
		return bg;
	} // getMainBG
} // BaseActivity
