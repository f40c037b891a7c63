package com.callatix.twrpexplorer;

final class ShowErrorTitleTask implements Runnable {
	
	final Servis service;
	private final int title;
	
	ShowErrorTitleTask(Servis service, int title) {
		this.service = service;
		this.title = title;
	}
	
	/**
	 * Titles the result dialog with the error, then shows it. Any failure is ignored, as in the
	 * other result tasks.
	 */
	@Override
	public void run() {
		try {
			MainFragment.resultDialog.setTitle(service.getString(title));
			MainFragment.resultDialog.show();
		} catch (Exception e) {
			
		}
	}

}
