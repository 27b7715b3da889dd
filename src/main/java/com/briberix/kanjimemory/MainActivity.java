package com.briberix.kanjimemory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bugsense.trace.BugSenseHandler;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

/**
 * Main activity lets you start the game, the app settings, insert a rating.
 */
public class MainActivity extends Activity {

	private Contents contents;
	private Sound sound;
	private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, BugSense.KEY);
        setContentView(R.layout.activity_main);

        try {
        	// loadRecords returns at once and loads on a worker thread, so the IOException can
        	// only come from loadSounds.
        	loadRecords();
            loadSounds();
        } 
        catch (IOException e) {
            Error.alert(this, "Can't load records or sounds!", e);
        }
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// adView stays null until the worker thread in loadRecords has finished and created the
    	// ad.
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
    	sound.release();
    	super.onDestroy();
    }    
    
    
    private void showWaitScreen(boolean show) {
    	// The menu and the wait screen are always shown exclusively.
    	findViewById(R.id.screen_main).setVisibility(show ? View.GONE : View.VISIBLE);
    	findViewById(R.id.screen_wait).setVisibility(show ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Loads the sounds played on the menu buttons.
     * @throws IOException 
     */
    private void loadSounds() throws IOException {
        sound = new Sound(this);
        sound.add("RATE", "close0");
        sound.add("RUN", "open0");
        sound.add("PLAY", "match0");
        sound.add("HELP", "next0");    	
    }
    
	/**
	 * Load card records into a Contents object.
	 * This method runs on a separate thread to reduce main UI blocking.
	 */
	private void loadRecords() {
		showWaitScreen(true);
		
    	// View updates must run on the UI thread
    	new Thread(new Runnable() {
    		@Override	
    		public void run() {
    			// Assigned on the worker thread; until then contents is null and the buttons show
    			// an alert through isContentLoaded.
    			contents = new Contents(MainActivity.this, 0, "contents");
    			runOnUiThread(new Runnable() {
    				@Override
    				public void run() {
		         		showWaitScreen(false);
		         		// The ad is created only once loading has finished, on the UI thread.
		         		adView = Ads.createAndLoad(MainActivity.this, R.id.main_ad);
    				}});
    		}
    	}).start();
	}    
    
    // True if content is set properly and can be used (not null and not empty)
    private boolean isContentLoaded() {
    	// Also catches taps made while contents is still loading.
    	if (contents == null || contents.size() == 0) {
    		Error.alert(this, "Card data could not be loaded!");
    		return false;
    	}
		return true;
    }

    // Play sound group of given type
    private void playSound(String soundID) {
    	if (SettingsActivity.getSound(this)) {
    		sound.play(soundID);
        }
    }
    
    // onCLick handler for "Play" button.
    public void runPlay(View view) {
    	// Until rated, every fourth press shows the rate-me dialog instead of playing
    	if (!askForRating() && isContentLoaded()) {
            playSound("PLAY");
            Intent intent = new Intent(this, PlayActivity.class);
            // Only a random subset of the configured size is passed to the game, not all loaded
            // records.
            Contents subset = contents.pickRandom(SettingsActivity.getCardNumber(this));
            intent.putExtra(Contents.NAME, subset);           
            startActivity(intent);
    	}
    }
    
    // onCLick handler for "Settings" button
    public void runSettings(View view) {
    	if (isContentLoaded()) {
            playSound("RUN");
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
    	}
    }
    
    // onCLick handler for "Rate" button
	public void runRate(View view) {
		if (isContentLoaded()) {
			try {
		        playSound("RATE");
	    		Context context = getApplicationContext();
	    	    Uri uri = Uri.parse("market://details?id="+context.getPackageName());
	    	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        	    startActivity(goToMarket);   
        	    // Marked as rated only after startActivity returns; if it throws, the rated flag
        	    // stays unset.
        	    SettingsActivity.setRated(this, true);
			} 
			catch (Exception e) {
	            Error.alert(this, "Cannot open market to rate!");				
			}
		}
	}
    
   // onCLick handler for "Help" button
    public void runHelp(View view) {
    	if (isContentLoaded()) {
    		playSound("HELP");
        	Intent intent = new Intent(this, HelpActivity.class);
        	startActivity(intent);
    	}
    }
    
    /**
     * Check and set number of "Play" presses, and whether app has been rated by the user.
     * Ask for rating every fourth time if not rated.
     * @return Whether rate-me dialog was shown or not.
     */
    private boolean askForRating() {
    	if (!SettingsActivity.getRated(this)) {
        	int nShown = SettingsActivity.getShown(this);
        	// Counter runs 0, 1, 2, 3 over four presses; on the fourth press, with count 3, the
        	// dialog replaces play and the count resets to 0.
        	if (nShown > 2) {
        		showRateDialog();
        		SettingsActivity.setShown(this, 0);
        		return true;
        	} else {
                SettingsActivity.setShown(this, ++nShown);
        	}
    	}
    	return false;    	
    } 
    
    // Shows rate-me dialog on pressing "Play"
    private void showRateDialog() { 
        new AlertDialog.Builder(this)   
        .setTitle(R.string.rate_dialog_title)
        .setMessage(R.string.rate_dialog_message)
        .setPositiveButton(R.string.rate_dialog_rate, new DialogInterface.OnClickListener() {
            @Override  
            public void onClick(DialogInterface dialog, int which) {
            	// The view argument is not used by runRate, so null is passed.
            	runRate(null);
            }
        })
        .setNegativeButton(R.string.rate_dialog_cancel, new DialogInterface.OnClickListener() 	
        {
            @Override  
            public void onClick(DialogInterface dialog, int which) 
            {
                /* User clicked cancel, do nothing */
            }
        })
        .show();
    }    
}
