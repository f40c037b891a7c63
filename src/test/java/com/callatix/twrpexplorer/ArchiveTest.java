/*
 * Robolectric tests of opening a tar archive from storage. Each test makes test.tar with the
 * host's tar, opens it through AppDriver and checks what the app lists. The progress message tells
 * a fresh read through tar from a read of the cache. Other tests cover browsing with back, a path
 * with no entries, search and the warning for a large archive.
 */
package com.callatix.twrpexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {
	private final File storage = Environment.getExternalStorageDirectory();

	/**
	 * Renders the row for name through the adapter with no convertView and reads the viewId text,
	 * which is what a user sees, since list items are FileEntry objects rather than rows.
	 */
	private String row(AppDriver app, String name, int viewId) {
		int position = app.names().indexOf(name);
		return ((TextView) app.list().getAdapter().getView(position, null, app.list()).findViewById(viewId)).getText().toString();
	}

	@Test
	public void openingAnArchiveListsItsRootThroughTar() throws Exception {
		AppDriver.makeArchive(storage);
		AppDriver app = new AppDriver();
		app.open("test.tar");

		// "and caching" marks a first read through tar.
		assertEquals("Reading and caching files", shadowOf(app.fragment().progressDialog).getMessage().toString());
		assertEquals(Arrays.asList("folder", "big.bin", "link"), app.names());
		// 1048576 bytes shows as 1.00, so sizes appear in units of 1048576 bytes with two
		// decimals, split over two lines.
		assertEquals("1.00\nMB", row(app, "big.bin", R.id.textSize));
		// A link row shows its target on a second line after "> ".
		assertEquals("link\n> folder/nested.txt", row(app, "link", R.id.textNaziv));
	}

	@Test
	public void reopeningAnUnchangedArchiveReadsTheCache() throws Exception {
		File archive = AppDriver.makeArchive(storage);
		AppDriver app = new AppDriver();
		app.open("test.tar");
		// Back closes the archive and returns to the storage list, so test.tar can be tapped
		// again.
		app.activity.onBackPressed();
		// tar could no longer read it: only the cache can list it now
		long modified = archive.lastModified();
		Files.write(archive.toPath(), new byte[] {1, 2, 3});
		archive.setLastModified(modified);

		app.open("test.tar");

		// Without "and caching", the message marks a read from the cache.
		assertEquals("Reading files", shadowOf(app.fragment().progressDialog).getMessage().toString());
		assertEquals(Arrays.asList("folder", "big.bin", "link"), app.names());
	}

	@Test
	public void aListingThatTarFailsIsNotCached() throws Exception {
		File archive = new File(storage, "test.tar");
		Files.write(archive.toPath(), new byte[] {1, 2, 3});
		// The same fixed time is set again after the rebuild, so name and time match on both
		// opens; the full listing then shows that the failed read left nothing cached.
		archive.setLastModified(1400000000000L);
		AppDriver app = new AppDriver();
		app.open("test.tar");
		// tar fails on three bytes, and the app shows an empty list rather than an error.
		assertEquals(Arrays.asList(), app.names());
		app.activity.onBackPressed();
		// now readable, with the same name and time
		AppDriver.makeArchive(storage);
		archive.setLastModified(1400000000000L);

		app.open("test.tar");

		assertEquals(Arrays.asList("folder", "big.bin", "link"), app.names());
	}

	@Test
	public void browsingTheArchiveEntersFoldersAndBackLeavesIt() throws Exception {
		AppDriver.makeArchive(storage);
		AppDriver app = new AppDriver();
		app.open("test.tar");

		app.tap("folder");
		assertEquals(Arrays.asList("nested.txt"), app.names());
		app.activity.onBackPressed();
		assertEquals(Arrays.asList("folder", "big.bin", "link"), app.names());
		app.activity.onBackPressed();
		assertEquals(Arrays.asList("test.tar"), app.names());
	}

	@Test
	public void anEmptyListingFallsBackToAllEntries() throws Exception {
		AppDriver.makeArchive(storage);
		AppDriver app = new AppDriver();
		app.open("test.tar");

		// No entry lies under this path, and the list falls back to all four entries: folder, its
		// nested file, big.bin and link.
		app.fragment().openPath("/missing/");

		assertEquals(4, app.names().size());
	}

	@Test
	public void searchListsFolderNameMatchesBeforePathMatches() throws Exception {
		AppDriver.makeArchive(storage);
		AppDriver app = new AppDriver();
		app.open("test.tar");

		app.menu("Search");
		// An upper-case query finds lower-case names, so matching ignores case; nested.txt matches
		// only through its path.
		app.enter("FOLDER");

		assertEquals(Arrays.asList("folder", "nested.txt"), app.names());
	}

	@Test
	public void aLargeArchiveWarnsUntilTheUserSaysNotTo() throws Exception {
		// truncate pads the archive with zeros to 600M; tar stops at the zero blocks, so the
		// entries stay the same while the file becomes large enough to warn.
		AppDriver.run("truncate", "-s", "600M", AppDriver.makeArchive(storage).getAbsolutePath());
		AppDriver app = new AppDriver();
		app.open("test.tar");
		// The warning is the first dialog shown, ahead of the progress dialog.
		Dialog warning = ShadowDialog.getShownDialogs().get(0);
		assertEquals("This archive is large: reading it may take a while.",
				shadowOf((android.app.AlertDialog) warning).getMessage().toString());
		((android.app.AlertDialog) warning).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		app.settle();
		app.activity.onBackPressed();
		// Counted after back, so the dialogs shown by the second open are counted on their own.
		int shown = ShadowDialog.getShownDialogs().size();

		app.open("test.tar");

		// only the progress dialog is new
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		assertTrue(app.names().contains("big.bin"));
	}
}
