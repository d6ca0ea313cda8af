/*
 * Clickable span placed over the email address in the help text; a tap records an event and calls
 * Utils.SendHelpEmail.
 */
package com.lorrevio.common;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

class HelpEmailSpan extends ClickableSpan {
	private final Activity activity;

	HelpEmailSpan(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View textView) {
		GA.writeEvent(activity, "clickableSpan", "Button pressed", "Send help email");
		Utils.SendHelpEmail(activity);
	}
}
