/*
 * Runnable that only asks the activity to refresh its banner.
 */
package com.callatix.flakiactionbar;

final class RefreshRunnable implements Runnable {
	final CallatixFragmentActionBarActivity activity;
	
	RefreshRunnable(final CallatixFragmentActionBarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.refreshBanner();
	}
}
