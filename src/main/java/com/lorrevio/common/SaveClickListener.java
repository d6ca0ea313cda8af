/*
 * Handles the save button. It sets Utils.inSave, switches the button image, and hides each layout
 * child tagged with savestatus "false". It then captures the layout with Utils.saveImage, shows
 * those children again, and resets the button after one second.
 */
package com.lorrevio.common;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

class SaveClickListener implements View.OnClickListener {
	private final ImageButton saveBtn;
	private final RelativeLayout rl;
	private final Activity activity;

	SaveClickListener(ImageButton newSaveBtn, RelativeLayout newRl, Activity activity) {
		this.saveBtn = newSaveBtn;
		this.rl = newRl;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Utils.inSave = true;
		saveBtn.setBackgroundResource(R.drawable.albumsbtn);
		saveBtn.invalidate();
		
		// Hide children marked as not to be saved while the image is captured
		for (int i = 0; i < rl.getChildCount(); i++) {
			View child = rl.getChildAt(i);
			String childStatus = (String)child.getTag(R.id.savestatus);
			// Untagged children are left alone; only the exact string "false" hides a child.
			if (childStatus != null) {
				if (childStatus.equals("false")) {
					child.clearAnimation();
					child.setVisibility(View.INVISIBLE);
				}
			}
		}

		Utils.saveImage(activity, rl, saveBtn);
		
		for (int i = 0; i < rl.getChildCount(); i++) {
			View child = rl.getChildAt(i);
			String childStatus = (String)child.getTag(R.id.savestatus);
			if (childStatus != null) {
				if (childStatus.equals("false")) {
					child.setVisibility(View.VISIBLE);
				}
			}
		}

		// The button keeps the albums image for 1000 ms before SaveButtonResetRunnable restores
		// it.
		saveBtn.postDelayed(new SaveButtonResetRunnable(saveBtn), 1000);
	}
}
