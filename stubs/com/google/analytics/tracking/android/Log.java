/* Stand-in for Google Analytics v3: its log (see EasyTracker), written to android.util.Log. */
package com.google.analytics.tracking.android;

public class Log {

	public static void w(String message) {
		android.util.Log.w("GAV3", message);
	}
}
