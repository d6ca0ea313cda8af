/*
 * Thin wrappers over the shared EasyTracker: startActivity and stopActivity report an activity
 * starting and stopping, and writeEvent sends one event hit.
 */
package com.lorrevio.common;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

// =================================================================================================
// Google Analytics: screen tracking and events
// =================================================================================================
public class GA {

	public static void startActivity(Activity activity) {
		EasyTracker.getInstance(activity).activityStart(activity);
	}

	public static void stopActivity(Activity activity) {
		EasyTracker.getInstance(activity).activityStop(activity);
	}

	public static void writeEvent(Activity activity, String category, String action, String label) {
		// events without a category are filed under the app's name
		if (category == null)
			category = activity.getResources().getString(R.string.app_name);

		// The event value is null, so the hit carries only category, action and label.
		EasyTracker.getInstance(activity).send(MapBuilder.createEvent(category, action, label, null).build());
	}
}
