/*
 * Fragment form of the Autorizacija screen, pushed onto the bar activity's back stack, so a
 * refused attempt leaves it showing. Its button goes to FragmentClickListener with both fields,
 * the package name, a Handler and the pref key. setUserPref writes that pref through the host
 * activity.
 */
package com.callatix.flakiactionbar;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.callatix.util.CommonUtils;

/**
 * Authorization as a screen of the bar activity.
 */
public final class AutorizacijaFragment extends Fragment {

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(LayoutIds.activity_autorizacija, container, false);
		final Button button = (Button) view.findViewById(ViewIds.autorizacijaButton);
		// new Handler() binds to the looper of the thread running onCreateView, which is the main
		// thread here.
		button.setOnClickListener(new FragmentClickListener(this,
				(EditText) view.findViewById(ViewIds.autorizacijaEditUser),
				(EditText) view.findViewById(ViewIds.autorizacijaEditPass),
				button, getActivity().getPackageName(), new Handler(),
				CallatixFragmentActionBarActivity.AUTHORIZED_PREF));
		return view;
	}

	/**
	 * Saves the pref that marks the user as authorized.
	 */
	public final void setUserPref(final String name) {
		CommonUtils.saveBoolean(name, true, getActivity());
	}
}
