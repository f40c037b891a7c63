package com.callatix.twrpexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.callatix.flakiactionbar.ViewIds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Drives MainActivity as a user would: taps, menu, back. The main looper is paused, so each step
 * lets it run.
 */
final class AppDriver {
	final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	AppDriver() {
		settle();
	}

	void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Lets the main looper run until done holds (worker threads post to it). */
	void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	ListView list() {
		return (ListView) ((ViewGroup) activity.findViewById(ViewIds.frameMaster)).getChildAt(0);
	}

	List<String> names() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list().getCount(); i++)
			names.add(((FileEntry) list().getItemAtPosition(i)).getName2());
		return names;
	}

	void tap(String name) {
		list().performItemClick(null, names().indexOf(name), 0);
		settle();
	}

	void longPress(String name) {
		int position = names().indexOf(name);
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
		while (!(entry instanceof com.callatix.flakiactionbar.MenuView))
			entry = (View) entry.getParent();
		entry.performClick();
		settle();
	}

	View findText(String text) {
		return findText(activity.getWindow().getDecorView(), text);
	}

	private static View findText(View view, String text) {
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
