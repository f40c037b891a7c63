/*
 * Combines the bar activity with the file list. MainFragment is added to the screen area, the
 * settings menu is filled, and each action id is mapped to a MainFragment call or the
 * authorization screen. Back and the app icon first move the list up one level. Back falls through
 * to the bar's pop-or-exit logic only when a screen is pushed or the list is at the storage root.
 */
package com.callatix.twrpexplorer;

import android.os.Bundle;

import com.callatix.flakiactionbar.AutorizacijaFragment;
import com.callatix.flakiactionbar.CallatixFragmentActionBarActivity;
import com.callatix.flakiactionbar.MenuCallback;
import com.callatix.flakiactionbar.ViewIds;

/**
 * The app's screen: the bar over MainFragment's list.
 */
public class MainActivity extends CallatixFragmentActionBarActivity implements MenuCallback {
	/**
	 * These ids become menu tags and must stay distinct and different from 101, which hideMenu
	 * treats as hide-only.
	 */
	static final int ACTION_NEW_FOLDER = 1;
	static final int ACTION_SEARCH = 2;
	static final int ACTION_REMOVE_ADS = 3;
	static final int ACTION_EXTRACT = 4;
	static final int ACTION_RESTORE = 5;

	private MainFragment mainFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainFragment = new MainFragment();
		// The fragment is added without addToBackStack, so the back-stack count stays 0 while the
		// list shows.
		getFragmentManager().beginTransaction().add(ViewIds.frameMaster, mainFragment).commit();
		addBaseMenuItems();
	}

	private void addBaseMenuItems() {
		addMenuItem(getString(R.string.new_folder), ACTION_NEW_FOLDER);
		addMenuItem(getString(R.string.search), ACTION_SEARCH);
		addMenuItem(getString(R.string.remove_ads), ACTION_REMOVE_ADS);
	}

	/**
	 * Rebuilds the settings menu with Extract and Restore for the entry that MainFragment
	 * remembered, then opens it.
	 */
	public void populateMenu() {
		// The menu is cleared first so repeated calls don't duplicate entries. Extract and Restore
		// end up above the three base entries.
		clearMenu();
		addMenuItem(getString(R.string.extract), ACTION_EXTRACT);
		addMenuItem(getString(R.string.restore), ACTION_RESTORE);
		addBaseMenuItems();
		toggleMenu();
	}

	@Override
	public void onActionSelected(int actionID) {
		if (actionID == ACTION_NEW_FOLDER)
			mainFragment.showNewFolderDialog();
		else if (actionID == ACTION_SEARCH)
			mainFragment.showSearchDialog();
		else if (actionID == ACTION_REMOVE_ADS)
			pushFragment(new AutorizacijaFragment());
		else if (actionID == ACTION_EXTRACT)
			mainFragment.startServis(Servis.ACTION_EXTRACT);
		else if (actionID == ACTION_RESTORE)
			mainFragment.startServis(Servis.ACTION_RESTORE);
	}

	/**
	 * The bar's app icon: up one level.
	 */
	@Override
	public void onAction() {
		mainFragment.goUp();
	}

	@Override
	public void onBackPressed() {
		// goUp runs only when no screen is pushed. A false result means the list is at the storage
		// root, so the base class handles the toast and exit.
		if (getFragmentManager().getBackStackEntryCount() > 0 || !mainFragment.goUp())
			super.onBackPressed();
	}
}
