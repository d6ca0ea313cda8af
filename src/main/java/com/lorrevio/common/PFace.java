/*
 * Shares the app's name, a recommendation line and its store link as plain text, sent straight to
 * an installed Facebook app when one is found.
 */
package com.lorrevio.common;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;

// Recommends the app on Facebook, through the Facebook app installed on the device
public class PFace extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postface);

		findViewById(R.id.postStatusUpdateButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GA.writeEvent(PFace.this, "Recommend", "Button pressed", "Post status update");
				postStatusUpdate();
				// finish runs whether or not a Facebook app was found, so the screen closes either
				// way.
				finish();
			}
		});
	}

	private void postStatusUpdate() {
		String postDesc = getResources().getString(R.string.app_name) + " : " + getString(R.string.Recommended);

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, postDesc + "  " + ParseXML.gameGooglePlayUrl);

		for (ResolveInfo info : getPackageManager().queryIntentActivities(share, 0)) {
			// Lowercasing makes the match case-insensitive; the first matching package wins, and
			// setPackage skips the chooser.
			if (info.activityInfo.packageName.toLowerCase().contains("facebook")) {
				share.setPackage(info.activityInfo.packageName);
				startActivity(share);
				break;
			}
		}
	}
}
