/*
 * Clears the activity's transitioning flag after sleeping the platform's medium animation time, or
 * clears it at once if interrupted, so it is reset on both paths.
 */
package com.callatix.flakiactionbar;

final class ResetFlagDelayedRunnable implements Runnable {
	final CallatixFragmentActionBarActivity activity;
	
	ResetFlagDelayedRunnable(final CallatixFragmentActionBarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			Thread.sleep(activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
			// reset transitioning flag
			activity.transitioning = false;
		} catch (final InterruptedException e) {
			// reset when interrupted
			activity.transitioning = false;
		}
	}
}
