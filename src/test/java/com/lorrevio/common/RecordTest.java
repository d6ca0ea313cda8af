/*
 * Checks the voice recording screen and the save button that Utils wires onto buttons in a game
 * screen. Each test opens board one, makes a bare ImageButton, lets Utils.InitRecord or InitSave
 * attach the handler, and then taps it. On the record screen, picture n (counted from 1) has its
 * record button at id 100+n, its delete button at 200+n and its progress bar at 300+n.
 */
package com.lorrevio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Switch;

import com.lorrevio.AppRunner;
import com.lorrevio.sortit1.g.R;
import com.lorrevio.sortit1.g.SortIt1ActivityG;
import com.lorrevio.sortit1.g.SortIt1MenuG;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class RecordTest extends AppRunner {

	static SortIt1ActivityG openBoardOne() {
		SortIt1MenuG menu = startMenu();
		menu.findViewById(R.id.g01).performClick();
		return follow(menu, SortIt1ActivityG.class);
	}

	@Test
	public void recordsAVoicePerPictureAndDeletesIt() {
		SortIt1ActivityG game = openBoardOne();
		String[] pictures = { "sortitout1_g01_o1", "sortitout1_g01_o9", "sortitout1_g01_o17" };
		ImageButton recordBtn = new ImageButton(game);
		// The picture count is passed as the string "3" and comes back in the intent unchanged.
		Utils.InitRecord(recordBtn, "01", "3", pictures, pictures);
		recordBtn.performClick();

		Intent intent = shadowOf(game).peekNextStartedActivity();
		assertEquals("3", intent.getStringExtra("numOfImages"));
		RecordActivity record = follow(game, RecordActivity.class);
		View record2 = record.findViewById(102), delete2 = record.findViewById(202);
		assertEquals(View.INVISIBLE, delete2.getVisibility());

		record2.performClick();
		assertEquals("recording", record2.getTag(R.id.buttonstate));
		// While one picture records, the other record buttons stop taking taps.
		assertTrue(!record.findViewById(101).isClickable());
		// the tapped picture's own bar shows the progress
		assertTrue(((ProgressBar) record.findViewById(302)).getProgressDrawable() instanceof ClipDrawable);
		assertTrue(!(((ProgressBar) record.findViewById(303)).getProgressDrawable() instanceof ClipDrawable));

		// recording stops by itself after its length
		idle(AudioUtils.recordLength + 500);
		assertEquals("startPlaying", record2.getTag(R.id.buttonstate));
		assertEquals(View.VISIBLE, delete2.getVisibility());
		assertTrue(record.findViewById(101).isClickable());

		// a clip whose file is gone plays nothing, and nothing breaks
		record2.performClick();
		idle(500);
		// Progress stays at 0 because nothing played.
		assertEquals(0, ((ProgressBar) record.findViewById(302)).getProgress());

		delete2.performClick();
		// Deleting returns the button to its first state and hides delete again.
		assertEquals("startRecording", record2.getTag(R.id.buttonstate));
		assertEquals(View.INVISIBLE, delete2.getVisibility());
	}

	@Test
	public void playVoiceSwitchIsKept() {
		SortIt1ActivityG game = openBoardOne();
		String[] pictures = { "sortitout1_g01_o1" };
		ImageButton recordBtn = new ImageButton(game);
		Utils.InitRecord(recordBtn, "01", "1", pictures, null);
		recordBtn.performClick();
		RecordActivity record = follow(game, RecordActivity.class);

		// The switch is found by type among rl's direct children; if there is none, performClick
		// below throws NullPointerException.
		Switch playVoice = null;
		for (int i = 0; i < record.rl.getChildCount(); i++)
			if (record.rl.getChildAt(i) instanceof Switch)
				playVoice = (Switch) record.rl.getChildAt(i);
		playVoice.performClick();
		// The new switch state is kept and read back through Utils.getSwitchStatus.
		assertTrue(Utils.getSwitchStatus(record));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void saveButtonSavesTheScreenAsAPicture() {
		SortIt1ActivityG game = openBoardOne();
		ImageButton saveBtn = new ImageButton(game);
		Utils.InitSave(saveBtn);
		// Runs anything InitSave posted before the tap.
		idle(100);
		saveBtn.performClick();
		idle(1500);

		// The file lands in its folder on external storage. listFiles returns null if the folder
		// was never made, which fails at the length check.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "SunnyPlay").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
		// After saving, the button shows its normal picture again.
		assertEquals(R.drawable.savebtn, shadowOf(saveBtn.getBackground()).getCreatedFromResId());
	}
}
