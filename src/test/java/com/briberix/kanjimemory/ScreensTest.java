/*
 * Checks the settings, help and score screens. fromMenu opens a screen the way the menu does and
 * builds it from the intent sent. The settings tests read values both from the widgets and from
 * the static getters over the default shared preferences. The getters turn stored positions into
 * counts, names and animation resources.
 */
package com.briberix.kanjimemory;

import static com.briberix.kanjimemory.MainActivityTest.startMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static <T extends Activity> ActivityController<T> fromMenu(Class<T> type, int button) {
		MainActivity main = startMenu();
		// Checks are on only for this click, so the intent must name an activity declared in the
		// manifest. Turning them off again lets later intents in a test, such as the market one,
		// start without resolving.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		main.findViewById(button).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		// Runs the tasks the new screen posted during setup.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void settingsShowSavedValuesAndSaveChangesAtOnce() {
		SettingsActivity settings = fromMenu(SettingsActivity.class, R.id.main_button_settings).get();
		Spinner cardNumber = settings.findViewById(R.id.setting_card_number);
		// With nothing saved, the card number spinner shows 4, and the difficulty and speed
		// spinners show Medium.
		assertEquals(4, cardNumber.getSelectedItem());
		assertEquals("Medium", ((Spinner)settings.findViewById(R.id.setting_difficulty)).getSelectedItem());
		assertEquals("Medium", ((Spinner)settings.findViewById(R.id.setting_animation_speed)).getSelectedItem());
		assertEquals(4, SettingsActivity.getCardNumber(settings));
		assertEquals("Medium", SettingsActivity.getDifficulty(settings));
		// The speed getter returns a resource id, not milliseconds.
		assertEquals(android.R.integer.config_mediumAnimTime, SettingsActivity.getAnimationSpeed(settings));
		ToggleButton sound = settings.findViewById(R.id.settings_sound);
		assertTrue(sound.isChecked());
		assertFalse(((ToggleButton)settings.findViewById(R.id.settings_singleplayer)).isChecked());

		cardNumber.setSelection(3);
		// Lets the spinner's selection listener run; the value is saved at once, and position 3
		// reads back as 10.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, SettingsActivity.getCardNumber(settings));
		sound.performClick();
		assertFalse(SettingsActivity.getSound(settings));
		Gallery gallery = settings.findViewById(R.id.setting_tilegallery);
		// A click on gallery item 2 stores 2 as the card back.
		gallery.performItemClick(null, 2, 2);
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(settings).getInt(SettingsActivity.CARD_BACK, 0));
	}

	@Test
	public void settingsGettersClampPositionsAndMapSpeeds() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putInt(SettingsActivity.CARD_NUMBER, 25).putInt(SettingsActivity.DIFFICULTY, 9).putInt(SettingsActivity.ANIMATION_SPEED, 0).commit();
		assertEquals(64, SettingsActivity.getCardNumber(RuntimeEnvironment.getApplication()));
		assertEquals("Extrem", SettingsActivity.getDifficulty(RuntimeEnvironment.getApplication()));
		// Speed position 0 gives the long animation time and position 2 the short one.
		assertEquals(android.R.integer.config_longAnimTime, SettingsActivity.getAnimationSpeed(RuntimeEnvironment.getApplication()));
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt(SettingsActivity.ANIMATION_SPEED, 2).commit();
		assertEquals(android.R.integer.config_shortAnimTime, SettingsActivity.getAnimationSpeed(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void helpShowsHtmlTextAdAndRateOpensMarketOrToasts() {
		HelpActivity help = fromMenu(HelpActivity.class, R.id.main_button_help).get();
		WebView text = help.findViewById(R.id.about_text);
		assertEquals("text/html", shadowOf(text).getLastLoadData().mimeType);
		// The page is loaded as HTML data, not from a URL.
		assertTrue(shadowOf(text).getLastLoadData().data.contains("<h2>Kanji Memory</h2>"));
		assertTrue(((LinearLayout)help.findViewById(R.id.about_ad)).getChildAt(0) instanceof AdView);

		// The rate button is the second child of the view that holds the WebView.
		View rate = ((ViewGroup)text.getParent()).getChildAt(1);
		rate.performClick();
		// With activity checks off, the market intent starts; with them on, nothing resolves it
		// and a toast reports the failure.
		assertEquals("market://details?id=com.briberix.kanjimemory", shadowOf(help).getNextStartedActivity().getDataString());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		rate.performClick();
		assertEquals("Cannot open market", ShadowToast.getTextOfLatestToast());
	}

	private static ActivityController<ScoreActivity> score(Score score) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class);
		// Without a score the intent has no extra, which the screen reports as No score.
		if (score != null) {
			intent.putExtra(Score.NAME, score);
		}
		return Robolectric.buildActivity(ScoreActivity.class, intent).setup();
	}

	static String text(Activity activity, int id) {
		return ((TextView)activity.findViewById(id)).getText().toString();
	}

	@Test
	public void scoreShowsWinnerDrawFinishedOrNoScoreAndKeepsItOnRecreation() {
		Score won = new Score(4);
		won.incMatches(false);
		ActivityController<ScoreActivity> controller = score(won);
		// One match for the second player wins; with default settings the players are labelled You
		// and Computer.
		assertEquals("Computer won", text(controller.get(), R.id.score_winner));
		assertEquals("You :  0 points", text(controller.get(), R.id.score_player1));
		// recreate rebuilds the activity, and the winner line comes out the same.
		assertEquals("Computer won", text(controller.recreate().get(), R.id.score_winner));
		assertEquals("Computer :  1 points", text(controller.get(), R.id.score_player2));

		Score draw = new Score(4);
		draw.incMatches(true);
		draw.incMatches(false);
		assertEquals("Draw", text(score(draw).get(), R.id.score_winner));
		assertEquals("No score", text(score(null).get(), R.id.score_winner));
		// In single player mode the screen only reports the game as finished and leaves the player
		// lines empty.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(SettingsActivity.SINGLEPLAYER, true).commit();
		ScoreActivity single = score(won).get();
		assertEquals("Finished!", text(single, R.id.score_winner));
		assertEquals("", text(single, R.id.score_player1));
	}
}
