/*
 * Finishes a menu hide animation: hides the dimmer and menu scroll, runs the chosen action, resets
 * the pressed entry, and clears popBlocked last so new taps wait until the action has run.
 */
package com.callatix.flakiactionbar;

import android.view.View;
import android.view.animation.Animation;

final class MenuAnimationListener implements Animation.AnimationListener {
	final CallatixFragmentActionBarActivity activity;
	/**
	 * Code given to hideMenu: 101 means close only, and any other value goes to performMenuAction,
	 * e.g. an entry tagged 3 runs action 3.
	 */
	private final int requestCode;

	MenuAnimationListener(final CallatixFragmentActionBarActivity activity, final int requestCode)
	{
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onAnimationStart(final Animation animation)
	{
		// nothing to do
	}

	@Override
	public void onAnimationRepeat(final Animation animation)
	{
		// nothing to do
	}

	@Override
	public void onAnimationEnd(final Animation animation)
	{
		// hide
        activity.dimmer.setVisibility(View.GONE);
        activity.menuScroll.setVisibility(View.GONE);
        // if NOT menu hide
        if (requestCode != 101) {
            // perform
            activity.performMenuAction(requestCode);
        }
        // reset pressed background color
        activity.resetPressedMenuItemBackground();
        // enable menu pop/menu animations
        activity.popBlocked = false;
	}
}
