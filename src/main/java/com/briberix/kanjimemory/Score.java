/*
 * Counts the matched pairs of two players over a game of nCards cards, and can be sent between
 * activities as a Parcelable. The three ints are written and read back in the same order: nCards,
 * matches1, matches2.
 */
package com.briberix.kanjimemory;

import android.os.Parcel;
import android.os.Parcelable;

public class Score implements Parcelable {

    public static final String NAME = "com.briberix.kanjimemory.SCORE";

    @SuppressWarnings("rawtypes")
    public static final Parcelable.Creator CREATOR
        = new Parcelable.Creator() {
            @Override
            public Score createFromParcel(Parcel in) {
                return new Score(in);
            }

            @Override
            public Score[] newArray(int size) {
                return new Score[size];
            }
    };

    private int nCards = 0;
    private int matches1 = 0;
    private int matches2 = 0;
        
    public Score(int nCards) {
        this.nCards = nCards;
    }
    
    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other would mix up the values.
     */
    private Score(Parcel in) {
        nCards = in.readInt();
        matches1 = in.readInt();
        matches2 = in.readInt();
    }

    public void incMatches(boolean isPlayer1) {
        if (isPlayer1)
            matches1++;
        else
            matches2++;
    }
    
    public int getMatches(boolean isPlayer1) {
        return isPlayer1? matches1 : matches2;
    }
    
    /**
     * Each match removes two cards, so with nCards 12 the game ends after 6 matches in total, for
     * example 4 and 2 giving 12 >= 12.
     */
    public boolean isFinished() {
        return (matches1 + matches2) * 2 >= nCards; 
    }
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nCards);
        dest.writeInt(matches1);
        dest.writeInt(matches2);
	}
}
