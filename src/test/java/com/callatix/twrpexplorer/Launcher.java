/*
 * The launcher activity is found through the package manager rather than named, so the screenshot
 * follows whatever the manifest declares. The window is then measured, laid out and drawn by hand
 * into a bitmap.
 */
package com.callatix.twrpexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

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

/**
 * Starts the app as Android would (the manifest's MAIN/LAUNCHER activity), lets it settle and saves
 * target/screenshot.png. Its name matches none of surefire's default patterns, so only
 * "mvn -q test -Dtest=Launcher" runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		// something on the storage to list, as on a phone
		File storage = Environment.getExternalStorageDirectory();
		// Made before the activity starts, so the first listing shows them.
		new File(storage, "TWRP/BACKUPS").mkdirs();
		new File(storage, "Download").mkdirs();
		// setPackage limits the query to this app's activities.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// Takes the first match; a manifest with no launcher activity fails here with an index
		// exception.
		Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		View root = activity.getWindow().getDecorView();
		// The fixed 480 by 800 layout keeps the picture's size independent of the emulated screen.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Under NATIVE graphics mode, draw produces real pixels in the bitmap.
		root.draw(new Canvas(bitmap));
		// If project.build.directory is not set, the parent is null and the file is resolved
		// against the working directory.
		File out = new File(System.getProperty("project.build.directory"), "screenshot.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Screenshot: " + out);
	}
}
