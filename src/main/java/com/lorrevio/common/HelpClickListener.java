/*
 * Opens the help dialog, which has no title, a transparent background and a height of 90% of the
 * screen. The help text gets a tappable span over the support email address, backed by
 * HelpEmailSpan. A corner close button sized to Utils.cornerBtnSize closes the dialog through
 * DismissClickListener.
 */
package com.lorrevio.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HelpClickListener implements View.OnClickListener {
	private final Activity activity;

	HelpClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GA.writeEvent(activity, null, "Button pressed", "Help");
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_help);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		RelativeLayout drl = (RelativeLayout) dialog.findViewById(R.id.helpDialog);
		// For example, a screenHeight of 1000 gives a dialog 900 pixels tall.
		drl.getLayoutParams().height = (int) (Utils.GameArea.screenHeight * 0.9);
		ImageButton dialogButton = (ImageButton) dialog.findViewById(R.id.close);
		dialogButton.getLayoutParams().width = Utils.cornerBtnSize;
		dialogButton.getLayoutParams().height = Utils.cornerBtnSize;
		
		// This plain-text copy is only used to find the email address, and it is built from the
		// same HTML so its offsets match the spanned copy.
		String helpString = Html.fromHtml(activity.getResources().getString(R.string.help_text)).toString();
		SpannableString ss = new SpannableString(Html.fromHtml(activity.getResources().getString(R.string.help_text)));
		ClickableSpan clickableSpan = new HelpEmailSpan(activity);
		String emailString = activity.getResources().getString(R.string.email);
		int emailIndex = helpString.indexOf(emailString);
		int emailLength = emailString.length();
		ss.setSpan(
				clickableSpan,
				emailIndex,
				emailIndex + emailLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		TextView helpText = (TextView) dialog.findViewById(R.id.txHelp);
		helpText.setText(ss);
		// We need this padding relative to screen size
		helpText.setPadding(20, Utils.GameArea.width * 100 / Utils.GameArea.defaultWidth, 20, 10);
		// The span receives taps only with LinkMovementMethod set.
		helpText.setMovementMethod(LinkMovementMethod.getInstance());
		dialogButton.setOnClickListener(new DismissClickListener(dialog));
		dialog.show();
	}
}
