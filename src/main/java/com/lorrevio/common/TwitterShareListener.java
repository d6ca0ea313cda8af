/*
 * Handles the Twitter option of the recommend dialog. It tries Utils.share with "twitter", and if
 * Utils.shareOk is still false it opens a tweet-intent URL carrying postDesc and the Play URL. The
 * dialog is dismissed in both cases.
 */
package com.lorrevio.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TwitterShareListener implements View.OnClickListener {
	private final Activity activity;
	private final Dialog dialog;
	private final String postDesc;

	TwitterShareListener(Activity newActivity, String newPostDesc, Dialog newDialog) {
		this.activity = newActivity;
		this.postDesc = newPostDesc;
		this.dialog = newDialog;
	}

	public void onClick(View vw) {
		GA.writeEvent(activity, "Recommend", "Button pressed", "Twitter");
		// Exceptions from share are ignored here, so shareOk alone decides whether the fallback
		// runs.
		try {
			Utils.share("twitter", activity);
		} catch (Exception e) {}
		
		if (!Utils.shareOk) {
			String tweetUrl = "https://twitter.com/intent/tweet?" + "text="
					+ postDesc + "&url=" + ParseXML.gameGooglePlayUrl;
			Uri uri = Uri.parse(tweetUrl);
			activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
		
		dialog.dismiss();
	}
}
