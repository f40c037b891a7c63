/*
 * Runs once archive loading ends: closes the progress dialog, refreshes the fragment's list, then
 * opens the root path.
 */
package com.callatix.twrpexplorer;

final class DismissProgressTask implements Runnable {
    final FileListLoader parent;
    
    DismissProgressTask(FileListLoader parent) {
    	this.parent = parent;
    }
    
    public final void run() {
    	// A failed dismiss is ignored so the list refresh still runs.
    	try {
    		parent.fragment.progressDialog.dismiss();
    	} catch (Exception e) {} 
    	MainFragment.updateList(parent.fragment);
    	parent.fragment.openPath("/");
       }

}
