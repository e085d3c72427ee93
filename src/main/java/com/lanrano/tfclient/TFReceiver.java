/*
 * Looks up, on each broadcast, the class named by this receiver's "callback" meta-data, makes a
 * new instance of it and routes the broadcast's action to the matching TFCallback method. No
 * callback instance is kept between broadcasts. Actions other than the three TFClient ones are
 * ignored.
 */
package com.lanrano.tfclient;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lanrano.tfclient.config.TFConfig;

/**
 * Turns the light service's broadcasts into calls of the TFCallback that the "callback" meta-data of
 * this receiver's manifest entry names.
 */
public class TFReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		TFClient.TFCallback callback;
		try {
			String name = context.getPackageManager().getReceiverInfo(new ComponentName(context, TFReceiver.class),
					PackageManager.GET_META_DATA).metaData.getString("callback");
			// newInstance needs a public no-argument constructor. A missing meta-data bundle, a
			// missing or wrong name, or a class that isn't a TFCallback all land in the catch
			// below.
			callback = (TFClient.TFCallback) Class.forName(name).newInstance();
		} catch (Exception e) {
			// Any lookup failure is rethrown unchecked, so the broadcast fails loudly rather than
			// being dropped.
			throw new RuntimeException(e);
		}

		String action = intent.getAction();
		if (TFClient.ACTION_NEW_LIGHT_STATE.equals(action)) {
			// Missing extras fall back to off, 0, 0 and no strobe.
			callback.onTFNewLightState(context, intent.getBooleanExtra("state", false),
					intent.getIntExtra("brightness", 0), intent.getIntExtra("timeout", 0),
					intent.getBooleanExtra("strobe", false));
		} else if (TFClient.ACTION_NEW_CONFIG_INFO.equals(action)) {
			// The broadcast's extras are not read here, so the callback always gets an empty
			// TFConfig.
			callback.onTFNewConfigInfo(context, new TFConfig());
		} else if (TFClient.ACTION_SCREEN_LIGHT_STARTED.equals(action)) {
			// The name is null when the broadcast carries no "name" extra.
			callback.onTFScreenLightStarted(context, intent.getStringExtra("name"));
		}
	} // onReceive
} // TFReceiver
