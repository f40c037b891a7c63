/*
 * One listener serves both the app icon and the banner container, told apart by view id. The
 * banner starts Autorizacija under AUTHORIZATION_REQUEST. Any other view runs onAction, but only
 * when the host implements MenuCallback.
 */
package com.callatix.flakiactionbar;

import android.content.Intent;
import android.view.View;

/**
 * Taps on the bar's app icon (the MenuCallback's simple action) and on the banner (authorization).
 */
final class BarClickListener implements View.OnClickListener {
	final CallatixFragmentActionBarActivity activity;

	BarClickListener(final CallatixFragmentActionBarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (v.getId() == ViewIds.layoutZaReklamu) {
			activity.startActivityForResult(new Intent(activity, Autorizacija.class),
					CallatixFragmentActionBarActivity.AUTHORIZATION_REQUEST);
		} else if (activity instanceof MenuCallback) {
			((MenuCallback) activity).onAction();
		}
	}
}
