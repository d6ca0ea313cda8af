/*
 * Game screen variant that inherits its parent's creation steps and target orientations unchanged.
 */
package com.lorrevio.sortit1.g;

import android.os.Bundle;

import com.lorrevio.sortit1.SortIt1Activity;

public class SortIt1ActivityG extends SortIt1Activity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
