/*
 * Applies a fragment login result on the handler's thread. On success it saves tag through the
 * fragment, toasts, and asks the host activity to remove ads and pop the fragment. The casts need
 * a CallatixFragmentActionBarActivity host. On failure it toasts and re-enables the button.
 */
package com.callatix.flakiactionbar;

import android.widget.Button;
import android.widget.Toast;

final class FragmentAuthorizationResult implements Runnable {
	final FragmentAuthorizationTask parent;
	private final boolean ok;
	private final String tag;
	private final Button button;
	
	FragmentAuthorizationResult(final FragmentAuthorizationTask parent, final boolean ok, final String tag, final Button button){
		this.parent = parent;
		this.ok = ok;
		this.tag = tag;
		this.button = button;
	}
	
	@Override
	public final void run() {
		// if ok
		if(ok){
			parent.parent.fragment.setUserPref(tag);
			// application authorized
			Toast.makeText(parent.parent.fragment.getActivity(), "Authorized ok!!!", Toast.LENGTH_LONG).show();
			((CallatixFragmentActionBarActivity) parent.parent.fragment.getActivity()).removeAds();
			((CallatixFragmentActionBarActivity) parent.parent.fragment.getActivity()).popFragment();
		// not ok
		} else {
			Toast.makeText(parent.parent.fragment.getActivity(), "NOT AUTHORIZED", Toast.LENGTH_LONG).show();
			button.setEnabled(true);
		}
	}
}
