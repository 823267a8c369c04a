/*
 * Chrome client that passes page titles, load progress and console messages from the WebView to
 * its BaseWebViewActivity. While a page shows a custom view, such as full-screen video, it swaps
 * the WebView for a container in landscape. The title, progress and custom-view callbacks return
 * early once the activity is finishing, so no UI is touched during teardown.
 */
package com.caltetia.yaya.module.common.webview;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.framework.common.utils.Logger;

class CustomChromeClient extends WebChromeClient { 
    final BaseWebViewActivity owner;

	CustomChromeClient(BaseWebViewActivity owner) {
		super();
        this.owner = owner;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (owner.isFinishing()) {
			return;
		}
		
		owner.onTitleReceived(view, title);
		super.onReceivedTitle(view, title);
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		
		if (owner.isFinishing()) {
			return;
		}
		
		owner.onProgressChanged(view, newProgress);
	}

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.i(owner.TAG, "----js调用异常");
        // Every console message, whatever its level, goes to onConsoleError before the default
        // handling runs.
        owner.onConsoleError(consoleMessage);
        return super.onConsoleMessage(consoleMessage);
    }

    //播放网络视频时全屏会被调用的方法
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        Logger.i(owner.TAG, "---onShowCustomView");
        if (owner.isFinishing()) {
            return;
        }

        // The custom view is attached only when both the WebView and its container exist.
        // Otherwise the callback is not stored and the screen stays as it is.
        if (owner.mWebView != null && owner.customViewContainer != null) {
            owner.customViewCallback = callback;
            owner.mWebView.setVisibility(View.GONE);
            owner.customViewContainer.setVisibility(View.VISIBLE);
            owner.customViewContainer.addView(view);
            owner.setFullscreen();
            owner.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        super.onShowCustomView(view, callback);
    }

    //视频播放退出全屏会被调用的
    @Override
    public void onHideCustomView() {
        if (owner.isFinishing()) {
            return;
        }

        Logger.i(owner.TAG, "---onHideCustomView");
        owner.exitFullscreen();
        super.onHideCustomView();
    }
}
