/*
 * Reuses the image header's attribute handling with a different layout, supplied through
 * inflateLayout. That layout needs top_img and bottom_txt, with bottom_txt inside a LinearLayout,
 * because the parent looks both up and casts their params when attributes are given.
 */
package com.caltetia.yaya.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.symeren.app.R;

/**
 * 页面中间的头像
 */
public class HeaderTop extends ImageTop{
	
	public HeaderTop(Context context) {
		super(context);
	}
	
	public HeaderTop(Context context, AttributeSet atts) {
		super(context, atts);
	}
	
	public HeaderTop(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected View inflateLayout() {
		return LayoutInflater.from(context).inflate(R.layout.header_top, this, false);
	}
	
}
