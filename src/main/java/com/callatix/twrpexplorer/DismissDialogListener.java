/*
 * Dialog button listener holding a fragment reference; its onClick body is empty, so a click runs
 * no code of its own.
 */
package com.callatix.twrpexplorer;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainFragment fragment;

    
    DismissDialogListener(MainFragment fragment){
            this.fragment = fragment;

    }
    
    public final void onClick(DialogInterface dialog, int which) {}
}
