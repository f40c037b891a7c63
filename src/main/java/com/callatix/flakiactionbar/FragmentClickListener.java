/*
 * Starts a login from AutorizacijaFragment: on click it removes every space from both fields, e.g.
 * "a b" becomes "ab". When neither field is empty, it disables the button and runs a
 * FragmentAuthorizationTask on a new thread.
 */
package com.callatix.flakiactionbar;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class FragmentClickListener implements View.OnClickListener {
	final AutorizacijaFragment fragment;
	private final Button button;
	private final EditText userField;
	private final EditText passField;
	private final String tag;
	private final String extra;
	/**
	 * Decides which thread runs FragmentAuthorizationResult; that step changes views and shows
	 * toasts, so this has to be a UI-thread handler.
	 */
	private final Handler handler;
	
	FragmentClickListener(final AutorizacijaFragment fragment, final EditText userField, final EditText passField, final Button button, final String tag, final Handler handler, final String extra) {
		this.fragment = fragment;
		this.userField = userField;
		this.passField = passField;
		this.button = button;
		this.tag = tag;
		this.handler = handler;
		this.extra = extra;
	}
	
	@Override
	public final void onClick(final View v) {
		// get username
		final String user = userField.getText().toString().replace(" ", "");
		final String pass = passField.getText().toString().replace(" ", "");
		// check if username and password entered
		if (!user.equals("") && !pass.equals("")) {
			button.setEnabled(false);
			new Thread(new FragmentAuthorizationTask(this, user, pass, tag, handler, extra, button)).start();
		}
	}
}
