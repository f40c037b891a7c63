/*
 * Robolectric tests that drive MainActivity through its bar: the settings menu, screen pushes and
 * pops, back-to-exit, the banner's refresh and removal, and both authorization paths. idle
 * advances the main looper's clock to run delayed posts. waitFor sleeps and drains the looper
 * until a condition set from a worker thread holds. The tests read and set the activity's
 * package-private views and flags directly, so they must stay in this package.
 */
package com.callatix.flakiactionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callatix.twrpexplorer.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionBarTest {
	/**
	 * JUnit makes a new instance per test, so each test gets a freshly created, started and
	 * resumed activity.
	 */
	private final CallatixFragmentActionBarActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private static void idle(int millis) {
		// Runs every post due within millis; 1000 ms covers the short and medium animation times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the main looper run until done holds (worker threads post to it). */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 600 rounds of 20 ms, about 12 seconds, before the assertion fails.
		for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private View menuEntry(String text) {
		ViewGroup menu = (ViewGroup) activity.findViewById(ViewIds.linearniZaMenu);
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (((TextView) menu.getChildAt(i).findViewById(ViewIds.textMenija)).getText().toString().equals(text))
				return menu.getChildAt(i);
		}
		// The message names the entry that was not found.
		throw new AssertionError(text);
	}

	private void openMenuAndTap(String text) {
		activity.settingsButton.performClick();
		// Lets the opening slide finish, so toggleMenu and hideMenu accept the next tap.
		idle(1000);
		menuEntry(text).performClick();
		idle(1000);
	}

	private void pushAuthorizationScreen() throws InterruptedException {
		openMenuAndTap("Remove ads");
		// The push clears transitioning from another thread, so idling alone is not enough.
		waitFor(() -> !activity.transitioning);
	}

	@Test
	public void settingsMenuOpensHidesOnTheDimmerAndRunsAnEntry() {
		activity.settingsButton.performClick();
		idle(1000);
		assertEquals(View.VISIBLE, activity.menuScroll.getVisibility());
		assertEquals(View.VISIBLE, activity.dimmer.getVisibility());
		activity.dimmer.performClick();
		idle(1000);
		// Tapping the dimmer hides the menu without running any action.
		assertEquals(View.GONE, activity.menuScroll.getVisibility());
		assertEquals(View.GONE, activity.dimmer.getVisibility());

		openMenuAndTap("New folder");

		assertEquals(View.GONE, activity.menuScroll.getVisibility());
		assertEquals("New folder", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Running an entry's action leaves popBlocked false.
		assertFalse(activity.popBlocked);
	}

	/** The size of the first of the three dots of a settings icon with this layout_height. */
	private int dotSize(String height) {
		SettingsiIkona icon = new SettingsiIkona(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.layout_height, height).build());
		// The first child of the first child of the icon is the first dot.
		return ((ViewGroup) icon.getChildAt(0)).getChildAt(0).getLayoutParams().height;
	}

	@Test
	public void settingsIconReadsADimensionResourceAndTakesTheDefaultForAKeyword() {
		// A dimension reference must give the same dot size as the literal it is compared with.
		assertEquals(dotSize("48dp"), dotSize("@android:dimen/app_icon_size"));
		// A keyword height such as match_parent falls back to 8 px dots.
		assertEquals(8, dotSize("match_parent"));
	}

	@Test
	public void screensPushWithTheOverlayAndBackPopsThem() throws Exception {
		activity.pushFragment(new AutorizacijaFragment());
		// The flag and the overlay are set synchronously by pushFragment.
		assertTrue(activity.transitioning);
		assertEquals(View.VISIBLE, activity.moveOverlay.getVisibility());
		idle(1000);
		// The overlay ends INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, activity.moveOverlay.getVisibility());
		assertTrue(activity.findViewById(ViewIds.autorizacijaButton).isShown());
		waitFor(() -> !activity.transitioning);

		// With one entry on the back stack, back pops instead of starting the exit prompt.
		activity.onBackPressed();
		assertEquals(View.VISIBLE, activity.moveOverlay.getVisibility());
		idle(1000);

		assertEquals(View.INVISIBLE, activity.moveOverlay.getVisibility());
		assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
		assertFalse(activity.transitioning);
		// Popping the last screen does not count as the first back toward exit.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void tapsAndBackWaitWhileTheMenuOrAScreenIsMoving() throws Exception {
		// While popBlocked is true, the entry tap is ignored and the menu stays open.
		activity.popBlocked = true;
		openMenuAndTap("New folder");
		assertEquals(View.VISIBLE, activity.menuScroll.getVisibility());

		activity.popBlocked = false;
		activity.dimmer.performClick();
		idle(1000);
		pushAuthorizationScreen();
		// Forcing the flag makes back a no-op, so the pushed screen stays on the back stack.
		activity.transitioning = true;
		activity.onBackPressed();
		idle(1000);
		assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void secondBackAtTheBottomFinishes() throws Exception {
		activity.onBackPressed();
		// This is the toast from the first back at the bottom of the back stack.
		assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// The second back finishes the activity only after this flag turns true.
		waitFor(() -> activity.backExitBlocked);

		activity.onBackPressed();

		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerShowsAfterSevenSecondsRefreshesAndGoesOnRemoveAds() throws Exception {
		ViewGroup banner = (ViewGroup) activity.findViewById(ViewIds.layoutZaReklamu);
		// Waits for the delayed banner to get its first image.
		waitFor(() -> banner.getChildCount() == 1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		View first = banner.getChildAt(0);
		// 61000 ms passes the 60000 ms period by one second, so exactly one refresh has replaced
		// the child.
		idle(61000);
		assertNotSame(first, banner.getChildAt(0));

		activity.removeAds();
		// Long enough for the fade to end and for a refresh to run had removeAds not cancelled it.
		idle(61000);

		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(0, banner.getChildCount());
	}

	private static void authorize(View screen, String user, String pass) {
		((EditText) screen.findViewById(ViewIds.autorizacijaEditUser)).setText(user);
		((EditText) screen.findViewById(ViewIds.autorizacijaEditPass)).setText(pass);
		screen.findViewById(ViewIds.autorizacijaButton).performClick();
	}

	@Test
	public void authorizationScreenEndsRefusedAndSendsNothingWithoutAPassword() throws Exception {
		pushAuthorizationScreen();
		View screen = activity.getFragmentManager().findFragmentById(ViewIds.frameMaster).getView();
		Button button = (Button) screen.findViewById(ViewIds.autorizacijaButton);
		// A password of a single space sends nothing, so the button stays enabled.
		authorize(screen, "user", " ");
		assertTrue(button.isEnabled());

		authorize(screen, "user", "secret");
		// The button is disabled while the attempt runs and enabled again when it ends.
		assertFalse(button.isEnabled());
		waitFor(button::isEnabled);

		assertEquals("NOT AUTHORIZED", ShadowToast.getTextOfLatestToast());
		// After the refusal the authorization screen is still pushed.
		assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void bannerTapOpensTheAuthorizationActivityWhichAnswersNotOk() throws Exception {
		View banner = activity.findViewById(ViewIds.layoutZaReklamu);
		waitFor(() -> banner.getVisibility() == View.VISIBLE);
		banner.performClick();
		// The intent the banner tap started for a result, built here into a real Autorizacija.
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		Autorizacija autorizacija = Robolectric.buildActivity(Autorizacija.class, started).setup().get();
		Button button = (Button) autorizacija.findViewById(ViewIds.autorizacijaButton);

		// The decor view is the root that holds the activity's form fields.
		authorize(autorizacija.getWindow().getDecorView(), "user", "secret");
		waitFor(button::isEnabled);

		assertEquals("NOT AUTHORIZED", ShadowToast.getTextOfLatestToast());
		Intent result = shadowOf(autorizacija).getResultIntent();
		// The default is true, so false shows the extra was set to false explicitly.
		assertFalse(result.getBooleanExtra("ok", true));
		// Delivers the refused result to onActivityResult, which keeps the banner visible.
		shadowOf(activity).receiveResult(started, shadowOf(autorizacija).getResultCode(), result);
		idle(1000);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
