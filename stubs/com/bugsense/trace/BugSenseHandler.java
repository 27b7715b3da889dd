/*
 * Stand-in for the BugSense crash-report service, which no registry serves: instead of sending
 * crash reports, it logs each uncaught exception with the API key and hands it on to the
 * previous handler.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {
	private static boolean started;

	public static synchronized void initAndStartSession(Context context, final String apiKey) {
		if (started) {
			return;
		}
		started = true;
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				Log.e("BugSense", "Crash (key " + apiKey + ") in " + thread.getName(), e);
				if (previous != null) {
					previous.uncaughtException(thread, e);
				}
			}
		});
	}
}
