package com.callatix.twrpexplorer;

/**
 * Holds the x and y coordinates of a touch together with the fragment it belongs to.
 */
final class TouchPoint {		
		final MainFragment fragment;
	    public float posX;
	    public float posY;

	    public TouchPoint(MainFragment fragment, float x, float y){
	    	this.fragment = fragment;
	        this.posX = x;
	        this.posY = y;
	    }
	}
