package com.callatix.twrpexplorer;

import android.view.View;
import android.widget.AdapterView;

final class FileLongClickListener implements AdapterView.OnItemLongClickListener {
	    final MainFragment fragment;

	    
	    FileLongClickListener(MainFragment fragment){
	            this.fragment = fragment;

	    }
         /**
          * Opens the actions for the pressed entry. Returning true consumes the long press, so no
          * normal click follows.
          */
         public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
         	FileEntry selektovani = (FileEntry)adapterview.getItemAtPosition(i);
         	fragment.showItemActions(selektovani);
         	
         	return true;
         }

    
}
