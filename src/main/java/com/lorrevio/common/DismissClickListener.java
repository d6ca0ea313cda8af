/*
 * Click handler that closes the dialog it was built with; the help dialog uses it for its close
 * button.
 */
package com.lorrevio.common;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
	private final Dialog dialog;

	DismissClickListener(Dialog newDialog) {
		this.dialog = newDialog;
	}

	public void onClick(View vw) {
		dialog.dismiss();
	}
}
