/*
 * Shows the end-of-game result from a Score. The Score comes from the saved instance state when
 * the activity is recreated, otherwise from the launching intent's extra under Score.NAME.
 * onSaveInstanceState stores it again so it survives recreation. The ad view created in onCreate
 * is handed to Ads at each lifecycle step.
 */
package com.briberix.kanjimemory;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bugsense.trace.BugSenseHandler;
import com.google.android.gms.ads.AdView;

public class ScoreActivity extends Activity {

	private AdView adView;	
	private Score score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        BugSenseHandler.initAndStartSession(this, BugSense.KEY);
		setContentView(R.layout.activity_score);
		adView = Ads.createAndLoad(this, R.id.score_ad);				
		// Saved state wins over the intent, and score stays null if neither holds a Score under
		// Score.NAME.
		if (savedInstanceState != null) {
    		score = savedInstanceState.getParcelable(Score.NAME);    		
        } else {
    		score = getIntent().getParcelableExtra(Score.NAME);
        }
		initView();		
	}

	private void initView() {
		TextView textPlayer1 = (TextView)findViewById(R.id.score_player1);
		TextView textPlayer2 = (TextView)findViewById(R.id.score_player2);
		TextView textWinner = (TextView)findViewById(R.id.score_winner);
		String player1 = PlayActivity.getPlayerName(true, this);
        String player2 = PlayActivity.getPlayerName(false, this);
		// In single player the score is never read: only the finished message shows and both
		// player lines are blanked.
		if (SettingsActivity.getSinglePlayer(this)) {
			textWinner.setText(getResources().getString(R.string.finished));
			textPlayer1.setText("");
			textPlayer2.setText("");
		} else {
			if (score == null) {
				textWinner.setText(getResources().getString(R.string.no_score));
			} else {
				if (score.getMatches(true) == score.getMatches(false)) {
					textWinner.setText(getResources().getString(R.string.draw));
				} else {
					// Ties are handled above, so a strict comparison picks the winner; for example
					// 5 against 3 names player1.
					boolean isWinner1 = (score.getMatches(true) > score.getMatches(false));
					String won = getResources().getString(R.string.won);					
					textWinner.setText((isWinner1 ? player1 : player2) + " " + won); 
				}
				String points = getResources().getString(R.string.points);				
				textPlayer1.setText(player1 + " :  " + score.getMatches(true) + " " + points);
				textPlayer2.setText(player2 + " :  " + score.getMatches(false) + " " + points);
			}
		}
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putParcelable(Score.NAME, score);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
		Ads.onResume(adView);			
	}
	
	@Override
	public void onPause() {
		Ads.onPause(adView);
	    super.onPause();
	}

	@Override
	public void onDestroy() {
		Ads.onDestroy(adView);
	    super.onDestroy();
	}

	
}
