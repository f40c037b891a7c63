/*
 * Lists either external storage folders or the entries of one opened archive, in the same ListView
 * and adapter; archivePath being null selects storage mode. Tapping a file starts FileListLoader
 * on a worker thread with the archive path and the static mainHandler, while a non-cancelable
 * progress dialog shows. Static helpers let other classes retitle that dialog, refresh the list
 * and mark slash-less names. showItemActions remembers an entry, and startServis later sends it,
 * the archive path and the flag to Servis.
 */
package com.callatix.twrpexplorer;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.callatix.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The list: folders and files of the external storage, or the entries of an opened archive.
 */
public final class MainFragment extends Fragment implements AdapterView.OnItemClickListener {
	/** Archives larger than this show a warning before they are read. */
	static final long LARGE_ARCHIVE_BYTES = 512L * 1024 * 1024;

	/** Entries of the opened archive. */
	public static FileIndex backupReader = new FileIndex("");
	/** Set when the archive stores its names without a leading "/". */
	public static boolean stripLeadingSlash;
	/**
	 * This handler is replaced on every onCreateView, so a loader already running keeps the one it
	 * was given.
	 */
	public static Handler mainHandler;
	/**
	 * Created with an empty title; startServis gives it the restored title only for restore.
	 */
	public static AlertDialog resultDialog;

	ProgressDialog progressDialog;
	boolean retryWithAll;

	private FileListAdapter adapter;
	private File storageRoot;
	private File currentFolder;
	/** The opened archive, or null while the storage is listed. */
	private String archivePath;
	/** The folder of the archive that is listed. */
	private String currentPath;
	/**
	 * Lets goUp after a search return to the listed folder instead of climbing a level.
	 */
	private boolean showingSearch;
	private FileEntry selectedEntry;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainHandler = new Handler();
		resultDialog = new AlertDialog.Builder(getActivity()).setTitle("")
				.setPositiveButton(R.string.ok, new DismissDialogListener(this)).create();
		ListView listView = new ListView(getActivity());
		adapter = new FileListAdapter(new ArrayList(), inflater, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(new FileLongClickListener(this));
		storageRoot = Environment.getExternalStorageDirectory();
		if (currentFolder == null)
			currentFolder = storageRoot;
		listStorage();
		return listView;
	}

	private void show(ArrayList entries) {
		adapter.items = entries;
		adapter.notifyDataSetChanged();
	}

	private void listStorage() {
		ArrayList entries = new ArrayList();
		File[] files = currentFolder.listFiles();
		// listFiles returns null for a folder that cannot be read, which here gives an empty list.
		if (files != null) {
			for (File file : files) {
				// Folder paths end with "/", for example "/sdcard/Download/"; files keep their
				// plain path.
				FileEntry entry = new FileEntry(file.getAbsolutePath() + (file.isDirectory() ? "/" : ""));
				// Folders show no size. A 1572864-byte file shows "1.50" and "MB" on two lines.
				entry.setSize(file.isDirectory() ? "" : CommonUtils.toMegabytes(file.length()) + "\nMB");
				entries.add(entry);
			}
		}
		// The static index sorts storage entries too, even when no archive is open.
		backupReader.sortList(entries);
		show(entries);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		FileEntry entry = (FileEntry) parent.getItemAtPosition(position);
		// In archive mode only folders react to a tap.
		if (archivePath != null) {
			if (entry.isDirectory())
				openPath(entry.getPath());
		} else if (entry.isDirectory()) {
			currentFolder = new File(entry.getPath());
			listStorage();
		} else {
			// In storage mode every file tap is treated as an archive.
			openArchive(new File(entry.getPath()));
		}
	}

	private void openArchive(File archive) {
		// The threshold is 512 MiB, which is 536870912 bytes. The dialog does not block, so
		// loading starts at once whatever the user answers.
		if (archive.length() > LARGE_ARCHIVE_BYTES && !CommonUtils.readBoolean("ignoreSizeWarning", getActivity())) {
			new AlertDialog.Builder(getActivity()).setMessage(R.string.large_archive)
					.setPositiveButton(R.string.ok, new PositiveDialogListener(this))
					.setNeutralButton(R.string.do_not_warn_again, new IgnoreSizeWarningListener(this)).show();
		}
		archivePath = archive.getAbsolutePath();
		// A new index drops the previous archive's entries, and the flag reset lets
		// markMissingSlash decide again for this archive.
		backupReader = new FileIndex(archive.getName());
		stripLeadingSlash = false;
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCancelable(false);
		progressDialog.show();
		new Thread(new FileListLoader(this, archivePath, mainHandler)).start();
	}

	/**
	 * Lists the archive folder path ("/" is its root).
	 */
	void openPath(String path) {
		// Set before listing so that goUp and the end of a search know which folder to return to.
		currentPath = path;
		showingSearch = false;
		ArrayList entries = backupReader.listChildren(path);
		// Used only when the folder lists nothing and retryWithAll is set.
		if (entries.isEmpty() && retryWithAll)
			entries = backupReader.listChildren("dajSve");
		show(entries);
	}

	/**
	 * Goes up one level: to the parent folder, from the archive's root to the storage folder.
	 * Returns false at the top of the storage.
	 */
	boolean goUp() {
		if (archivePath != null) {
			if (showingSearch) {
				openPath(currentPath);
			} else if (currentPath.equals("/")) {
				archivePath = null;
				listStorage();
			} else {
				// Example: "/data/app/" becomes "/data/app", whose last "/" is at index 5, so the
				// parent is "/data/". From "/data/", the last "/" is at index 0, which gives "/".
				String folder = currentPath.substring(0, currentPath.length() - 1);
				openPath(folder.substring(0, folder.lastIndexOf('/') + 1));
			}
			return true;
		}
		// File.equals compares paths, so this stops at the directory getExternalStorageDirectory
		// returned.
		if (currentFolder.equals(storageRoot))
			return false;
		currentFolder = currentFolder.getParentFile();
		listStorage();
		return true;
	}

	void search(String query) {
		// Locale.US keeps lowercasing the same on every device; the Turkish dotted and dotless i,
		// for instance, would otherwise change matches.
		show(backupReader.search(query.toLowerCase(Locale.US)));
		showingSearch = true;
	}

	void showNewFolderDialog() {
		EditText input = new EditText(getActivity());
		new AlertDialog.Builder(getActivity()).setTitle(R.string.new_folder).setView(input)
				.setPositiveButton(R.string.ok, new NewFolderDialogListener(this, input))
				.setNegativeButton(R.string.cancel, new NegativeDialogListener(this)).show();
	}

	void showSearchDialog() {
		EditText input = new EditText(getActivity());
		new AlertDialog.Builder(getActivity()).setTitle(R.string.search).setView(input)
				.setPositiveButton(R.string.ok, new SearchDialogListener(this, input))
				.setNegativeButton(R.string.cancel, new NegativeDialogListener(this)).show();
	}

	/**
	 * Remembers entry and shows its details; the action button opens Extract and Restore.
	 */
	void showItemActions(FileEntry entry) {
		selectedEntry = entry;
		// A linked entry shows "> " and its target; any other entry shows its size.
		String details = entry.isLinked() ? "> " + entry.getLink() : entry.getSize();
		new AlertDialog.Builder(getActivity()).setTitle(entry.getName())
				.setMessage(entry.getPath() + "\n" + details)
				.setPositiveButton(R.string.actions, new ActionDialogListener(this))
				.setNegativeButton(R.string.cancel, new CancelDialogListener(this)).show();
	}

	/**
	 * Starts Servis on the remembered entry with akcija (extract or restore).
	 */
	void startServis(int akcija) {
		Intent intent = new Intent(getActivity(), Servis.class);
		intent.putExtra("akcija", akcija);
		// Reads selectedEntry, so showItemActions must have run before this.
		intent.putExtra("fileBackup", archivePath);
		intent.putExtra("oPath", selectedEntry.getPath());
		intent.putExtra("oName", selectedEntry.getName());
		intent.putExtra("makniPocetniSlash", stripLeadingSlash);
		intent.putExtra("sdPath", Environment.getExternalStorageDirectory().getAbsolutePath());
		// Only restore adds the "/" prefix and retitles resultDialog; extract leaves the title
		// unchanged.
		if (akcija == Servis.ACTION_RESTORE) {
			intent.putExtra("prefix", "/");
			resultDialog.setTitle(getString(R.string.restored));
		}
		getActivity().startService(intent);
	}

	static void createFolder(MainFragment fragment, String name) {
		// The folder is created under currentFolder even while an archive is listed, but the list
		// refreshes only in storage mode.
		new File(fragment.currentFolder, name).mkdirs();
		if (fragment.archivePath == null)
			fragment.listStorage();
	}

	static void markMissingSlash() {
		stripLeadingSlash = true;
	}

	static void setProgressTitle(MainFragment fragment, String title, String message) {
		// progressDialog exists only after openArchive has run.
		fragment.progressDialog.setTitle(title);
		fragment.progressDialog.setMessage(message);
	}

	static void updateList(MainFragment fragment) {
		fragment.adapter.notifyDataSetChanged();
	}
}
