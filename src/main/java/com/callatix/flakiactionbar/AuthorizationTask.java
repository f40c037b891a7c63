/*
 * Background step of the activity login: it calls the blocking AuthorizationHelper.authorize, then
 * hands the result to an AuthorizationResultTask through runOnUiThread so the views are touched on
 * the UI thread.
 */
package com.callatix.flakiactionbar;

import android.widget.Button;

final class AuthorizationTask implements Runnable {
	final AutorizacijaClickListener parent;
	private final Button button;
	private final String user;
	private final String pass;
	/**
	 * Sent to authorize as its tag argument, so it ends up in the device string sent to the
	 * server.
	 */
	private final String device;
	private final String tag;
	
	AuthorizationTask(final AutorizacijaClickListener parent, final String user, final String pass, final String device, final String tag, final Button button) {
		this.parent = parent;
		this.user = user;
		this.pass = pass;
		this.device = device;
		this.tag = tag;
		this.button = button;
	}
	
	@Override
	public final void run() {
		// PERFORM authorizationHelper TASK
		final boolean ok = new AuthorizationHelper().authorize(user, pass, device);
		// report the result on the UI thread
		parent.autorizacija.runOnUiThread(new AuthorizationResultTask(this, ok, tag, button));
	}
}
