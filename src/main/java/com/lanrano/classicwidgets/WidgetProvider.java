/*
 * Home-screen widget that toggles the light. updateWidgets redraws every instance with its saved
 * skin, using a layout chosen by OS version and a shared click broadcast. A click arrives in
 * onReceive as the custom action and goes to onToggleLight. On success the widgets show the
 * flipped last state; on failure they show off and InfoActivity opens. onUpdate only redraws from
 * the stored state, while delete broadcasts are sent to onDeleted by hand.
 */
package com.lanrano.classicwidgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.lanrano.helper.EnvInfo;
import com.lanrano.tfclient.TFClient;
import com.lanrano.tfclient.TFOptions;

public class WidgetProvider extends AppWidgetProvider {
	/**
	 * Action of the broadcast each widget sends when tapped; onReceive matches on it.
	 */
	private static final String ACTION = "com.lanrano.classicwidgets.TOGGLE";

	public static void updateWidgets(Context context, boolean lightOn) {
		AppWidgetManager widgetManager;
		ComponentName thisWidget;
		int[] allWidgetIds;
		int n;
		Intent intent;
		PendingIntent pendingIntent;
		int widgetId;
		int image;
		RemoteViews rvs;

		widgetManager = AppWidgetManager.getInstance(context);
		thisWidget = new ComponentName(context, WidgetProvider.class);
		allWidgetIds = widgetManager.getAppWidgetIds(thisWidget);
		n = allWidgetIds.length;
		// With no placed widgets there is nothing to draw and no pending intent is created.
		if (n == 0) { return; }

		intent = new Intent(ACTION);
		// One pending intent is shared by all widgets; request code 0 with FLAG_UPDATE_CURRENT
		// reuses the same one on each call.
		pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		for (int i = 0; i < n; i++) {
			widgetId = allWidgetIds[i];

			image = WidgetConfigureActivity.getWidgetImage(context, widgetId, lightOn);

			int layoutId;
			// Ice Cream Sandwich and later get their own layout; both must contain WidgetImage and
			// WidgetContainer.
			if (EnvInfo.getOSVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) { layoutId = R.layout.appwidget_ics; }
				else { layoutId = R.layout.appwidget; }

			rvs = new RemoteViews(context.getPackageName(), layoutId);
			rvs.setImageViewResource(R.id.WidgetImage, image);
			rvs.setOnClickPendingIntent(R.id.WidgetContainer, pendingIntent);
			widgetManager.updateAppWidget(widgetId, rvs);
		} // for

	} // updateWidgets

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// just present the last known state without checking
		// the light (that's done when the user clicks the widget)
		updateWidgets(context, WidgetConfigureActivity.getLastState(context));

	} // onUpdate

	private void onToggleLight(Context context) {
		TFClient client = TFClient.getInstance();

		// request 'toggle' operation
		TFOptions options = new TFOptions();
		options.delay = 300;
		if (client.anyLightToggle(context, options)) {
			// The stored state is not written here; the widgets just show the flip, and
			// ClientReceiver saves the real state when the client reports it.
			updateWidgets(context, !WidgetConfigureActivity.getLastState(context));
		} else {
			// the light could not be toggled: show the widgets as off
			updateWidgets(context, false);

			// show the info message
			Intent i = new Intent(context, InfoActivity.class);
			// The context here is a receiver, not an activity, so the start needs a new task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	} // onToggleLight

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();

		if (action.equals(ACTION)) {
			onToggleLight(context);

		} else {
			if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
				// Only a valid id is passed on, as a one-element array.
				int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
				if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
					onDeleted(context, new int[] { appWidgetId });
				}

			} else {
				// Other widget broadcasts, such as updates, go through the base class, which calls
				// onUpdate.
				super.onReceive(context, intent);
			}
		}

	} // onReceive

} // WidgetProvider
