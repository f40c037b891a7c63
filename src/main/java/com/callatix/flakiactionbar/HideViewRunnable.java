/*
 * Runnable that makes the activity's moveOverlay invisible; INVISIBLE keeps its layout space,
 * unlike GONE.
 */
package com.callatix.flakiactionbar;

import android.view.View;

final class HideViewRunnable implements Runnable {
	final CallatixFragmentActionBarActivity activity;
	
	HideViewRunnable(final CallatixFragmentActionBarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// hide the move overlay
		activity.moveOverlay.setVisibility(View.INVISIBLE);
	}
}
