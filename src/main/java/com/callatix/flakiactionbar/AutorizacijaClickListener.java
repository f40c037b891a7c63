/*
 * Starts a login from the Autorizacija screen: on click it removes every space from both fields,
 * e.g. "a b" becomes "ab", and acts only if neither field is then empty.
 */
package com.callatix.flakiactionbar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

final class AutorizacijaClickListener implements View.OnClickListener {
	final Autorizacija autorizacija;
	private final Button button;
	private final EditText userField;
	private final EditText passField;
	private final String tag;
	private final String label;
	
	AutorizacijaClickListener(final Autorizacija autorizacija, final Button button, final EditText userField, final EditText passField, final String tag, final String label) {
		this.autorizacija = autorizacija;
		this.button = button;
		this.userField = userField;
		this.passField = passField;
		this.tag = tag;
		this.label = label;
	}
	
	@Override
	public final void onClick(final View v) {
		// get username
		final String user = userField.getText().toString().replace(" ", "");
		final String pass = passField.getText().toString().replace(" ", "");
		// check if username and password entered
		if (!user.equals("") && !pass.equals("")) {
			// Kept disabled while the request runs; only a failed result enables it again.
			button.setEnabled(false);
			// The task takes device before tag, so this listener's tag is sent to the server and
			// label is what gets saved on success.
			new Thread(new AuthorizationTask(this, user, pass, tag, label, button)).start();
		}
	}
}
