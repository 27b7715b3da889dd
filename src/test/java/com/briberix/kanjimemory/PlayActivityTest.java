/*
 * Plays the game screen as a player would. Settings are written to the default shared preferences,
 * and the game is started from the intent the menu sends on Play. CardViews are then clicked while
 * the paused main looper's clock is moved forward, so fades, closing delays and the computer's
 * timed moves run. The checks read card states, the Game's state and score, the grid's turn
 * colour, toasts and the next started activity.
 */
package com.briberix.kanjimemory;

import static com.briberix.kanjimemory.MainActivityTest.startMenu;
import static com.briberix.kanjimemory.MainActivityTest.waitFor;
import static com.briberix.kanjimemory.ScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.widget.GridLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

	/**
	 * Kept per test instance, so a second startGame in the same test reuses the first intent and
	 * deals from the same Contents subset.
	 */
	private Intent playIntent;

	private void settings(int cardNumber, boolean computer) {
		// CARD_NUMBER holds a spinner position, not a count: the tests below get 2 pairs (4 views)
		// from position 0 and 4 pairs (8 views) from position 1. commit writes at once, before the
		// menu reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putInt(SettingsActivity.CARD_NUMBER, cardNumber).putBoolean(SettingsActivity.COMPUTER, computer).commit();
	}

	/** Presses Play on the menu and starts the game from the intent it sends. */
	private PlayActivity startGame(Bundle saved) {
		if (playIntent == null) {
			MainActivity main = startMenu();
			// With activity checks on, the Play click fails unless the game activity resolves from
			// the manifest.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			main.findViewById(R.id.main_button_play).performClick();
			playIntent = shadowOf(main).getNextStartedActivity();
		}
		ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, playIntent);
		// setup(saved) hands the bundle to the restoring life cycle calls, as after a recreation.
		final PlayActivity play = (saved == null ? controller.setup() : controller.setup(saved)).get();
		// The board is complete once the grid has one child per card.
		waitFor(() -> grid(play).getChildCount() == play.cards.size());
		return play;
	}

	private static GridLayout grid(PlayActivity play) {
		return play.findViewById(R.id.play_cards);
	}

	private static CardView view(PlayActivity play, int location) {
		return (CardView)grid(play).getChildAt(location);
	}

	/** The closed card at or after from that matches (or, with match false, does not match) the given card. */
	private static CardView find(PlayActivity play, CardView card, boolean match, int from) {
		// Scans locations upward from from; with card null every closed card qualifies, so the
		// first closed one is returned.
		for (int i = from; ; i++) {
			CardView other = view(play, i);
			if (other != card && !other.card.isOpen() && (card == null || other.isMatch(card) == match)) {
				return other;
			}
		}
	}

	private static void tap(CardView card, long millis) {
		card.performClick();
		idle(millis);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static int gridColor(PlayActivity play) {
		// The background colour of the play area shows whose turn it is.
		return ((ColorDrawable)play.findViewById(R.id.play_main).getBackground()).getColor();
	}

	@Test
	public void boardDealsTwoClosedCardsPerContentOnPlayer1Colour() {
		settings(1, false);
		PlayActivity play = startGame(null);
		assertEquals(8, grid(play).getChildCount());
		int pictures = 0;
		for (int i = 0; i < 8; i++) {
			CardView card = view(play, i);
			assertEquals(i, card.card.location);
			assertFalse(card.card.isOpen());
			pictures += card.card.imgCentered ? 1 : 0;
			// Every card has exactly one partner, and half of the 8 are picture cards.
			assertEquals(1, countMatches(play, card));
		}
		assertEquals(4, pictures);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(play.getResources().getColor(R.color.player1), gridColor(play));
	}

	private static int countMatches(PlayActivity play, CardView card) {
		int n = 0;
		for (int i = 0; i < grid(play).getChildCount(); i++) {
			n += view(play, i) != card && view(play, i).isMatch(card) ? 1 : 0;
		}
		return n;
	}

	@Test
	@Config(qualifiers = "w600dp-h1000dp")
	public void bigCardsShowKanaRomajiAndTranslation() {
		settings(0, false);
		PlayActivity play = startGame(null);
		for (int i = 0; i < 4; i++) {
			CardView card = view(play, i);
			int texts = 0;
			for (int c = 0; c < card.getChildCount(); c++) {
				texts += card.getChildAt(c) instanceof TextView ? 1 : 0;
			}
			assertEquals(4, texts);
		}
	}

	@Test
	public void movesMatchScoreFailPassTheTurnAndIllegalMovesChangeNothing() {
		settings(2, false);
		PlayActivity play = startGame(null);
		CardView first = view(play, 0);
		first.performClick();
		assertTrue(first.card.isOpen());
		tap(first, 1000); // during the fade: ignored
		assertTrue(first.card.isOpen());
		// One card is open and the tap was dropped, so the game still waits for the second card.
		assertEquals(Game.OPEN1, play.game.state());

		CardView partner = find(play, first, true, 0);
		tap(partner, 1000);
		assertEquals(Card.MATCH, first.card.getState());
		assertEquals(Card.MATCH, partner.card.getState());
		assertEquals(1, play.game.getScore().getMatches(true));
		assertTrue(play.game.isFirstPlayer());

		tap(first, 1000); // a matched card can't be closed
		assertEquals(Game.MATCH, play.game.state());
		assertEquals(Card.MATCH, first.card.getState());

		// third is a closed card not matching first, and fourth a closed card not matching third,
		// so the pair fails.
		CardView third = find(play, first, false, 0);
		CardView fourth = find(play, third, false, 0);
		tap(third, 1000);
		// Only 300 ms, so both cards are still open when the state is read, before the failed pair
		// closes.
		tap(fourth, 300);
		assertEquals(Game.OPEN2, play.game.state());
		assertTrue(third.card.isOpen() && fourth.card.isOpen());
		// After 3000 ms more the pair has closed and the turn has passed; the colour and a toast
		// name player 2.
		idle(3000);
		assertFalse(third.card.isOpen() || fourth.card.isOpen());
		assertFalse(play.game.isFirstPlayer());
		assertEquals(play.getResources().getColor(R.color.player2), gridColor(play));
		assertEquals("Player 2", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void computerOpensTwoCardsOneSecondApartOnItsTurnAndIgnoresTaps() {
		settings(2, true);
		PlayActivity play = startGame(null);
		CardView first = view(play, 0);
		tap(first, 1000);
		// A failed pair; the 1750 ms let both cards close and hand the turn to the computer.
		tap(find(play, first, false, 0), 1750);
		assertFalse(play.game.isFirstPlayer());
		tap(view(play, 5), 0);
		assertEquals(0, openCards(play));
		// The computer opens its first card after one second and its second card a second later.
		idle(1000);
		assertEquals(1, openCards(play));
		idle(1000);
		assertEquals(2, openCards(play));
	}

	private static int openCards(PlayActivity play) {
		int open = 0;
		for (Card card : play.cards) {
			open += card.isOpen() ? 1 : 0;
		}
		return open;
	}

	@Test
	public void computerAtHardestDifficultyOpensTheKnownPair() {
		// Like CARD_NUMBER, DIFFICULTY is stored as a spinner position.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt(SettingsActivity.DIFFICULTY, 4).commit();
		settings(6, true);
		PlayActivity play = startGame(null);
		CardView last = view(play, play.cards.size() - 1);
		CardView partner = find(play, last, true, 0);
		// The computer is told both locations of one pair, then asked to move directly; 2500 ms
		// cover its two timed openings.
		play.computer.remember(last.card);
		play.computer.remember(partner.card);
		play.computer.play();
		idle(2500);
		assertEquals(Card.MATCH, last.card.getState());
		assertEquals(Card.MATCH, partner.card.getState());
	}

	@Test
	public void lastPairFinishesAndOpensScoreScreen() {
		settings(0, false);
		PlayActivity play = startGame(null);
		for (int i = 0; i < 2; i++) {
			// With card null, find picks the first closed card; its partner is then opened to
			// score.
			CardView card = find(play, null, false, 0);
			tap(card, 1000);
			tap(find(play, card, true, 0), 500);
		}
		assertEquals(Game.FINISHED, play.game.state());
		// The last pair ends the game, but the activity finishes only after another second of
		// looper time.
		assertFalse(play.isFinishing());
		idle(1000);
		assertTrue(play.isFinishing());
		Intent intent = shadowOf(play).getNextStartedActivity();
		ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
		assertEquals("Player 1 won", text(score, R.id.score_winner));
		assertEquals("Player 1 :  2 points", text(score, R.id.score_player1));
		assertEquals("Player 2 :  0 points", text(score, R.id.score_player2));
	}

	@Test
	public void recreatedGameKeepsCardsOpenAndMatchedOnesTurnAndScore() {
		settings(2, false);
		PlayActivity play = startGame(null);
		CardView first = view(play, 0);
		tap(first, 1000);
		tap(find(play, first, true, 0), 1000);
		CardView open = find(play, first, false, 0);
		// One pair is matched and a third card is left open, so the game is saved mid-turn.
		tap(open, 1000);

		Bundle state = new Bundle();
		play.onSaveInstanceState(state);
		Parcel parcel = Parcel.obtain();
		// Sending the bundle through a Parcel and reading it back checks that everything saved
		// survives real parcelling, not just an in-memory Bundle.
		parcel.writeBundle(state);
		parcel.setDataPosition(0);
		Bundle saved = parcel.readBundle(getClass().getClassLoader());

		PlayActivity again = startGame(saved);
		// The same kanji and state at every location means the shuffled order was restored, not
		// dealt again.
		for (int i = 0; i < play.cards.size(); i++) {
			assertEquals(view(play, i).card.kanji, view(again, i).card.kanji);
			assertEquals(view(play, i).card.getState(), view(again, i).card.getState());
		}
		assertEquals(Game.OPEN1, again.game.state());
		assertEquals(1, again.game.getScore().getMatches(true));
		// The open card keeps its location, so its view on the new board is found by that index.
		CardView openAgain = view(again, open.card.location);
		tap(find(again, openAgain, true, 0), 1000);
		assertEquals(Game.MATCH, again.game.state());
		assertEquals(2, again.game.getScore().getMatches(true));
	}

	@Test
	public void turningTheDeviceTurnsEveryCard() {
		SensorManager sensors = (SensorManager)RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		settings(1, false);
		PlayActivity play = startGame(null);
		// Gravity of 9.8 along the negative x axis turns every card view by 270 degrees.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {-9.8f, 0, 0}).build());
		for (int i = 0; i < grid(play).getChildCount(); i++) {
			assertEquals(270f, view(play, i).getRotation(), 0);
		}
	}
}
