/*
 * Settings menu entry that inflates the flakimenuview layout as its single child, centered
 * horizontally. setMenuWidth gives this view and its textMenija text the same width, with no side
 * margins.
 */
package com.callatix.flakiactionbar;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Layout for a settings menu entry.
 */
public final class MenuView extends LinearLayout {
	
	/**
	 * Layout for a settings menu entry.
	 *
	 * @param context
	 */
	public MenuView(final Context context) {
		super(context);
		final LayoutInflater inflater = (LayoutInflater) context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View callatixMenuView = inflater.inflate(LayoutIds.flakimenuview, null);
		
		// populate view
		addView(callatixMenuView);
		// set gravity
		setGravity(Gravity.CENTER_HORIZONTAL);
	}
	
	public final void setMenuWidth(final int width){
		// Call only after the view is added to a LinearLayout parent: the params are null before
		// then, and the cast fails for other parent types.
		LayoutParams params = (LayoutParams) getLayoutParams();
		params.width = width;
		setLayoutParams(params);
		
		TextView textView = (TextView) findViewById(ViewIds.textMenija);
	    // This cast also needs the text's parent in the inflated layout to be a LinearLayout.
	    params = (LayoutParams) textView.getLayoutParams();
	    params.width = width;
	    params.leftMargin = 0;
	    params.rightMargin = 0;
	    textView.setLayoutParams(params);
	}
	
}
