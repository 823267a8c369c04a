/*
 * Base activity around one WebView that a subclass creates and assigns to mWebView before calling
 * configureWebView. configureWebView enables scripts and storage and installs a
 * CustomWebViewClient and a CustomChromeClient, which call back into the overridable hooks here.
 * Fullscreen page video is tracked through customViewCallback, which the back key checks first.
 * The WebView follows the activity's pause, resume and destroy.
 */
package com.caltetia.yaya.module.common.webview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.caltetia.yaya.module.common.CommonDialogActivity;

/**
 * WebView页面基类：配置WebView，并把WebViewClient/WebChromeClient的事件转给子类
 */
public abstract class BaseWebViewActivity extends CommonDialogActivity {

    protected Context mContext;
    /**
     * 页面WebView，由子类创建后调用configureWebView
     */
    protected WebView mWebView;
    /**
     * 全屏播放视频的容器
     */
    protected FrameLayout customViewContainer;
    /**
     * Non-null marks that page video is fullscreen. exitFullscreen and onBackPressed both test it.
     */
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * 当前页面是否加载完成
     */
    boolean pageFinished = false;
    /**
     * 是否加载过本地失败页
     */
    protected boolean errorPageLoaded = false;
    /**
     * 页面是否已销毁
     */
    boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so code reached from the parent's onCreate already finds
        // a context.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
    }

    /**
     * 设置WebView参数及回调
     */
    protected void configureWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A wide viewport together with overview mode fits a desktop-width page to the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 页面加载完成后再加载网络图片
        settings.setBlockNetworkImage(true);
        // Both clients receive this activity and forward WebView events to the protected hooks
        // below.
        mWebView.setWebViewClient(new CustomWebViewClient(this, settings));
        mWebView.setWebChromeClient(new CustomChromeClient(this));
    }

    /**
     * Returns false by default, so the WebView loads every URL itself. Subclasses override it to
     * claim particular URLs.
     */
    protected boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    protected void onPageFinished(WebView view, String url) {
        // The local failure page (WebViewActivity.defaultUrl) does not count as a ready page.
        if (!"file:///android_asset/news.html".equals(url)) {
            onPageReady();
        }
    }

    /**
     * 页面加载成功后调用
     */
    protected void onPageReady() {
    }

    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    protected void onTitleReceived(WebView view, String title) {
    }

    protected void onProgressChanged(WebView view, int newProgress) {
    }

    protected void onConsoleError(ConsoleMessage consoleMessage) {
    }

    /**
     * 页面加载失败
     */
    protected void showNoData() {
        // Clears pageFinished so a failed load is not treated as a finished page. Overrides should
        // call super to keep the flag right.
        pageFinished = false;
    }

    /**
     * 以相同参数重新打开当前页面
     */
    protected void restartActivity() {
    }

    protected void onBackClick() {
        closeActivity();
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Adds the window's fullscreen flag; exitFullscreen clears it again.
     */
    void setFullscreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出视频全屏
     */
    void exitFullscreen() {
        // Without a callback no fullscreen view is active, so there is nothing to undo.
        if (customViewCallback == null) {
            return;
        }
        if (customViewContainer != null) {
            customViewContainer.removeAllViews();
            customViewContainer.setVisibility(View.GONE);
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
        // The WebView is told the custom view is hidden only after the container is emptied and
        // the page is visible again. Dropping the callback makes a second call return early.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Orientation always returns to portrait, whatever it was before fullscreen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves video fullscreen; only the next press reaches onBackClick.
        if (customViewCallback != null) {
            exitFullscreen();
        } else {
            onBackClick();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
            // resumeTimers restarts the JavaScript timers, which are shared by every WebView in
            // the process.
            mWebView.resumeTimers();
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is raised before teardown, so callbacks arriving during it can tell the page is
        // going away.
        destroyed = true;
        if (mWebView != null) {
            mWebView.stopLoading();
            // The clients are detached before destroy, so no further events reach this activity's
            // hooks.
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
