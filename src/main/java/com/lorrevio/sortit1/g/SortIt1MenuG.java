/*
 * Menu variant that, before the base menu sets up, names the variant game screen as its game class
 * and stores an encoded string.
 */
package com.lorrevio.sortit1.g;

import android.os.Bundle;

import com.lorrevio.sortit1.SortIt1Menu;

public class SortIt1MenuG extends SortIt1Menu {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Both fields are assigned before super.onCreate, so they are already set when the base
		// creation code runs.
		this.gameClass = SortIt1ActivityG.class;
		this.encoded = "kbWuQ+Gv6uhPZhsw6gbSvpFOm2VH6wxnCvs5C+MzZEU5+qLw/p/B+FuvKPYfFAoRWg0ZkGb7f6YC04aOD0Xa/meEjoDbxDNMZT1LGCBuRju/3SP/5+3HeqwoN6eWY/j2WenVqWjZs/UlMXqvJXLkPXaLHZhFhq5PapPlsfmrwkp0/P7oSBEc4ZMSFCNQmcATo0CNlDnQOkpAXgyNpWZP7YZFPKnx7hKup1aZIdgsevKdTJzlkAZu5f680NeUJiFxAkzm1saODdcXNar4J6ptXGt0YzMr/3vG7+8tH3W3F4YmkTzLoVrGN569FsuXndf59vY0jYVHt4TcGZGKdfcj1XeAxoa6g8i8h/ZqE1znEL6D5NglXvjxffAJxHruhDsoOmz9Vl6FU5W7rX6G2sI6JyAVzmj88PLwaG64ecqWfmifeZELkp18VjSB4qNNWbnjHXyLr0TcknnhI94YwPHZJLXQ6nnp1TDVCY+jrbKxGghzVyMorP9lbCmPsx3PDgIDimtc4fBOSAhHOLyHmRAR7w==";

		super.onCreate(savedInstanceState);
	}
}
