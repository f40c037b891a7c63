/*
 * Animation callback that acts only when an animation ends, asking the activity to restore the
 * background of the pressed menu entry; start and repeat do nothing.
 */
package com.callatix.flakiactionbar;

import android.view.animation.Animation;

final class AnimationResetListener implements Animation.AnimationListener {
	final CallatixFragmentActionBarActivity activity;
	
	AnimationResetListener(final CallatixFragmentActionBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(final Animation animation) {
		// nothing to do
		
	}
	
	@Override
	public void onAnimationRepeat(final Animation animation) {
		// nothing to do
		
	}
	
	@Override
	public void onAnimationEnd(final Animation animation) {
        // reset pressed background color
        activity.resetPressedMenuItemBackground();
	}
}
