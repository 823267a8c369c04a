/*
 * Gives each cell of the planet grid its span width by view type: star cells one span, ad cells
 * two, every other type four.
 */
package com.caltetia.yaya.module.star;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.caltetia.yaya.module.star.adapter.StarSectionAdapter;

/** 星球grid 和 banner span 管理类 */
class PlanetSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	final StarPlanetFragment fragment;
	final RecyclerView recyclerView;

	PlanetSpanSizeLookup(StarPlanetFragment fragment, RecyclerView recyclerView) {
		this.fragment = fragment;
		this.recyclerView = recyclerView;
	}

	@Override
	public int getSpanSize(int position) {
		// The type is read from the RecyclerView's current adapter rather than from the fragment
		// field.
		int itemType = this.recyclerView.getAdapter().getItemViewType(position);
		if (itemType == StarSectionAdapter.ItemType.TYPE_STAR) {
			return 1;
		} else if (itemType != StarSectionAdapter.ItemType.TYPE_AD) {
			return 4;
		} else {
			return 2;
		}
	}
}
