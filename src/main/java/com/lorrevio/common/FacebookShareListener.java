/*
 * Handles the Facebook option of the recommend dialog. It first tries Utils.share with "facebook".
 * Only if Utils.shareOk is false afterwards does it open a feed-dialog URL through an ACTION_VIEW
 * intent. The dialog is dismissed either way.
 */
package com.lorrevio.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class FacebookShareListener implements View.OnClickListener {
	
	private final Activity activity;
	private final Dialog dialog;

	FacebookShareListener(Activity newActivity, Dialog newDialog) {
		this.activity = newActivity;
		this.dialog = newDialog;
	}

	public void onClick(View vw) {
		GA.writeEvent(activity, "Recommend", "Button pressed", "Facebook");
		// Any exception from share is ignored here, so the fallback below depends only on
		// Utils.shareOk.
		try {
			Utils.share("facebook", activity);
		} catch (Exception e) {}
		
		if (!Utils.shareOk) {
			try {
				// Values taken from string resources are URL-encoded as UTF-8, while the app code
				// and the Play URL are appended as they are.
				Uri uri = Uri.parse("https://www.facebook.com/dialog/feed?%20app_id="
						+ URLEncoder.encode(activity.getString(R.string.app_id), "utf-8")
						+ "&display=popup&caption="
						+ URLEncoder.encode(activity.getString(R.string.app_name), "utf-8")
						+ "&name="
						+ URLEncoder.encode(activity.getString(R.string.app_name), "utf-8")
						+ "&picture=http://images.example/Apps/"
						+ activity.getString(R.string.app_code)
						+ ".png%20&link="
						+ ParseXML.gameGooglePlayUrl
						+ "&description="
						+ URLEncoder.encode(activity.getString(R.string.Recommended), "utf-8")
						+ "&redirect_uri=https://www.facebook.com");
				activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		dialog.dismiss();
	}
}
