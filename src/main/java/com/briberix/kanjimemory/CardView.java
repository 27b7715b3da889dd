/*
 * CardView is one grid cell of the board. It stacks an open face, the card's text and picture, and
 * a closed cover, and it fades between face and cover. A click calls move, which asks Game.play
 * for the outcome and then plays a sound, updates the card state and the computer's memory, and
 * schedules automatic closing, the computer's turn or the score screen. It shares the Game, Sound,
 * bitmaps and settings owned by PlayActivity, and it looks up other cards through the play_cards
 * grid, whose child index must equal card.location.
 */
package com.briberix.kanjimemory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("ViewConstructor")
public class CardView extends RelativeLayout {

	protected final Game					game;
	public final Card						card;

	private final ImageView					openView;
	private final ImageView					closedView;
	/**
	 * One static listener serves every card view and casts the clicked view back to CardView.
	 */
	private static CardView.OnClickListener	onClickListener	= new OnClickListener();
	private final PlayActivity				activity;
	private final Sound						sound;
	/**
	 * True while a fade runs; clicks are ignored until the outgoing view's fade ends.
	 */
	public boolean							inAnimation;

	public CardView(final PlayActivity activity, final Card card, final GridLayout.LayoutParams layoutParams, int size) throws Exception {
		super(activity);
		this.setSoundEffectsEnabled(false);
		this.setLayoutParams(layoutParams);

		this.activity= activity;
		this.inAnimation= false;

		game= activity.game;
		sound= activity.sound;

		this.card= card;

		// Registers the card's speech file under its asset name so playSoundOpen can play it by
		// that name.
		sound.addPath(card.assetName, "speech/" + card.assetName + ".mp3");

		openView= new ImageView(activity);
		openView.setImageBitmap(activity.openImage);
		openView.setVisibility(INVISIBLE);
		addView(openView);

		// Sizes derive from the cell size. For example, 240 px gives bigTextSize 20 (text allowed,
		// since 20 > 14), zusatz 80 and romaji 24. 150 px gives bigTextSize 12 (no text), zusatz
		// 100 and romaji 15.
		final int bigTextSize= (size / 12);
		final int zusatzTextSize= showText(bigTextSize) ? size / 3 : 2 * size / 3;
		final int romajiTextSize= (size / 10);

		if (showText(bigTextSize)) {
			addTextView(card.kana, bigTextSize, Color.GRAY, posLowerLeft);
			addTextView(card.romaji, bigTextSize, Color.GRAY, posLowerRight);
			addTextView(card.translation, bigTextSize, Color.BLACK, posUpperRight);
		}
		// The kanji is drawn large and centered when the picture is not centered, otherwise small
		// in the upper left.
		if (showText(bigTextSize) || !card.imgCentered) {
			addTextView(card.kanji, card.imgCentered ? romajiTextSize : zusatzTextSize, Color.BLACK, card.imgCentered ? posUpperLeft : posCenter);
		}
		if (showText(bigTextSize) || card.imgCentered) {
			ViewGroup.LayoutParams pos = card.imgCentered ? posCenter : posUpperLeft;
			int imgSize = card.imgCentered ? zusatzTextSize :romajiTextSize;
			String imagepath= "images/" + card.assetName + ".png";
			ImageView imageView= Utils.loadImage(activity, imgSize, imagepath);
			imageView.setLayoutParams(pos);
			addView(imageView);
		}

		// The cover is added last so it lies above all the face content.
		closedView= new ImageView(activity);
		closedView.setImageBitmap(activity.closedImage);
		addView(closedView);

		// Initial visibility follows the card's saved state, so a recreated board shows open and
		// matched cards correctly.
		closedView.setVisibility(isOpen() ? INVISIBLE : VISIBLE);
		openView.setVisibility(isOpen() ? VISIBLE : INVISIBLE);

		if (card.getState() == Card.MATCH) {
			openView.setImageBitmap(card.isPlayer1 ? activity.openImage1 : activity.openImage2);
		}

		setOnClickListener(onClickListener);
	}

	private boolean showText(int bigTextSize) {
		return bigTextSize > 14 && SettingsActivity.getText(activity);
	}

	private boolean isOpen() {
		return card.isOpen();
	}

	private Bitmap matchImage() {
		return game.isFirstPlayer() ? activity.openImage1 : activity.openImage2;
	}

	// verb: Game.CLOSING closes the card, Game.OPENING opens it
	public void move(int verb) {
		// Moves are ignored while the activity is in the background, including delayed auto-close
		// and computer moves.
		if (activity.inForeground) {
			switch (game.play(card, verb)) {
			case Game.OPEN1:
				playSoundOpen();
				setOpen(true);
				computerRememberCard();
				break;
			case Game.OPEN2:
				playSoundOpen();
				setOpen(true);
				computerRememberCard();
				// After a second card opens without a match, both cards close on their own. The
				// old card closes at 1500 ms and this one at 1700 ms, each through
				// move(Game.CLOSING), so Game sees the two closes in order.
				startAutoClose(game.oldCard(), 1500);
				startAutoClose(card, 1700);
				break;
			case Game.MATCH:
				playSound("MATCH");
				setOpen(true);
				setCardsToMatchColor();
				// The found pair is dropped from the computer's memory so it never aims at matched
				// cards.
				computerForgetLastTwoCards();
				// No player change on a match. The computer moves again only if it already has the
				// turn.
				computerPlay();
				break;
			case Game.CLOSED:
				playSound("NEXT");
				setOpen(false);
				// CLOSED ends the turn. The grid colour and toast reflect the player Game now
				// reports, and then the computer moves if the turn is now its own.
				changePlayer();
				computerPlay();
				break;
			case Game.CLOSE1:
				playSound("CLOSE");
				setOpen(false);
				break;
			case Game.FINISHED:
				playSound("FINISHED");
				setOpen(true);
				setCardsToMatchColor();
				showScore();
				break;
			default:
				playSound("ERROR");
				break;
			}
		}
	}

	public void showScore() {
		Runnable openScore= new Runnable() {
			public void run() {
				activity.finish();
                         
                                Intent intent = new Intent(activity, ScoreActivity.class);
                                intent.putExtra(Score.NAME, game.getScore());
                                activity.startActivity(intent);
			}
		};

		// Delayed by one second so the final match fade and sound can finish before the activity
		// is finished and the score screen starts.
		new Handler().postDelayed(openScore, 1000);
	}

	private CardView getCardView(final Card card) {
		final GridLayout cards= (GridLayout) activity.findViewById(R.id.play_cards);
		// Relies on the grid child at index card.location being this card's view.
		return (CardView) cards.getChildAt(card.location);
	}

	private void setCardsToMatchColor() {
		openView.setImageBitmap(matchImage());
		// The partner card's view is found through the grid, and both cards are given the matching
		// player's face and the MATCH state.
		getCardView(game.oldCard()).openView.setImageBitmap(matchImage());
		card.setState(Card.MATCH, game.isFirstPlayer());
		game.oldCard().setState(Card.MATCH, game.isFirstPlayer());
	}

	private void startAutoClose(final Card card, final int time) {
		Runnable autoClose= new Runnable() {
			public void run() {
				final CardView cardView= getCardView(card);

				// Skipped if the card was already closed by hand before the delay ran out.
				if (cardView.isOpen()) {
					cardView.move(Game.CLOSING);
				}
			}
		};

		new Handler().postDelayed(autoClose, time);
	}

	private boolean isComputerOpponent() {
		return SettingsActivity.getComputer(activity);
	}

	private boolean isComputerTurn() {
		// The computer always plays as the second player.
		return isComputerOpponent() && !game.isFirstPlayer();
	}

	private void computerRememberCard() {
		activity.computer.remember(card);
	}

	private void computerForgetLastTwoCards() {
		activity.computer.forget(card);
		activity.computer.forget(game.oldCard());
	}

	private void computerPlay() {
		if (isComputerTurn()) {
			activity.computer.play();
		}
	}

	private void playSoundOpen() {
		// With speech on, the card's registered speech file plays. Otherwise the generic OPEN
		// sound plays.
		playSound(SettingsActivity.getSpeech(activity) ? card.assetName : "OPEN");
	}

	private void playSound(final String name) {
		if (activity.inForeground && SettingsActivity.getSound(activity)) {
			sound.play(name);
		}
	}

	private void setOpen(final boolean isOpen) {
		// The current player is stored along with the state so that a later match colour and a
		// restore know who acted.
		card.setState(isOpen ? Card.OPEN : Card.CLOSED, game.isFirstPlayer());
		fade(isOpen ? closedView : openView, isOpen ? openView : closedView);
	}

	private void fade(final ImageView fromView, final ImageView toView) {
		// The setting yields a resource id, and the duration is the integer resource it points to.
		final int fadeDuration= getResources().getInteger(SettingsActivity.getAnimationSpeed(activity));
		inAnimation= true;

		toView.setAlpha(0f);
		toView.setVisibility(View.VISIBLE);
		// The listener is cleared because a view's property animator keeps its last listener,
		// which would otherwise hide this view when the fade ends.
		toView.animate().alpha(1f).setDuration(fadeDuration).setListener(null);

		fromView.animate().alpha(0f).setDuration(fadeDuration).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(final Animator animation) {
				// Only the end of the outgoing fade hides that view and releases the click lock.
				fromView.setVisibility(View.INVISIBLE);
				inAnimation= false;
			}

		});
	}

	public boolean isMatch(final CardView cardView) {
		return cardView.card.isMatch(card);
	}

	public void changePlayer() {
		// In single-player mode the grid colour and the player toast are not shown.
		if (!SettingsActivity.getSinglePlayer(activity)) {
			final boolean isFirstPlayer= game.isFirstPlayer();
			activity.setGridColor(PlayActivity.getPlayerColor(isFirstPlayer, activity));

			String text = PlayActivity.getPlayerName(isFirstPlayer, activity);
			Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	private static class OnClickListener implements View.OnClickListener {
		@Override
		public void onClick(final View view) {
			final CardView cardView= (CardView) view;
			// A click on an open card asks to close it, and a click on a closed card asks to open
			// it.
			if (!cardView.inAnimation && !cardView.isComputerTurn()) {
				cardView.move(cardView.isOpen() ? Game.CLOSING : Game.OPENING);
			}
		}
	}

	/**
	 * Field initializers run before the constructor body, so these positions already exist when
	 * the constructor places text and images.
	 */
	private final ViewGroup.LayoutParams	posCenter		= elementsLayoutParams(CENTER_HORIZONTAL, CENTER_VERTICAL);
	private final ViewGroup.LayoutParams	posLowerLeft	= elementsLayoutParams(ALIGN_PARENT_LEFT, ALIGN_PARENT_BOTTOM);
	private final ViewGroup.LayoutParams	posLowerRight	= elementsLayoutParams(ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM);
	private final ViewGroup.LayoutParams	posUpperRight	= elementsLayoutParams(ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP);
	private final ViewGroup.LayoutParams	posUpperLeft	= elementsLayoutParams(ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP);

	private static ViewGroup.LayoutParams elementsLayoutParams(final int rule1, final int rule2) {
		LayoutParams params= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(rule1);
		params.addRule(rule2);
		// Margins are in raw pixels.
		params.setMargins(10, 5, 10, 5);
		return params;
	}

	private void addTextView(String content, final int textSize, final int color, final ViewGroup.LayoutParams position) {
		final TextView textView= new TextView(activity);
		// The content is parsed as HTML so that the "<br/>" separators inserted by Content become
		// line breaks.
		textView.setText(Html.fromHtml(content));
		// Pixel units match the pixel-based sizes computed in the constructor.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setTextColor(color);
		textView.setLayoutParams(position);
		addView(textView);
	}
}
