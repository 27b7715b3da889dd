/*
 * Card extends the parsed word data with in-game state: a CLOSED/OPEN/MATCH state, its index in
 * the card grid, the player current when the state was last set, and whether the picture is the
 * centered element. Two cards are equal when they share kanji and location. Parcelling writes the
 * inherited Content fields first and then these four ints, and the private constructor reads them
 * back in that same order.
 */
package com.briberix.kanjimemory;

import android.os.Parcel;
import android.os.Parcelable;

public class Card extends Content {
	public static final String	NAME	= "com.briberix.kanjimemory.CARD";

	/**
	 * These state constants are non-final statics, so any code could reassign them.
	 */
	public static int			CLOSED	= 0;
	public static int			OPEN	= 1;
	public static int			MATCH	= 2;

	private int					state;
	public int					location;
	/**
	 * Set together with state in setState; CardView uses it to pick the matched face colour for
	 * the player who found the pair.
	 */
	public boolean				isPlayer1;
	public boolean          imgCentered;

	Card(final Content content, boolean imgCentered) {
		super(content);

		this.state= CLOSED;
		this.location= 0;
		this.isPlayer1= false;
		this.imgCentered= imgCentered;
	}

	public void setState(final int state, boolean isPlayer1) {
		this.state= state;
		this.isPlayer1= isPlayer1;
	}

	public int getState() {
		return state;
	}

	public Card setLocation(final int location) {
		this.location= location;
		return this;
	}

	/**
	 * Matched cards also count as open, so they are never chosen or closed again as closed cards.
	 */
	public boolean isOpen() {
		return state == OPEN || state == MATCH;
	}

	/**
	 * Only kanji is compared, so the two cards of a pair match even though their locations differ.
	 */
	public boolean isMatch(final Card card) {
		return kanji.equals(card.kanji);
	}

	@Override
	public boolean equals(final Object obj) {
		boolean result= true;
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			result= false;
		}
		else if (obj.getClass() != getClass()) {
			result= false;
		}
		else {
			final Card other= (Card)obj;
			if (!kanji.equals(other.kanji) || other.location != location) {
				result= false;
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		final int prime= 31;
		int result= 7;
		result= prime * result + kanji.hashCode();
		// Equal cards share kanji and location, so they always get equal hashes; the modulo only
		// folds location into a small range.
		result= prime * result + (location % 13);
		return result;
	}

	@Override
	public String toString() {
		return super.toString() + "location:" + location + " ";
	}

	// Parcelable implementation

	private Card(Parcel in) {
		// Must read in exactly the order writeToParcel writes.
		super(in);
		state= in.readInt();
		location= in.readInt();
		isPlayer1= in.readInt() > 0;
		imgCentered= in.readInt() > 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeInt(state);
		out.writeInt(location);
		out.writeInt(isPlayer1 ? 1 : 0);
		out.writeInt(imgCentered ? 1 : 0);
	}

	public static final Parcelable.Creator<Card>	CREATOR= new Parcelable.Creator<Card>() {
															public Card createFromParcel(Parcel in) {
																return new Card(in);
															}

															public Card[] newArray(int size) {
																return new Card[size];
															}
														};
}
