/*
 * Content holds one vocabulary entry: kanji, kana, romaji, asset name and translation. The parsing
 * constructor splits a "--"-separated line and joins "|"-separated kana and romaji alternatives
 * with "<br/>" for HTML display. The copy constructor lets Card wrap an entry, and the parcel
 * constructor reads the five strings in the same order writeToParcel writes them.
 */
package com.briberix.kanjimemory;

import android.os.Parcel;
import android.os.Parcelable;

public class Content implements Parcelable {

	public static final String	NAME	= "com.briberix.kanjimemory.CONTENT";

	/* package */String		kanji;

	/* package */String		kana;

	/* package */String		romaji;

	/* package */String		assetName;

	/* package */String		translation;

	Content(final String string) {
		// A line with fewer than five fields throws an index exception here, and Contents catches
		// it. For example, "K--a|b--r--n--t" gives kana "a<br/>b".
		final String[] fields= string.trim().split("--");

		kanji= fields[0];
		kana= join(fields[1].split("\\|"));
		romaji= join(fields[2].split("\\|"));
		assetName= fields[3];
		translation= fields[4];
	}

	Content(final Content content) {
		kanji= content.kanji;
		kana= content.kana;
		romaji= content.romaji;
		assetName= content.assetName;
		translation= content.translation;
	}

	private String join(final String[] strings) {
		StringBuffer buffer= new StringBuffer();
		// With one element N is 0, so the loop is skipped and only that element is appended. An
		// empty array would make N equal to -1 and fail.
		int N= strings.length - 1;

		for (int i= 0; i < N; i++) {
			buffer.append(strings[i]);
			buffer.append("<br/>");
		}
		buffer.append(strings[N]);

		return buffer.toString();
	}

	@Override
	public String toString() {
		return translation;
	}

	// Parcelable implementation

	protected Content(Parcel in) {
		kanji= in.readString();
		kana= in.readString();
		romaji= in.readString();
		assetName= in.readString();
		translation= in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(kanji);
		out.writeString(kana);
		out.writeString(romaji);
		out.writeString(assetName);
		out.writeString(translation);
	}

	public static final Parcelable.Creator<Content>	CREATOR	= new Parcelable.Creator<Content>() {
																 public Content createFromParcel(Parcel in) {
																	 return new Content(in);
																 }

																 public Content[] newArray(int size) {
																	 return new Content[size];
																 }
															 };
}
