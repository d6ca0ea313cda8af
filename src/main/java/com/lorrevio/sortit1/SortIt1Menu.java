/*
 * Menu screen that passes creation straight to the base menu without changes.
 */
package com.lorrevio.sortit1;

import android.os.Bundle;

import com.lorrevio.basesortit.BaseSortItMenu;

public class SortIt1Menu extends BaseSortItMenu {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
