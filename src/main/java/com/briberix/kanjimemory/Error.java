package com.briberix.kanjimemory;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows an error message in an alert dialog, on the activity's UI thread, so worker threads may
 * call it too.
 */
public class Error {

	public static void alert(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
			}
		});
	}

	public static void alert(final Activity activity, final String message, final Exception e) {
		alert(activity, message + " " + e.getMessage());
	}
}
