/*
 * Clears the activity's transitioning flag at once; the undelayed form of
 * ResetFlagDelayedRunnable.
 */
package com.callatix.flakiactionbar;

final class ResetFlagRunnable implements Runnable {
	final CallatixFragmentActionBarActivity activity;
	
	ResetFlagRunnable(final CallatixFragmentActionBarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// reset transitioning flag
		activity.transitioning = false;
	}
}
