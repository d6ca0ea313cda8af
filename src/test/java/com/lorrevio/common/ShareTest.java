/*
 * Checks the ways the app is shared: the help text's email link, and the About screen's recommend
 * dialog with its social and email choices. recommendDialog taps the recommend button and returns
 * the latest dialog shown. A social choice opens a web page unless a matching share app is
 * installed; in that case a posting screen sends the text to that app.
 */
package com.lorrevio.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lorrevio.AppRunner;
import com.lorrevio.sortit1.g.R;
import com.lorrevio.sortit1.g.SortIt1MenuG;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ShareTest extends AppRunner {

	/**
	 * The recommendation as it appears in the email subject. Followed by two spaces and the store
	 * address, it is also the shared post text.
	 */
	static final String RECOMMENDED = "Sort It Out 1 : Sort It Out 1, a sorting game for children, recommended!";

	static Dialog recommendDialog(AboutActivity about) {
		button(about, R.integer.recommendBtnId).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void helpTextsEmailAddressWritesAnEmail() {
		SortIt1MenuG menu = startMenu();
		button(menu, R.integer.helpBtnId).performClick();
		TextView help = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txHelp);

		Spanned text = (Spanned) help.getText();
		// The help text's first clickable span is the email address.
		ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals("support@sunnyplay.example",
				text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
		// Calling onClick directly does what a tap on the link would.
		spans[0].onClick(help);

		// The started intent wraps the email as its EXTRA_INTENT.
		Intent email = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "support@sunnyplay.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Android Sort It Out 1", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void withoutTheirAppsFacebookAndTwitterOpenInTheBrowser() {
		AboutActivity about = AboutTest.openAbout(startMenu());

		recommendDialog(about).findViewById(R.id.lfb).performClick();
		Intent facebook = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, facebook.getAction());
		assertTrue(facebook.getDataString().startsWith("https://www.facebook.com/dialog/feed?"));

		// The dialog closes after each choice, so it is opened again before the second one.
		Dialog dialog = recommendDialog(about);
		dialog.findViewById(R.id.ltwt).performClick();
		Intent twitter = shadowOf(about).getNextStartedActivity();
		assertTrue(twitter.getDataString().startsWith("https://twitter.com/intent/tweet?text=Sort It Out 1"));
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void withTheFacebookAppThePostGoesThroughIt() throws Exception {
		ComponentName facebookApp = new ComponentName("com.facebook.katana", "com.facebook.katana.ShareActivity");
		// Installs a share activity that answers ACTION_SEND of any type, so the app finds it and
		// uses its own posting screen instead of the browser.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(facebookApp);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("*/*");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(facebookApp, filter);

		// The apps list supplies the store address appended to the post.
		AboutActivity about = AboutTest.openAbout(AboutTest.menuWithAppsList());
		recommendDialog(about).findViewById(R.id.lfb).performClick();
		PFace post = follow(about, PFace.class);
		post.findViewById(R.id.postStatusUpdateButton).performClick();

		Intent sent = shadowOf(post).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// The send is aimed at the installed app's package.
		assertEquals("com.facebook.katana", sent.getPackage());
		assertEquals(RECOMMENDED + "  market://details?id=com.lorrevio.sortit1.g", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(post.isFinishing());
	}

	@Test
	public void emailRecommendsTheApp() throws Exception {
		AboutActivity about = AboutTest.openAbout(AboutTest.menuWithAppsList());
		recommendDialog(about).findViewById(R.id.lem).performClick();

		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(RECOMMENDED, email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("market://details?id=com.lorrevio.sortit1.g", email.getStringExtra(Intent.EXTRA_TEXT));
	}
}
