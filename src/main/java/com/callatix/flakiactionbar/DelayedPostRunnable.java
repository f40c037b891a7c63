/*
 * Sleeps 7000 ms on the thread that runs it, then posts DelayedActionRunnable to the handler; an
 * interrupt only shortens the wait, and the post still happens.
 */
package com.callatix.flakiactionbar;

import android.os.Handler;

final class DelayedPostRunnable implements Runnable {
	final CallatixFragmentActionBarActivity activity;
	private final Handler handler;
	
	DelayedPostRunnable(final CallatixFragmentActionBarActivity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		try {
			Thread.sleep(7000);
		} catch (final InterruptedException e) {
		}
		handler.post(new DelayedActionRunnable(this));
	}
}
