/*
 * Reuses the post action callbacks for list ordering: the praise callback pins the post to the top
 * and the comment callback features it. Each shows a toast first, and both go through the
 * adapter's listOps.
 */
package com.caltetia.yaya.module.common.adapter;

import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.module.star.DynamicActionListener;

class TopCreamListener implements DynamicActionListener {

	final DynamicAdapter adapter;
	
	TopCreamListener(DynamicAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onDynamicPraise(Dynamic dynamic) {
		adapter.showToast("置顶");
		adapter.listOps.placeDynamic(dynamic, DynamicAdapter.MODE_TOP);
	}

	@Override
	public void onDynamicComment(Dynamic dynamic) {
		adapter.showToast("加精");
		adapter.listOps.placeDynamic(dynamic, DynamicAdapter.MODE_CREAM);
	}
}
