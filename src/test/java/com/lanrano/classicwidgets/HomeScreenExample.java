/*
 * Plays one user session from start to end and prints it rather than asserting anything. The
 * session opens the app before and after the light service is installed, places two widgets with
 * different skins, taps them, and ends with a screen light started by the service. The fields hold
 * the app, the shadowed widget host and the placed widget ids, which showWidgets prints in slot
 * order. Each helper prints what the user does before doing it, so the output reads as a
 * narrative.
 */
package com.lanrano.classicwidgets;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrano.flashlight.LightService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** The start: Robolectric plays the home screen, with the light service's stand-in. Prints what the user sees. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenExample {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(app));
	/**
	 * Slots for place(0, ...) and place(1, ...). showWidgets skips an id of 0, so an unfilled slot
	 * prints nothing.
	 */
	private final int[] widgets = new int[2];

	private void openFromIcon(String when) {
		ActivityController<InfoActivity> c = Robolectric.buildActivity(InfoActivity.class).setup();
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// A showing dialog is the install or update prompt. Otherwise the container's first child
		// is read as the text view the activity shows.
		if (d != null && d.isShowing()) {
			System.out.println("App icon, " + when + ": dialog \"" + shadowOf(d).getTitle() + "\": " + shadowOf(d).getMessage()
					+ " [" + d.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] [" + d.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
		} else {
			System.out.println("App icon, " + when + ": text \"" + ((TextView) c.get().container.getChildAt(0)).getText() + "\"");
		}
		// The activity is taken through pause, stop and destroy, so each call starts from a new
		// activity.
		c.pause().stop().destroy();
	}

	private void place(int n, int skin) {
		widgets[n] = home.createWidget(WidgetProvider.class, R.layout.appwidget_ics);
		Intent i = new Intent(app, WidgetConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgets[n]);
		WidgetConfigureActivity a = Robolectric.buildActivity(WidgetConfigureActivity.class, i).setup().get();
		ViewGroup rows = (ViewGroup) a.container.getChildAt(0);
		String shown = "";
		// Collects the skin count of each row, e.g. " 3 3 1" for the seven skins that WidgetTest
		// expects.
		for (int r = 0; r < rows.getChildCount(); r++) { shown += " " + ((ViewGroup) rows.getChildAt(r)).getChildCount(); }
		System.out.println("Widget " + widgets[n] + " placed: \"" + ((TextView) a.container.getChildAt(2)).getText()
				+ "\", skins in rows of" + shown + "; the user taps skin " + skin);
		// Each skin view is tagged with its index, so this picks the same view a user's tap would.
		a.getWindow().getDecorView().findViewWithTag(skin).performClick();
		showWidgets();
	}

	private void showWidgets() {
		for (int id : widgets) {
			if (id == 0) { continue; }
			ImageView v = home.getViewFor(id).findViewById(R.id.WidgetImage);
			// Prints the drawable's resource entry name, read back from the resource id
			// Robolectric recorded when the drawable was created.
			System.out.println("  widget " + id + " shows " + app.getResources().getResourceEntryName(shadowOf(v.getDrawable()).getCreatedFromResId()));
		}
	}

	private void tap(int n) {
		System.out.println("The user taps widget " + widgets[n]);
		home.getViewFor(widgets[n]).findViewById(R.id.WidgetContainer).performClick();
		// Idling the main looper delivers the queued toggle broadcast and the service's answer
		// before the widgets are printed.
		ShadowLooper.idleMainLooper();
		showWidgets();
	}

	@Test
	public void run() {
		openFromIcon("light service absent");
		LightService service = LightService.install(app, Config.TF_VERSION);
		openFromIcon("light service installed");
		// Skins 0 and 4 give the two widgets different images, so the printout tells them apart.
		place(0, 0);
		place(1, 4);
		// Each tap flips the one light state that both widgets show: on, off, then on again.
		tap(0);
		tap(1);
		tap(0);
		System.out.println("The light service starts a screen light named ScreenLight");
		// ScreenLight is the name that WidgetTest expects to make the widgets draw off.
		service.startScreenLight(app, "ScreenLight");
		ShadowLooper.idleMainLooper();
		showWidgets();
	}
}
