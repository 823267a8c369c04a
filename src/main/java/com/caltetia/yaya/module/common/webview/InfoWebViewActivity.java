/*
 * Shows one information article in the extended web screen. The article comes from a passed
 * ContentBean, or is fetched by id or from a push notification, and its htmlUrl is loaded once the
 * detail arrives. Service replies come back through onActionResult and onActionError, keyed by
 * action type, and update praise state, comment counts, the share link, related reading, the ad
 * slot and the article itself. Praises, collects and added comments change counters on
 * contentBean. On close, a read is recorded if the timer ran past ten seconds, and the new counts
 * are returned when praises rose or the collect state changed.
 */
package com.caltetia.yaya.module.common.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.symeren.app.R;
import com.symeren.app.jpush.NotifyMessage;
import com.framework.common.utils.DateUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.CommonAdv;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.parser.RelatedContentParser;
import com.caltetia.yaya.module.common.InteractionCache;
import com.caltetia.yaya.module.common.NotFoundActivity;
import com.caltetia.yaya.module.common.adapter.RelatedItemAdapter;

import app.AppManager;

import java.util.List;

public class InfoWebViewActivity extends BaseExtendWebActivity {

    /**
     * Passed to startActivityForResult by launch when needResult is true, so callers can match the
     * result set in closeActivity.
     */
    public static int requestCode = 99;
    ContentBean contentBean;
    // 禁止评论
    private int commentStatus = 1;
    //点赞状态
    int praiseStatus = 1;
    /**
     * Flips on every toggleCollect call, so collecting and then uncollecting leaves it false and
     * no change is reported.
     */
    public boolean collectChanged = false;
    /**
     * Zero until a page finishes loading with timing allowed; closeActivity records no read while
     * it is zero.
     */
    private long readStartTime;
    private int initialPraiseCount = 0; // 初始化点赞数量
    /**
     * True while a praise request is in flight; both the result and the error path clear it, so
     * taps in between are ignored.
     */
    private boolean praising = false;
    // 自动加载页面
    boolean autoLoad = false;
    // 关闭阅读计时
    boolean readTimeDisabled = false;

    /**
     * Opens with a ContentBean already in hand, so no detail request is made; needResult decides
     * whether the result from closeActivity reaches the caller.
     */
    public static void launch(Activity activity, ContentBean bean, boolean needResult) {
        Intent intent = new Intent(activity, InfoWebViewActivity.class);
        intent.putExtra("contentBean", bean);
        if (needResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void launch(Context context, ContentBean bean) {
        Intent intent = new Intent(context, InfoWebViewActivity.class);
        intent.putExtra("contentBean", bean);
        context.startActivity(intent);
    }

    /**
     * Notification and id launches carry FLAG_ACTIVITY_NEW_TASK so a non-Activity context can
     * start them; both make setContentView fetch the article.
     */
    public static void launchFromNotify(Context mContext, NotifyMessage message) {
        Intent intent = new Intent(mContext, InfoWebViewActivity.class);
        intent.putExtra("notifyMessage", message);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void launchById(Context mContext,final long id) {
        Intent intent = new Intent(mContext, InfoWebViewActivity.class);
        intent.putExtra("onlyHasId", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /** 获取分享链接 */
    @Override
    protected String getShareUrl() {
        // Built lazily from the cached information share base plus the article id, e.g. id 42
        // appended to the base; if the base is empty too, webUrl is returned.
        if (TextUtils.isEmpty(shareUrl)) {
            String base = AppManager.getInstance().getCacheManager().getInformationShareUrl();
            if (!TextUtils.isEmpty(base)) {
                shareUrl = base + id;
            }
        }
        return shareUrl != null ? shareUrl : webUrl;
    }

    @Override
    public void setContentView() {
        webGoBack = false;
        titleEnabled = false;

        modelId = 1;

        autoLoad = true;

        super.setContentView();
        Intent intent = getIntent();
        if (intent != null) {
            // Only one source is used, checked in this order: notification, bare id, then
            // ContentBean.
            if (intent.hasExtra("notifyMessage")) {
                NotifyMessage notifyMessage = (NotifyMessage) intent.getSerializableExtra("notifyMessage");
                if (notifyMessage != null) {
                    showLoadingDialog();
                    // progressDisabled stays true until the detail reply or error arrives, which
                    // also keeps onPageFinished from starting the read timer.
                    progressDisabled = true;
                    app.getConfigManager().getYayaApiService().getNotifyInfo(notifyMessage.c_id, notifyMessage.id, notifyMessage.tp, this);
                }
            } else if (intent.hasExtra("onlyHasId")) {
                long iId = intent.getLongExtra("onlyHasId", 0);
                // An id of 0 is the default for a missing extra, so no request is made.
                if(iId!=0) {
                    showLoadingDialog();
                    progressDisabled = true;
                    app.getConfigManager().getInformationService().requestInfoDetail(iId, this);
                }
            } else {
                contentBean = (ContentBean) intent.getSerializableExtra("contentBean");
                if (contentBean != null) {
                    id = contentBean.id;
                    title = contentBean.title;
                    introduction = contentBean.introduction;
                    webUrl = contentBean.htmlUrl;
                    commentStatus = contentBean.commentStatus;
                    praiseStatus = contentBean.praiseStatus;
                    initialPraiseCount = contentBean.praiseCount;
                    shareImage = contentBean.getFirstImageUrl();
                    // commentStatus 0 turns comments off; any other value turns them on.
                    if (commentStatus == 0) {
                        commentEnabled = false;
                    } else {
                        commentEnabled = true;
                    }
                }
            }
        }
        toolsVisible = true;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    protected boolean shouldOverrideUrl(WebView view, String url) {
        // Every navigation inside the article opens in a new simple web screen; returning true
        // keeps this WebView on the article.
        WebViewActivity.launchSimple(activity, "", url);
        return true;
    }

    @Override
    public void onAction(ActionTypes actionType, Object obj) {
        super.onAction(actionType, obj);
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Timing is skipped for the bundled news.html asset, while a detail fetch is pending, and
        // when readTimeDisabled is set.
        if (!progressDisabled && !"file:///android_asset/news.html".equals(url) && !readTimeDisabled) {
            // 计时并判断是否阅读完毕
            readStartTime = DateUtils.getTimeMillis();
            // InfoPageRefreshTask runs 800 ms after the page finishes.
            AppManager.mainHandler.postDelayed(new InfoPageRefreshTask(this), 800);
        }
    }

    final void refreshComments() {
        if (commentListManager != null) {
            // Model 1 together with the article id selects this article's comments before the list
            // reloads.
            commentListManager.setModelInfo(1, id);
            commentListManager.refreshList();
        }
    }

    protected void requestRelated() {
        // 请求推荐

        if (contentBean != null) {
            // Layout 6 sends 0 to the service and any other titleLayout sends 1; nothing is
            // requested without a contentBean.
            app.getConfigManager().getInformationService().requestRelated(id, contentBean.titleLayout == 6 ? 0 : 1, this);
        }
    }

    /**
     * 点赞，tvAnim 用于播放点赞动画
     *
     * @param tvAnim
     */
    @Override
    protected void onPraiseNumUpdated(TextView tvAnim) {
        // praiseStatus must be 1 to allow praising; tvAnim is handed to the service with the
        // request.
        if (praiseStatus != 1) {
            showToastRes(R.string.cannot_praise);
        } else if (!praising) {
            praising = true;
            app.getConfigManager().getInformationService().sendPraise(id, tvAnim, this);
        }
    }

    @Override
    protected void toggleCollect() {
        super.toggleCollect();
        // InteractionCache decides the current state, and the database and the cache are updated
        // together, but only when contentBean is present.
        if (InteractionCache.isCollected(id)) {
            if (contentBean != null) {
                showToastRes(R.string.collect_cancel_success);
                AppManager.getInstance().getDbManager().getDaoSession().getCollectInfoDao().removeByContentId(id);
                InteractionCache.collectIds.remove(id);
            }
        } else {
            if (contentBean != null) {
                AppManager.getInstance().getDbManager().getDaoSession().getCollectInfoDao().addCollect(contentBean);
                InteractionCache.collectIds.add(id);
                showToastRes(R.string.collect_success);
            }
        }
        if (webMiddleTools != null) {
            webMiddleTools.setStatus(id);
        }
        if (collectChanged) {
            collectChanged = false;
        } else {
            collectChanged = true;
        }
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object obj, Object result) {
        super.onActionResult(actionType, obj, result);
        if (isFinishing()) {
            return;
        }

        switch (actionType) {
            case TYPE_INFO_SEND_PRAISE:
                praising = false;
                if (result != null) {
                    // A non-zero Integer reply means the praise counted; 0 or a null result shows
                    // the failure toast.
                    boolean isClick = ((Integer) result).intValue() != 0;
                    if (isClick) {
                        if (contentBean != null) {
                            contentBean.praiseCount += 1;
                            setPraiseNum(contentBean.praiseCount);
                        }
                        // The id is recorded in preferences and in InteractionCache before
                        // setStatus refreshes the middle tools.
                        AppManager.getInstance().getCacheManager().getPreferences().addPraiseId(id);
                        InteractionCache.praiseIds.add(id);
                        if (webMiddleTools != null) {
                            webMiddleTools.setStatus(id);
                        }
                        // obj is treated as the view to animate; it is made visible before the
                        // shared applaud animation starts, and a fresh hide listener is set on
                        // that animation each time.
                        TextView textView = obj != null ? (TextView) obj : null;
                        if (textView != null && applaudAnimation != null) {
                            applaudAnimation.setAnimationListener(new HideViewAnimationListener(this, textView));
                            textView.setVisibility(View.VISIBLE);
                            textView.startAnimation(applaudAnimation);
                        }
                    } else {
                        showToastRes(R.string.praise_failed);
                    }
                } else {
                    showToastRes(R.string.praise_failed);
                }
                break;
            case TYPE_INFO_RELATED:
                if (result != null) {
                    RelatedContentParser relactedContentParser = (RelatedContentParser) result;
                    if (relactedContentParser != null) {
                        // 评论
                        setCommentNum(relactedContentParser.commentCount);
                        if (contentBean != null) {
                            contentBean.commentCount = relactedContentParser.commentCount;
                        }
                        // May be null, in which case getShareUrl rebuilds the link from the cached
                        // base.
                        shareUrl = relactedContentParser.shareUrl;

                        // 推荐阅读
                        if (relactedContentParser.relatedList != null && relactedContentParser.relatedList.size() != 0) {
                            if (relatedIncludeLayout != null && relatedLayout != null) {
                                relatedIncludeLayout.setVisibility(View.VISIBLE);
                                List<ContentBean> lstRelatedInfo = relactedContentParser.relatedList;
                                final RelatedItemAdapter relatedAdapter = new RelatedItemAdapter(activity);
                                relatedAdapter.replaceItems(lstRelatedInfo);
                                relatedLayout.removeAllViews();
                                for (int i = 0; i < relatedAdapter.getCount(); i++) {
                                    View itemView = relatedAdapter.getView(i, null, null);
                                    relatedLayout.addView(itemView);
                                }
                            }

                        }

                        if (relactedContentParser.adv != null) {
                            CommonAdv commonAdv = relactedContentParser.adv;
                            if (commonAdvLayout != null) {
                                commonAdvLayout.setVisibility(View.VISIBLE);
                                commonAdvLayout.setAdv(false, commonAdv);
                            }
                        }

                    }
                }
                break;
            case TYPE_INFO_NOTIFY:
            case TYPE_INFORMATION_DETAIL:
                // Both detail sources end the loading state first, so onPageFinished can start the
                // read timer for the page loaded below.
                progressDisabled = false;
                dismissLoadingDialog();
                ContentBean infoDetailInfo = (ContentBean) result;
                // A null detail means the article does not exist: the not-found screen opens and
                // this one closes.
                if (infoDetailInfo != null) {
                    contentBean = infoDetailInfo;
                    if (contentBean != null) {
                        id = contentBean.id;
                        title = contentBean.title;
                        introduction = contentBean.introduction;
                        webUrl = contentBean.htmlUrl;
                        commentStatus = contentBean.commentStatus;
                        praiseStatus = contentBean.praiseStatus;
                        initialPraiseCount = contentBean.praiseCount;
                        shareImage = contentBean.getFirstImageUrl();
                        if (commentStatus == 0) {
                            commentEnabled = false;
                            // Comment paging is also switched off when comments are disabled.
                            if (pullToRefreshView != null) {
                                pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            commentEnabled = true;
                        }
                    }
                    // 更新内容
                    setTitle(title);
                    // startProgress runs before loadUrl, and the load happens only when both the
                    // WebView and htmlUrl are present.
                    startProgress();
                    if (mWebView != null && webUrl != null) {
                        mWebView.loadUrl(webUrl);
                    }
                } else {
                    // 资讯不存在
                    NotFoundActivity.start(activity);
                    finish();
                }
                break;

        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int errorCode, String message, Object result) {
        super.onActionError(actionType, errorCode, message, result);
        if (isFinishing()) {
            return;
        }

        switch (actionType) {
            case TYPE_INFO_SEND_PRAISE:
                showToastRes(R.string.praise_failed);
                // Clearing praising lets the user tap again.
                praising = false;
                break;
            case TYPE_INFO_NOTIFY:
            case TYPE_INFORMATION_DETAIL:
                progressDisabled = false;
                dismissLoadingDialog();
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // webUrl is replaced by a placeholder before showNoData, after the loading dialog
                // and progress bar are hidden.
                webUrl = "file:///NULL";
                showNoData();
                break;
        }
    }

    @Override
    public void onCommentAdded(Comment comment) {
        if (contentBean != null) {
            // Each added comment increments the local count, so the toolbar and the count returned
            // on close stay in step.
            contentBean.commentCount += 1;
            setCommentNum(contentBean.commentCount);
        }

    }

    @Override
    public void closeActivity() {

        // A read is recorded only for a known article, a started timer and a logged-in user, and
        // only past 10000 ms: closing 8 s after the timer started records nothing, while 12 s
        // records one read.
        if (id != 0 && readStartTime != 0 && getLoginUser().isLogin) {
            // 阅读时间
            long readEndTime = DateUtils.getTimeMillis();
            if ((readEndTime - readStartTime) > 10000) {
                app.getConfigManager().getInformationService().recordRead(id);
            }
        }

        if (contentBean != null) {
            // 只有初始化点赞数小于最新返回的点赞数才回调
            if ((initialPraiseCount < contentBean.praiseCount) || collectChanged) {
                Intent intent = new Intent();
                intent.putExtra("commentNum", contentBean.commentCount);
                intent.putExtra("praiseNum", contentBean.praiseCount);
                intent.putExtra("collectChange", collectChanged);
                setResult(RESULT_OK, intent);
            }
        }

        // finish runs in every case, after any result has been set.
        finish();
    }
}
