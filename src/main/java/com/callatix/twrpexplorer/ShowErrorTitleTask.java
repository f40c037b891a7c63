package com.callatix.twrpexplorer;

final class ShowErrorTitleTask implements Runnable {
	
	final Servis service;
	
	ShowErrorTitleTask(Servis service) {
		this.service = service;
	}
	
	/**
	 * Unlike the other result tasks, exceptions here are not caught.
	 */
	@Override
	public void run() {
		
		MainFragment.resultDialog.setTitle(service.getString(R.string.error_extracting_));
		MainFragment.resultDialog.show();
	}

}
