/*
 * Screen that WidgetProvider opens when a widget tap fails to toggle the light. Each onResume
 * rebuilds it: if the client reports the light as available, a centred grey hint text is added;
 * otherwise the install dialog opens, and cancelling it or pressing its button finishes the
 * activity. onPause hides the dialog and clears the container, so the next resume does not add a
 * second text view.
 */
package com.lanrano.classicwidgets;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrano.helper.Res;
import com.lanrano.helper.ScreenInfo;
import com.lanrano.tfclient.TFClient;
import com.lanrano.tfinstaller.TFInstaller;

/** Activity used to display information. It just
    shows the installer dialog or an information text
    based on the current light availability. */
public class InfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set the container's background
		Res.setBG(container, getMainBG(), 0);
	} // onCreate

	@Override
	protected void onResume() {
		super.onResume();

		TFClient c = TFClient.getInstance();

		// Availability is checked on every resume, not once in onCreate, so the screen reflects
		// installs done while it was paused.
		if (c.isAvailable(this)) {
			TextView t = new TextView(this);
			RelativeLayout.LayoutParams lprms;

			lprms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lprms.addRule(RelativeLayout.CENTER_IN_PARENT);
			lprms.leftMargin = lprms.rightMargin = ScreenInfo.s(5);
			t.setLayoutParams(lprms);
			t.setGravity(Gravity.CENTER_HORIZONTAL);
			t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
			t.setTextColor(0xFFAAAAAA);
			t.setText(R.string.add);

			container.addView(t);
		} else {
			// The last light info the client recorded is passed along, so the dialog can work from
			// it.
			TFInstaller.showInstallDialog(this, Config.MARKET, c.getLastTFInfo(this), new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			}, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		}
	} // onResume

	@Override
	public void onPause() {
		// Runs before super.onPause so the dialog and views are gone before the activity leaves
		// the foreground.
		TFInstaller.hideInstallDialog();
		container.removeAllViews();

		super.onPause();
	} // onPause

} // InfoActivity
