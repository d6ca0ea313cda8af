/*
 * Checks the About screen and its list of the maker's apps, which the menu loads from the server
 * AppRunner starts. menuWithAppsList waits for that load in real time rather than looper time.
 * openAbout then taps the menu's About button and builds the activity it started. collect walks a
 * view tree, and withText finds an exact text inside the apps list. The tests cover the list's
 * cells and prices, an installed app, a cell's own page, the offline case and the logo link.
 */
package com.lorrevio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrevio.AppRunner;
import com.lorrevio.sortit1.g.R;
import com.lorrevio.sortit1.g.SortIt1MenuG;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AboutTest extends AppRunner {

	static final String PUZZLE_STORE = "market://details?id=com.lorrevio.puzzletime";

	// The menu once the apps list and its pictures are in from the maker's server
	static SortIt1MenuG menuWithAppsList() throws InterruptedException {
		SortIt1MenuG menu = startMenu();
		// Waits at most 100 × 100 ms = 10 s and stops early once both the file flag and ParseXML
		// report loaded; the assert after the loop turns a timeout into a failure.
		for (int i = 0; i < 100 && !(Utils.getFileReady() && ParseXML.filesLoaded()); i++)
			Thread.sleep(100);
		assertTrue(ParseXML.filesLoaded());
		return menu;
	}

	static AboutActivity openAbout(SortIt1MenuG menu) {
		button(menu, R.integer.aboutBtnId).performClick();
		return follow(menu, AboutActivity.class);
	}

	/**
	 * Depth first, a view before its children, so found follows child order.
	 */
	static void collect(View view, Class<? extends View> cls, List<View> found) {
		if (cls.isInstance(view))
			found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), cls, found);
	}

	static View withText(AboutActivity about, String text) {
		List<View> texts = new ArrayList<View>();
		collect(about.findViewById(R.id.AppsScrollView), TextView.class, texts);
		for (View view : texts)
			if (((TextView) view).getText().toString().equals(text))
				return view;
		// Returns null when no text matches, so a caller's performClick on a missing text throws
		// NullPointerException.
		return null;
	}

	@Test
	public void aboutListsTheMakersAppsFromItsServer() throws Exception {
		SortIt1MenuG menu = menuWithAppsList();
		// AppRunner clears this before each test, so a value here was set during the apps-list
		// load.
		assertEquals("market://details?id=com.lorrevio.sortit1.g", ParseXML.gameGooglePlayUrl);
		AboutActivity about = openAbout(menu);

		assertTrue(((TextView) about.findViewById(R.id.textAbout)).getText().toString().startsWith("Sort It Out 1 helps"));
		List<View> cells = new ArrayList<View>();
		collect(about.findViewById(R.id.AppsScrollView), ImageButton.class, cells);
		assertEquals(3, cells.size());
		assertNotNull(withText(about, "Sort It Out 1\nAges 2-5"));
		assertNotNull(withText(about, "Free"));

		// Tapping a price opens that app's store page directly.
		withText(about, "$1.99").performClick();
		assertEquals(PUZZLE_STORE, shadowOf(about).getNextStartedActivity().getDataString());

		View comingSoon = withText(about, "Coming soon");
		// A cell whose app is not out yet gets no click listener.
		assertFalse(comingSoon.hasOnClickListeners());
	}

	@Test
	public void anInstalledAppIsListedOnceEachTime() throws Exception {
		PackageInfo puzzle = new PackageInfo();
		puzzle.packageName = "com.lorrevio.puzzletime";
		// The app is registered before the menu starts, so the list is built knowing it is on the
		// device.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(puzzle);
		SortIt1MenuG menu = menuWithAppsList();

		// Opening About twice checks that the second visit does not add cells again: still three,
		// still one marked Installed.
		for (int i = 0; i < 2; i++) {
			AboutActivity about = openAbout(menu);
			List<View> cells = new ArrayList<View>();
			collect(about.findViewById(R.id.AppsScrollView), ImageButton.class, cells);
			assertEquals(3, cells.size());
			assertNotNull(withText(about, "Installed"));
		}
	}

	@Test
	public void aCellOpensItsAppsPageWithNameAndPicture() throws Exception {
		AboutActivity about = openAbout(menuWithAppsList());
		List<View> cells = new ArrayList<View>();
		collect(about.findViewById(R.id.AppsScrollView), ImageButton.class, cells);
		// Index 1 is the cell whose extras below name the puzzle app.
		cells.get(1).performClick();

		// peek leaves the intent queued, so follow() can still take it next.
		Intent intent = shadowOf(about).peekNextStartedActivity();
		assertEquals("PuzzleTime", intent.getStringExtra("gameUrl"));
		assertEquals(PUZZLE_STORE, intent.getStringExtra("googlePlay"));
		LinkActivity link = follow(about, LinkActivity.class);
		// LinkActivity's page arrives off the main thread. Each round sleeps and also runs the
		// looper so the result can be posted back, for at most 100 rounds, about 10 s, until the
		// progress bar hides.
		for (int i = 0; i < 100 && link.progressBar.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(100);
			idle(100);
		}

		assertEquals("Puzzle Time - $1.99", ((TextView) link.findViewById(R.id.gamenamelink)).getText().toString());
		assertNotNull(((ImageView) link.findViewById(R.id.linkImage)).getDrawable());
		link.findViewById(R.id.linkImage).performClick();
		assertEquals(PUZZLE_STORE, shadowOf(link).getNextStartedActivity().getDataString());

		button(link, R.integer.backBtnId).performClick();
		assertTrue(link.isFinishing());
	}

	@Test
	public void offlineAboutSaysThereIsNoConnection() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, About must show its offline message instead of the list, and the
		// apps file never becomes ready.
		shadowOf(cm).setActiveNetworkInfo(null);
		AboutActivity about = openAbout(startMenu());

		// The scroll view's only child holds the message as its first child.
		ViewGroup offline = (ViewGroup) ((ScrollView) about.findViewById(R.id.AppsScrollView)).getChildAt(0);
		assertEquals("No internet connection", ((TextView) offline.getChildAt(0)).getText().toString());
		assertFalse(Utils.getFileReady());
	}

	@Test
	public void logoOpensTheMakersSite() {
		AboutActivity about = openAbout(startMenu());
		ViewGroup root = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		// Every plain ImageView among the root's children is clicked. ImageButton subclasses
		// ImageView, so it is excluded to leave the buttons alone.
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof ImageView && !(root.getChildAt(i) instanceof ImageButton))
				root.getChildAt(i).performClick();
		assertEquals("http://www.sunnyplay.example", shadowOf(about).getNextStartedActivity().getDataString());
	}
}
