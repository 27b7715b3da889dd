/*
 * Checks the game rules, the score, the parsing of content lines, the Contents loader and the
 * computer's memory, without a game screen. Four hand-made cards form two pairs at locations 0 to
 * 3. A Game or Score is built with 4, and two matches finish it.
 */
package com.briberix.kanjimemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Fields are split by --, and | separates readings within a field; parsing joins these with
	 * <br/>.
	 */
	private final Card a1 = card("山--やま|サン--yama|san--mountain--mountain", 0, true);
	private final Card a2 = card("山--やま|サン--yama|san--mountain--mountain", 1, false);
	private final Card b1 = card("川--かわ--kawa--river--river", 2, true);
	private final Card b2 = card("川--かわ--kawa--river--river", 3, false);

	private static Card card(String line, int location, boolean imgCentered) {
		return new Card(new Content(line), imgCentered).setLocation(location);
	}

	@SuppressWarnings("unchecked")
	private static <T> T roundTrip(Parcelable value, Parcelable.Creator<?> creator) {
		Parcel parcel = Parcel.obtain();
		value.writeToParcel(parcel, 0);
		// Rewinds the parcel so the creator reads from the start of what was written.
		parcel.setDataPosition(0);
		return (T)creator.createFromParcel(parcel);
	}

	@Test
	public void gameOpensMatchesClosesInTwoStepsAndPassesTheTurn() {
		// false gives two players, so a failed pair passes the turn; the next test, with true,
		// shows a single player keeping it.
		Game game = new Game(4, false);
		assertEquals(Game.OPEN1, game.play(a1, Game.OPENING));
		assertEquals(Game.OPEN2, game.play(b1, Game.OPENING));
		// Closing takes two moves, and the turn passes only when the second card closes.
		assertEquals(Game.CLOSE1, game.play(a1, Game.CLOSING));
		assertTrue(game.isFirstPlayer());
		assertEquals(Game.CLOSED, game.play(b1, Game.CLOSING));
		assertFalse(game.isFirstPlayer());
		assertEquals(Game.OPEN1, game.play(a1, Game.OPENING));
		assertEquals(Game.MATCH, game.play(a2, Game.OPENING));
		// The match goes to the second player, who keeps the turn.
		assertEquals(1, game.getScore().getMatches(false));
		assertFalse(game.isFirstPlayer());
		assertEquals(Game.OPEN1, game.play(b1, Game.OPENING));
		assertEquals(Game.FINISHED, game.play(b2, Game.OPENING));
		// A move after FINISHED is an error and leaves the state as it was.
		assertEquals(Game.ERROR, game.play(a1, Game.CLOSING));
		assertEquals(Game.FINISHED, game.state());
	}

	@Test
	public void gameRejectsNullAndWrongMovesAndSinglePlayerKeepsTheTurn() {
		Game game = new Game(4, true);
		assertEquals(Game.ERROR, game.play(null, Game.OPENING));
		// Closing with no card open is rejected without changing state.
		assertEquals(Game.ERROR, game.play(a1, Game.CLOSING));
		assertEquals(Game.CLOSED, game.state());
		game.play(a1, Game.OPENING);
		// Closing while only one card is open is rejected too.
		assertEquals(Game.ERROR, game.play(a1, Game.CLOSING));
		assertEquals(Game.OPEN1, game.state());
		game.play(b1, Game.OPENING);
		game.play(a1, Game.CLOSING);
		assertEquals(Game.CLOSED, game.play(b1, Game.CLOSING));
		assertTrue(game.isFirstPlayer());
	}

	@Test
	public void gameParcelKeepsTurnStateScoreAndOpenCard() {
		Game game = new Game(4, false);
		game.play(a1, Game.OPENING);
		game.play(b1, Game.OPENING);
		game.play(a1, Game.CLOSING);
		game.play(b1, Game.CLOSING);
		game.play(b1, Game.OPENING);
		game.play(b2, Game.OPENING);
		// Saved mid-turn: the second player is to move, one pair is scored and a1 is open.
		game.play(a1, Game.OPENING);
		Game copy = roundTrip(game, Game.CREATOR);
		assertFalse(copy.isFirstPlayer());
		assertEquals(Game.OPEN1, copy.state());
		assertEquals(1, copy.getScore().getMatches(false));
		// The restored game still knows that a1 is open, so a2 completes the last pair.
		assertEquals(Game.FINISHED, copy.play(a2, Game.OPENING));
	}

	@Test
	public void scoreFinishesAtTheLastPair() {
		Score score = new Score(4);
		score.incMatches(true);
		assertFalse(score.isFinished());
		score.incMatches(false);
		assertTrue(score.isFinished());
	}

	@Test
	public void contentsSkipCommentsAndEmptyLinesSplitAlternativesAndLimitLength() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A limit of 0 reads all 16 entries of the contents file; a limit of 5 stops at 5.
		Contents contents = new Contents(activity, 0, "contents");
		assertEquals(16, contents.size());
		assertEquals("やま<br/>サン", a1.kana);
		assertEquals("yama<br/>san", a1.romaji);
		assertEquals("かわ", b1.kana);
		assertEquals(5, new Contents(activity, 5, "contents").size());
		assertEquals(3, contents.pickRandom(3).size());
		// Asking for 100 returns all 16.
		assertEquals(16, contents.pickRandom(100).size());
		Contents copy = roundTrip(contents, Contents.CREATOR);
		assertEquals(contents.toString(), copy.toString());

		// A missing file gives an empty list and an error alert, not an exception.
		assertEquals(0, new Contents(activity, 0, "missing").size());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Loading cards"));
	}

	private static Map<?, ?> memory(Computer computer, String name) {
		Parcel parcel = Parcel.obtain();
		computer.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		// Computer writes a Bundle, so its memory maps are read back by their keys.
		Bundle bundle = parcel.readBundle(Computer.class.getClassLoader());
		return (Map<?, ?>)bundle.getSerializable(name);
	}

	@Test
	public void computerRemembersSecondLocationOfAKanjiAndForgetsMatchedPairs() {
		Computer computer = new Computer();
		computer.remember(a1);
		// Seeing the same card twice records no pair.
		computer.remember(a1);
		assertEquals(0, memory(computer, "matchingCards").size());
		computer.remember(a2);
		// matchingCards maps the kanji to the second location seen, and seenCards keeps the first.
		assertEquals(1, memory(computer, "matchingCards").get(a1.kanji));
		assertEquals(0, memory(computer, "seenCards").get(a1.kanji));
		// Forgetting one card of the pair drops the kanji from both maps.
		computer.forget(a2);
		assertTrue(memory(computer, "seenCards").isEmpty());
		assertTrue(memory(computer, "matchingCards").isEmpty());
	}
}
