package com.briberix.kanjimemory;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Creates the banner ads of the screens and hands their life cycle on; a null view is ignored.
 */
public class Ads {

	public static AdView createAndLoad(Activity activity, int containerId) {
		AdView adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		((ViewGroup)activity.findViewById(containerId)).addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
		return adView;
	}

	public static void onResume(AdView adView) {
		if (adView != null) {
			adView.resume();
		}
	}

	public static void onPause(AdView adView) {
		if (adView != null) {
			adView.pause();
		}
	}

	public static void onDestroy(AdView adView) {
		if (adView != null) {
			adView.destroy();
		}
	}
}
