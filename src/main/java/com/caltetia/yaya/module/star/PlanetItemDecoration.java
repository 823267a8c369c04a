/*
 * Sets the spacing around each planet-list cell by its adapter view type and its index within its
 * section, as returned by the fragment's adapter.
 */
package com.caltetia.yaya.module.star;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.framework.common.utils.DisplayUtils;
import com.caltetia.yaya.module.star.adapter.StarSectionAdapter;

/** planet item margins类. */
class PlanetItemDecoration extends RecyclerView.ItemDecoration {
	final StarPlanetFragment fragment;

	PlanetItemDecoration(StarPlanetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int itemPosition = parent.getChildAdapterPosition(view);
		int itemType = this.fragment.adapter.getItemViewType(itemPosition);
		// Every margin derives from 8dp in pixels. With 16px: ad index 0 gets left 16, right 8,
		// top 5 (16/3 rounds down), bottom 16; index 3 gets left 8, right 16, top 0.
		int itemMargin = DisplayUtils.dip2px(fragment.activity, 8.0F);
		if (itemType == StarSectionAdapter.ItemType.TYPE_AD) {
			// 双数index 左边距itemMargin, 单数右边距itemMargin, index < 2 时 top == itemMargin / 3

			int itemIndex = this.fragment.adapter.getItemIndex(itemPosition);
			boolean leftIndex = itemIndex % 2 == 0;
			outRect.left = leftIndex ? itemMargin : itemMargin / 2;
			outRect.right = leftIndex ? itemMargin / 2 : itemMargin;
			outRect.top = itemIndex < 2 ? itemMargin / 3 : 0;
			outRect.bottom = itemMargin;
		} else if (itemType == StarSectionAdapter.ItemType.TYPE_STAR) {
			int namePosition = this.fragment.adapter.getItemIndex(itemPosition);
			// Only the first star cell gets a left margin; the others rely on the right margin of
			// the cell before them.
			int left = namePosition == 0 ? itemMargin : 0;
			outRect.left = left;
			outRect.right = itemMargin;
			outRect.top = itemMargin / 2;
			outRect.bottom = itemMargin * 3 / 2;
		} else if (itemType == StarSectionAdapter.ItemType.TYPE_DYNAMIC) {
			int adPosition = this.fragment.adapter.getItemIndex(itemPosition);
			outRect.left = 0;
			outRect.right = 0;
			// A negative top on the first dynamic cell pulls it up by one margin, over the space
			// above it.
			outRect.top = adPosition == 0 ? -itemMargin : 0;
			outRect.bottom = 0;
		} else if (itemType == StarSectionAdapter.ItemType.TYPE_HEADER) {
			outRect.left = 0;
			outRect.right = 0;
			outRect.top = 0;
			outRect.bottom = 0;
		}
	}
}
