/*
 * Restores the save button's normal background; SaveClickListener posts it one second after a
 * save.
 */
package com.lorrevio.common;

import android.widget.ImageButton;

class SaveButtonResetRunnable implements Runnable {
	private final ImageButton saveBtn;

	SaveButtonResetRunnable(ImageButton newSaveBtn) {
		saveBtn = newSaveBtn;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void run() {
		saveBtn.setBackgroundResource(R.drawable.savebtn);
	}
}
