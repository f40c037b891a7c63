/*
 * Test helper that builds MainActivity with Robolectric and operates it through its views: list
 * taps and long presses, the settings menu, dialog input and back. Each action ends with settle(),
 * which runs the paused main looper so that posted work finishes before a test reads the list.
 * Archive reading happens on worker threads, so waitFor alternates real sleeps with idling until a
 * condition holds. The list is read back through names(), which maps the ListView in frameMaster
 * to FileEntry names, and tap and longPress find positions by those names. makeArchive and run
 * call tar and other host commands, so callers need them on the machine.
 */
package com.callatix.twrpexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.callatix.flakiactionbar.ViewIds;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives MainActivity as a user would: taps, menu, back. The main looper is paused, so each step
 * lets it run.
 */
final class AppDriver {
	/**
	 * A field initializer runs before the constructor body, so settle() there already has a
	 * created activity.
	 */
	final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	AppDriver() {
		// setup() leaves posted work, such as the first storage listing, queued on the paused
		// looper, and idling here makes that list visible before the first tap.
		settle();
	}

	void settle() {
		// idleFor moves the simulated clock forward one second, so runnables posted with delays of
		// up to a second run as well as those due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Lets the main looper run until done holds (worker threads post to it). */
	void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 20 ms, about ten seconds of real time, before giving up; idling
		// after each sleep delivers whatever worker threads posted meanwhile.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more so a condition that turned true during the last round passes instead
		// of timing out.
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	MainFragment fragment() {
		// Throws ClassCastException if anything other than a MainFragment occupies frameMaster.
		return (MainFragment) activity.getFragmentManager().findFragmentById(ViewIds.frameMaster);
	}

	/** Taps archive in the storage list and waits until its entries are listed. */
	void open(String archive) throws InterruptedException {
		tap(archive);
		// If the progress dialog was never shown, this wait ends at once.
		waitFor(() -> !fragment().progressDialog.isShowing());
	}

	/**
	 * Makes dir/test.tar with tar: folder/, folder/nested.txt, big.bin (1048576 bytes) and the
	 * symbolic link link -> folder/nested.txt.
	 */
	static File makeArchive(File dir) throws IOException, InterruptedException {
		File src = Files.createTempDirectory("archive").toFile();
		new File(src, "folder").mkdir();
		Files.write(new File(src, "folder/nested.txt").toPath(), "hello".getBytes());
		try (RandomAccessFile big = new RandomAccessFile(new File(src, "big.bin"), "rw")) {
			// setLength makes a 1048576 byte file without writing its bytes; the tests expect it
			// to show as 1.00 MB.
			big.setLength(1048576);
		}
		// A relative target stores "folder/nested.txt" in the link rather than a path into the
		// temp directory.
		Files.createSymbolicLink(new File(src, "link").toPath(), new File("folder/nested.txt").toPath());
		File archive = new File(dir, "test.tar");
		// -C makes the member names relative and keeps them in the order given, which is the order
		// ArchiveTest expects for the root listing.
		run("tar", "-cf", archive.getAbsolutePath(), "-C", src.getAbsolutePath(), "folder", "big.bin", "link");
		return archive;
	}

	static void run(String... command) throws IOException, InterruptedException {
		// inheritIO sends the command's output to the test console; any nonzero exit becomes an
		// IOException.
		if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0)
			throw new IOException("failed: " + String.join(" ", command));
	}

	ListView list() {
		// The list is found as the first child of the frameMaster container, not by its own id.
		return (ListView) ((ViewGroup) activity.findViewById(ViewIds.frameMaster)).getChildAt(0);
	}

	List<String> names() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list().getCount(); i++)
			names.add(((FileEntry) list().getItemAtPosition(i)).getName());
		return names;
	}

	void tap(String name) {
		// A name that is not listed gives index -1, which is passed on unchecked; the listener
		// receives a null view and id 0.
		list().performItemClick(null, names().indexOf(name), 0);
		settle();
	}

	void longPress(String name) {
		int position = names().indexOf(name);
		// Calls the listener directly instead of performing a long click, so a listener must be
		// set.
		list().getOnItemLongClickListener().onItemLongClick(list(), null, position, 0);
		settle();
	}

	/** Opens the settings menu and taps the entry with text. */
	void menu(String text) {
		activity.findViewById(ViewIds.settingsButton2).performClick();
		settle();
		tapMenuEntry(text);
	}

	void tapMenuEntry(String text) {
		View entry = findText(text);
		// Climbs from the matching TextView to the enclosing MenuView, which owns the click; a
		// missing text or a missing MenuView ancestor ends in an exception.
		while (!(entry instanceof com.callatix.flakiactionbar.MenuView))
			entry = (View) entry.getParent();
		entry.performClick();
		settle();
	}

	/** Types text into the latest dialog's field and takes its OK button. */
	void enter(String text) {
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	View findText(String text) {
		return findText(activity.getWindow().getDecorView(), text);
	}

	private static View findText(View view, String text) {
		// Depth-first and pre-order, so among duplicate texts the first one in child order is
		// returned.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
