/*
 * Menu screen activity that adds nothing of its own: onCreate only runs MenuActivity's setup.
 */
package com.lorrevio.basesortit;

import android.os.Bundle;

import com.lorrevio.common.MenuActivity;

public class BaseSortItMenu extends MenuActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
