/*
 * Contents loads vocabulary entries from an asset file, one Content per line, skipping blank lines
 * and lines that start with '%', and stops after length entries when length is positive.
 * pickRandom shuffles the loaded list in place and copies the first entries into a new Contents.
 * The class is parcelled as a typed list of Content.
 */
package com.briberix.kanjimemory;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Contents implements Iterable<Content>, Parcelable {
	public static final String	NAME	= "com.briberix.kanjimemory.CONTENTS";

	private List<Content>		contents= new ArrayList<Content>();

	private Contents() {
	}

	public Contents(final Activity activity, final int length, final String path) {
		contents= new ArrayList<Content>();

		// Load all the cards from a file, each line is a card
		try (InputStream assets= activity.getResources().getAssets().open(path);
			BufferedReader reader= new BufferedReader(new InputStreamReader(assets))) {

			String line;
			while ((line= reader.readLine()) != null) {
				// If empty line
				if (line.isEmpty()) {
					continue;
				}

				// Ignore comments
				if (line.charAt(0) == '%') {
					continue;
				}

				// If length is set and we have enough lines, break.
				if (length > 0 && contents.size() >= length) {
					break;
				}

				contents.add(new Content(line));
			}
		}
		catch (final Exception e) {
			// Any read or parse failure shows an alert and keeps the entries loaded so far.
			Error.alert(activity, "Loading cards", e);
		}
	}

	private Contents(Parcel in) {
		// The field initializer has already created the list, which readTypedList fills.
		in.readTypedList(contents, Content.CREATOR);
	}

	public Contents pickRandom(int number) {
		// The shuffle reorders this object's own list, not a copy.
		Collections.shuffle(contents);

		// Get the first "number" from the deck
		Contents randomContents= new Contents();
		// When number exceeds the size, every entry is returned.
		for (int i= 0; i < number && i < size(); ++i) {
			randomContents.add(contents.get(i));
		}

		return randomContents;
	}

	private void add(final Content content) {
		contents.add(content);
	}

	public Iterator<Content> iterator() {
		return contents.iterator();
	}

	public int size() {
		return contents.size();
	}

	@Override
	public String toString() {
		StringBuffer buff= new StringBuffer();
		buff.append("[ ");
		for (final Content card : contents) {
			// Each entry prints as its translation through Content.toString.
			buff.append(card + " ");
		}
		buff.append("]");

		return buff.toString();
	}

	// Parcelable implementation

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeTypedList(contents);
	}

	public static final Parcelable.Creator<Contents>	CREATOR	= new Parcelable.Creator<Contents>() {
																	public Contents createFromParcel(Parcel in) {
																		return new Contents(in);
																	}

																	public Contents[] newArray(int size) {
																		return new Contents[size];
																	}
																};

}
