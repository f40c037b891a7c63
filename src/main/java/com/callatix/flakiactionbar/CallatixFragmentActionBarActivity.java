/*
 * Hosts the bar layout and coordinates three animated parts through flags read on the UI thread.
 * The settings menu sets menuAnimating before each slide, and resetPressedMenuItemBackground
 * clears it. Screen pushes and pops set transitioning, which drops new pushes and back presses
 * until it is reset. The banner container is scheduled only while AUTHORIZED_PREF is unset and
 * refreshes on a one-minute handler loop. Menu entries carry their action id in their tag;
 * hideMenu finds the tapped entry by that tag and passes the id through MenuAnimationListener to
 * performMenuAction. onActivityResult removes the banner when Autorizacija returns ok.
 */
package com.callatix.flakiactionbar;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.callatix.util.CommonUtils;

/**
 * Activity with the library's own action bar (app icon, app name, settings button), a settings
 * menu, fragment screens with a back stack, back-to-exit and the banner.
 */
public class CallatixFragmentActionBarActivity extends Activity {
	/** The pref that the authorization screens set and that skips the banner. */
	public static final String AUTHORIZED_PREF = "flakiAuthorized";
	/** Request code of the authorization activity started by the banner. */
	static final int AUTHORIZATION_REQUEST = 1001;
	private static final int MENU_ITEM_COLOR = Color.parseColor("#333333");
	private static final int MENU_ITEM_PRESSED_COLOR = Color.parseColor("#33bb77");
	/**
	 * Milliseconds between banner refreshes: 60000 ms is one minute, and the test idles 61000 ms
	 * to see exactly one refresh.
	 */
	private static final long BANNER_REFRESH_PERIOD = 60000;

	View overlay;
	View settingsButton;
	View dimmer;
	View moveOverlay;
	View menuScroll;
	private ViewGroup menuLayout;
	private ViewGroup adContainer;
	/**
	 * The volatile flags may be written by the runnables started on their own threads below, and
	 * volatile makes those writes visible to reads on the UI thread.
	 */
	volatile boolean popBlocked;
	boolean menuAnimating;
	protected boolean adRefreshEnabled = true;
	volatile boolean backExitBlocked;
	volatile boolean transitioning;

	/**
	 * Created with the activity on the main thread, so everything posted here (banner refresh,
	 * overlay hiding, flag resets) runs on the UI thread.
	 */
	private final Handler handler = new Handler();
	private final ActivityClickListener clickListener = new ActivityClickListener(this);
	/**
	 * Only one instance exists, so removeAds can cancel the pending refresh by passing this same
	 * object to removeCallbacks.
	 */
	private final RefreshRunnable refreshRunnable = new RefreshRunnable(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.fragmentactionbarlayout);
		settingsButton = findViewById(ViewIds.settingsButton2);
		dimmer = findViewById(ViewIds.dimerSettings);
		moveOverlay = findViewById(ViewIds.prekrivacFrameMove);
		menuScroll = findViewById(ViewIds.linearniZaMenuWrap);
		menuLayout = (ViewGroup) findViewById(ViewIds.linearniZaMenu);
		adContainer = (ViewGroup) findViewById(ViewIds.layoutZaReklamu);
		// taps on the move overlay are swallowed while a screen moves
		overlay = moveOverlay;
		overlay.setOnClickListener(clickListener);
		settingsButton.setOnClickListener(clickListener);
		findViewById(ViewIds.ikonaAplikacije).setOnClickListener(new BarClickListener(this));
		// readBoolean returns false for a key never saved, so on a fresh install the banner is
		// scheduled.
		if (!CommonUtils.readBoolean(AUTHORIZED_PREF, this)) {
			new Thread(new DelayedPostRunnable(this, handler)).start();
		}
	}

	/**
	 * Adds a settings menu entry; a tap on it calls the MenuCallback with actionId.
	 */
	public final void addMenuItem(final String text, final int actionId) {
		final MenuView item = new MenuView(this);
		// The tag must stay an Integer, because hideMenu matches it with
		// Integer.valueOf(requestCode).equals.
		item.setTag(Integer.valueOf(actionId));
		((TextView) item.findViewById(ViewIds.textMenija)).setText(text);
		item.setOnClickListener(clickListener);
		menuLayout.addView(item);
		// Converts 220 dp to pixels: a density of 2.0 gives 440 px, and 1.5 gives 330 px; the cast
		// truncates any fraction. This is set after addView.
		item.setMenuWidth((int) (220 * getResources().getDisplayMetrics().density));
	}

	public final void clearMenu() {
		menuLayout.removeAllViews();
	}

	public final void toggleMenu() {
		// Taps during a slide are ignored so that two animations on menuScroll never overlap.
		if (menuAnimating) {
			return;
		}
		if (menuScroll.getVisibility() == View.VISIBLE) {
			// 101 is the hide-only code, so closing the menu this way runs no action.
			hideMenu(101);
			return;
		}
		menuAnimating = true;
		// The dimmer gets its listener each time the menu opens; tapping it closes the menu, as
		// the first test checks.
		dimmer.setOnClickListener(clickListener);
		dimmer.setVisibility(View.VISIBLE);
		menuScroll.setVisibility(View.VISIBLE);
		slideMenu(-1, 0, new AnimationResetListener(this));
	}

	/**
	 * Slides the menu vertically between fromY and toY (in menu heights).
	 */
	private void slideMenu(final float fromY, final float toY, final Animation.AnimationListener listener) {
		// RELATIVE_TO_SELF makes the Y values fractions of the menu's own height, so -1 is one
		// full height above its resting place.
		final Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		slide.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
		slide.setAnimationListener(listener);
		menuScroll.startAnimation(slide);
	}

	/**
	 * Slides the menu away; MenuAnimationListener then runs the action, unless requestCode is 101
	 * (only hide).
	 */
	final void hideMenu(final int requestCode) {
		menuAnimating = true;
		for (int i = 0; i < menuLayout.getChildCount(); i++) {
			final View item = menuLayout.getChildAt(i);
			// Only the entry whose tag equals requestCode turns green. With 101, no entry added by
			// MainActivity (ids 1 to 5) matches.
			if (Integer.valueOf(requestCode).equals(item.getTag())) {
				item.findViewById(ViewIds.backgroundMenuItem).setBackgroundColor(MENU_ITEM_PRESSED_COLOR);
			}
		}
		slideMenu(0, -1, new MenuAnimationListener(this, requestCode));
	}

	final void performMenuAction(final int actionId) {
		if (this instanceof MenuCallback) {
			((MenuCallback) this).onActionSelected(actionId);
		}
	}

	/**
	 * Called when a menu animation ends: entries lose the pressed colour and the menu takes taps
	 * again.
	 */
	final void resetPressedMenuItemBackground() {
		// Every entry is reset, because hideMenu does not record which entry it coloured.
		for (int i = 0; i < menuLayout.getChildCount(); i++) {
			menuLayout.getChildAt(i).findViewById(ViewIds.backgroundMenuItem).setBackgroundColor(MENU_ITEM_COLOR);
		}
		menuAnimating = false;
	}

	/**
	 * Shows fragment in the screen area, sliding, on the back stack.
	 */
	public final void pushFragment(final Fragment fragment) {
		// A push that arrives during a transition is dropped, not queued.
		if (transitioning) {
			return;
		}
		transitioning = true;
		// The overlay covers the screen area during the slide so taps cannot land on either
		// fragment. HideViewRunnable makes it INVISIBLE after the medium animation time.
		moveOverlay.setVisibility(View.VISIBLE);
		// The four ids are the enter and exit animations for the push, then the popEnter and
		// popExit animations used when this entry is popped.
		getFragmentManager().beginTransaction()
				.setCustomAnimations(AnimationIds.enter_from_right, AnimationIds.exit_to_left,
						AnimationIds.enter_from_left, AnimationIds.exit_to_right)
				.replace(ViewIds.frameMaster, fragment).addToBackStack(null).commit();
		handler.postDelayed(new HideViewRunnable(this), getResources().getInteger(android.R.integer.config_mediumAnimTime));
		// The push clears its flag from a separate thread, while popFragment does it through the
		// handler. The test therefore polls for transitioning after a push.
		new Thread(new ResetFlagDelayedRunnable(this)).start();
	}

	/**
	 * Goes back to the previous screen.
	 */
	public final void popFragment() {
		// No transitioning check is made here; onBackPressed checks it before calling.
		transitioning = true;
		moveOverlay.setVisibility(View.VISIBLE);
		// popBackStack is asynchronous, so the back-stack count changes only once the main looper
		// runs.
		getFragmentManager().popBackStack();
		final int duration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
		handler.postDelayed(new HideViewRunnable(this), duration);
		// Both runnables use the same delay, so the overlay hides and the flag clears together.
		handler.postDelayed(new ResetFlagRunnable(this), duration);
	}

	/**
	 * Pops a screen; at the bottom of the back stack the first back asks for a second one, which
	 * finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		if (transitioning) {
			return;
		}
		// MainActivity calls this only when a screen is pushed or its list cannot go up any
		// further.
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			popFragment();
		} else if (backExitBlocked) {
			finish();
		} else {
			Toast.makeText(this, StringIds.press_back_again_to_exit, Toast.LENGTH_SHORT).show();
			// The second back finishes the activity only after backExitBlocked turns true, which
			// the test waits for.
			new Thread(new FlagToggleRunnable(this)).start();
		}
	}

	final void initializeAdViewContainer() {
		adContainer.setVisibility(View.VISIBLE);
		// Once visible, a tap on the container goes to BarClickListener, which starts
		// Autorizacija.
		adContainer.setOnClickListener(new BarClickListener(this));
	}

	/**
	 * The banner: the library's own image, there is no ad network.
	 */
	final void showPoweredBanner() {
		// A new ImageView is made on every refresh, so after each period the container holds a
		// different child.
		final ImageView banner = new ImageView(this);
		banner.setImageResource(DrawableIds.powered);
		adContainer.removeAllViews();
		adContainer.addView(banner);
	}

	final void startScheduler() {
		// A one-shot post; the loop continues only because refreshBanner calls this again each
		// time.
		handler.postDelayed(refreshRunnable, BANNER_REFRESH_PERIOD);
	}

	final void refreshBanner() {
		showPoweredBanner();
		startScheduler();
	}

	final void clearAdContainer() {
		adContainer.removeAllViews();
		adContainer.setVisibility(View.GONE);
	}

	/**
	 * Stops the banner's refresh and fades the banner out.
	 */
	public final void removeAds() {
		// Each refresh posts the next one, so removing the pending post ends the loop.
		handler.removeCallbacks(refreshRunnable);
		final Animation fade = new AlphaAnimation(1, 0);
		fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
		// When the fade ends, the container is left GONE and empty, which the banner test checks
		// after idling.
		fade.setAnimationListener(new AnimationEndListener(this));
		adContainer.startAnimation(fade);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requires this request code, a non-null intent and "ok" set to true; a missing extra
		// counts as false. The refused authorization path returns false, so the banner stays.
		if (requestCode == AUTHORIZATION_REQUEST && data != null && data.getBooleanExtra("ok", false)) {
			removeAds();
		}
	}
}
