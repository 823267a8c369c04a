/*
 * Opens the ticket web page for a show row's image, using the URL given at construction. A null or
 * empty URL makes the click do nothing.
 */
package app.discover;

import android.text.TextUtils;
import android.view.View;

import com.caltetia.yaya.module.common.webview.InteractWebActivity;

 class DetailClickListener implements View.OnClickListener {
	final DiscoverHomeAdapter.ShowHolder holder;
	final String detailUrl;

	DetailClickListener(DiscoverHomeAdapter.ShowHolder holder,String detailUrl) {
		this.holder = holder;
		this.detailUrl = detailUrl;
	}

	@Override
	public void onClick(View v) {
		if(!TextUtils.isEmpty(this.detailUrl)){
			InteractWebActivity.startTicket(this.holder.mContext, this.detailUrl);
		}
	}
}
