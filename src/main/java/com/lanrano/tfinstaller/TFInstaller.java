package com.lanrano.tfinstaller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.lanrano.classicwidgets.R;
import com.lanrano.tfclient.TFClient;

/** Asks the user to install the light service, or to update it when an older one is installed. */
public class TFInstaller {
	private static AlertDialog dialog;

	/**
	 * info is the installed service's package info, null when it is absent. market is the store to
	 * open; Config.MARKET (1), whose market: links open the store app, is the one there is.
	 */
	public static void showInstallDialog(final Activity activity, int market, PackageInfo info,
			DialogInterface.OnCancelListener cancelListener, final DialogInterface.OnClickListener clickListener) {
		boolean update = info != null;

		dialog = new AlertDialog.Builder(activity)
				.setIcon(R.drawable.tf_icon)
				.setTitle(update ? R.string.tfp_up_tf : R.string.tfp_in_tf)
				.setMessage(update ? R.string.tfp_req_u : R.string.tfp_req)
				.setPositiveButton(update ? R.string.tfp_up : R.string.tfp_in, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + TFClient.TF_PACKAGE)));
						clickListener.onClick(d, which);
					}
				})
				.setNegativeButton(android.R.string.cancel, clickListener)
				.setOnCancelListener(cancelListener)
				.show();
	} // showInstallDialog

	public static void hideInstallDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
} // TFInstaller
