/*
 * Shows the fragment's shared result dialog on the handler thread, ignoring any failure such as a
 * missing dialog.
 */
package com.callatix.twrpexplorer;

final class ShowDialogTask implements Runnable {
	
	final Servis service;
	
	ShowDialogTask(Servis service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		try {
			MainFragment.resultDialog.show();
		} catch (Exception e) {
			
		}
	}

}
