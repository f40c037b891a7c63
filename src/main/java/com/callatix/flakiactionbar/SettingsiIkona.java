/*
 * Draws a settings icon of three white dots stacked vertically and centered in this layout. Each
 * constructor reads the screen density and a height in dp, 40 by default or a positive XML
 * layout_height, then calls buildLayout. buildLayout converts that height to pixels and sizes the
 * dots from it.
 */
package com.callatix.flakiactionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SettingsiIkona extends RelativeLayout {
	private Context context;
	private float density;
	private GradientDrawable dotShape;
	private ImageView firstDot, secondDot, thirdDot;
	
	public SettingsiIkona(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		this.context = context;
		buildLayout(40);
	}
	
	public SettingsiIkona(Context context, AttributeSet attrs) {
		super(context, attrs);
		int layoutHeight = layoutHeightDp(context, attrs);
		// density and context are set before buildLayout because it reads both fields.
		density = context.getResources().getDisplayMetrics().density;
		this.context = context;
		buildLayout(layoutHeight);
	}
	
	public SettingsiIkona(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int layoutHeight = layoutHeightDp(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		this.context = context;
		buildLayout(layoutHeight);
	}

	/**
	 * The XML layout_height in dp, read as a dimension or a dimension resource. A keyword such as
	 * match_parent, or no height, gives the 40 of the plain constructor.
	 */
	private static int layoutHeightDp(Context context, AttributeSet attrs) {
		TypedArray height = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_height});
		int pixels = height.getLayoutDimension(0, 0);
		height.recycle();
		// For example, 96 px at density 2.0 rounds to 48 dp.
		return pixels > 0 ? Math.round(pixels / context.getResources().getDisplayMetrics().density) : 40;
	}

	private void buildLayout(int settingsHeight){
		// dp to pixels, truncated, e.g. 40 dp at density 2.0 gives 80 px.
		settingsHeight = (int) (settingsHeight * density);
		
		// One dot is the height over 4.5, truncated, e.g. 80 px gives 17 px, so the three dots
		// stack to 51 px.
		int dotSize = (int) (settingsHeight / 4.5);
		
		// One drawable is shared by all three dots, so changing its color or shape changes every
		// dot.
		dotShape = new GradientDrawable();
        dotShape.setColor(Color.WHITE);
        dotShape.setShape(GradientDrawable.OVAL);
		
		LinearLayout linear = new LinearLayout(context);
		linear.setOrientation(LinearLayout.VERTICAL);
		// addView gives linear default params, which the next line fetches to center it; before
		// addView they would be null.
		addView(linear);
		((LayoutParams) linear.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
		
		firstDot = new ImageView(context);
		firstDot.setImageDrawable(dotShape);
		secondDot = new ImageView(context);
		secondDot.setImageDrawable(dotShape);
		thirdDot = new ImageView(context);
		thirdDot.setImageDrawable(dotShape);
		
		// Dots are added first because LinearLayout.addView creates the params cast below.
		linear.addView(firstDot);
		linear.addView(secondDot);
		linear.addView(thirdDot);
		
		LinearLayout.LayoutParams firstParams = (LinearLayout.LayoutParams) firstDot.getLayoutParams();
		firstParams.height = dotSize;
		firstParams.width = dotSize;
		firstDot.setLayoutParams(firstParams);
		LinearLayout.LayoutParams secondParams = (LinearLayout.LayoutParams) secondDot.getLayoutParams();
		secondParams.height = dotSize;
		secondParams.width = dotSize;
		secondDot.setLayoutParams(secondParams);
		LinearLayout.LayoutParams thirdParams = (LinearLayout.LayoutParams) thirdDot.getLayoutParams();
		thirdParams.height = dotSize;
		thirdParams.width = dotSize;
		thirdDot.setLayoutParams(thirdParams);
		
		// One seventh of the dot plus one, e.g. 17 / 7 + 1 = 3 px, insetting each circle inside
		// its square.
		int padding = dotSize / 7 + 1;
		
		firstDot.setPadding(padding, padding, padding, padding);
		secondDot.setPadding(padding, padding, padding, padding);
		thirdDot.setPadding(padding, padding, padding, padding);
		
	}
	
	
	
}
