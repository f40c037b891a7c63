/*
 * Routes clicks from the activity's views: the settings button toggles the menu, the dimmer drops
 * its own listener and closes the menu with code 101, and a MenuView entry with a tag closes the
 * menu with that tag as its action code.
 */
package com.callatix.flakiactionbar;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {
	final CallatixFragmentActionBarActivity activity;
	
	ActivityClickListener(final CallatixFragmentActionBarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		// Overlay clicks do nothing; an entry tap needs popBlocked and menuAnimating both false,
		// and sets popBlocked so a second tap is refused until MenuAnimationListener clears it.
		if (v != activity.overlay) {
			// SETTINGS BUTTON
			if(v == activity.settingsButton){
				// toggle menu
				activity.toggleMenu();
			}
			// DIMMER (SETTINGS MENU OVERLAY) CLICKED
			if(v == activity.dimmer){
				// remove listener
				activity.dimmer.setOnClickListener(null);
				// hide settings menu
				activity.hideMenu(101);
			}
			
			// SETTINGS MENU OPTIONS
			if(v instanceof MenuView && v.getTag() != null && !activity.popBlocked && (!activity.menuAnimating)){
				// block from pushing extra transactions
				activity.popBlocked = true;
				// process action
				activity.hideMenu(((Integer) v.getTag()).intValue());
			}
		}
	}
}
