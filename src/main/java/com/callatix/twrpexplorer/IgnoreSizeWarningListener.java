/*
 * Dialog button listener that saves the ignoreSizeWarning preference as true through CommonUtils,
 * using the fragment's activity as the context.
 */
package com.callatix.twrpexplorer;

import android.content.DialogInterface;

import com.callatix.util.CommonUtils;

final class IgnoreSizeWarningListener implements DialogInterface.OnClickListener {
    final MainFragment fragment;

    
    IgnoreSizeWarningListener(MainFragment fragment){
            this.fragment = fragment;

    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
    	CommonUtils.saveBoolean("ignoreSizeWarning", true, fragment.getActivity());
    }
}
