package com.lorrevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorrevio.common.BillingUtils;
import com.lorrevio.common.ParseXML;
import com.lorrevio.common.Utils;
import com.lorrevio.common.util.IabHelper;
import com.lorrevio.sortit1.g.SortIt1MenuG;

import example.sunnyplay.AppsServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

// The app as Android starts it: a fresh process, the maker's server (stand-in) on this machine
@RunWith(RobolectricTestRunner.class)
public abstract class AppRunner {

	/**
	 * Static, so the proxy starts once per test JVM and is shared by every test class.
	 */
	private static boolean serverUp = false;

	@Before
	public void freshProcess() throws IOException {
		if (!serverUp)
			AppsServer.startAsProxy(new File("stubs/www"));
		serverUp = true;
		// Every data source gets an empty media info, so the shadow MediaPlayer accepts any sound
		// the app sets.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());

		// the app's static state starts anew with each process
		BillingUtils.mIsPremium = false;
		Utils.justPurchased = false;
		Utils.setFileReady(false);
		ParseXML.initArray();
		ParseXML.gameGooglePlayUrl = null;
		IabHelper.setPaid(false);
	}

	// The launcher after its welcome screen
	protected static SortIt1MenuG startMenu() {
		SortIt1MenuG menu = Robolectric.buildActivity(SortIt1MenuG.class).setup().get();
		// The welcome screen's 3000 ms, then 2500 ms for the boards' animation.
		idle(3000 + 2500);
		return menu;
	}

	// Builds the activity that the given one asked Android to start
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// This takes the intent off the queue, so a second call sees the next started activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static View button(Activity activity, int integerId) {
		// Button ids are kept as integer resources, so the lookup reads the id value first.
		return activity.findViewById(activity.getResources().getInteger(integerId));
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
