/*
 * If backExitBlocked is clear, waits 100 ms, sets it, waits 600 ms and clears it, so the flag is
 * up from about 0.1 s to 0.7 s. The sleeps block the running thread.
 */
package com.callatix.flakiactionbar;

final class FlagToggleRunnable implements Runnable {
	final CallatixFragmentActionBarActivity activity;
	
	FlagToggleRunnable(final CallatixFragmentActionBarActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public final void run() {
		if(!activity.backExitBlocked){
			try {
				// 0,1s delay
				Thread.sleep(100);
			} catch (final InterruptedException e) {
			}
			// block back exit
			activity.backExitBlocked = true;
			try {
				// 0,6s delay
				Thread.sleep(600);
			} catch (final InterruptedException e) {
			}
			try {
				activity.backExitBlocked = false;
			} catch (final Exception e) {
				
			}
		}
	}
}
