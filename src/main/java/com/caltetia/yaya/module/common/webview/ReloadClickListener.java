/*
 * Click handler for the retry button. Without a network it shows a toast; otherwise it hides the
 * no-data view, reloads owner.webUrl and calls onWebPrepared. If mWebView is null, it does
 * nothing.
 */
package com.caltetia.yaya.module.common.webview;

import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.NetworkUtils;

class ReloadClickListener implements View.OnClickListener {
	final WebViewActivity owner;
	
	ReloadClickListener(WebViewActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (!NetworkUtils.getInstance().isNetworkAvailable()) {
			owner.showToastRes(R.string.no_network_to_remind);
		} else if (owner.mWebView != null) {
			owner.noDataView.setVisibility(View.GONE);
			owner.mWebView.loadUrl(owner.webUrl);
			owner.onWebPrepared();
		}
	}
}
