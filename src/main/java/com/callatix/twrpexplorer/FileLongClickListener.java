/*
 * Long-press handler for the file list: takes the FileEntry at the pressed position and asks the
 * fragment to show its actions.
 */
package com.callatix.twrpexplorer;

import android.view.View;
import android.widget.AdapterView;

final class FileLongClickListener implements AdapterView.OnItemLongClickListener {
	    final MainFragment fragment;

	    
	    FileLongClickListener(MainFragment fragment){
	            this.fragment = fragment;

	    }
         public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
         	FileEntry selektovani = (FileEntry)parent.getItemAtPosition(position);
         	fragment.showItemActions(selektovani);
         	
         	// Returning true consumes the long press, so no regular item click follows.
         	return true;
         }

    
}
