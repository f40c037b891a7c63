package com.callatix.flakiactionbar;

/**
 * Interface for settings menu callback.
 */
public interface MenuCallback {
	
	/**	  
 	 * Called with an action identifier.
	 * 
	 * @param actionID Action identifier
	 */
	void onActionSelected(final int actionID);
	
    /**
     * Perform a simple action.
     */
    void onAction();
}
