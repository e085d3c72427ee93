/*
 * Drives the widget provider and its configure activity through Robolectric's widget host the way
 * a home screen would: placing widgets, picking skins, sending update broadcasts and tapping. The
 * place and tap helpers wrap those user steps, and image reads back which drawable resource a
 * widget's image view was made from. Tests install the light service when they need it. Its
 * broadcasts reach the widgets through TFReceiver, which a skin pick enables. All widgets share
 * one light state, stored through WidgetConfigureActivity, while each widget's skin is stored
 * under its own id.
 */
package com.lanrano.classicwidgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrano.flashlight.LightService;
import com.lanrano.tfclient.TFClient;
import com.lanrano.tfclient.TFReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadowed host returns, for each widget id, the views built from what the provider last
	 * pushed.
	 */
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	private ActivityController<WidgetConfigureActivity> configure(int widgetId) {
		Intent i = new Intent(app, WidgetConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		return Robolectric.buildActivity(WidgetConfigureActivity.class, i).setup();
	}

	/** Places a widget and picks its skin as a user does. */
	private int place(int skin) {
		int id = widgets.createWidget(WidgetProvider.class, R.layout.appwidget_ics);
		// Skin views carry their index as a tag, so findViewWithTag(skin) selects the view a user
		// would tap for that skin.
		configure(id).get().getWindow().getDecorView().findViewWithTag(skin).performClick();
		return id;
	}

	private int image(int widgetId) {
		ImageView v = widgets.getViewFor(widgetId).findViewById(R.id.WidgetImage);
		// This only works for drawables created from a resource, whose id Robolectric records.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private void tap(int widgetId) {
		widgets.getViewFor(widgetId).findViewById(R.id.WidgetContainer).performClick();
		// Idling delivers the toggle broadcast and the service's reply before the widget is read.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void configureShowsSkinsAndStoresThePick() {
		int id = widgets.createWidget(WidgetProvider.class, R.layout.appwidget_ics);
		WidgetConfigureActivity a = configure(id).get();
		assertEquals(app.getString(R.string.pick_widget), ((TextView) a.container.getChildAt(2)).getText().toString());
		LinearLayout rows = (LinearLayout) a.container.getChildAt(0);
		// Seven skins, three to a row, give rows of 3, 3 and 1. The last row's single skin, index
		// 6, is the flashlight, drawn off.
		assertEquals(3, rows.getChildCount());
		int[] perRow = { 3, 3, 1 };
		for (int r = 0; r < 3; r++) {
			assertEquals(perRow[r], ((LinearLayout) rows.getChildAt(r)).getChildCount());
		}
		assertEquals(R.drawable.widget_flashlight_off, shadowOf(((ImageView) ((LinearLayout) rows.getChildAt(2)).getChildAt(0)).getDrawable()).getCreatedFromResId());

		a.getWindow().getDecorView().findViewWithTag(4).performClick();
		// The pick is stored under "skin_" plus the widget id, e.g. skin_12 = 4, and is drawn at
		// once as the purple LED, off.
		assertEquals(4, WidgetConfigureActivity.getPrefs(app).getInt("skin_" + id, -1));
		assertEquals(R.drawable.widget_led_purple_off, image(id));
		// Picking a skin enables TFReceiver, so the service's broadcasts start reaching the
		// widgets.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(app, TFReceiver.class)));
		assertTrue(a.isFinishing());
		// RESULT_OK with the widget id in the result intent is what the host needs in order to
		// keep the widget.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(id, shadowOf(a).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
	}

	@Test
	public void backCancelsConfiguration() {
		ActivityController<WidgetConfigureActivity> c = configure(widgets.createWidget(WidgetProvider.class, R.layout.appwidget_ics));
		c.get().onBackPressed();
		// Backing out reports RESULT_CANCELED and leaves the receiver at its manifest default.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(c.get()).getResultCode());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(app, TFReceiver.class)));
	}

	@Test
	public void updateDrawsEachSkinFromStoredState() {
		int led = place(3);
		// This widget has no stored skin.
		int unset = widgets.createWidget(WidgetProvider.class, R.layout.appwidget_ics);
		// Both widgets are drawn from this one stored state, set to true here.
		WidgetConfigureActivity.setLastState(app, true);
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, WidgetProvider.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { led, unset }));
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.widget_led_on, image(led));
		// The widget without a skin falls back to the bulb, the same image skin 0 gives.
		assertEquals(R.drawable.widget_bulb_on, image(unset));
	}

	@Test
	public void tapTogglesTheServiceLight() {
		LightService service = LightService.install(app, Config.TF_VERSION);
		int bulb = place(1), flashlight = place(6);

		tap(bulb);
		assertTrue(service.lightOn);
		// 300 ms is the delay that a widget tap asks the service to wait.
		assertEquals(300, service.lastDelay);
		assertTrue(WidgetConfigureActivity.getLastState(app));
		assertEquals(R.drawable.widget_bulb_purple_on, image(bulb));
		assertEquals(R.drawable.widget_flashlight_on, image(flashlight));
		// A widget placed while the light is on starts drawn on, and placing it leaves the bulb's
		// image unchanged.
		assertEquals(R.drawable.widget_led_on, image(place(3)));
		assertEquals(R.drawable.widget_bulb_purple_on, image(bulb));

		// Tapping another widget toggles the same light, so both widgets go off.
		tap(flashlight);
		assertFalse(service.lightOn);
		assertFalse(WidgetConfigureActivity.getLastState(app));
		assertEquals(R.drawable.widget_bulb_purple_off, image(bulb));
		assertEquals(R.drawable.widget_flashlight_off, image(flashlight));
	}

	@Test
	public void tapDrawsTheInverseUntilTheServiceAnswers() {
		// The service is installed at the current version but its receiver is removed. The version
		// check passes and the toggle is sent, but no answer comes back.
		app.unregisterReceiver(LightService.install(app, Config.TF_VERSION));
		int bulb = place(0);
		tap(bulb);
		// With no answer, the widget shows the inverse of the stored off state, on, while the
		// stored state itself stays false.
		assertEquals(R.drawable.widget_bulb_on, image(bulb));
		assertFalse(WidgetConfigureActivity.getLastState(app));
	}

	@Test
	public void tapWithoutCurrentServiceDrawsOffAndOpensInfo() {
		int bulb = place(2);
		WidgetConfigureActivity.setLastState(app, true);
		// Version 0 skips the install, so the loop covers an absent service first and then one a
		// version too old.
		for (int version : new int[] { 0, Config.TF_VERSION - 1 }) {
			if (version > 0) { LightService.install(app, version); }
			// The widgets are redrawn before each tap, so the off image checked afterwards comes
			// from the tap.
			WidgetProvider.updateWidgets(app, true);
			tap(bulb);
			// With no usable service the widget draws off even though the stored state is true,
			// and the tap opens InfoActivity.
			assertEquals(R.drawable.widget_bulb_green_off, image(bulb));
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(InfoActivity.class.getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void screenLightDrawsOffOnlyUnderItsName() {
		LightService service = LightService.install(app, Config.TF_VERSION);
		int led = place(5);
		tap(led);
		// A screen light under another name, followed by a config broadcast, leaves the LED drawn
		// on.
		service.startScreenLight(app, "Torch");
		app.sendBroadcast(new Intent(TFClient.ACTION_NEW_CONFIG_INFO));
		ShadowLooper.idleMainLooper();
		assertEquals(R.drawable.widget_led_green_on, image(led));

		service.startScreenLight(app, "ScreenLight");
		ShadowLooper.idleMainLooper();
		// Only the name ScreenLight makes the widget draw off.
		assertEquals(R.drawable.widget_led_green_off, image(led));
	}

	@Test
	public void deleteNeedsAValidId() {
		// A one-slot array lets the anonymous provider record the ids it was called with.
		final int[][] deleted = { null };
		WidgetProvider provider = new WidgetProvider() {
			@Override
			public void onDeleted(Context context, int[] ids) { deleted[0] = ids; }
		};
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED);
		// Neither a missing id nor INVALID_APPWIDGET_ID may reach onDeleted.
		provider.onReceive(app, intent);
		provider.onReceive(app, intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
		assertNull(deleted[0]);
		provider.onReceive(app, intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
		// A single valid id arrives at onDeleted as a one-element array.
		assertArrayEquals(new int[] { 7 }, deleted[0]);
	}
}
