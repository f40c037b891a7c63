/*
 * Background step of the fragment login: it calls the blocking AuthorizationHelper.authorize with
 * user, pass and tag, then posts a FragmentAuthorizationResult to the handler that the click
 * listener supplied.
 */
package com.callatix.flakiactionbar;

import android.os.Handler;
import android.widget.Button;

final class FragmentAuthorizationTask implements Runnable {
	final FragmentClickListener parent;
	private final String user;
	private final String pass;
	private final String tag;
	/**
	 * Never sent to the server; FragmentAuthorizationResult saves it as the user preference on
	 * success.
	 */
	private final String extra;
	private final Button button;
	private final Handler handler;
	
	FragmentAuthorizationTask(final FragmentClickListener parent, final String user, final String pass, final String tag, final Handler handler, final String extra, final Button button){
		this.parent = parent;
		this.user = user;
		this.pass = pass;
		this.tag = tag;
		this.extra = extra;
		this.handler = handler;
		this.button = button;
	}

	@Override
	public final void run() {
		// PERFORM authorizationHelper TASK
		final boolean ok = new AuthorizationHelper().authorize(user, pass, tag);
		handler.post(new FragmentAuthorizationResult(this, ok, extra, button));
	}
}
