/*
 * Shows a web page inside the app with a title bar, a share button, a progress bar and a local
 * fallback page, and exposes a JavaScript bridge the page calls as "object". setContentView reads
 * the launch extras; initViews builds the views and starts progress ticks; then initWebView
 * creates the WebView and loadWebUrl attaches and loads it. Bridge methods run off the UI thread,
 * so those touching views post runnables that reach this activity through JsBridge.activity. The
 * page-set flags goBackTop and closeRequested decide what a back press does, and closeRequested,
 * extraUrl and the share button are reset at every page start.
 */
package com.caltetia.yaya.module.common.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.caltetia.yaya.common.bean.CommentSettings;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.ShareInfo;
import com.caltetia.yaya.library.share.BaseUManager;
import com.caltetia.yaya.library.share.ShareManager;
import com.caltetia.yaya.module.common.ShareDialog;

import java.util.Map;

import org.json.JSONObject;

import app.AppManager;

public class WebViewActivity extends BaseWebViewActivity {
    /**
     * 进度条Handler刷新消息
     */
    private static final int MSG_PROGRESS = 1;

    /**
     * WebView容器布局
     */
    protected RelativeLayout webviewLayout;
    /**
     * 进度条
     */
    protected ProgressBar progressBar;

    /**
     * 底部布局
     */
    protected RelativeLayout bottomLayout;
    /**
     * 顶部title文字
     */
    protected TextView titleText;
    /**
     * 页面加载失败显示布局
     */
    protected View noDataView;
    /**
     * 页面加载失败图标
     */
    protected ImageView noDataIcon;
    protected ImageView headerImage;
    /**
     * 页面加载时显示标题
     */
    protected String title;
    /**
     * 基础Url
     */
    protected String baseUrl;
    /**
     * 要加载的页面链接
     */
    protected String webUrl;
    /**
     * Read as an int extra that defaults to 0 when absent, then widened to long.
     */
    protected long id;

    /**
     * 本地失败页
     */
    public final String defaultUrl = "file:///android_asset/news.html";
    /**
     * 页面类型，供JS读写
     */
    protected int pageType;
    /**
     * 右上角按钮
     */
    protected Button rightButton;

    /**
     * 页面本身标题是否展示
     */
    protected boolean titleEnabled = true;

    /**
     * 分享图片
     */
    protected String shareImage = null;

    /**
     * 是否os系统返回键web页block goBack
     */
    protected boolean webGoBack;

    /**
     * 返回时回退到最初页面
     */
    protected boolean goBackTop;

    /**
     * 当前页面关闭
     */
    protected boolean closeRequested;
    /**
     * Shared when the right button is tapped; while it is null, the tap does nothing.
     */
    protected ShareInfo shareInfo = null;
    /**
     * Cleared in onPageStarted for every new page and set only through setExtraUrl.
     */
    protected String extraUrl = null;
    /**
     * 是否对url进行encode
     */
    protected boolean urlEncodeEnabled = true;
    /**
     * 是否关闭进度条
     */
    protected boolean progressDisabled = false;
    /**
     * Receives the MSG_PROGRESS ticks posted by startProgress; onDestroy removes everything still
     * queued on it.
     */
    Handler progressHandler = new ProgressHandler(this);
    /**
     * Created lazily by obtainShareManager and then reused.
     */
    private ShareManager shareManager;
    /**
     * 当前正在加载的页面链接
     */
    private volatile String currentPageUrl;

    /**
     * Passed both to every ShareDialog and to the share manager, so all share paths report through
     * one listener.
     */
    protected BaseUManager.ShareListener shareCallback = new WebViewShareListener(this);

    @Override
    public void setContentView() {
        // The layout is set before the extras are read, and initViews later uses title and webUrl
        // from here, so these fields must be filled before it runs.
        setContentView(R.layout.activity_webview_layout);
        Intent intent = getIntent();
        // With no intent, every extra-backed field keeps its default: null strings, id 0 and
        // webGoBack false.
        if (intent != null) {
            this.title = intent.getStringExtra("title");
            this.webUrl = intent.getStringExtra("webUrl");
            this.baseUrl = intent.getStringExtra("baseUrl");
            this.id = intent.getIntExtra("id", 0);
            // 分享
            this.shareImage = intent.getStringExtra("shareOutImage");
            // 是否消费掉系统返回事件，手动控制goBack
            this.webGoBack = intent.getBooleanExtra("webGoBack", false);
        }

    }

    @Override
    public void initViews() {
        Button backButton = (Button) findViewById(R.id.left_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_txt);
        setTitle(title);

        rightButton = (Button) findViewById(R.id.right_btn);
        // 32 dp is converted to pixels and used for both height and width, giving a square share
        // button. It starts hidden and is hidden again by onPageStarted for each new page.
        int width = DisplayUtils.dip2px(mContext, 32.0F);
        rightButton.getLayoutParams().height = width;
        rightButton.getLayoutParams().width = width;
        rightButton.setBackgroundResource(R.drawable.duanzi_share);
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(this);

        webviewLayout = (RelativeLayout) findViewById(R.id.webview_layout);

        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        noDataView = findViewById(R.id.webview_nodata);
        noDataIcon = (ImageView) findViewById(R.id.no_data_icon);

        noDataView.setVisibility(View.GONE);
        // Tapping the failure view is handled by ReloadClickListener.
        noDataView.setOnClickListener(new ReloadClickListener(this));

        customViewContainer = (FrameLayout) findViewById(R.id.web_full_video);

        // progressDisabled is read only here, so a subclass must set it before initViews runs to
        // suppress the progress ticks.
        if (!progressDisabled) {
            startProgress();
        }
        // initWebView must come first, because loadWebUrl adds mWebView to the layout and would
        // otherwise work on no view.
        initWebView();
        loadWebUrl();
    }

    protected void startProgress() {
        // The first MSG_PROGRESS tick fires after 100 ms; updateProgress removes pending ticks
        // once loading reaches 100.
        progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 100);
    }

    /**
     * 设置标题
     */
    protected void setTitle(String title) {
        if (titleText != null) {
            // The fallback page's own title, news.html, and the not-found string are blanked, so a
            // failed load never shows them in the bar.
            if (title != null && (title.equals("news.html") || title.equals(getString(R.string.webpage_not_find)))) {
                title = "";
            }
            this.title = title;

            // With titleEnabled off, the stored title still changes but the bar shows an empty
            // string.
            titleText.setText(titleEnabled ? StringUtils.toString(title) : "");
        }
    }

    public void initWebView() {
        mWebView = new WebView(mContext);
        configureWebView();
        // Every JsBridge method marked @JavascriptInterface becomes callable from page script as a
        // method of the object named "object".
        mWebView.addJavascriptInterface(new JsBridge(), "object");
    }

    /**
     * 加载web页面
     */
    public void loadWebUrl() {
        // Without the container, the WebView is neither attached nor loaded.
        if (webviewLayout != null) {
            // 添加进布局中
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webviewLayout.addView(mWebView, p);
            Logger.i(TAG, "---webUrl=" + webUrl);
            mWebView.loadUrl(webUrl);
        }
    }

    protected void onWebPrepared() {
    }

    @Override
    protected void showNoData() {
        super.showNoData();
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
            // The icon tells apart an empty result (network available) from a lost connection.
            if (NetworkUtils.getInstance().isNetworkAvailable()) {
                // 完全没数据情况
                noDataIcon.setImageResource(R.drawable.icon_no_content);
            } else {
                // 无网络情况icon显示
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            }
        }
        // The bottom bar is hidden while the failure view is shown.
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
        // 加载本地无数据
        if (mWebView != null) {
            // Loading the local page makes onPageStarted see defaultUrl and set errorPageLoaded.
            mWebView.loadUrl(defaultUrl);
        }
    }

    /**
     * 页面开始加载
     */
    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // This is written here and read by getSession and buildUserInfoJson on the bridge thread,
        // which is why the field is volatile.
        currentPageUrl = url;
        // 加载失败标识
        if (defaultUrl.equals(url)) {
            // Within this class, errorPageLoaded is only ever set, here, and never cleared.
            errorPageLoaded = true;
        }

        // The share button is hidden for each new page, so a page must make it visible again
        // itself.
        if (rightButton != null && rightButton.getVisibility() == View.VISIBLE) {
            rightButton.setVisibility(View.GONE);
        }

        // Both are reset per page, so a close request from one page does not carry over to the
        // next.
        extraUrl = null;
        closeRequested = false;
    }

    /**
     * 页面加载结束
     */
    @Override
    protected void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 非失败页
        if (errorPageLoaded && !defaultUrl.equals(url)) {
            // Once the fallback page has been shown, the first real page that finishes loading
            // clears history. For example, after a failed load shows news.html and a reload
            // succeeds, canGoBack is false, so back closes the activity instead of returning to
            // the failure page.
            if (mWebView != null) {
                // 清理历史记录
                mWebView.clearHistory();
            }
        }
    }

    public void updateProgress(int progress) {
        // Progress only moves forward. With the bar at 60, a report of 40 is ignored and 75 is
        // shown. A report of 100 resets the bar to 0, hides it and removes pending ticks, so the
        // next load's reports pass the check again.
        if (progressBar != null && progressBar.getProgress() <= progress) {
            if (progress >= 100) {
                progressBar.setProgress(0);
                progressHandler.removeMessages(MSG_PROGRESS);
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressHandler != null) {
            // A null token removes all messages and callbacks, so no progress tick reaches the
            // activity after it is destroyed.
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // WebView progress reports go through the same forward-only rule as the handler's ticks.
        updateProgress(newProgress);
    }

    @Override
    protected void onTitleReceived(WebView view, String title) {
        super.onTitleReceived(view, title);
        // The page's own title is adopted only when the launch intent gave none; an intent title
        // always wins.
        if (StringUtils.isEmpty(this.title)) {
            this.title = title;
            setTitle(title);
        }
    }

    @Override
    protected void onPageReady() {
    }

    @Override
    public void closeActivity() {
        if (mWebView != null) {
            // pauseTimers pauses timers for every WebView in the process, not just this one, and
            // this happens before finish.
            mWebView.stopLoading();
            mWebView.onPause();
            mWebView.pauseTimers();
        }
        finish();
    }

    @Override
    protected void onBackClick() {
        // webGoBack comes from the launch intent and is never changed here.
        if (webGoBack) {
            handleBack();
        } else {
            closeActivity();
        }
    }

    protected void handleBack() {
        // closeRequested is checked first, so a page that called closeWebview closes on back even
        // if it has history. Next, back navigation happens only when history exists and the
        // fallback page is not showing. Otherwise the activity closes.
        if (closeRequested) {
            closeActivity();
        } else if (mWebView != null && mWebView.canGoBack() && !defaultUrl.equals(mWebView.getUrl())) {
            if (goBackTop) {
                // goBackTop makes one press unwind all history instead of one step.
                goBackInHistory();
            } else {
                mWebView.goBack();
            }
        } else {
            closeActivity();
        }
    }

    protected void goBackInHistory() {
        // Each call goes back one step and recurses while canGoBack still reports history and the
        // fallback page is not current. The flag is cleared when the recursion stops, so the jump
        // happens only once per goBackTop call.
        if (mWebView != null && mWebView.canGoBack() && !defaultUrl.equals(mWebView.getUrl())) {
            mWebView.goBack();
            goBackInHistory();
        } else {
            goBackTop = false;
        }
    }

    /**
     * 获取分享图片
     */
    public String getShareImage() {
        return shareImage;
    }

    protected String encodeUrlIfNeeded(String url) {
        // When urlEncodeEnabled is false, the URL is returned unchanged.
        return urlEncodeEnabled ? ShareDialog.ellipsize(url) : url;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                onBackClick();
                break;
            case R.id.right_btn:
                // A tap with no shareInfo is ignored.
                if (shareInfo != null) {
                    shareContent(shareInfo);
                }
                break;
        }
    }

    protected void onUrlChanged(String url) {
    }

    private boolean isLaunchOrigin(String url) {
        // Compares only hosts, ignoring letter case. Hosts differing only in case match; a null
        // URL, a null webUrl, a null host or a different host gives false.
        if (url == null || webUrl == null) {
            return false;
        }
        String host = Uri.parse(webUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Called from page script on a thread other than the UI thread. Methods that touch views post
     * a task with runOnUiThread, while plain getters and flag setters answer directly.
     */
    public class JsBridge {

        /**
         * 外部Activity，供UI任务使用
         */
        final WebViewActivity activity = WebViewActivity.this;

        @JavascriptInterface
        public void isClient() {
            Logger.i(TAG, "---JS isClient=");
            runOnUiThread(new DetailFlagTask(this));
        }

        @JavascriptInterface
        public void detailImageList(final String json) {
            Logger.i(TAG, "---JS 查看大图=" + json);
            runOnUiThread(new ShowImagesTask(this, json));
        }

        @JavascriptInterface
        public void uploadImage() {
            Logger.i(TAG, "---JS uploadImage");
            runOnUiThread(new HandleNetworkTask(this));
        }

        @JavascriptInterface
        public void checkLogin() {
            Logger.i(TAG, "---JS checkLogin");
            runOnUiThread(new LoginIfNotLoggedTask(this));
        }

        @JavascriptInterface
        public void checkSession() {
            Logger.i(TAG, "---JS checkSession");
            runOnUiThread(new LogoutAndLoginTask(this));
        }

        @JavascriptInterface
        public void shareOut(final String json) {
            Logger.i(TAG, "---JS shareOut");
            runOnUiThread(new ShareOutTask(this, json));
        }

        @JavascriptInterface
        public void LotteryButtonClick() {
            Logger.i(TAG, "---JS LotteryButtonClick");
            runOnUiThread(new ClearMessageTask(this));
        }

        @JavascriptInterface
        public void LotteryButtonClick(final String message) {
            Logger.i(TAG, "---JS LotteryButtonClick message:" + message);
            runOnUiThread(new ShowMessageTask(this, message));
        }

        @JavascriptInterface
        public void LotterySucceed() {
            Logger.i(TAG, "---JS LotterySucceed");
            runOnUiThread(new UpdateViewTask(this));
        }

        @JavascriptInterface
        public void enterComment(final String commentData) {
            Logger.i(TAG, "---JS enterComment commentData:" + commentData);
            runOnUiThread(new DetailInfoTask(this, commentData));
        }

        @JavascriptInterface
        public void joinSuccess() {
            Logger.i(TAG, "---JS joinSuccess");
            runOnUiThread(new ContentRefreshTask(this));
        }

        @JavascriptInterface
        public void InteractiveChannel() {
            Logger.i(TAG, "---JS InteractiveChannel");
            runOnUiThread(new FinishActivityTask(this));
        }

        @JavascriptInterface
        public void activeInteractIdNum(final String json) {
            Logger.i(TAG, "---JS activeInteractIdNum json " + json);
            runOnUiThread(new InteractCountTask(this, json));
        }

        @JavascriptInterface
        public void oldFamousComment() {
            Logger.i(TAG, "---JS oldFamousComment");
            runOnUiThread(new OldFamousCommentTask(this));
        }

        @JavascriptInterface
        public void newVersion() {
            Logger.i(TAG, "---JS newVersion");
            // 调用js
            runOnUiThread(new NewVersionRunnable(this));
        }

        @JavascriptInterface
        public int isNetwork() {
            Logger.i(TAG, "---JS isNetwork()");
            // Returns 0 with no network, 1 with a network that is not Wi-Fi, and 2 on Wi-Fi.
            int flag = 0;
            NetworkUtils networkUtils = NetworkUtils.getInstance();
            if (networkUtils.isNetworkAvailable()) {
                if (networkUtils.isWifi()) {
                    flag = 2;
                } else {
                    flag = 1;
                }
            }
            return flag;
        }

        @JavascriptInterface
        public void goBackTop() {
            Logger.i(TAG, "---JS goBackTop");
            // This is set on the bridge thread without posting and read later by handleBack on the
            // UI thread.
            goBackTop = true;
        }

        @JavascriptInterface
        public void closeWebview() {
            Logger.i(TAG, "---JS closeWebview");
            // Takes effect only on the next back press, and only until the next page starts.
            closeRequested = true;
        }

        @JavascriptInterface
        public void copyToClipboard(final String str) {
            Logger.e(TAG, "---JS copyToClipboard ----");
            Logger.e(TAG, "---str ----:" + str);
            runOnUiThread(new CopyToClipboardRunnable(this, str));
        }

        @JavascriptInterface
        public void setPageType(int pageType) {
            Logger.i(TAG, "---JS setPageType" + pageType);
            // Only stored; JavaScript reads it back through getPageType.
            WebViewActivity.this.pageType = pageType;
        }

        @JavascriptInterface
        public int getPageType() {
            return WebViewActivity.this.pageType;
        }

        @JavascriptInterface
        public void goExternalBrowser(final String json) {
            Logger.i(TAG, "---JS goExternalBrowser : " + json);
            runOnUiThread(new ExternalBrowserRunnable(this, json));
        }

        @JavascriptInterface
        public void showInputBox(final String json) {
            // Both back flags are cleared before the task is posted, so a back press after opening
            // the input box navigates normally.
            goBackTop = false;
            closeRequested = false;
            Logger.i(TAG, "---JS showInputBox : json:" + json);
            runOnUiThread(new CommentIdRunnable(this, json));
        }

        @JavascriptInterface
        public void delListItem(int type) {
            Logger.i(TAG, "---JS delListItem type:" + type);
            runOnUiThread(new DeleteListItemRunnable(this, type));
        }

        @JavascriptInterface
        public void shareWx(String json) {
            Logger.i(TAG, "---JS shareWx");
            runOnUiThread(new ShareWxTask(this, json));

        }

        @JavascriptInterface
        public void shareFriendsCircle(String json) {
            Logger.i(TAG, "---JS shareFriendsCircle");
            runOnUiThread(new ShareFriendsCircleTask(this, json));

        }

        @JavascriptInterface
        public String getUdid() {
            Logger.i(TAG, "---JS getUdid");
            String udid = com.wbtech.ums.ae_2.an(mContext);
            Logger.i(TAG, "---JS getUdid return udid :" + udid);
            return udid;
        }

        @JavascriptInterface
        public String getSession() {
            Logger.i(TAG, "---JS getSession");
            String session = "";
            LoginUser u = getLoginUser();
            // The session is returned only for a logged-in user whose current page is on the same
            // host as the launch URL; otherwise the page gets an empty string.
            if (u.isLogin && isLaunchOrigin(currentPageUrl)) {
                session = u.getSession();
            }
            return session;
        }

        @JavascriptInterface
        public void isSuccess() {
            Logger.i(TAG, "---JS isSuccess");
            runOnUiThread(new ReloadPageTask(this));
        }

        @JavascriptInterface
        public String getUserInfo() {
            Logger.i(TAG, "---JS getUserInfo");
            // Uses the same host check for its session field as getSession.
            return buildUserInfoJson();
        }

        @JavascriptInterface
        public void isReplay() {
            // Only logs; it starts no task.
            Logger.i(TAG, "---JS isReplay");
        }

        @JavascriptInterface
        public int getDiamonds() {
            return getLoginUser().diamondNum;
        }

        @JavascriptInterface
        public void webGotoNative(String param) {
            // A null parameter is ignored without logging.
            if (param != null) {
                Logger.i(TAG, "---JS webGotoNative json=" + param);
                runOnUiThread(new OpenJsTargetTask(this, param));
            }
        }
    }

    void shareContent(ShareInfo shareInfo1) {
        if (shareInfo1 != null) {
            String title1 = shareInfo1.title;
            String detail = shareInfo1.detail;
            String url = shareInfo1.url;
            String image = shareInfo1.image;
            // A non-empty platformList shows a dialog limited to those platforms and skips the
            // platform switch entirely.
            if (shareInfo1.platformList != null && !shareInfo1.platformList.isEmpty()) {
                ShareDialog shareDialog = new ShareDialog(activity, title1, detail, url, image, 0, 0L, shareCallback, shareInfo1.platformList);
                shareDialog.show();
                return;
            }

            // Codes 1 to 4 call shareToWeixin, shareToWeixinCircle, shareToQq and shareToQzone
            // directly through the lazily made share manager.
            switch (shareInfo1.platform) {
                case 1:
                    this.obtainShareManager(shareCallback).shareToWeixin(title1, detail, url, image, 0, 0);
                    break;
                case 2:
                    this.obtainShareManager(shareCallback).shareToWeixinCircle(title1, detail, url, image, 0, 0);
                    break;
                case 3:
                    this.obtainShareManager(shareCallback).shareToQq(title1, detail, url, image, 0, 0);
                    break;
                case 4:
                    this.obtainShareManager(shareCallback).shareToQzone(title1, detail, url, image, 0, 0);
                    break;
                case 5:
                    // Code 5 shows a loading dialog and first fetches a short form of the URL;
                    // WebViewServiceCallback receives the title, detail, image and original URL to
                    // continue from there.
                    showLoadingDialog();
                    AppManager.getInstance().getConfigManager().getYayaApiService().fetchShortUrl("YOUR_APP_KEY", "", url, new WebViewServiceCallback(this, title1, detail, image, url));
                    break;
                default: // 默认显示分享菜单
                    ShareDialog shareDialog = new ShareDialog(activity, title1, detail, url, image, 0, 0L, shareCallback);
                    shareDialog.show();
                    break;
            }
        }
    }

    /**
     * Builds the user JSON for getUserInfo. The session is filled only when the current page is on
     * the launch host, and userType is 1 for a star account, else 0.
     */
    final String buildUserInfoJson() {

        String userInfo = "";

        try {
            LoginUser u = getLoginUser();

            JSONObject userInfoJs = new JSONObject();

            userInfoJs.put("session", isLaunchOrigin(currentPageUrl) ? u.getSession() : "");
            userInfoJs.put("udid", com.wbtech.ums.ae_2.an(mContext));
            userInfoJs.put("id", u.uid);
            userInfoJs.put("guid", u.guid);
            userInfoJs.put("mobile", u.mobile);
            userInfoJs.put("nickName", u.nickName);
            userInfoJs.put("portrait", u.headUrl);
            userInfoJs.put("signature", u.signature);
            userInfoJs.put("age", u.age);
            userInfoJs.put("sex", u.sex);
            userInfoJs.put("userName", u.userName);
            userInfoJs.put("userType", (u.isStarAccount ? 1 : 0));
            userInfoJs.put("realName", u.realName);
            // userInfo is assigned only after every put succeeds, so any exception returns an
            // empty string rather than partial JSON.
            userInfo = userInfoJs.toString();
        } catch (Exception ex) {
        }

        return userInfo;
    }

    protected void onRefreshRequested() {
        // This hook and the two below only post tasks to the UI thread; onScrollPosition is also
        // what ScrollListener calls when scrolling stops.
        runOnUiThread(new RefreshWebViewTask(this));
    }

    protected void onScrollPosition(int y) {
        runOnUiThread(new ImgPositionTask(this, y));
    }

    protected void onMessageReceived(String name) {
        runOnUiThread(new PubCommentTask(this, name));
    }

    @Override
    protected void onConsoleError(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            // Only error-level console messages whose text contains refreshWebView trigger
            // onRefreshWebView, which does nothing here unless a subclass overrides it.
            if (ConsoleMessage.MessageLevel.ERROR == consoleMessage.messageLevel()) {
                String message = consoleMessage.message();
                if (!TextUtils.isEmpty(message) && message.indexOf("refreshWebView") != -1) {
                    onRefreshWebView();
                }
            }
        }

    }

    /**
     * 刷新当前页面
     */
    protected void onRefreshWebView() {
    }

    protected void onDataLoaded(CommentSettings settings) {
    }

    protected void onLoadError() {
    }

    protected void onPageCleared() {
    }

    /**
     * 设置extraUrl
     */
    protected void setExtraUrl(String url) {
        this.extraUrl = url;
    }

    protected void onWebPause() {
    }

    protected void onWebResume() {
    }

    protected void onItemAction(long id, int action, int cmtId, int extra) {
    }

    protected void onCommentAdded(Object obj) {
    }

    protected ShareManager obtainShareManager(BaseUManager.ShareListener shareCallback) {
        if (this.shareManager == null) {
            // The listener passed on the first call is the one kept; later calls with a different
            // listener get the existing manager.
            this.shareManager = ShareManager.getInstance().init(this.mContext, shareCallback);
        }

        return this.shareManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the ShareManager singleton so share flows that leave
        // the app can finish.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    
    }

    public static void launchSimple(Context context, String title, String webUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Only title and webUrl are set, so baseUrl stays null and webGoBack stays false.
        intent.putExtra("title", title);
        intent.putExtra("webUrl", webUrl);
        context.startActivity(intent);
    }

    public static void launch(Context context, String title, String baseUrl, Map<String, String> params) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("baseUrl", baseUrl);
        // webUrl is baseUrl with params appended by UrlUtils.appendParams, while the plain baseUrl
        // is passed along separately.
        intent.putExtra("webUrl", UrlUtils.appendParams(baseUrl, params));
        context.startActivity(intent);
    }
}
