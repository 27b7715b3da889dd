/*
 * Shows the help screen. On creation it starts a BugSense session, inflates the layout, loads an
 * ad into the about_ad view, and renders an HTML string resource in a WebView. runRateIt opens
 * this app's store page and shows a toast if no activity can handle the link. The lifecycle
 * callbacks pass resume, pause and destroy on to the ad view through Ads.
 */
package com.briberix.kanjimemory;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.google.android.gms.ads.AdView;

/**
 * Help screen of the app.
 * It shows html formatted help text.
 */
public class HelpActivity extends Activity {
	
	private AdView adView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, BugSense.KEY);
    	setContentView(R.layout.activity_help);
        adView = Ads.createAndLoad(this, R.id.about_ad);
    	
        // Show help text as web view
        WebView helpText = ((WebView)findViewById(R.id.about_text));
        // Colour 0 is fully transparent, so the layout's own background shows behind the help
        // text.
        helpText.setBackgroundColor(0);
        
        // Load html formatted (not plain text)
        String help = getResources().getString(R.string.about_html_text);        
        helpText.loadData(help, "text/html", "UTF-8");
    }
    
    // Go to market to rate app
	public void runRateIt(View v) {
		Context context = getApplicationContext();
	    // The package name of the running app makes the store open this app's own details page.
	    Uri uri = Uri.parse("market://details?id="+context.getPackageName());
	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    try {
	        startActivity(goToMarket);  
	    }
	    catch (ActivityNotFoundException e) {
	        Toast.makeText(context, "Cannot open market", Toast.LENGTH_LONG).show();
	    }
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
