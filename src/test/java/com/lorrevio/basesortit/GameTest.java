/*
 * Plays the first board of the sorting game by sending touch events to its view group. Before each
 * test the menu is opened past its welcome screen, board one is tapped, and its game activity is
 * built from the started intent. The four game sounds are then reported loaded to the shadow
 * SoundPool and the looper runs for three seconds. Pictures are found by their tags and their row
 * comes from their number. drag() sends down, move and up events, then lets a second of looper
 * time pass.
 */
package com.lorrevio.basesortit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrevio.AppRunner;
import com.lorrevio.common.Sound;
import com.lorrevio.sortit1.g.R;
import com.lorrevio.sortit1.g.SortIt1ActivityG;
import com.lorrevio.sortit1.g.SortIt1MenuG;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest extends AppRunner {

	BaseSortItActivity game;

	@Before
	public void openBoardOne() {
		SortIt1MenuG menu = startMenu();
		menu.findViewById(R.id.g01).performClick();
		game = follow(menu, SortIt1ActivityG.class);

		// Each sound the tests check is reported loaded before the board's first three seconds
		// run, so the game's later plays can be checked with wasResourcePlayed.
		ShadowSoundPool pool = shadowOf(Sound.soundPool);
		for (int sound : new int[] { R.raw.ticksound, R.raw.goodmatchsound, R.raw.badmatchsound, R.raw.successsound })
			pool.notifyResourceLoaded(sound, true);
		idle(3000);
	}

	// the pictures waiting to be sorted
	List<ImageView> pictures() {
		List<ImageView> list = new ArrayList<ImageView>();
		for (int i = 0; i < game.vg.getChildCount(); i++) {
			View child = game.vg.getChildAt(i);
			// A picture still to be sorted has a firststatus tag, savestatus "false" and is
			// visible. Placed ones carry "true", and after a round they are invisible.
			if (child.getTag(R.id.firststatus) != null && "false".equals(child.getTag(R.id.savestatus))
					&& child.getVisibility() == View.VISIBLE)
				list.add((ImageView) child);
		}
		return list;
	}

	static int row(ImageView picture) {
		// Pictures are numbered from 1 in rows of eight: number 9 gives (9-1)/8 = 1, the second
		// target, so numbers 1 to 24 cover rows 0 to 2. The tag is a String, and a non-numeric tag
		// throws NumberFormatException.
		return (Integer.valueOf((String) picture.getTag(R.id.imagenumber)) - 1) / 8;
	}

	View target(int row) {
		// Rows 0, 1 and 2 pick the first, second and third target; any other row throws
		// ArrayIndexOutOfBoundsException.
		return game.findViewById(new int[] { R.id.firsttarget, R.id.secondtarget, R.id.thirdtarget }[row]);
	}

	// Drags the picture by its middle and lets it go over the middle of a row
	void drag(ImageView picture, View row) {
		int x = picture.getLeft() + picture.getWidth() / 2, y = picture.getTop() + picture.getHeight() / 2;
		// Only the drop height gets game.pixelOffset; the start point is the picture's own middle
		// with no offset.
		int toX = row.getLeft() + row.getWidth() / 2, toY = row.getTop() + row.getHeight() / 2 + game.pixelOffset;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
		// The second of looper time lets the snap-in or fly-back and the refill finish before the
		// caller checks.
		idle(1000);
	}

	void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Events go straight to vg's dispatchTouchEvent, with down time equal to event time and no
		// meta state.
		game.vg.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void boardShowsItsArtAndSevenPictures() {
		assertEquals(R.drawable.sortitout1_g01_bg, shadowOf(game.vg.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.sortitout1_g01_bgphone, shadowOf(game.objects.getBackground()).getCreatedFromResId());
		// A fresh board shows seven pictures to sort.
		assertEquals(7, pictures().size());
		assertTrue(shadowOf(Sound.soundPool).wasResourcePlayed(R.raw.ticksound));
	}

	@Test
	public void pictureOnItsRowSnapsInAndItsSlotIsRefilled() {
		ImageView picture = pictures().get(0);
		drag(picture, target(row(picture)));

		assertTrue(shadowOf(Sound.soundPool).wasResourcePlayed(R.raw.goodmatchsound));
		assertEquals("true", picture.getTag(R.id.savestatus));
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) picture.getLayoutParams();
		View row = target(row(picture));
		// Placed means the picture's vertical middle lies strictly inside the row: for example,
		// topMargin 100 and height 60 give 130, which must fall between the row's top and bottom.
		int middle = lp.topMargin + lp.height / 2;
		assertTrue(middle > row.getTop() && middle < row.getBottom());
		// Still seven, because a new picture took the placed one's slot.
		assertEquals(7, pictures().size());
	}

	@Test
	public void pictureOnAnotherRowFliesBack() {
		ImageView picture = pictures().get(0);
		// The margins are copied before the drag, so the check below compares against the values
		// as they were.
		RelativeLayout.LayoutParams start = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) picture.getLayoutParams());
		// (row+1)%3 always picks an existing wrong row: row 2 wraps to 0.
		drag(picture, target((row(picture) + 1) % 3));

		assertTrue(shadowOf(Sound.soundPool).wasResourcePlayed(R.raw.badmatchsound));
		assertFalse(shadowOf(Sound.soundPool).wasResourcePlayed(R.raw.goodmatchsound));
		assertEquals("false", picture.getTag(R.id.savestatus));
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) picture.getLayoutParams();
		assertEquals(start.leftMargin, lp.leftMargin);
		assertEquals(start.topMargin, lp.topMargin);
	}

	@Test
	public void allTwentyFourSortedShowTheSmileyThenANewRound() {
		List<ImageView> placed = new ArrayList<ImageView>();
		// Each drag places one picture and a new one fills its slot, so 24 drags sort all three
		// rows of eight.
		while (placed.size() < 24) {
			ImageView picture = pictures().get(0);
			drag(picture, target(row(picture)));
			placed.add(picture);
		}
		// Counting distinct image numbers shows that no picture was placed twice.
		assertEquals(24, placed.stream().map(p -> p.getTag(R.id.imagenumber)).distinct().count());
		assertTrue(game.dropImg.getDrawable() instanceof AnimationDrawable);
		assertTrue(shadowOf(Sound.soundPool).wasResourcePlayed(R.raw.successsound));

		// Six seconds lets the smiley run and the next round lay out seven fresh pictures.
		idle(6000);
		assertEquals(7, pictures().size());
		for (ImageView picture : placed)
			assertEquals(View.INVISIBLE, picture.getVisibility());
	}
}
