/*
 * Runs on the handler's thread after the delay: sets up the ad container, shows the powered
 * banner, and starts the scheduler only when adRefreshEnabled is set.
 */
package com.callatix.flakiactionbar;

final class DelayedActionRunnable implements Runnable {
	final DelayedPostRunnable parent;
	
	DelayedActionRunnable(final DelayedPostRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		parent.activity.initializeAdViewContainer();
		parent.activity.showPoweredBanner();
		if(parent.activity.adRefreshEnabled){
			parent.activity.startScheduler();
		}
	}
}
