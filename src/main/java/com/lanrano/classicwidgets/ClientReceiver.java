/*
 * Callback from the light client that keeps widgets in step with the light. A new light state is
 * stored as the last state and drawn on every widget, and a "ScreenLight" start shows them all as
 * off.
 */
package com.lanrano.classicwidgets;

import android.content.Context;

import com.lanrano.tfclient.TFClient;
import com.lanrano.tfclient.config.TFConfig;

public class ClientReceiver implements TFClient.TFCallback {
	public void onTFNewLightState(Context context, boolean state, int brightness,
			int timeout, boolean inStrobe) {
		WidgetConfigureActivity.setLastState(context, state);
		WidgetProvider.updateWidgets(context, state);
	} // onTFNewLightState

	/**
	 * Configuration info is not used by the widgets.
	 */
	public void onTFNewConfigInfo(Context context, TFConfig tfc) {}

	public void onTFScreenLightStarted(Context context, String refName) {
		if (refName.equals("ScreenLight")) {
			WidgetProvider.updateWidgets(context, false);
		}
	} // onTFScreenLightStarted

} // ClientReceiver
