/*
 * Extends the base web screen into an article page with a bottom toolbar. Unless simpleMode is
 * set, it also builds a scrolling list whose header holds the WebView, middle tools, related
 * reading and an ad slot, with comments below. loadWebUrl builds that layout and attaches listener
 * objects to the toolbar, the middle tools and the list's scrolling. Comment settings arriving
 * through onDataLoaded open the shared input dialog. Subclasses provide real behavior by
 * overriding sendComment, onPraiseNumUpdated and toggleCollect, which are empty here, and by
 * setting simpleMode before loadWebUrl runs.
 */
package com.caltetia.yaya.module.common.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.CommentSettings;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.CommentInputDialog;
import com.caltetia.yaya.module.common.CommonAdvLayout;
import com.caltetia.yaya.module.common.WebMiddleTools;
import com.caltetia.yaya.module.common.WebToolsLayout;
import com.caltetia.yaya.module.common.comment.CommentAdapter;
import com.caltetia.yaya.module.common.comment.CommentListManager;
import com.caltetia.yaya.module.my.activity.LoginActivity;

import app.AppManager;

public class BaseExtendWebActivity extends WebViewActivity implements PullToRefreshBase.OnRefreshListener, ServiceListener, CommentListManager.CommentCallback {

    protected WebToolsLayout webToolsLayout;
    protected CommentInputDialog commentInputDialog;
    // 推荐
    protected LinearLayout relatedIncludeLayout;
    protected LinearLayout relatedLayout;
    // 分享
    protected String shareUrl;
    protected int categoryId;
    protected int bussinessId;
    protected int episodeId;
    protected CommentAdapter commentAdapter;
    protected PullToRefreshRecyclerView pullToRefreshView;
    protected RecyclerView recyclerView;
    protected CommentListManager commentListManager;
    protected Animation applaudAnimation;
    /**
     * When false, setCommentNum leaves the toolbar count untouched.
     */
    protected boolean commentEnabled = true;

    // 广告条
    protected CommonAdvLayout commonAdvLayout;

    // 简单模式
    protected boolean simpleMode = false;
    /**
     * Read at the end of loadWebUrl to show or hide bottomLayout; simple mode forces it to false.
     */
    protected boolean toolsVisible = true;
    protected WebMiddleTools webMiddleTools;
    private View headerView;
    protected String introduction = null;
    protected int modelId = 0;

    int scrollOffset;
    int lastScrollY;
    int currentScrollY;
    boolean toolsHidden = false;

    /**
     * Falls back to the page's own webUrl while no explicit share link has been set.
     */
    protected String getShareUrl() {
        return shareUrl != null ? shareUrl : webUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is only assigned inside loadWebUrl in non-simple mode, so registration
        // happens here only if that ran during super.onCreate.
        if (commentAdapter != null) {
            commentAdapter.registerListener();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, mirroring onCreate; stays null in simple mode, so
        // nothing is done then.
        if (commentAdapter != null) {
            commentAdapter.unregisterListener();
        }
        super.onDestroy();
    }

    @Override
    public void loadWebUrl() {
        applaudAnimation = AnimationUtils.loadAnimation(activity, R.anim.applaud_animation);
        // Simple mode keeps the base class's plain WebView layout and hides the bottom toolbar.
        if (simpleMode) {
            toolsVisible = false;
            super.loadWebUrl();
        } else {
            // The header hosts the WebView itself plus the middle tools, related reading and ad
            // slot, each hidden until data arrives.
            headerView = mInflater.inflate(R.layout.activity_webview_header_layout, null);
            LinearLayout headerLayout = (LinearLayout) headerView.findViewById(R.id.web_header_layout);
            webMiddleTools = (WebMiddleTools) headerView.findViewById(R.id.web_middle_tool);
            webMiddleTools.setVisibility(View.GONE);
            relatedIncludeLayout = (LinearLayout) headerView.findViewById(R.id.web_related_include);
            View tvTitle_line = headerView.findViewById(R.id.bottom_line);
            tvTitle_line.setVisibility(View.VISIBLE);
            ((TextView) headerView.findViewById(com.prinodor.chat.ui.R.id.title)).setText("相关阅读");
            relatedLayout = (LinearLayout) headerView.findViewById(R.id.web_related);
            relatedIncludeLayout.setVisibility(View.GONE);

            commonAdvLayout = (CommonAdvLayout) headerView.findViewById(R.id.comment_adv_img);
            commonAdvLayout.setVisibility(View.GONE);

            View commentView = mInflater.inflate(R.layout.common_recyclerview_layout, null);
            pullToRefreshView = (PullToRefreshRecyclerView) commentView.findViewById(R.id.recyclerview);
            // Pull gestures start disabled, and onPageStarted disables them again on every page
            // load.
            pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            pullToRefreshView.setOnRefreshListener(this);
            recyclerView = pullToRefreshView.getRefreshableView();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            // The manager owns the comment adapter and list state; clearList starts it empty and
            // setCallback registers this screen for onCommentAdded, onEmptyStateChanged and
            // onRetry.
            commentListManager = new CommentListManager(activity, mInflater, pullToRefreshView);
            commentListManager.clearList();
            commentListManager.setCallback(this);

            // 实例化adapter
            commentAdapter = commentListManager.getAdapter();
            recyclerView.setAdapter(commentListManager.getRecyclerAdapter());
            recyclerView.addOnScrollListener(new ScrollListener(this));
            headerLayout.addView(mWebView);
            // The WebView goes into the header layout and the header becomes the list's first
            // item, so the article scrolls together with its comments.
            commentAdapter.addHeaderView(headerView);
            if (webUrl != null) {
                Logger.i("aaa", "weburl=" + webUrl);
                mWebView.loadUrl(webUrl);
            }
            // The recycler layout replaces whatever the base class had placed in webviewLayout.
            webviewLayout.removeAllViews();
            webviewLayout.removeAllViewsInLayout();
            webviewLayout.addView(commentView);
            webMiddleTools.setWebMiddleCallBack(new ShareToolsListener(this));
        }
        // Runs in both modes: the bottom toolbar is always created and attached, and only its
        // visibility depends on toolsVisible.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        webToolsLayout = new WebToolsLayout(getApplicationContext());
        webToolsLayout.setWebToolCallBack(new WebToolsListener(this));
        bottomLayout.addView(webToolsLayout, params);
        bottomLayout.setVisibility(toolsVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
    }

    protected void toggleCollect() {
        // for override
    }

    @Override
    protected void onPageReady() {
        super.onPageReady();
        // The bar is shown 500 ms after the page reports ready.
        AppManager.mainHandler.postDelayed(new ShowBarTask(this), 500);
    }

    protected void setCommentNum(int num) {
        // Ignored when comments are disabled or before loadWebUrl has created the toolbar.
        if (commentEnabled && webToolsLayout != null) {
            webToolsLayout.setCommentNum(num);
        }
    }

    protected void setPraiseNum(int num) {
        // webMiddleTools is never created in simple mode, so this and hidePraiseNum do nothing
        // there.
        if (webMiddleTools != null) {
            webMiddleTools.setPraiseNum(num);
        }
    }

    protected void hidePraiseNum() {
        if (webMiddleTools != null) {
            webMiddleTools.hidePraiseNum();
        }
    }

    /**
     * 发送评论
     */
    protected void sendComment(String contents, Object target) {
        // for override
    }

    /**
     * 点赞，tvAnim 用于播放点赞动画
     */
    protected void onPraiseNumUpdated(TextView tvAnim) {
        // for override
    }

    protected void showCommentInputWithTarget(String title, Object target) {
        // A maxLen of 0 keeps the dialog's default length limit.
        showCommentDialog(title, target, 0);
    }

    protected void showCommentDialog(String title, Object target, int maxLen) {
        // The dialog is created once and reused; a call while it is already showing does nothing,
        // so repeated taps cannot stack dialogs.
        if (commentInputDialog == null) {
            commentInputDialog = new CommentInputDialog(activity);
            commentInputDialog.setOnSubmitListener(new EmojiSendListener(this));
        }
        if (commentInputDialog != null && !commentInputDialog.isShowing()) {
            // Only positive limits are applied.
            if (maxLen > 0) {
                commentInputDialog.setDefaultMaxNum(maxLen);
            }
            commentInputDialog.showWithComment(title, target);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is forwarded only once the dialog has been created.
        if (commentInputDialog != null) {
            commentInputDialog.onResume();
        }
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (pullToRefreshView != null) {
            pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onAction(ActionTypes actionType, Object obj) {
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object obj, Object result) {
    }

    @Override
    public void onActionError(ActionTypes actionType, int errorCode, String message, Object result) {
    }

    @Override
    protected void onDataLoaded(CommentSettings commentSettings) {
        // The target ids are stored before any branch, so they are kept even when the user is sent
        // to log in instead.
        this.modelId = commentSettings.modelId;
        this.categoryId = commentSettings.categoryId;
        this.bussinessId = commentSettings.bussinessId;
        this.episodeId = commentSettings.episodeId;

        String toNickName = commentSettings.toNickName;

        // Commenting needs a logged-in user; otherwise the login screen opens and no dialog is
        // shown.
        if (getLoginUser().isLogin) {
            // Branch order matters: a nickname wins over a bare commentId. With an empty
            // toNickName and commentId 12, a reply opens with target 12; with a nickname and the
            // same id, both are wrapped in a Comment.
            if (!StringUtils.isEmpty(toNickName)) {
                Logger.i(TAG, "@ 评论：" + toNickName);
                Comment comment = new Comment();
                comment.commentId = commentSettings.commentId;
                comment.nickName = toNickName;
                comment.userId = commentSettings.toUserId;
                showCommentDialog("", comment, commentSettings.countLimit);
            } else if (commentSettings.commentId > 0) {
                Logger.i(TAG, "回复评论");
                showCommentDialog("", commentSettings.commentId, commentSettings.countLimit);
            } else {
                Logger.i(TAG, "评论");
                showCommentDialog("", null, commentSettings.countLimit);
            }
        } else {
            LoginActivity.launch(activity);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Loading more comments is left to the manager; in simple mode there is no manager and
        // nothing happens.
        if (commentListManager != null) {
            commentListManager.onPullUpToRefresh(refreshView);
        }
    }

    @Override
    public void onCommentAdded(Comment comment) {

    }

    @Override
    public void onEmptyStateChanged(int msgRes) {

    }

    @Override
    public void onRetry() {

    }
}
