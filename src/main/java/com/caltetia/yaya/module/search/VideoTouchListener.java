/*
 * Hides the soft keyboard whenever the video view is touched, and returns false so the touch still
 * goes on to the view's normal handling.
 */
package com.caltetia.yaya.module.search;

import android.view.MotionEvent;
import android.view.View;

import com.framework.common.utils.SoftInputUtils;

class VideoTouchListener implements View.OnTouchListener {
	final SearchVideoFragment fragment;
	
	VideoTouchListener(SearchVideoFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		SoftInputUtils.hideSoftInput(fragment.activity);
		return false;
	}

}
