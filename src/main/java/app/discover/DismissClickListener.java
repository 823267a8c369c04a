/*
 * Retry handler for a no-data view. When the adapter has a listener and the network check passes,
 * it hides the no-data icon and asks the listener to refresh; otherwise the tap is ignored.
 */
package app.discover;

import android.view.View;

import app.image.AppUtils;

 class DismissClickListener implements View.OnClickListener {
	final StarHomeAdapter outer;
	final StarDynamicDetailAdapter.NoDataViewHolder holder;

	DismissClickListener(StarHomeAdapter outer, StarDynamicDetailAdapter.NoDataViewHolder holder) {
		this.outer = outer;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (this.outer.listener != null && AppUtils.checkNetworkAvailable()) {
			// 刷新
			this.holder.noDataIcon.setVisibility(View.GONE);
			this.outer.listener.onRefresh();
		}
	}
}
