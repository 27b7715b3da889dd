package com.briberix.kanjimemory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Game class has methods associated to the game logic.
 * It also holds the scores in the score field.
 * Implementation of the Parcelable interface and its static CREATOR field are required to serialize the game.
 */
public class Game implements Parcelable {

    public static final String NAME = "com.briberix.kanjimemory.GAME";

    // The states of the game
    public static final int CLOSING = 0;
    /**
     * The state values are ordered CLOSED, OPEN1, OPEN2 or MATCH, CLOSE1, CLOSED; CLOSING/CLOSED
     * and OPENING/OPEN1 share numbers, so either name compares equal.
     */
    public static final int CLOSED = 0; // Same as CLOSING
    public static final int OPENING = 1;
    public static final int OPEN1 = 1;  // Same as OPENING
    public static final int OPEN2 = 2;
    public static final int CLOSE1 = 4;
    public static final int MATCH = 3;
    public static final int FINISHED = 5;
    public static final int ERROR = 6;

    // Last two played cards
    private Card oldCard = null;
    private Card newCard = null;

    private boolean isPlayer1 = true; // whether it is player 1's turn
    private boolean isNewPlayer = false;
    private boolean isSinglePlayer = false;
    private int state = CLOSING;

    private Score score;

    private Game(Parcel in) {
        // Booleans are stored as 0 for true and 1 for false; the read order and this encoding must
        // match writeToParcel exactly.
        isPlayer1 = in.readInt() == 0;
        isNewPlayer = in.readInt() == 0;
        isSinglePlayer = in.readInt() == 0;
        state = in.readInt();
        score = in.readParcelable(Score.class.getClassLoader());
        oldCard = in.readParcelable(Card.class.getClassLoader());
        newCard = in.readParcelable(Card.class.getClassLoader());
    }

    // Constructor for the initial state of the game
    public Game(int nCards, boolean isSinglePlayer) {
        this.score = new Score(nCards);
        this.isSinglePlayer = isSinglePlayer;
    }

    // Get methods
    public Card oldCard() { return oldCard; }
    public boolean isFirstPlayer() { return isPlayer1; }
    public boolean isNewPlayer() { return isNewPlayer; }
    public int state() { return state; }
    public Score getScore() { return score; }

    /**
     * Tracks cards opened during the game.
     */
    private int set(Card card, int state, boolean isNewPlayer) {
        // Don't change the state if an error has occurred
        if (state != ERROR) {
            // The previous newCard moves to oldCard first, so oldCard is always the card played
            // just before the current one.
            oldCard = newCard;
            newCard = card;
            this.state = state;
            this.isNewPlayer = isNewPlayer;
            if (this.isNewPlayer) {
                // The turn passes only when the move asks for a new player.
                isPlayer1 = !isPlayer1;
            }
        }
        else {
            state = ERROR;
        }
        // On ERROR no field is touched, so the game keeps its previous state and the move can be
        // retried.
        return state;
    }

    /**
     * Plays one move depending on the current state.
     * This methods tracks (via the score field) the number of matches and finishes the game accordingly.
     * This method returns the next appropriate game state.
     * @param card   The played card.
     * @param open   The move: open is OPENING (1) and close is CLOSING (0).
     * @return       The next game state.
     */
    public int play(Card card, int open) {
        boolean newPlayer = false;
        // A second open that does not match keeps this default and leaves the game in OPEN2.
        int nextState = OPEN2;

        if (card == null) {
            // A null card is rejected before any state check and changes nothing.
            return set(card, ERROR, newPlayer);
        }
        if (state == CLOSING && open == OPENING) {
            // After a match the same player opens again, because no new player is requested here.
            nextState = OPEN1;
        }
        else if (state == MATCH && open == OPENING) {
            nextState = OPEN1;
        }
        else if (state == OPENING && open == OPENING) {
            // If the card matches the first opened card, then match
            if (card.isMatch(newCard)) {
                nextState = MATCH;
            }
            // If it is the last card the game ends without going through the match state
            if (nextState == MATCH) {
                // The match is credited to the player whose turn it is.
                score.incMatches(isPlayer1);
                if (score.isFinished()) {
                    nextState = FINISHED;
                }
            }
        }
        else if (state == OPEN2 && open == CLOSING) {
            // Two closes are needed after a failed pair: the first goes to CLOSE1, the second to
            // CLOSED and changes the turn.
            nextState = CLOSE1;
        }
        else if (state == CLOSE1 && open == CLOSING) {
            newPlayer = true;
            nextState = CLOSED;
        }
        else {
            // Any other combination, including any move after FINISHED, yields ERROR.
            nextState = ERROR;
        }
        // In single-player mode the turn never changes.
        return set(card, nextState, isSinglePlayer ? false : newPlayer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order and 0-for-true encoding as the Parcel constructor.
        dest.writeInt(isPlayer1 ? 0 : 1);
        dest.writeInt(isNewPlayer ? 0 : 1);
        dest.writeInt(isSinglePlayer ? 0 : 1);
        dest.writeInt(state);
        dest.writeParcelable(score, flags);
        dest.writeParcelable(oldCard, flags);
        dest.writeParcelable(newCard, flags);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        public Game[] newArray(int size) {
            return new Game[size];
        }
    };
}
