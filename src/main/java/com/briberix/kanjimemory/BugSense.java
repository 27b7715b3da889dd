/*
 * Exposes one public, non-final static key string that any class can read.
 */
package com.briberix.kanjimemory;

public class BugSense {
	public static String KEY="YOUR_BUGSENSE_API_KEY";
}
