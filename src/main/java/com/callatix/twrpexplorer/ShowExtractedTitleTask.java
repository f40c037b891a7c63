/*
 * Titles the shared result dialog with the extracted-to text and the folder path, then shows it;
 * any exception is swallowed.
 */
package com.callatix.twrpexplorer;

import java.io.File;

final class ShowExtractedTitleTask implements Runnable {
	
	final Servis service;
	private final File file;
	
	ShowExtractedTitleTask(Servis service, File file) {
		this.service = service;
		this.file = file;
	}
	
	@Override
	public void run() {
		try {
			MainFragment.resultDialog.setTitle(service.getString(R.string.extracted_to_)+file.getAbsolutePath());
			MainFragment.resultDialog.show();
		} catch (Exception e) {
			
		}
		
	}

}
