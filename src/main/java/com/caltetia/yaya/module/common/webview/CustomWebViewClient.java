/*
 * WebViewClient that hands navigation, page-start, page-finish and error events to its
 * BaseWebViewActivity and keeps owner.pageFinished in step with loading. Once a page finishes, it
 * may also unblock network images, depending on the connection type. The tool and share listeners
 * in this package check a pageFinished flag to ignore taps while a page is still loading.
 */
package com.caltetia.yaya.module.common.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;

class CustomWebViewClient extends WebViewClient {
    final BaseWebViewActivity owner;
    final WebSettings settings;
    
    CustomWebViewClient(BaseWebViewActivity owner, WebSettings settings) {
		super();
		this.owner = owner;
        this.settings = settings;
	}
	
	@Override  
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.i(owner.TAG, "---shouldOverrideUrlLoading + url : " + url);
		// A tel: link opens through an ACTION_VIEW intent and the WebView does not load it. Every
		// other URL is left to owner.shouldOverrideUrl.
		if (url.startsWith("tel:")) {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			owner.startActivity(intent);
			return true;
		} else {
			return owner.shouldOverrideUrl(view, url);
		}
   }
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.i(owner.TAG, "---onPageFinished");
		owner.pageFinished = true;
        owner.onPageFinished(view, url);
		
		// Images blocked while loading are let through on Wi-Fi, and on mobile data only when
		// ImageDisplay.unWifiLoadPic is set.
		if (settings.getBlockNetworkImage()) {
			if (!NetworkUtils.getInstance().isWifi()) {
				if (app.image.ImageDisplay.unWifiLoadPic) {
					settings.setBlockNetworkImage(false);
				}
			} else {
				settings.setBlockNetworkImage(false);
			}
		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The flag is reset before the owner callback runs, so the owner sees the page as
		// unfinished.
		owner.pageFinished = false;
		owner.onPageStarted(view, url, favicon);
		Logger.i(owner.TAG, "---onPageStarted");
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (owner.isFinishing()) {
        	return;
        }
		
		// Loading is stopped before the no-data view is shown, so the failing page does not keep
		// loading behind it.
		owner.mWebView.stopLoading();
		Logger.i(owner.TAG, "---onReceivedError");
		
		owner.showNoData();
		owner.onReceivedError(view, errorCode, description, failingUrl);
	}
}
