/*
 * Passes the reading-files string twice to MainFragment.setProgressTitle; posted by the loader
 * when the listing comes from the cache.
 */
package com.callatix.twrpexplorer;

final class ShowReadingFilesTitleTask implements Runnable {
    final FileListLoader parent;
    
    ShowReadingFilesTitleTask(FileListLoader parent) {
    	this.parent = parent;
    }
    
    public final void run() {
    	MainFragment.setProgressTitle(parent.fragment, parent.fragment.getActivity().getString(R.string.reading_files), parent.fragment.getActivity().getString(R.string.reading_files));
    }
}
