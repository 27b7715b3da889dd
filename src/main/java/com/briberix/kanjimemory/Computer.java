/*
 * Computer is the automatic second player. Using remember and forget calls from CardView, it keeps
 * one map from kanji to the first location seen and a second map to another location once a
 * different card with that kanji has been seen. play picks two closed locations, preferring a
 * known pair or a seen partner with a probability set by the difficulty, and opens them 1 s and 2
 * s later through CardView.move. Only the two maps are parcelled, so init must run after restoring
 * to set the activity and difficulty again.
 */
package com.briberix.kanjimemory;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.GridLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Computer implements Parcelable {
	public static final String						NAME	= "com.briberix.kanjimemory.COMPUTER";

	private HashMap<String, Integer>				seenCards		= new HashMap<String, Integer>();
	private HashMap<String, Integer>				matchingCards	= new HashMap<String, Integer>();

	private PlayActivity							activity;
	/**
	 * Probability of using memory instead of guessing. It stays 0, which means almost never using
	 * memory, if the setting matches none of the five levels.
	 */
	private double									difficulty;

	public static final Parcelable.Creator<Computer>	CREATOR	= new Parcelable.Creator<Computer>() {
																public Computer createFromParcel(Parcel in) {
																	return new Computer(in);
																}

																public Computer[] newArray(int size) {
																	return new Computer[size];
																}
															};

	public Computer() {
	}

	/**
	 * Only the memory maps are restored. The activity and difficulty stay unset until init is
	 * called.
	 */
	private Computer(final Parcel in) {
		final Bundle bundle= in.readBundle();
		seenCards= (HashMap<String, Integer>)bundle.getSerializable("seenCards");
		matchingCards= (HashMap<String, Integer>)bundle.getSerializable("matchingCards");
	}

	public void init(final PlayActivity activity) {
		final String diff= SettingsActivity.getDifficulty(activity);
		if (diff.equals(SettingsActivity.DIFFICULTY_TRIVIAL)) {
			difficulty= 0.1;
		}
		if (diff.equals(SettingsActivity.DIFFICULTY_EASY)) {
			difficulty= 0.3;
		}
		if (diff.equals(SettingsActivity.DIFFICULTY_MEDIUM)) {
			difficulty= 0.6;
		}
		if (diff.equals(SettingsActivity.DIFFICULTY_HARD)) {
			difficulty= 0.8;
		}
		if (diff.equals(SettingsActivity.DIFFICULTY_EXTREM)) {
			difficulty= 1;
		}

		this.activity= activity;
	}

	public void remember(final Card card) {
		final String kanji= card.kanji;
		final Integer location= card.location;
		// A second, different location for a known kanji marks a known pair. Seeing the same card
		// again changes nothing.
		if (seenCards.containsKey(kanji)) {
			if (location != seenCards.get(kanji)) {
				matchingCards.put(kanji, location);
			}
		}
		else {
			seenCards.put(kanji, location);
		}
	}

	public void forget(final Card card) {
		final String kanji= card.kanji;
		// Called for a matched pair, so both maps drop the kanji.
		matchingCards.remove(kanji);
		seenCards.remove(kanji);
	}

	private CardView getCardView(final int location) {
		final GridLayout cards= (GridLayout) activity.findViewById(R.id.play_cards);
		return (CardView) cards.getChildAt(location);
	}

	private int getLocation(final Map<String, Integer> cardLocations, final String kanji) {
		// -1 stands for "not remembered" because no card has that location.
		return cardLocations.containsKey(kanji) ? cardLocations.get(kanji) : -1;
	}

	private String getKanji(final int location) {
		return getCardView(location).card.kanji;
	}

	private boolean noGuessing() {
		// Math.random is in [0,1), so with difficulty 0.6 memory is used about 60% of the time.
		return Math.random() <= difficulty;
	}

	private ArrayList<Integer> closedCards() {
		final ArrayList<Integer> closedCards= new ArrayList<Integer>();
		for (final Card card : activity.cards) {
			if (!card.isOpen()) {
				closedCards.add(card.location);
			}
		}

		Collections.shuffle(closedCards);
		return closedCards;
	}

	private ArrayList<Integer> unseenClosedCards() {
		final ArrayList<Integer> cards= new ArrayList<Integer>();
		for (final Card card : activity.cards) {
			// Excludes closed cards whose location is already stored in either map.
			if (!card.isOpen() && card.location != getLocation(seenCards, card.kanji) && card.location != getLocation(matchingCards, card.kanji)) {
				cards.add(card.location);
			}
		}

		Collections.shuffle(cards);
		return cards;
	}

	public void play() {
		final ArrayList<Integer> closedCards= closedCards();

		if (closedCards.size() >= 2) {
			Integer firstCard;
			Integer secondCard;

			// A known pair is played: the second-seen location comes from matchingCards and the
			// first-seen location from seenCards.
			if (!matchingCards.isEmpty() && noGuessing()) {
				firstCard= matchingCards.values().iterator().next();
				secondCard= seenCards.get(getKanji(firstCard));
			}
			else {
				final ArrayList<Integer> unseenClosedCards= unseenClosedCards();
				if (unseenClosedCards.size() > 0) {
					firstCard= unseenClosedCards.get(0);
					final String kanji= getKanji(firstCard);

					if (matchingCards.containsKey(kanji) && noGuessing()) {
						secondCard= matchingCards.get(kanji);
					}
					else if (seenCards.containsKey(kanji) && noGuessing()) {
						secondCard= seenCards.get(kanji);
					}
					else {
						if (unseenClosedCards.size() > 1) {
							secondCard= unseenClosedCards.get(1);
						}
						else {
							// The Integer argument selects remove(Object), which removes this
							// location value and not an index, so the first card cannot be picked
							// twice.
							closedCards.remove(firstCard);
							secondCard= closedCards.get(0);
						}
					}
				}
				else {
					// Every closed card is already remembered, so two random closed cards are
					// opened.
					firstCard= closedCards.get(0);
					secondCard= closedCards.get(1);
				}
			}

			// The second card opens one second after the first, following the order CardView.move
			// expects.
			openCard(getCardView(firstCard), 1000);
			openCard(getCardView(secondCard), 2000);
		}
	}
	
	private void openCard(final CardView cardView, final int time) {
		Runnable openCard = new Runnable() {
			@Override
			public void run() {
				cardView.move(Game.OPENING);
			}
		};

		Handler h = new Handler();
		h.postDelayed(openCard, time);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		// Both maps are stored as Serializable values in a Bundle under the same keys the
		// constructor reads.
		Bundle bundle= new Bundle();
		bundle.putSerializable("seenCards", seenCards);
		bundle.putSerializable("matchingCards", matchingCards);
		out.writeBundle(bundle);
	}
}
