/*
 * On a dialog click, reads the typed folder name, trims surrounding spaces and, if anything is
 * left, has MainFragment create that folder.
 */
package com.callatix.twrpexplorer;

import android.content.DialogInterface;
import android.widget.EditText;

final class NewFolderDialogListener implements DialogInterface.OnClickListener {
     final MainFragment fragment;
     private final EditText input;
    
     NewFolderDialogListener(MainFragment f, EditText i) {
     	this.fragment = f;
     	this.input = i;
     }
     public final void onClick(DialogInterface dialog, int which) {
    	 String value = input.getText().toString().trim();
    	 // Empty or all-space input is ignored and no folder is created.
    	 if (!value.equals(""))
    		 MainFragment.createFolder(fragment, value);
     }

}
