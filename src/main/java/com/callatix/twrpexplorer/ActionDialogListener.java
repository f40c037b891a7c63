/*
 * Dialog button listener that, on any button press, asks the fragment's host activity, cast to
 * MainActivity, to rebuild its menu.
 */
package com.callatix.twrpexplorer;

import android.content.DialogInterface;

final class ActionDialogListener implements DialogInterface.OnClickListener {
	    final MainFragment fragment;

	    
	    ActionDialogListener(MainFragment fragment){
	            this.fragment = fragment;

	    }
         public final void onClick(DialogInterface dialog, int which) {
        	 ((MainActivity)fragment.getActivity()).populateMenu();
         }
    
}
