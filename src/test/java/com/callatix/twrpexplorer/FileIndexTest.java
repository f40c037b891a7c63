/*
 * Plain JUnit tests of FileIndex, without Robolectric: an index is filled with FileEntry objects
 * built from paths, then its child listings and search results are compared by name.
 */
package com.callatix.twrpexplorer;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FileIndexTest {

	/**
	 * Entries are added in the order given, so any other order in the results comes from
	 * FileIndex.
	 */
	private static FileIndex index(String... paths) {
		FileIndex index = new FileIndex("test");
		for (String path : paths)
			index.addEntry(new FileEntry(path));
		return index;
	}

	private static List<String> names(List entries) {
		List<String> names = new ArrayList<>();
		for (Object entry : entries)
			names.add(((FileEntry) entry).getName());
		return names;
	}

	@Test
	public void listChildrenGivesTheDirectChildrenOfEachDepthFoldersFirst() {
		// as read from the cache: files only, folders are made up from their paths
		FileIndex index = index("/data/data/com.x/f.db", "/system/app/x.apk", "/b.txt", "/A.txt", "/tar: error");

		// "/tar: error" appears in no listing, and files follow folders sorted without regard to
		// case: A.txt comes before b.txt.
		assertEquals("[data, system, A.txt, b.txt]", names(index.listChildren("/")).toString());
		// Each call lists only one level below the given folder.
		assertEquals("[data]", names(index.listChildren("/data/")).toString());
		assertEquals("[com.x]", names(index.listChildren("/data/data/")).toString());
		assertEquals("[f.db]", names(index.listChildren("/data/data/com.x/")).toString());
	}

	@Test
	public void searchListsFileNamesThenFolderNamesThenPathOnlyMatches() {
		FileIndex index = index("/app/", "/app/a.txt", "/x/App.apk");

		// App.apk matches by file name ignoring case, app as a folder name, and a.txt only through
		// its path /app/.
		assertEquals("[App.apk, app, a.txt]", names(index.search("app")).toString());
	}
}
