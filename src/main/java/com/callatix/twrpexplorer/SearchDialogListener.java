/*
 * Handles the OK button of the search dialog. It reads the input when tapped and passes a query
 * that is not blank to MainFragment.search.
 */
package com.callatix.twrpexplorer;

import android.content.DialogInterface;
import android.widget.EditText;

final class SearchDialogListener implements DialogInterface.OnClickListener {
     final MainFragment fragment;
     private final EditText input;
    
     SearchDialogListener(MainFragment f, EditText i) {
     	this.fragment = f;
     	this.input = i;
     }
     /**
      * The typed query is trimmed. A blank query searches nothing.
      */
     public final void onClick(DialogInterface dialog, int which) {
    	 String value = input.getText().toString().trim();
    	 if (!value.equals(""))
    		 fragment.search(value);
     }

}
