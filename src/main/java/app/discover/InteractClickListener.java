/*
 * Opens the web page for one interaction card, passing the Interact captured when the card was
 * bound. Taps that UrlUtils.isFastClick reports are dropped. The holder's context is cast to
 * Activity, so the adapter needs an Activity context.
 */
package app.discover;

import android.app.Activity;
import android.view.View;

import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;

 class InteractClickListener implements View.OnClickListener {
	final DiscoverHomeAdapter.ActiveHolder holder;
	final Interact interact;

	InteractClickListener(DiscoverHomeAdapter.ActiveHolder holder,Interact interact) {
		this.holder = holder;
		this.interact = interact;
	}

	@Override
	public void onClick(View v) {
		if(!UrlUtils.isFastClick()){
			InteractWebActivity.startInteract((Activity)this.holder.mContext,interact);
		}
	}
}
