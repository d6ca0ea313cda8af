/*
 * When clicked, it records a Recommend event, calls Utils.SendRecommendEmail with the activity,
 * then dismisses the recommend dialog it was built with.
 */
package com.lorrevio.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class EmailShareListener implements View.OnClickListener {
	private final Activity activity;
	private final Dialog dialog;

	EmailShareListener(Activity newActivity, Dialog newDialog) {
		this.activity = newActivity;
		this.dialog = newDialog;
	}

	public void onClick(View vw) {
		GA.writeEvent(activity, "Recommend", "Button pressed", "Email");
		Utils.SendRecommendEmail(activity);
		dialog.dismiss();
	}
}
