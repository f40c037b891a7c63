/*
 * Robolectric tests of the plain storage browser: the bar and list at start, going into a folder
 * and back up with back or the app icon, and making a folder from the menu.
 */
package com.callatix.twrpexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.callatix.flakiactionbar.SettingsiIkona;
import com.callatix.flakiactionbar.ViewIds;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheBarOverTheStorageList() {
		// Storage holds only this folder, so the list is exactly [Download].
		new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
		AppDriver app = new AppDriver();

		assertTrue(app.activity.findViewById(ViewIds.settingsButton2) instanceof SettingsiIkona);
		assertNotNull(app.findText("Backup Explorer"));
		ListView list = app.list();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("[Download]", app.names().toString());
	}

	@Test
	public void foldersOpenOnTapAndBackOrTheAppIconGoesUp() {
		new File(Environment.getExternalStorageDirectory(), "A/B").mkdirs();
		AppDriver app = new AppDriver();

		app.tap("A");
		assertEquals("[B]", app.names().toString());
		app.activity.onBackPressed();
		assertEquals("[A]", app.names().toString());
		app.tap("A");
		// The app icon goes up from A to the storage root, as back does.
		app.activity.findViewById(ViewIds.ikonaAplikacije).performClick();
		assertEquals("[A]", app.names().toString());
		// at the top, back is the bar's own: it asks for a second back
		app.activity.onBackPressed();
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		assertEquals("[A]", app.names().toString());
	}

	@Test
	public void newFolderIsMadeInTheStorageFolderUnlessTheNameIsBlank() {
		File storage = Environment.getExternalStorageDirectory();
		AppDriver app = new AppDriver();

		app.menu("New folder");
		app.enter("Photos");
		assertTrue(new File(storage, "Photos").isDirectory());
		assertEquals("[Photos]", app.names().toString());

		app.menu("New folder");
		// A name made only of spaces creates nothing.
		app.enter("   ");
		// The one entry is Photos from the first step.
		assertEquals(1, storage.list().length);
	}
}
