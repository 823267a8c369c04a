package com.caltetia.yaya.common.view;

import android.view.View;

class TabClickListener2 implements View.OnClickListener {

	final CategoryTabStrip tabStrip;
	final int position;

	TabClickListener2(CategoryTabStrip categoryTabStrip, int i) {
		tabStrip = categoryTabStrip;
		position = i;
	}

	@Override
	public void onClick(View v) {
		// Selects this tab's page. position is fixed when the listener is created.
		tabStrip.viewPager.setCurrentItem(position);
	}
}
