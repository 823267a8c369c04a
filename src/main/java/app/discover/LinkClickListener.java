/*
 * Opens the page behind a show row's more button through InteractWebActivity. An empty or null
 * link leaves the click without effect.
 */
package app.discover;

import android.text.TextUtils;
import android.view.View;

import com.caltetia.yaya.module.common.webview.InteractWebActivity;

 class LinkClickListener implements View.OnClickListener {
	final DiscoverHomeAdapter.ShowHolder holder;
	final String linkUrl;

	LinkClickListener(DiscoverHomeAdapter.ShowHolder holder,String linkUrl) {
		this.holder = holder;
		this.linkUrl = linkUrl;
	}

	@Override
	public void onClick(View v) {
		if(!TextUtils.isEmpty(this.linkUrl)){
			InteractWebActivity.startTicket(this.holder.mContext, this.linkUrl);
		}
	}
}
