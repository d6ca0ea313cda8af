/*
 * Activity base class that reports start and stop to GA and updates the shared Utils.restartNeeded
 * flag on pause and stop.
 */
package com.lorrevio.common;

import android.app.Activity;

public class BaseActivity extends Activity {
	@Override
	public void onStart() {
		super.onStart();
		GA.startActivity(this);
	}
	
	@Override
	protected void onPause() {	
		super.onPause();
		// Pause clears the flag, and only a following onStop sets it true again.
		Utils.restartNeeded=false;
	}
	
	@Override
	protected void onStop() {	
		super.onStop();
		GA.stopActivity(this);
		Utils.restartNeeded=true;
	}
}
