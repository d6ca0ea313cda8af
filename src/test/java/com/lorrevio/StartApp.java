/*
 * Runs the app once under Robolectric, as a launcher would, and reports what it shows. AppsServer
 * is started as a proxy over stubs/www and the launcher activity is looked up from the package's
 * MAIN/LAUNCHER entry. The main looper is then run past the welcome screen, each of the first
 * twelve boards is printed as open or locked, and the whole window is saved as target/start.png.
 * Nothing is asserted: the output is the console lines and the picture.
 */
package com.lorrevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lorrevio.sortit1.g.R;

import example.sunnyplay.AppsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

// Starts the app in its host, Robolectric: mvn -q test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		AppsServer.startAsProxy(new File("stubs/www"));
		// Every MediaPlayer data source gets an empty MediaInfo, so the welcome sound can be
		// prepared without a real file.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());

		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), 0);
		// Takes the first matching activity; if the package declares no launcher, get(0) throws
		// IndexOutOfBoundsException.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
		System.out.println("Launcher: " + launcher.getName());

		Activity activity = Robolectric.buildActivity(launcher).setup().get();
		// the welcome screen's 3 seconds, then the boards' animation
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

		// A board counts as open when it has a click listener, the same test MenuTest uses.
		int[] boards = { R.id.g01, R.id.g02, R.id.g03, R.id.g04, R.id.g05, R.id.g06, R.id.g07, R.id.g08, R.id.g09,
				R.id.g10, R.id.g11, R.id.g12 };
		for (int i = 0; i < boards.length; i++)
			System.out.println("Board " + (i + 1) + ": "
					+ (activity.findViewById(boards[i]).hasOnClickListeners() ? "open" : "locked"));

		View root = activity.getWindow().getDecorView();
		// createBitmap needs a nonzero width and height, which the decor view has once setup() has
		// laid it out. NATIVE graphics mode makes draw render real pixels.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
