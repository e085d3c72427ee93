// Stand-in for the light service (package com.lanrano.flashlight), a separate app that drives the
// device's light and can't run here. It lives in the Robolectric host only: it takes the app's
// toggle requests, flips a light state of its own and broadcasts it as the real service would.
package com.lanrano.flashlight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.lanrano.tfclient.TFClient;

import org.robolectric.Shadows;

public class LightService extends BroadcastReceiver {
	public boolean lightOn;
	/** The delay of the last toggle request, -1 before any. */
	public int lastDelay = -1;

	/** Installs the service into the host at the given version code and starts taking requests. */
	@SuppressWarnings("deprecation")
	public static LightService install(Context context, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = TFClient.TF_PACKAGE;
		info.versionCode = versionCode;
		Shadows.shadowOf(context.getPackageManager()).installPackage(info);

		LightService service = new LightService();
		context.registerReceiver(service, new IntentFilter(TFClient.ACTION_TOGGLE));
		return service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		lastDelay = intent.getIntExtra("delay", 0);
		lightOn = !lightOn;
		context.sendBroadcast(new Intent(TFClient.ACTION_NEW_LIGHT_STATE).putExtra("state", lightOn)
				.putExtra("brightness", 100).putExtra("timeout", 0).putExtra("strobe", false));
	}

	/** Announces a screen light started under the given name. */
	public void startScreenLight(Context context, String name) {
		context.sendBroadcast(new Intent(TFClient.ACTION_SCREEN_LIGHT_STARTED).putExtra("name", name));
	}
} // LightService
