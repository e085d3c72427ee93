/*
 * Configuration screen shown when a widget is placed, and the store for per-widget skins and the
 * last light state. onCreate reads the widget id and sets a cancelled result first. It then draws
 * a frame, a title and a grid of seven skin previews, each tagged with its index. A tap saves
 * "skin_<id>", redraws every widget and finishes with RESULT_OK. The static helpers let
 * WidgetProvider and ClientReceiver read and write the same preferences.
 */
package com.lanrano.classicwidgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrano.helper.Prefs;
import com.lanrano.helper.Res;
import com.lanrano.tfclient.TFClient;

public class WidgetConfigureActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Must match the cases in getWidgetImage, indices 0 to 6; raising it without adding a case
	 * gives previews with image 0.
	 */
	private static final int WIDGETS_COUNT = 7;

	/**
	 * Stays INVALID_APPWIDGET_ID when the intent has no extras, so the skin would be saved under
	 * that id's key.
	 */
	private int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// get the widget id so that we know how to update it
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}

		// If the user presses the "Back" button we should return
		// RESULT_CANCELED so that this widget will not be added.
		Intent resultValue = new Intent();
		// The result carries the widget id even when cancelled; finishConfiguration later replaces
		// it with RESULT_OK.
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		setResult(RESULT_CANCELED, resultValue);

		// set the container's background
		Res.setBG(container, getMainBG(), 0);

		// create the lines hierarchy
		LinearLayout lh = new LinearLayout(this);
		{
			RelativeLayout.LayoutParams lprms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			lh.setLayoutParams(lprms);
			lh.setGravity(Gravity.CENTER);
			lh.setOrientation(LinearLayout.VERTICAL);

			container.addView(lh);
		}

		// add the main dialog frame
		View f = new View(this);
		{
			RelativeLayout.LayoutParams lprms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// Margins of -1 push the frame one pixel past each container edge.
			lprms.setMargins(-1, -1, -1, -1);
			f.setLayoutParams(lprms);

			f.setBackgroundResource(R.drawable.frame);

			container.addView(f);
		}

		// add the title
		TextView t = new TextView(this);
		{
			RelativeLayout.LayoutParams lprms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lprms.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// Top margin of 20 dp in pixels, e.g. 30 at density 1.5.
			lprms.setMargins(0, (int)(20 * screenScaleRatio), 0, 0);
			t.setLayoutParams(lprms);
			// Alpha 0xDC is about 86% opaque white.
			t.setTextColor(0xDCFFFFFF);
			t.setTypeface(t.getTypeface(), Typeface.BOLD);
			t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			t.setShadowLayer(2, 2, 2, Color.BLACK);
			t.setGravity(Gravity.CENTER_HORIZONTAL);
			t.setText(getString(R.string.pick_widget));

			container.addView(t);
		}

		{
			LinearLayout l = null;
			LinearLayout.LayoutParams lprms;
			ImageView iv;
			// m is 10 dp: rows get it above and below, previews get it left and right.
			int m = (int)(10 * screenScaleRatio);

			for (int x = 0; x < WIDGETS_COUNT; x++) {

				// add a new line
				if (x % 3 == 0) {
					l = new LinearLayout(this);

					lprms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lprms.setMargins(0, m, 0, m);
					l.setLayoutParams(lprms);
					l.setGravity(Gravity.CENTER_HORIZONTAL);

					lh.addView(l);
				} // add a new line

				// add the widget skin
				iv = new ImageView(this);
				iv.setImageResource(getWidgetImage(x, false));
				// The boxed index is read back in onClick as the chosen skin.
				iv.setTag(x);
				iv.setOnClickListener(this);

				lprms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lprms.setMargins(m, 0, m, 0);
				iv.setLayoutParams(lprms);

				l.addView(iv);
			} // for

		} // widget skins
	} // onCreate

	public static SharedPreferences getPrefs(Context context) {
		return Prefs.get(context);
	}

	public static boolean getLastState(Context context) {
		// Defaults to off when no state has been saved yet.
		return getPrefs(context).getBoolean("lstate", false);
	}

	public static void setLastState(Context context, boolean state) {
		SharedPreferences.Editor se = getPrefs(context).edit();
		se.putBoolean("lstate", state);
		Prefs.commit(se, true);
	}

	/**
	 * Maps a skin index and light state to a drawable: each index has an on and an off image, and
	 * any index outside 0 to 6 gives 0.
	 */
	public static int getWidgetImage(int which, boolean on) {
		int i = 0;
		switch (which) {
			case 0:
				i = (on ? R.drawable.widget_bulb_on : R.drawable.widget_bulb_off);
				break;
			case 1:
				i = (on ? R.drawable.widget_bulb_purple_on : R.drawable.widget_bulb_purple_off);
				break;
			case 2:
				i = (on ? R.drawable.widget_bulb_green_on : R.drawable.widget_bulb_green_off);
				break;
			case 3:
				i = (on ? R.drawable.widget_led_on : R.drawable.widget_led_off);
				break;
			case 4:
				i = (on ? R.drawable.widget_led_purple_on : R.drawable.widget_led_purple_off);
				break;
			case 5:
				i = (on ? R.drawable.widget_led_green_on : R.drawable.widget_led_green_off);
				break;
			case 6:
				i = (on ? R.drawable.widget_flashlight_on : R.drawable.widget_flashlight_off);
				break;
			default:
				i = 0;
				break;
		}

		return i;
	}

	public static int getWidgetImage(Context context, int widgetId, boolean lightOn) {
		SharedPreferences p = getPrefs(context);
		// Widgets without a saved skin fall back to 0; e.g. skin 3 stored for widget 42 with the
		// light on gives widget_led_on.
		int which = p.getInt("skin_" + widgetId, 0);
		return getWidgetImage(which, lightOn);
	}

	@Override
	public void onClick(View v) {
		Integer skin = (Integer)v.getTag();

		// save the new widget's configuration
		SharedPreferences.Editor se = getPrefs(this).edit();
		// Same key format that getWidgetImage reads, so WidgetProvider picks up the new skin.
		se.putInt("skin_" + widgetId, skin);
		se.commit();

		// update widgets to reflect the new skin
		WidgetProvider.updateWidgets(this, getLastState(this));

		// destroy self and push back the widget id
		finishConfiguration();
	} // onClick

	private void finishConfiguration() {
		// register the receiver from now on
		TFClient.getInstance().enableReceiver(this);

		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		setResult(RESULT_OK, resultValue);
		finish();
	} // finishConfiguration
} // WidgetConfigureActivity
