/*
 * Ties one tab view of a CategoryTabStrip to a page by setting the strip's viewPager current item
 * on click.
 */
package com.caltetia.yaya.common.view;

import android.view.View;

class CategoryTabClickListener implements View.OnClickListener {

	final CategoryTabStrip tabStrip;
	final int position;

	CategoryTabClickListener(CategoryTabStrip categoryTabStrip, int i) {
		tabStrip = categoryTabStrip;
		position = i;
	}

	@Override
	public void onClick(View v) {
		// Selects this tab's page. position is fixed when the listener is created.
		tabStrip.viewPager.setCurrentItem(position);
	}
}
