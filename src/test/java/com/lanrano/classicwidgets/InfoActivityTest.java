/*
 * Checks InfoActivity, opened from the app icon, for three states of the light service: current,
 * absent and older than Config.TF_VERSION. With a current service the activity shows the add text
 * on its background and no dialog. Otherwise it shows the install or update prompt, and every way
 * out of that prompt finishes the activity. LightService.install registers the package in
 * Robolectric's package manager at the chosen version code, which is what TFClient.isAvailable
 * reads.
 */
package com.lanrano.classicwidgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.lanrano.flashlight.LightService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
	private ActivityController<InfoActivity> open() {
		return Robolectric.buildActivity(InfoActivity.class).setup();
	}

	/**
	 * Robolectric keeps the latest dialog shown. This helper fails the test unless that dialog is
	 * still on screen.
	 */
	private AlertDialog dialog() {
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		return d;
	}

	private String text(int resId) {
		return RuntimeEnvironment.getApplication().getString(resId);
	}

	@Test
	public void availableServiceShowsAddTextOnce() {
		LightService.install(RuntimeEnvironment.getApplication(), Config.TF_VERSION);
		ActivityController<InfoActivity> c = open();
		InfoActivity a = c.get();
		assertEquals(R.drawable.main_bg, shadowOf(((BitmapDrawable) a.container.getBackground())).getCreatedFromResId());
		assertEquals(text(R.string.add), ((TextView) a.container.getChildAt(0)).getText().toString());
		// Null here means no alert dialog was shown at all in this test.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A pause and resume must not add the text a second time, so the container keeps one
		// child.
		c.pause().resume();
		assertEquals(1, a.container.getChildCount());
	}

	@Test
	public void absentServiceAsksToInstallAndOpensStore() {
		InfoActivity a = open().get();
		AlertDialog d = dialog();
		assertEquals(text(R.string.tfp_in_tf), shadowOf(d).getTitle().toString());
		assertEquals(text(R.string.tfp_req), shadowOf(d).getMessage().toString());

		// The install button opens the store's market: link for the service's package and then
		// runs the click listener, after which the activity is expected to finish.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.lanrano.flashlight", store.getDataString());
		assertTrue(a.isFinishing());
	}

	@Test
	public void olderServiceAsksToUpdateAndEveryWayOutCloses() {
		// One version below the required one: the package is found, so the prompt offers an update
		// rather than an install.
		LightService.install(RuntimeEnvironment.getApplication(), Config.TF_VERSION - 1);
		InfoActivity a = open().get();
		AlertDialog d = dialog();
		assertEquals(text(R.string.tfp_up_tf), shadowOf(d).getTitle().toString());
		assertEquals(text(R.string.tfp_req_u), shadowOf(d).getMessage().toString());
		assertEquals(text(R.string.tfp_up), d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Three exits are checked in turn, each on a new activity: the cancel button, cancelling
		// the dialog, and pausing.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(a.isFinishing());

		ActivityController<InfoActivity> c = open();
		dialog().cancel();
		ShadowLooper.idleMainLooper();
		assertTrue(c.get().isFinishing());

		c = open();
		d = dialog();
		// Pausing the activity dismisses the prompt, so it isn't left showing over a paused
		// activity.
		c.pause();
		assertFalse(d.isShowing());
	}
}
