package com.lanrano.tfclient;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanrano.classicwidgets.Config;
import com.lanrano.tfclient.config.TFConfig;

/** The app's side of the link to the light service, the app that drives the device's light. */
public class TFClient {
	public static final String TF_PACKAGE = "com.lanrano.flashlight";
	/** The request that the service takes, with the extra "delay" (ms). */
	public static final String ACTION_TOGGLE = TF_PACKAGE + ".TOGGLE";
	/** The service's broadcasts: extras "state", "brightness", "timeout" and "strobe". */
	public static final String ACTION_NEW_LIGHT_STATE = TF_PACKAGE + ".NEW_LIGHT_STATE";
	public static final String ACTION_NEW_CONFIG_INFO = TF_PACKAGE + ".NEW_CONFIG_INFO";
	/** Extra "name": the name the screen light was started under. */
	public static final String ACTION_SCREEN_LIGHT_STARTED = TF_PACKAGE + ".SCREEN_LIGHT_STARTED";

	/** Light-service events, delivered by TFReceiver to the class that its manifest entry names. */
	public interface TFCallback {
		void onTFNewLightState(Context context, boolean state, int brightness, int timeout, boolean inStrobe);

		void onTFNewConfigInfo(Context context, TFConfig tfc);

		void onTFScreenLightStarted(Context context, String refName);
	} // TFCallback

	private static final TFClient instance = new TFClient();

	public static TFClient getInstance() {
		return instance;
	}

	/** The installed light service's package info, or null when it is not installed. */
	public PackageInfo getLastTFInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(TF_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	} // getLastTFInfo

	/** True when the light service is installed at Config.TF_VERSION or later. */
	@SuppressWarnings("deprecation")
	public boolean isAvailable(Context context) {
		PackageInfo info = getLastTFInfo(context);
		return info != null && info.versionCode >= Config.TF_VERSION;
	}

	/** Asks the service to toggle the light; false when it isn't available. */
	public boolean anyLightToggle(Context context, TFOptions options) {
		if (!isAvailable(context)) { return false; }

		Intent i = new Intent(ACTION_TOGGLE);
		i.setPackage(TF_PACKAGE);
		i.putExtra("delay", options.delay);
		context.sendBroadcast(i);
		return true;
	} // anyLightToggle

	/** Turns on TFReceiver, declared disabled, so that the service's broadcasts reach the app. */
	public void enableReceiver(Context context) {
		context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, TFReceiver.class),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}
} // TFClient
