/*
 * Pages through three fixed guide drawables, each shown as a full-size, center-cropped ImageView;
 * only the last page reacts to taps, through GuideClickListener.
 */
package com.caltetia.yaya.module.common.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.base.IBasePagerAdapter;
import com.framework.common.utils.IImageUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideViewPagerAdapter extends IBasePagerAdapter<Integer> {
    
	public GuideViewPagerAdapter(Context context) {
		super(context);
		List<Integer> cs = new ArrayList<Integer>();
		cs.add(R.drawable.guide1);
		cs.add(R.drawable.guide2);
		cs.add(R.drawable.guide3);
		replaceItems(cs);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ImageView img = new ImageView(mContext);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img.setLayoutParams(mParams);
		img.setImageBitmap(IImageUtil.readBitmap(mContext, items.get(position)));
		// With three drawables, only index 2 gets the listener that opens the main screen.
		if (position == items.size() - 1) {
			img.setOnClickListener(new GuideClickListener(this));
		}
		((ViewPager) container).addView(img, 0);
		// The ImageView itself is returned as the page key.
		return img;
	}
}
