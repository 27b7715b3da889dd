/*
 * Builds the deck for one game from a Contents list and passes it through a Parcel, so a saved
 * deck comes back with its cards in the same order. Other code walks the deck with the iterator or
 * asks its size.
 */
package com.briberix.kanjimemory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The cards on the board: two per Content, one with the picture and one with the kanji in the
 * centre, shuffled.
 */
public class Cards implements Iterable<Card>, Parcelable {
	private List<Card>			cards	= new ArrayList<Card>();

	public Cards(final Contents contents) {
		for (final Content content : contents) {
			cards.add(new Card(content, true));
			cards.add(new Card(content, false));
		}
		// This is the only shuffle; the Parcel constructor reads the list back in the order it was
		// written and does not reshuffle.
		Collections.shuffle(cards);
	}

	/**
	 * readTypedList fills the list the field initializer already created, which runs before this
	 * body.
	 */
	private Cards(Parcel in) {
		in.readTypedList(cards, Card.CREATOR);
	}

	public Iterator<Card> iterator() {
		return cards.iterator();
	}

	public int size() {
		return cards.size();
	}

	// Parcelable implementation

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(cards);
	}

	public static final Parcelable.Creator<Cards>	CREATOR	= new Parcelable.Creator<Cards>() {
																public Cards createFromParcel(Parcel in) {
																	return new Cards(in);
																}

																public Cards[] newArray(int size) {
																	return new Cards[size];
																}
															};
}
