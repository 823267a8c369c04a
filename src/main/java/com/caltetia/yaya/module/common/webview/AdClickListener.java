/*
 * Opens a share dialog built from the owner's ad fields when clicked, first clearing
 * owner.shareInfo so that share data set earlier by the page is dropped.
 */
package com.caltetia.yaya.module.common.webview;

import android.view.View;

import com.caltetia.yaya.module.common.ShareDialog;

class AdClickListener implements View.OnClickListener {
	final InteractWebActivity owner;
	
	AdClickListener(InteractWebActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.shareInfo = null;
		// ShareDialog gets type 3 and the ad id here, where the toolbar share in WebToolsListener
		// passes 1 and the page id.
		new ShareDialog(owner.activity, owner.ad.title,
				owner.encodeUrlIfNeeded(owner.ad.content),
                owner.ad.linkUrl, owner.getShareImage(), 3, owner.ad.id, null).show();
	}
}
