/*
 * Animation callback that acts only at the end, asking the activity to clear its ad container;
 * start and repeat are ignored.
 */
package com.callatix.flakiactionbar;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
	final CallatixFragmentActionBarActivity activity;
	
	AnimationEndListener(final CallatixFragmentActionBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(final Animation animation) {
		
	}
	
	@Override
	public void onAnimationRepeat(final Animation animation) {
		
	}
	
	@Override
	public void onAnimationEnd(final Animation animation) {
		activity.clearAdContainer();
	}
	
}
