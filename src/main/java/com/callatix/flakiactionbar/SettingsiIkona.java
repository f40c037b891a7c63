package com.callatix.flakiactionbar;

import android.content.Context;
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
		String namespace = "http://schemas.android.com/apk/res/android";
		int layoutHeight = ((int) Float.parseFloat(attrs.getAttributeValue(namespace, "layout_height").replace("dp", "").replace("sp", "").replace("dip", "").replace("px", "")));
		density = context.getResources().getDisplayMetrics().density;
		this.context = context;
		buildLayout(layoutHeight);
	}
	
	public SettingsiIkona(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		String namespace = "http://schemas.android.com/apk/res/android";
		int layoutHeight = ((int) Float.parseFloat(attrs.getAttributeValue(namespace, "layout_height").replace("dp", "").replace("sp", "").replace("dip", "").replace("px", "")));
		density = context.getResources().getDisplayMetrics().density;
		this.context = context;
		buildLayout(layoutHeight);
	}

	private void buildLayout(int settingsHeight){
		settingsHeight = (int) (settingsHeight * density);
		
		int dotSize = (int) (settingsHeight / 4.5);
		
		dotShape = new GradientDrawable();
        dotShape.setColor(Color.WHITE);
        dotShape.setShape(GradientDrawable.OVAL);
		
		LinearLayout linear = new LinearLayout(context);
		linear.setOrientation(LinearLayout.VERTICAL);
		addView(linear);
		((LayoutParams) linear.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
		
		firstDot = new ImageView(context);
		firstDot.setImageDrawable(dotShape);
		secondDot = new ImageView(context);
		secondDot.setImageDrawable(dotShape);
		thirdDot = new ImageView(context);
		thirdDot.setImageDrawable(dotShape);
		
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
		
		int padding = (int) Math.floor(dotSize / 7) + 1;
		
		firstDot.setPadding(padding, padding, padding, padding);
		secondDot.setPadding(padding, padding, padding, padding);
		thirdDot.setPadding(padding, padding, padding, padding);
		
	}
	
	
	
}
