package com.briberix.kanjimemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Runs the main looper until the worker threads have posted what makes done true. */
	static void waitFor(BooleanSupplier done) {
		ShadowPausedLooper looper = (ShadowPausedLooper)shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			looper.poll(50);
			looper.idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static MainActivity startMenu() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.briberix.kanjimemory");
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		waitFor(() -> main.findViewById(R.id.screen_main).getVisibility() == View.VISIBLE);
		return main;
	}

	@Test
	public void startShowsWaitScreenThenLoadedMenuWithAd() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.briberix.kanjimemory");
		final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).create();
		MainActivity main = controller.get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.screen_wait).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.screen_main).getVisibility());
		controller.start().resume().visible();
		waitFor(() -> main.findViewById(R.id.screen_main).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.screen_wait).getVisibility());
		LinearLayout ad = main.findViewById(R.id.main_ad);
		assertTrue(ad.getChildAt(0) instanceof AdView);
		controller.pause().stop().destroy();
	}
}
