/*
 * Sets grid span sizes for the gift RecyclerView. Positions whose adapter view type is -1024 take
 * 4 spans, and every other position takes 1.
 */
package com.caltetia.yaya.module.live.fragment;

import android.support.v7.widget.GridLayoutManager;

class GiftSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

	final GiftFragment giftFragment;

	GiftSpanSizeLookup(GiftFragment giftFragment) {
		this.giftFragment = giftFragment;
	}

	@Override
	public int getSpanSize(int position) {
		return giftFragment.giftRecyclerView.getAdapter().getItemViewType(position) == -1024 ? 4 : 1;
	}
}
