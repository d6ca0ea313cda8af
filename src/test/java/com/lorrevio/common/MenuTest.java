/*
 * Checks the game's menu: the welcome screen and its sound, and the switch to the board table
 * after three seconds or a tap. It also covers which boards are open before a purchase, a
 * fifteen-board variant, the mute button and its kept choice, and the About and Back buttons.
 * BOARDS lists the fifteen board ids in order, and PurchaseTest reads its first twelve.
 */
package com.lorrevio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.lorrevio.AppRunner;
import com.lorrevio.sortit1.g.R;
import com.lorrevio.sortit1.g.SortIt1ActivityG;
import com.lorrevio.sortit1.g.SortIt1MenuG;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MenuTest extends AppRunner {

	static final int[] BOARDS = { R.id.g01, R.id.g02, R.id.g03, R.id.g04, R.id.g05, R.id.g06, R.id.g07, R.id.g08,
			R.id.g09, R.id.g10, R.id.g11, R.id.g12, R.id.g13, R.id.g14, R.id.g15 };

	@Test
	public void welcomeScreenPlaysItsSoundAndATapOpensTheMenu() {
		// Built directly rather than through startMenu, so the looper has not run and the welcome
		// screen is still up.
		SortIt1MenuG menu = Robolectric.buildActivity(SortIt1MenuG.class).setup().get();
		ImageButton start = (ImageButton) menu.findViewById(R.id.startButton);

		assertEquals(R.drawable.sortitout1_welcome, shadowOf(start.getBackground()).getCreatedFromResId());
		// mp plays because AppRunner gives media info for every data source.
		assertTrue(((MenuActivity) menu).mp.isPlaying());

		start.performClick();
		assertNotNull(menu.findViewById(R.id.tableLayout1));
	}

	@Test
	public void welcomeScreenOpensTheMenuAfterThreeSeconds() {
		SortIt1MenuG menu = Robolectric.buildActivity(SortIt1MenuG.class).setup().get();
		// The switch happens at three seconds: not yet at 2.9 s, done by 3.1 s.
		idle(2900);
		assertNull(menu.findViewById(R.id.tableLayout1));
		idle(200);
		assertNotNull(menu.findViewById(R.id.tableLayout1));
	}

	@Test
	public void threeBoardsAreOpenAndTheOthersLocked() {
		SortIt1MenuG menu = startMenu();

		for (int i = 0; i < 12; i++) {
			ImageButton board = (ImageButton) menu.findViewById(BOARDS[i]);
			// Without a purchase only the first three of twelve are open. For example, i=2 is
			// tappable at full alpha, while i=3 is locked at half alpha and shows the lock
			// picture.
			assertEquals(i < 3, board.hasOnClickListeners());
			assertEquals(i < 3 ? 1f : 0.5f, board.getAlpha(), 0f);
			assertEquals(i < 3 ? R.drawable.empty358 : R.drawable.applockedbg,
					shadowOf(board.getDrawable()).getCreatedFromResId());
		}

		menu.findViewById(R.id.g05).performClick();
		// A locked board ignores the tap, so nothing is started.
		assertNull(shadowOf(menu).getNextStartedActivity());

		menu.findViewById(R.id.g03).performClick();
		Intent game = shadowOf(menu).getNextStartedActivity();
		assertEquals(SortIt1ActivityG.class.getName(), game.getComponent().getClassName());
		// The board number reaches the game as a two-digit string.
		assertEquals("03", game.getStringExtra("gamenumber"));
	}

	public static class Menu15 extends SortIt1MenuG {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// boards is set before super.onCreate, so the value is already in place while the menu
			// creates itself.
			boards = 15;
			super.onCreate(savedInstanceState);
		}
	}

	@Test
	public void fifteenBoardMenuOpensItsThreeFirstBoards() {
		Menu15 menu = Robolectric.buildActivity(Menu15.class).setup().get();
		idle(3000 + 3000);

		for (int i = 0; i < 15; i++)
			assertEquals(i < 3, menu.findViewById(BOARDS[i]).hasOnClickListeners());
		// Board 12 is locked in this menu, so its tap starts nothing.
		menu.findViewById(R.id.g12).performClick();
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void soundButtonMutesAndTheChoiceIsKept() {
		SortIt1MenuG menu = startMenu();
		View sound = button(menu, R.integer.soundBtnId);

		sound.performClick();
		// The choice is stored in the mypref preferences under muteStatus, which is how the game
		// screen below shows it.
		assertTrue(menu.getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean("muteStatus", false));
		assertEquals(R.drawable.soundoffbtn, shadowOf(sound.getBackground()).getCreatedFromResId());
		assertFalse(Sound.isMpActive);

		// the game screen shows the kept choice
		menu.findViewById(R.id.g01).performClick();
		SortIt1ActivityG game = follow(menu, SortIt1ActivityG.class);
		View gameSound = button(game, R.integer.soundBtnId);
		assertEquals(R.drawable.soundoffbtn, shadowOf(gameSound.getBackground()).getCreatedFromResId());

		gameSound.performClick();
		// Unmuting in the game writes back to the same stored choice.
		assertFalse(Sound.GetMuteStatus(game));
		assertEquals(R.drawable.soundonbtn, shadowOf(gameSound.getBackground()).getCreatedFromResId());
	}

	@Test
	public void welcomeSoundGoesOnAfterAPause() {
		ActivityController<SortIt1MenuG> controller = Robolectric.buildActivity(SortIt1MenuG.class).setup();
		MenuActivity menu = controller.get();
		idle(3000 + 2500);
		// Pause then resume must restart the welcome sound even after the menu has replaced the
		// welcome screen.
		controller.pause().resume();
		assertTrue(menu.mp.isPlaying());

		button(menu, R.integer.soundBtnId).performClick();
		assertFalse(Sound.isMpActive);
	}

	@Test
	public void aboutAndBackButtons() {
		SortIt1MenuG menu = startMenu();
		button(menu, R.integer.aboutBtnId).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		menu.findViewById(R.id.g02).performClick();
		SortIt1ActivityG game = follow(menu, SortIt1ActivityG.class);
		button(game, R.integer.aboutBtnId).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		button(game, R.integer.backBtnId).performClick();
		assertTrue(game.isFinishing());
	}
}
