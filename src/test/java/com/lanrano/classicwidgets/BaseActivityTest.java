/*
 * Checks the orientation BaseActivity requests at start, depending on screen size and display
 * rotation. Each test sets the rotation, builds the activity through its setup lifecycle and reads
 * getRequestedOrientation.
 */
package com.lanrano.classicwidgets;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
	/** Robolectric's landscape screens are portrait ones turned by 90 degrees; rotation 0 makes them natural. */
	private int orientation(int rotation) {
		Shadows.shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation);
		return Robolectric.buildActivity(BaseActivity.class).setup().get().getRequestedOrientation();
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapePhoneIsHeldInPortrait() {
		// Landscape at rotation 0 means the device is naturally landscape, and such a phone is
		// expected to be locked to portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, orientation(Surface.ROTATION_0));
	}

	@Test
	@Config(qualifiers = "land")
	public void portraitPhoneTurnedToLandscapeKeepsAnyOrientation() {
		// Landscape at rotation 90 means a naturally portrait device turned sideways, which is
		// left unspecified.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, orientation(Surface.ROTATION_90));
	}

	@Test
	@Config(qualifiers = "large-land")
	public void tabletKeepsAnyOrientation() {
		// A large screen stays unspecified even at rotation 0, so size outweighs the natural
		// orientation.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, orientation(Surface.ROTATION_0));
	}
}
