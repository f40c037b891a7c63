/*
 * Authorization activity that the banner starts for a result. onCreate inflates the form and hands
 * its button, both fields, the package name and AUTHORIZED_PREF to AutorizacijaClickListener.
 */
package com.callatix.flakiactionbar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.callatix.util.CommonUtils;

/**
 * Authorization screen started by the banner; its result intent carries "ok".
 */
public final class Autorizacija extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_autorizacija);
		final Button button = (Button) findViewById(ViewIds.autorizacijaButton);
		button.setOnClickListener(new AutorizacijaClickListener(this, button,
				(EditText) findViewById(ViewIds.autorizacijaEditUser),
				(EditText) findViewById(ViewIds.autorizacijaEditPass),
				getPackageName(), CallatixFragmentActionBarActivity.AUTHORIZED_PREF));
	}

	/**
	 * Saves the pref that marks the user as authorized.
	 */
	public final void setUserPref(final String name) {
		// Always writes true. The bar activity reads this flag in onCreate to decide whether to
		// schedule the banner at all.
		CommonUtils.saveBoolean(name, true, this);
	}
}
