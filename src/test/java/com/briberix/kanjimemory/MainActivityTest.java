/*
 * Checks, under Robolectric, the menu activity. It starts on a wait screen while the card data
 * load off the main thread, then shows the menu, and its buttons start the game, settings or
 * market or show alerts. Tests click buttons, then read the next started intent, the latest alert
 * dialog and the saved settings. waitFor pumps the paused main looper until worker results have
 * been posted and run.
 */
package com.briberix.kanjimemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Runs the main looper until the worker threads have posted what makes done true. */
	static void waitFor(BooleanSupplier done) {
		ShadowPausedLooper looper = (ShadowPausedLooper)shadowOf(Looper.getMainLooper());
		// At most 200 rounds of 50 ms polling, so a load may take about ten seconds before the
		// test fails; poll lets worker threads post, and idle runs what they posted.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			looper.poll(50);
			looper.idle();
		}
		// Checked once more so that a timeout fails here, and not in later assertions on a
		// half-loaded screen.
		assertTrue(done.getAsBoolean());
	}

	/** The launcher's intent, as the manifest declares it. */
	static Intent launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.briberix.kanjimemory");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return launch;
	}

	static MainActivity startMenu() {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
		waitFor(() -> main.findViewById(R.id.screen_main).getVisibility() == View.VISIBLE);
		return main;
	}

	@Test
	public void startShowsWaitScreenThenLoadedMenuWithAd() {
		// Only create runs, and the paused looper has not yet run anything the loader posted, so
		// the wait screen must still be up.
		final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch()).create();
		MainActivity main = controller.get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.screen_wait).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.screen_main).getVisibility());
		controller.start().resume().visible();
		waitFor(() -> main.findViewById(R.id.screen_main).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.screen_wait).getVisibility());
		LinearLayout ad = main.findViewById(R.id.main_ad);
		assertTrue(ad.getChildAt(0) instanceof AdView);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		controller.pause().stop().destroy();
	}

	private static final Uri MARKET = Uri.parse("market://details?id=com.briberix.kanjimemory");

	/**
	 * Returns null when the click started no activity, as when a dialog opens instead.
	 */
	private static Intent press(MainActivity main, int button) {
		main.findViewById(button).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void playStartsGameWithRandomSubsetOfSettingsSize() {
		MainActivity main = startMenu();
		Intent intent = press(main, R.id.main_button_play);
		assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
		Contents subset = intent.getParcelableExtra(Contents.NAME);
		// Each Content yields two cards, so this is the number of pairs, not of cards on the
		// board.
		assertEquals(SettingsActivity.getCardNumber(main), subset.size());
	}

	@Test
	public void everyFourthPlayAsksForRatingUntilRated() {
		MainActivity main = startMenu();
		for (int i = 0; i < 3; i++) {
			assertEquals(PlayActivity.class.getName(), press(main, R.id.main_button_play).getComponent().getClassName());
		}
		// No dialog after three plays; press four below starts nothing and shows the rating dialog
		// instead.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(press(main, R.id.main_button_play));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate this game", shadowOf(dialog).getTitle().toString());
		// Declining starts nothing, and the next press, the fifth, starts the game without asking.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNotNullPlay(press(main, R.id.main_button_play));

		// Presses six to eight; the eighth is the next fourth one, so the latest dialog is its
		// rating request.
		for (int i = 0; i < 3; i++) {
			press(main, R.id.main_button_play);
		}
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getData());
		assertTrue(SettingsActivity.getRated(main));
		// Clears the remembered dialog, so the check after four more plays sees only dialogs those
		// plays open; once rated, none opens.
		ShadowAlertDialog.reset();
		for (int i = 0; i < 4; i++) {
			assertNotNullPlay(press(main, R.id.main_button_play));
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static void assertNotNullPlay(Intent intent) {
		assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void buttonsShowAlertWhileNoCardDataIsLoaded() {
		final MainActivity main;
		// The deck loads through this asset manager, so holding it keeps the data from loading.
		synchronized (RuntimeEnvironment.getApplication().getAssets()) {
			main = Robolectric.buildActivity(MainActivity.class).create().get();
			// The lock only holds loading back if the activity uses this very AssetManager
			// instance.
			assertSame(RuntimeEnvironment.getApplication().getAssets(), main.getResources().getAssets());
			// Settings pressed before the data exist must alert and start nothing.
			main.findViewById(R.id.main_button_settings).performClick();
			assertEquals("Card data could not be loaded!", alertMessage());
			assertNull(shadowOf(main).getNextStartedActivity());
		}
		// Leaving the block frees the loader; waiting for the menu lets it finish inside this
		// test.
		waitFor(() -> main.findViewById(R.id.screen_main).getVisibility() == View.VISIBLE);
	}

	@Test
	public void rateOpensMarketAndMarksRated() {
		MainActivity main = startMenu();
		assertEquals(MARKET, press(main, R.id.main_button_rate).getData());
		assertTrue(SettingsActivity.getRated(main));
	}

	@Test
	public void rateWithoutMarketAlertsAndStaysUnrated() {
		MainActivity main = startMenu();
		// With activity checks on, Robolectric throws ActivityNotFoundException for an intent
		// nothing resolves, as happens to the market intent here.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertNull(press(main, R.id.main_button_rate));
		assertEquals("Cannot open market to rate!", alertMessage());
		assertFalse(SettingsActivity.getRated(main));
	}
}
