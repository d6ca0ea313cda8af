/*
 * Runs the base setup, then sets target 0 as not horizontal and targets 1 to 11 as horizontal.
 */
package com.lorrevio.sortit1;

import android.os.Bundle;

import com.lorrevio.basesortit.BaseSortItActivity;

public class SortIt1Activity extends BaseSortItActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The inherited array must already hold at least twelve entries here, or these writes
		// throw.
		targetHorizontal[0] = false;
		targetHorizontal[1] = true;
		targetHorizontal[2] = true;
		targetHorizontal[3] = true;
		targetHorizontal[4] = true;
		targetHorizontal[5] = true;
		targetHorizontal[6] = true;
		targetHorizontal[7] = true;
		targetHorizontal[8] = true;
		targetHorizontal[9] = true;
		targetHorizontal[10] = true;
		targetHorizontal[11] = true;
	}
}
