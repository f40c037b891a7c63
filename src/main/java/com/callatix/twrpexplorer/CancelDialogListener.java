/*
 * Dialog button listener that keeps a fragment reference; its onClick body is empty, so a click
 * runs no code here.
 */
package com.callatix.twrpexplorer;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainFragment fragment;
    
    CancelDialogListener(MainFragment fragment){
            this.fragment = fragment;

    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
