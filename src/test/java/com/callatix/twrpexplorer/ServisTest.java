/*
 * Robolectric tests of the Servis intent service, which extracts and restores entries from a tar
 * archive. runAction goes through the UI: a long press opens the details dialog, its positive
 * button opens a menu, and the menu entry starts the service. Robolectric only records started
 * services, so the recorded intent is handed to Servis by hand and then the looper is idled.
 * Outcomes are checked in the files, in the text of notification 1667 and in the title of
 * MainFragment.resultDialog. The restore test changes file owners with chown and expects root as
 * the owner of a temp folder.
 */
package com.callatix.twrpexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ServisTest {
	private final File storage = Environment.getExternalStorageDirectory();
	private final Application app = RuntimeEnvironment.getApplication();

	/** Long-presses name, takes the dialog's action button, taps menuEntry and runs the Servis intent. */
	private AlertDialog runAction(AppDriver driver, String name, String menuEntry) {
		driver.longPress(name);
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		details.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.settle();
		driver.tapMenuEntry(menuEntry);
		// getNextStartedService removes the intent the menu action recorded, and it is then run
		// synchronously.
		runServis(shadowOf(app).getNextStartedService());
		// Lets whatever Servis posted to the main looper run before the asserts.
		driver.settle();
		return details;
	}

	private void runServis(Intent intent) {
		// create() followed by handleIntent() runs the work on the test thread, so it has finished
		// when this returns.
		Robolectric.buildIntentService(Servis.class, intent).create().handleIntent();
	}

	private String notificationText() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(shadowOf(manager).getNotification(1667)).getContentText().toString();
	}

	@Test
	public void extractPutsTheEntryInTheAppFolder() throws Exception {
		AppDriver.makeArchive(storage);
		AppDriver driver = new AppDriver();
		driver.open("test.tar");
		driver.tap("folder");

		AlertDialog details = runAction(driver, "nested.txt", "Extract");

		// The title is the entry name; the message gives the path inside the archive and the size,
		// where 5 bytes shows as 0.00 MB.
		assertEquals("nested.txt", shadowOf(details).getTitle().toString());
		assertEquals("/folder/nested.txt\n0.00\nMB", shadowOf(details).getMessage().toString());
		// The entry goes straight into TWRPExplorer in storage, and its archive folder is not
		// recreated.
		File folder = new File(storage, "TWRPExplorer");
		assertEquals("hello", new String(Files.readAllBytes(new File(folder, "nested.txt").toPath())));
		assertFalse(new File(folder, "folder").exists());
		assertEquals("Extracted to " + folder, notificationText());
		assertEquals("Extracted to " + folder, shadowOf(MainFragment.resultDialog).getTitle().toString());
	}

	@Test
	public void anEntryMissingFromTheArchiveEndsInAnErrorTitle() throws Exception {
		File archive = AppDriver.makeArchive(storage);
		// The driver only starts the activity; the intent below carries the extras the UI would
		// otherwise set.
		new AppDriver();
		Intent intent = new Intent(app, Servis.class).putExtra("akcija", Servis.ACTION_EXTRACT)
				.putExtra("fileBackup", archive.getAbsolutePath()).putExtra("oPath", "/missing.txt")
				.putExtra("oName", "missing.txt").putExtra("makniPocetniSlash", true)
				.putExtra("sdPath", storage.getAbsolutePath());

		runServis(intent);
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertEquals("Error extracting", notificationText());
		assertEquals("Error extracting", shadowOf(MainFragment.resultDialog).getTitle().toString());

		// Reusing the intent keeps the archive and the missing path, so only the action and a
		// fresh prefix change.
		runServis(intent.putExtra("akcija", Servis.ACTION_RESTORE)
				.putExtra("prefix", Files.createTempDirectory("restore").toString()));
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertEquals("Error restoring", notificationText());
		assertEquals("Error restoring", shadowOf(MainFragment.resultDialog).getTitle().toString());
	}

	@Test
	public void restoreGivesARestoredFolderOrFileItsFormerOwnerBack() throws Exception {
		File parent = Files.createTempDirectory("restore").toFile();
		File folder = new File(parent, "restoreme");
		folder.mkdir();
		File file = new File(folder, "a.txt");
		Files.write(file.toPath(), "original".getBytes());
		// With -C / and the leading slash removed, the member name is the folder's full path, so a
		// restore writes back in place.
		AppDriver.run("tar", "-cf", new File(storage, "backup.tar").getAbsolutePath(), "-C", "/", folder.getAbsolutePath().substring(1));
		// Changed after archiving, so "original" afterwards shows that the restore wrote the file.
		Files.write(file.toPath(), "changed".getBytes());
		// Owners change after archiving, so daemon afterwards shows that a restore keeps the owner
		// the files have on disk.
		AppDriver.run("chown", "-R", "daemon:daemon", folder.getAbsolutePath());
		AppDriver driver = new AppDriver();
		driver.open("backup.tar");
		driver.menu("Search");
		// Search reaches the deeply nested folder by name, whereas browsing would go through every
		// level of the temp path.
		driver.enter("restoreme");

		runAction(driver, "restoreme", "Restore");

		assertEquals("original", new String(Files.readAllBytes(file.toPath())));
		assertEquals("daemon", Files.getOwner(file.toPath()).getName());
		assertEquals("daemon", Files.getOwner(folder.toPath()).getName());
		assertEquals("root", Files.getOwner(parent.toPath()).getName());
		assertEquals("Restored", notificationText());
		assertEquals("Restored", shadowOf(MainFragment.resultDialog).getTitle().toString());
		assertTrue(MainFragment.resultDialog.isShowing());

		Files.write(file.toPath(), "changed".getBytes());
		// Restores a single file from the same search list, with the same owner rule.
		runAction(driver, "a.txt", "Restore");

		assertEquals("original", new String(Files.readAllBytes(file.toPath())));
		assertEquals("daemon", Files.getOwner(file.toPath()).getName());
	}
}
