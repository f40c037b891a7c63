/*
 * Passes the reading-files and reading-and-caching strings to MainFragment.setProgressTitle;
 * posted when no cached listing exists and tar must run.
 */
package com.callatix.twrpexplorer;

final class ShowReadingTitleWithCacheTask implements Runnable {
    final FileListLoader parent;
    
    ShowReadingTitleWithCacheTask(FileListLoader parent) {
    	this.parent = parent;
    }
    
    public final void run() {
    	MainFragment.setProgressTitle(parent.fragment, parent.fragment.getActivity().getString(R.string.reading_files), parent.fragment.getActivity().getString(R.string.reading_and_caching_files));
    }
}
