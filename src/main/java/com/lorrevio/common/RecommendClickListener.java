/*
 * Handles the recommend button. Each click builds a new untitled dialog with a transparent
 * background and wires its Facebook, Twitter and email rows to share listeners. Every listener
 * gets the same dialog so it can dismiss it after acting, and the Twitter one also receives the
 * post text.
 */
package com.lorrevio.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

class RecommendClickListener implements View.OnClickListener {
	private final Activity activity;
	/**
	 * Text for the tweet, handed to TwitterShareListener on each click.
	 */
	private final String postDesc;

	RecommendClickListener(Activity activity, String newPostDesc) {
		this.activity = activity;
		this.postDesc = newPostDesc;
	}
	
	@Override
	public void onClick(View v) {
		GA.writeEvent(activity, null, "Button pressed", "Recommend");
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_recommend);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LinearLayout lFacebook = (LinearLayout) dialog.findViewById(R.id.lfb);
		lFacebook.setOnClickListener(new FacebookShareListener(activity, dialog));
		
		LinearLayout lTwitter = (LinearLayout) dialog.findViewById(R.id.ltwt);
		lTwitter.setOnClickListener(new TwitterShareListener(activity, postDesc, dialog));
		
		LinearLayout lEmail = (LinearLayout) dialog.findViewById(R.id.lem);
		lEmail.setOnClickListener(new EmailShareListener(activity, dialog));

		dialog.show();
	}
}
