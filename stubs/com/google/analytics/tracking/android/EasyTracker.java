/*
 * Stand-in for Google Analytics v3 (EasyTracker), which no registry here serves: only the
 * members the app calls. It sends nothing anywhere; each hit is written to the log.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class EasyTracker {
	private static EasyTracker instance;

	public static EasyTracker getInstance(Context ctx) {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	public void activityStart(Activity activity) {
		android.util.Log.i("GAV3", "activity start: " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		android.util.Log.i("GAV3", "activity stop: " + activity.getClass().getSimpleName());
	}

	public void send(Map<String, String> params) {
		android.util.Log.i("GAV3", "hit: " + params);
	}
}
