/*
 * Click handler for one star entry: it closes the owning StarSwitchPopup's window, then passes its
 * star to the popup's selection listener if one is set.
 */
package com.caltetia.yaya.common.view;

import android.view.View;

import com.caltetia.yaya.common.bean.Star;

class StarClickListener implements View.OnClickListener {

	final StarSwitchPopup.StarAdapter holder;
	final Star star;

	StarClickListener(StarSwitchPopup.StarAdapter holder, Star star) {
		this.holder = holder;
		this.star = star;
	}

	@Override
	public void onClick(View v) {

		// 关闭弹窗
		holder.getPopup().popupWindow.dismiss();

		// 回调
		if (holder.getPopup().starSelectedListener != null) {
			holder.getPopup().starSelectedListener.onStarSelected(star);
		}

	}
}
