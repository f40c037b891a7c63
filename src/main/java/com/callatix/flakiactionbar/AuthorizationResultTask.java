/*
 * Applies an activity login result on the UI thread, reaching the Autorizacija screen through
 * parent.parent. On success it saves tag as the user preference, toasts, sets RESULT_OK with
 * ok=true and finishes. On failure it toasts, re-enables the button and sets RESULT_OK with
 * ok=false, leaving the screen open to retry.
 */
package com.callatix.flakiactionbar;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.Toast;

final class AuthorizationResultTask implements Runnable {
	final AuthorizationTask parent;
	private final boolean ok;
	private final String tag;
	private final Button button;
	
	AuthorizationResultTask(final AuthorizationTask parent, final boolean ok, final String tag, final Button button){
		this.parent = parent;
		this.ok = ok;
		this.tag = tag;
		this.button = button;
	}
	
	@Override
	public final void run() {
		// if ok
		if(ok){
			parent.parent.autorizacija.setUserPref(tag);
			// application authorized
			Toast.makeText(parent.parent.autorizacija.getApplicationContext(), "Authorized ok!!!", Toast.LENGTH_LONG).show();
		  // return to main activity
			final Intent returnIntent = new Intent(); 
			returnIntent.putExtra("ok", ok); 
			parent.parent.autorizacija.setResult(Activity.RESULT_OK, returnIntent); 
			parent.parent.autorizacija.finish();
		// not ok
		} else {
			Toast.makeText(parent.parent.autorizacija.getApplicationContext(), "NOT AUTHORIZED", Toast.LENGTH_LONG).show();
			button.setEnabled(true);
			final Intent returnIntent = new Intent(); 
			returnIntent.putExtra("ok", ok); 
			parent.parent.autorizacija.setResult(Activity.RESULT_OK, returnIntent);
		}
	}
}
