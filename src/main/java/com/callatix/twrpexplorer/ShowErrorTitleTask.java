package com.callatix.twrpexplorer;

final class ShowErrorTitleTask implements Runnable {
	
	final Servis service;
	
	ShowErrorTitleTask(Servis service) {
		this.service = service;
	}
	
	/**
	 * Titles the result dialog with the error, then shows it. Any failure is ignored, as in the
	 * other result tasks.
	 */
	@Override
	public void run() {
		try {
			MainFragment.resultDialog.setTitle(service.getString(R.string.error_extracting_));
			MainFragment.resultDialog.show();
		} catch (Exception e) {
			
		}
	}

}
