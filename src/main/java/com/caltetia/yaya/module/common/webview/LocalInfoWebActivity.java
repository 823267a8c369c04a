/*
 * Shows one information article by requesting its detail from the information service, turning the
 * result into HTML built here, and loading that HTML into the WebView with a JavaScript bridge
 * registered as "newsdetail" so page clicks reach native code. setContentView reads the id and
 * registers session listeners, initViews installs the bridge, and initData loads the ad and sends
 * the detail request. When offline it goes straight to the error path instead. onActionResult
 * caches the raw detail under KEY_NEWS_CACHE_<id>, and onActionError replays that cached copy
 * through the same result path. Praise, collect and subscribe state are kept in fields shared with
 * session events, and the ad view holder follows the activity lifecycle.
 */
package com.caltetia.yaya.module.common.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.caltetia.yaya.common.base.BaseViewHolder;
import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.ThumbOption;
import com.caltetia.yaya.common.bean.parser.RelatedContentParser;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.common.ConfirmDialog;
import com.caltetia.yaya.module.common.InteractionCache;
import com.caltetia.yaya.module.common.NotFoundActivity;
import com.caltetia.yaya.module.common.adapter.RelatedItemAdapter;
import com.caltetia.yaya.module.recreation.SubscribeChangeEvent;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.caltetia.yaya.module.common.holder.AutoStartAdViewHolder;
import com.caltetia.yaya.module.common.holder.RecyclableAdViewHolder;
import com.caltetia.yaya.module.common.holder.ReleasableAdViewHolder;
import com.caltetia.yaya.module.common.holder.AdViewFactory;
import app.AppManager;
import app.image.ImageDisplay;
import com.caltetia.yaya.module.common.holder.AutoPlayViewHolder;

public class LocalInfoWebActivity extends BaseExtendWebActivity implements ChangeActions, LoginUserListener {
    /**
     * Copied from the loaded ContentBean; a value of 0 turns comments off and disables
     * pull-to-refresh. It stays 1 until the detail arrives.
     */
    private int commentStatus = 1;
    /**
     * Any value other than 1 makes onPraiseNumUpdated show a toast instead of sending a praise
     * request.
     */
    int praiseStatus = 1;

    /**
     * collectChange flips on every toggleCollect, so two toggles leave it false again, while
     * praiseChange becomes true after any praise result; closeActivity returns both to the caller
     * only for titleLayout 6.
     */
    public boolean collectChange = false;
    public boolean praiseChange = false;

    /**
     * Keeps praise requests to one at a time; it is cleared by both the result and the error
     * handler for TYPE_INFO_SEND_PRAISE.
     */
    private boolean praiseRequesting = false;

    /**
     * Preferences store that holds the last detail payload per article id; it is created in
     * initData, so the result and error handlers check it for null.
     */
    private AppPreferences cacheManager;
    private long loadTime;
    /**
     * Recomputed on every loadImages call as "not on Wi-Fi"; when true, loadImage swaps uncached
     * images for thumbnails and skips GIFs after the first pass, and onActivityResult may ask the
     * page to recheck its images.
     */
    boolean loadImagesOnDemand;

    /**
     * The id travels as the "infoId" extra, which setContentView reads with a default of 0.
     */
    public static void start(Context context, long infoId) {
        Intent intent = new Intent(context, LocalInfoWebActivity.class);
        intent.putExtra("infoId", infoId);
        context.startActivity(intent);
    }

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, for example a
     * service or the application context.
     */
    public static void startNewTask(Context context, long infoId) {
        Intent intent = new Intent(context, LocalInfoWebActivity.class);
        intent.putExtra("infoId", infoId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Only the collect case waits for a result, using InfoWebViewActivity.requestCode, so the
     * caller can receive the praiseChange and collectChange extras set in closeActivity.
     */
    public static void startForResult(Activity context, long infoId, boolean collect) {
        Intent intent = new Intent(context, LocalInfoWebActivity.class);
        intent.putExtra("infoId", infoId);

        if (collect) {
            context.startActivityForResult(intent, InfoWebViewActivity.requestCode);
        } else {
            context.startActivity(intent);
        }

    }

    /**
     * Builds the share link lazily as the configured prefix plus the article id, for example
     * prefix "P" and id 42 give "P42"; a later related-content response may overwrite shareUrl. If
     * neither exists it falls back to webUrl.
     */
    @Override
    protected String getShareUrl() {
        if (TextUtils.isEmpty(shareUrl)) {
            String biz = AppManager.getInstance().getCacheManager().getInformationShareUrl();
            if (!TextUtils.isEmpty(biz)) {
                shareUrl = biz + id;
            }
        }

        return shareUrl != null ? shareUrl : webUrl;
    }

    @Override
    public void setContentView() {
        // 在这里设置其他参数
        progressDisabled = true;
        // progressDisabled stays true while the placeholder page loads, so onPageFinished skips
        // image checks until a detail result or error clears it.
        modelId = 1;
        setContentView(R.layout.activity_webview_layout_info);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves id at 0, which also stops closeActivity from recording a
            // read.
            id = intent.getLongExtra("infoId", 0);
        }

        // 广告位相关
        topOffset = DisplayUtils.dip2px(activity, 120);
        // These offsets mark the vertical band in which the ad counts as on screen: 120dp below
        // the top and 50dp above the bottom, converted to pixels once here for both scroll
        // handlers.
        bottomOffset = DisplayUtils.dip2px(activity, 50);
        screenHeight = DisplayUtils.getScreenHeight(activity);

        // 登录监听
        app.getSessionManager().addLoginListener((LoginUserListener) this);
        // The activity receives onLogin and ACTION_SUBSCRIBER_CHANGE events from here on;
        // onDestroy removes both listeners.
        app.getSessionManager().addEventListener((ChangeActions) this);
    }

    @Override
    public void initViews() {
        super.initViews();

        // 动画
        titleLayout = findViewById(R.id.title_layout);
        titleHeight = activity.getResources().getDimensionPixelSize(R.dimen.title_height);

        // The article itself is never loaded from this URL; onActionResult injects generated HTML
        // with loadDataWithBaseURL.
        webUrl = "file:///android_asset/newsdetail/model.html";
        // Replaces the base class's "object" bridge with JsInterface under "newsdetail", the name
        // the generated video onclick calls as window.newsdetail.
        mWebView.removeJavascriptInterface("object");
        mWebView.addJavascriptInterface(new LocalInfoWebActivity.JsInterface(), "newsdetail");
        recyclerView.addOnScrollListener(new InfoScrollListener(this));
    }

    @Override
    public void initData() {
        super.initData();

        cacheManager = new AppPreferences("com.caltetia.yaya.news");

        // 广告数据
        loadAd();

        // Without network the request is skipped and error code 9000 is fed to onActionError,
        // which then tries the cached copy of this article.
        if (NetworkUtils.getInstance().isNetworkAvailable()) {
            showLoadingDialog();

            app.getConfigManager().getInformationService().requestInfoDetail(id, this);
        } else {
            onActionError(ServiceListener.ActionTypes.TYPE_INFORMATION_DETAIL, 9000, "", "");
        }
    }

    View titleLayout;

    /**
     * Null until the first detail result, so almost every handler checks it before use.
     */
    ContentBean contentBean;

    // 广告位置判断
    com.caltetia.yaya.common.base.BaseViewHolder adViewHolder;
    private int topOffset;
    private int bottomOffset;
    private int screenHeight;

    ConfirmDialog actionDialog;

    /**
     * 显示确认对话框
     */
    final void showActionDialog() {
        // The dialog is created once and reused, and the isShowing check keeps a second tap from
        // showing it twice.
        if (actionDialog == null) {
            actionDialog = new ConfirmDialog(this, 1);
            actionDialog.setOnConfirmListener(new ConfirmDialogListener(this));
        }
        if (!actionDialog.isShowing()) {
            actionDialog.show();
        }
    }

    @Override
    public void onAction(ServiceListener.ActionTypes actionType, Object data) {
        super.onAction(actionType, data);
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Runs only for the real article: progressDisabled has been cleared by the detail
        // handlers, the URL differs from defaultUrl, and no empty view is shown.
        if (!progressDisabled && !defaultUrl.equals(url) && !showingEmpty) {
            // 记录时间
            loadTime = DateUtils.getTimeMillis();

            // The image check task is posted 500 ms later, which gives the page's script time to
            // run before images are checked.
            runOnUiThread(new PageLoadedTask(this));

            // 延迟检查页面图片
            AppManager.mainHandler.postDelayed(new ImageCheckTask(this), 500);
        }
    }

    /**
     * Builds the ad from the cached ad for slot 18 through AdViewFactory and inserts it into
     * commonAdvLayout. The holder is kept in adViewHolder so the scroll and lifecycle methods can
     * drive it.
     */
    private void loadAd() {
        Ad ad = AppManager.getInstance().getCacheManager().getAd(18);
        if (ad != null && commonAdvLayout != null) {
            RecyclerView.ViewHolder viewHolder = AdViewFactory.create(ad.getAdViewType(), activity, mInflater, commonAdvLayout, null);
            if (viewHolder != null) {
                // 保持对象
                if (viewHolder instanceof BaseViewHolder) {
                    adViewHolder = (BaseViewHolder) viewHolder;
                    commonAdvLayout.removeAllViews();
                    commonAdvLayout.addView(adViewHolder.itemView);
                    adViewHolder.bindItem(ad);
                    commonAdvLayout.setVisibility(View.VISIBLE);

                }
                // Auto-play holders are only prepared here; playback starts later in
                // onScrollStateChanged once the ad sits inside the visible band.
                if (viewHolder instanceof AutoPlayViewHolder) {
                    ((AutoPlayViewHolder) adViewHolder).prepare();
                } else if (viewHolder instanceof AutoStartAdViewHolder) {
                    ((AutoStartAdViewHolder) adViewHolder).start();
                }
            }
        }
    }

    void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView's idle state, so autoplay is tried only after scrolling stops
        // and only on Wi-Fi.
        if (newState == 0 && NetworkUtils.getInstance().isWifi())
            if (commonAdvLayout != null && commonAdvLayout.getVisibility() == View.VISIBLE && adViewHolder != null) {
                if (adViewHolder instanceof AutoPlayViewHolder) {
                    AutoPlayViewHolder autoPlayViewHolder = (AutoPlayViewHolder) adViewHolder;
                    if (autoPlayViewHolder.canAutoPlay()) {
                        int[] localtion = new int[2];
                        commonAdvLayout.getLocationInWindow(localtion);
                        int y = localtion[1];
                        // The whole ad must fit inside the band. For example, with a 1920px
                        // screen, a 400px ad, topOffset 360 and bottomOffset 150, play starts only
                        // for 360 < y < 1370.
                        if (y > topOffset && y < screenHeight - commonAdvLayout.getHeight() - bottomOffset) {
                            autoPlayViewHolder.startPlay();
                        }
                    }
                }
            }
    }

    void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 广告视频滑出可见区域时停止播放
        if (commonAdvLayout != null && commonAdvLayout.getVisibility() == View.VISIBLE) {
            if (adViewHolder != null) {
                if (adViewHolder instanceof AutoPlayViewHolder) {
                    int[] localtion = new int[2];
                    commonAdvLayout.getLocationInWindow(localtion);
                    int y = localtion[1];
                    // Stops playback only once the ad has fully left the band: its bottom edge is
                    // above topOffset, or its top edge is below the bottom line. With the same
                    // numbers that means y < -40 or y > 1770, a wider range than the start band,
                    // so small scrolls do not keep toggling it.
                    if (y < topOffset - commonAdvLayout.getHeight() || y > screenHeight - bottomOffset) {
                        AutoPlayViewHolder items = (AutoPlayViewHolder) adViewHolder;
                        if (items.isPlaying()) {
                            items.onDestroy();
                        }
                    }
                }
            }
        }

        // 滚动
        if (currentScrollY > titleHeight) {
            // Past the title height, moves of more than 1px hide the title when dy is positive and
            // show it when dy is negative. Near the top it is always shown.
            if (Math.abs(dy) > 1) {
                if (dy > 0) {
                    // 向下滑动
                    setTitleVisibility(View.GONE);
                } else {
                    setTitleVisibility(View.VISIBLE);
                }
            }
        } else {
            setTitleVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求评论
     */
    final void loadComments() {
        // Skipped while requesting is set; otherwise points the list manager at model 1 and this
        // article id before refreshing.
        if (commentListManager != null) {
            if (!requesting) {
                commentListManager.setModelInfo(1, id);
                commentListManager.refreshList();
            }
        }
    }

    /**
     * The second argument is 0 for titleLayout 6 and 1 otherwise; the response is handled under
     * TYPE_INFO_RELATED.
     */
    protected void requestRecommend() {
        if (contentBean != null && !requesting){
            app.getConfigManager().getInformationService().requestRelated(id, contentBean.titleLayout == 6 ? 0 : 1, this);
        }
    }

    @Override
    protected void onPraiseNumUpdated(TextView tvAnim) {
        // The result arrives under TYPE_INFO_SEND_PRAISE, where praiseRequesting is cleared again.
        if (praiseStatus != 1) {
            showToastRes(R.string.cannot_praise);
        } else {
            // 未禁止点赞
            if (!praiseRequesting) {
                praiseRequesting = true;
                app.getConfigManager().getInformationService().sendPraise(id, null, this);
            }
        }
    }

    @Override
    protected void toggleCollect() {
        super.toggleCollect();

        // Reads the collected state after super.toggleCollect, then updates the database row, the
        // in-memory collectIds set and the middle toolbar together, so all three stay the same.
        if (InteractionCache.isCollected(id)) {
            // 取消收藏行为
            if (contentBean != null) {
                showToastRes(R.string.collect_cancel_success);
                AppManager.getInstance().getDbManager().getDaoSession().getCollectInfoDao().removeByContentId(id);
                InteractionCache.collectIds.remove(id);
                if (webMiddleTools != null){
                    webMiddleTools.setStatus(id);
                }
            }
        } else {
            // 进行收藏
            if (contentBean != null) {
                AppManager.getInstance().getDbManager().getDaoSession().getCollectInfoDao().addCollect(contentBean);
                InteractionCache.collectIds.add(id);
                showToastRes(R.string.collect_success);
                if (webMiddleTools != null){
                    webMiddleTools.setStatus(id);
                }
            }
        }

        // 切换收藏变化状态
        if (collectChange) {
            // This flip happens even when contentBean is null and nothing was changed above.
            collectChange = false;
        } else {
            collectChange = true;
        }
    }

    /**
     * 关注和取消关注
     */
    boolean subscribed = false;
    /**
     * subscribed mirrors contentBean.subscribeId != 0, is forced false while logged out, and
     * decides the button style in buildHtml and in setSubscriptionStyle calls. subscribeChecking
     * is set in onLogin and cleared by the check's result or error.
     */
    boolean subscribeChecking = false;

    boolean requesting = false;
    private boolean showingEmpty = false;
    /**
     * Incremented each time the image chain runs past the last image, so it counts finished
     * passes; after the first pass, on-demand mode skips GIFs.
     */
    private int loadedImageCount = 0;

    @Override
    public void onActionResult(ServiceListener.ActionTypes actionType, Object arg, Object data) {
        super.onActionResult(actionType, arg, data);

        // Results that arrive while the activity is finishing are dropped, so no UI work is done
        // on a closing screen.
        if (!isFinishing()) {
            switch (actionType) {
                // Updates the comment count and shareUrl from the related response. If ri.shareUrl
                // is empty, getShareUrl rebuilds the link from the configured prefix.
                case TYPE_INFO_RELATED:
                    // 相关
                    if (data != null) {
                        RelatedContentParser ri = (RelatedContentParser) data;
                        if (ri != null) {
                            // 设置评论数
                            setCommentNum(ri.commentCount);
                            if (contentBean != null) {
                                contentBean.commentCount = ri.commentCount;
                            }

                            // 分享数据[用于分享时使用]
                            this.shareUrl = ri.shareUrl;

                            // 相关文章
                            if (ri.relatedList != null && ri.relatedList.size() != 0) {
                                // Related rows are made by calling the adapter's getView directly
                                // and adding each view to a plain layout, after removing the rows
                                // from any earlier response.
                                if (relatedIncludeLayout != null && relatedLayout != null) {
                                    relatedIncludeLayout.setVisibility(View.VISIBLE);

                                    RelatedItemAdapter adapter = new RelatedItemAdapter(activity);
                                    adapter.replaceItems(ri.relatedList);

                                    relatedLayout.removeAllViews();
                                    for (int i = 0; i < adapter.getCount(); i++) {
                                        View view = adapter.getView(i, null, null);
                                        relatedLayout.addView(view);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case TYPE_INFO_SEND_PRAISE:
                    praiseRequesting = false;
                    praiseChange = true;

                    if (data != null) {
                        // An Integer of 0 means the praise was refused. Any other value adds one
                        // to the local count and stores the id both in preferences and in
                        // InteractionCache.praiseIds.
                        int pl = (Integer) data;
                        if (pl == 0) {
                            showToastRes(R.string.praise_failed);
                        } else {
                            if (contentBean != null) {
                                contentBean.praiseCount++;
                                setPraiseNum(contentBean.praiseCount);
                            }

                            AppManager.getInstance().getCacheManager().getPreferences().addPraiseId(id);
                            InteractionCache.praiseIds.add(id);
                        }
                    } else {
                        showToastRes(R.string.praise_failed);
                    }
                    break;
                case TYPE_IS_SUBSCRIBED:
                    subscribeChecking = false;

                    // 关注信息
                    if (data != null && data instanceof Long) {
                        // A Long result means the user is subscribed with that id; the page's
                        // button is updated through its setSubscriptionStyle script function.
                        long subscribeId = (Long) data;
                        if (contentBean != null) {
                            contentBean.subscribeId = subscribeId;
                            subscribed = true;
                            if (mWebView != null) {
                                Logger.i(TAG, "---JS load setSubscriptionStyle");
                                mWebView.loadUrl("javascript:setSubscriptionStyle(" + subscribed + ")");
                            }
                        }
                    }
                    break;
                case TYPE_SUBSCRIBE:
                    if (data != null && data instanceof Long) {
                        long subscribeId = (Long) data;
                        if (contentBean != null) {
                            contentBean.subscribeId = subscribeId;
                            subscribed = true;
                            showToastText("订阅成功");
                            // The event goes to every registered listener, including this
                            // activity, whose onActionChanged applies the same state again and
                            // updates the page button.
                            app.getSessionManager().notifyEvent("ACTION_SUBSCRIBER_CHANGE", new SubscribeChangeEvent(subscribed, subscribeId),
                                    contentBean.thirdPartyUserId);
                        }
                    }
                    break;
                case TYPE_SUBSCRIBE_CANCEL:
                    if (contentBean != null) {
                        contentBean.subscribeId = 0;
                        subscribed = false;
                        showToastText("成功取消订阅");
                        app.getSessionManager().notifyEvent("ACTION_SUBSCRIBER_CHANGE", new SubscribeChangeEvent(subscribed, 0),
                                contentBean.thirdPartyUserId);
                    }
                    break;
                case TYPE_INFORMATION_DETAIL:
                case TYPE_INFO_NOTIFY:
                    // Stores data.toString() under KEY_NEWS_CACHE_<id>. onActionError later parses
                    // this text as JSON and reads its "detail" object.
                    if (data != null && cacheManager != null) {
                        try {
                            cacheManager.setString("KEY_NEWS_CACHE_" + id, data.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Clearing progressDisabled here lets the onPageFinished call for the
                    // generated page start image loading.
                    progressDisabled = false;
                    showingEmpty = false;
                    dismissLoadingDialog();

                    // A null result means no article: the else branch opens NotFoundActivity and
                    // closes this screen.
                    ContentBean bean = (ContentBean) data;
                    if (bean != null) {
                        contentBean = bean;

                        if (contentBean != null) {
                            // id is replaced with the id from the response, which is then used for
                            // praise, collect, caching and read records.
                            id = contentBean.id;

                            // title or share
                            title = contentBean.title;
                            introduction = contentBean.introduction;

                            commentStatus = contentBean.commentStatus;
                            praiseStatus = contentBean.praiseStatus;
                            shareImage = contentBean.getFirstImageUrl();
                            subscribed = contentBean.subscribeId != 0;
                            // A stored subscription is not shown to a logged-out user; onLogin
                            // checks it again after login.
                            if (subscribed && !getLoginUser().isLogin) {
                                subscribed = false;
                            }
                            // 禁止评论
                            if (commentStatus == 0) {
                                // Comments are switched off and pull-to-refresh is disabled, since
                                // refreshing would only reload the comment list.
                                commentEnabled = false;

                                // 禁止下拉刷新
                                if (pullToRefreshView != null) {
                                    pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                                }
                            }else{
                                commentEnabled = true;
                            }
                        }

                        // 设置标题
                        setTitle(title);
                        // 显示底部按钮
                        bottomLayout.setVisibility(View.VISIBLE);

                        // The asset base URL lets the relative and file references in the
                        // generated page resolve against the bundled newsdetail folder.
                        if (mWebView != null) {
                            mWebView.loadDataWithBaseURL("file:///android_asset/newsdetail", buildHtml(contentBean), "text/html", "utf-8", null);
                        }
                    } else {
                        NotFoundActivity.start(activity);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onActionError(ServiceListener.ActionTypes actionType, int errorCode, String errorMsg, Object arg) {
        super.onActionError(actionType, errorCode, errorMsg, arg);

        if (!isFinishing()) {
            switch (actionType) {
                case TYPE_INFO_SEND_PRAISE:
                    showToastRes(R.string.praise_failed);
                    praiseRequesting = false;
                    break;
                case TYPE_IS_SUBSCRIBED:
                    subscribeChecking = false;
                    break;
                case TYPE_SUBSCRIBE:
                    // 9000 is the code initData passes when there is no network, and here it
                    // selects the no-network toast.
                    if (errorCode == 9000) {
                        showToastText(getString(R.string.no_network_to_remind));
                    } else {
                        showToastText("订阅失败");
                    }
                    break;
                case TYPE_SUBSCRIBE_CANCEL:
                    if (errorCode == 9000) {
                        showToastText(getString(R.string.no_network_to_remind));
                    } else {
                        showToastText("取消订阅失败");
                    }
                    break;
                case TYPE_INFORMATION_DETAIL:
                case TYPE_INFO_NOTIFY:
                    progressDisabled = false;
                    showingEmpty = false;

                    dismissLoadingDialog();

                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (cacheManager != null) {
                        ContentBean bean = null;
                        try {
                            // Falls back to the cached payload for this id. An empty cache, a
                            // parse error or a JSON object with no fields leaves bean null and
                            // shows the empty view.
                            String cache = cacheManager.getString("KEY_NEWS_CACHE_" + id, "");
                            if (!TextUtils.isEmpty(cache)) {
                                JSONObject object = JsonUtils.parseJsonObject(cache);
                                if (object != null && object.length() > 0) {
                                    bean = new ContentBean();

                                    // Only the "detail" object of the cached JSON is parsed into
                                    // the fresh bean.
                                    bean.parse(JsonUtils.getJsonObject("detail", object));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (bean != null) {
                            // Goes back through onActionResult so a cached article is shown the
                            // same way as one from the network.
                            onActionResult(ServiceListener.ActionTypes.TYPE_INFORMATION_DETAIL, null, bean);
                        } else {
                            showNoData();
                        }
                    } else {
                        showNoData();
                    }
                    break;
            }
        }
    }

    /**
     * Setting showingEmpty first keeps onPageFinished from starting image work for the empty page
     * that the base class shows.
     */
    @Override
    protected void showNoData() {
        // 显示空白提示语[分状态来]
        showingEmpty = true;
        super.showNoData();
    }

    @Override
    protected void onWebPrepared() {
        // 加载文章
        noDataView.setVisibility(View.GONE);

        showLoadingDialog();

        // progressDisabled is set again so the placeholder reload does not trigger image checks
        // before the new detail arrives.
        progressDisabled = true;
        app.getConfigManager().getInformationService().requestInfoDetail(id, this);
    }

    @Override
    public void onCommentAdded(Comment comment) {
        if (contentBean != null) {
            contentBean.commentCount++;
            setCommentNum(contentBean.commentCount);
        }
    }

    /**
     * Records the read only for a nonzero id, a logged-in user, and more than 10000 ms since the
     * page finished loading. It sets a result only for titleLayout 6 when praise or collect
     * changed.
     */
    @Override
    public void closeActivity() {
        // 记录阅读文章
        if (id != 0 && getLoginUser().isLogin && DateUtils.getTimeMillis() - loadTime > 10000) {
            app.getConfigManager().getInformationService().recordRead(id);
        }

        // Callers started through startForResult read praiseChange and collectChange from this
        // result intent.
        if (contentBean != null && contentBean.titleLayout == 6) {
            if (praiseChange || collectChange) {
                Logger.e(TAG, "----onBackForResult");
                Intent intent1 = new Intent();
                intent1.putExtra("praiseChange", praiseChange);
                intent1.putExtra("collectChange", collectChange);
                setResult(Activity.RESULT_OK, intent1);
            }
        }

        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adViewHolder != null) {
            if (adViewHolder instanceof AutoPlayViewHolder) {
                AutoPlayViewHolder items = (AutoPlayViewHolder) adViewHolder;
                items.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (adViewHolder != null) {
            if (adViewHolder instanceof AutoPlayViewHolder) {
                AutoPlayViewHolder items = (AutoPlayViewHolder) adViewHolder;
                items.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // 进行内存清理
        if (adViewHolder != null) {
            // Only the first matching type is released, because of the else-if chain; the
            // reference is then dropped so nothing uses the ad after destruction.
            if (adViewHolder instanceof ReleasableAdViewHolder) {
                ReleasableAdViewHolder items = (ReleasableAdViewHolder) adViewHolder;
                items.release();
            } else if (adViewHolder instanceof RecyclableAdViewHolder) {
                RecyclableAdViewHolder items = (RecyclableAdViewHolder) adViewHolder;
                items.release();
            } else if (adViewHolder instanceof AutoPlayViewHolder) {
                AutoPlayViewHolder items = (AutoPlayViewHolder) adViewHolder;
                items.onDestroy();
            }

            adViewHolder = null;
        }

        if (mWebView != null) {
            // The bridge and both session listeners are removed before super.onDestroy, so no
            // callbacks reach this activity after it is destroyed.
            mWebView.removeJavascriptInterface("newsdetail");
        }

        app.getSessionManager().removeLoginListener((LoginUserListener) this);
        app.getSessionManager().removeEventListener((ChangeActions) this);

        // 释放
        super.onDestroy();
    }

    @Override
    public void onLogin(LoginUser user) {
        if (!isFinishing()) {
            if (user.isLogin) {
                if (contentBean != null) {
                    subscribeChecking = true;
                    // After login the subscription to this content's third-party user is checked
                    // again, because subscribed was forced false while logged out.
                    app.getConfigManager().getUserService().checkSubscribed(1, contentBean.thirdPartyUserId, this);
                }
            }
        }
    }

    @Override
    public void onLogout(LoginUser user) {
    }

    @Override
    public void onActionChanged(String action, Object data, Object extra) {
        if (!isFinishing()) {
            // extra must be a Long holding the third-party user id, as passed by notifyEvent in
            // the subscribe handlers. The local id here is the subscribe id and shadows the
            // article id field.
            if (action.equals("ACTION_SUBSCRIBER_CHANGE")) {
                if (data instanceof SubscribeChangeEvent) {
                    SubscribeChangeEvent de = (SubscribeChangeEvent) data;
                    boolean s = de.subscribed;
                    long id = de.subscribeId;

                    long dataId = (Long) extra;

                    // Only events for the author of this article change its button, so subscribing
                    // in another screen updates this page too.
                    if (contentBean != null && contentBean.thirdPartyUserId == dataId) {
                        subscribed = s;
                        contentBean.subscribeId = id;

                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:setSubscriptionStyle(" + s + ")");
                        }
                    }
                }
            }
        }
    }

    public class JsInterface {

        /**
         * 外部Activity，供UI任务使用
         */
        final LocalInfoWebActivity activity = LocalInfoWebActivity.this;

        @JavascriptInterface
        public void clickVideo(final String videoUrl) {
            runOnUiThread(new ClickVideoTask(this, videoUrl));
        }

        @JavascriptInterface
        public void checkImageLoadByList(String[] urls) {
            try {
                Logger.warn(TAG, "js load checkImageLoadByList");

                // Starts the sequential image chain at index 0; exceptions are caught so a bad
                // call from the page cannot crash the bridge thread.
                loadImages(urls);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void checkImageLoadById(final String id, final String url) {
            try {
                Logger.e(TAG, "id=" + id + ",url=" + url);
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(url)) {
                    // Loads a single image and gives the listener both the URL and the page
                    // element id so the result can be sent back to that element.
                    ImageLoader.getInstance().loadImage(url, ImageDisplay.defaultOptionsCached(LocalInfoWebActivity.this), new ImageByIdLoadingListener(this, url, id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void detailImageList(final int position, final String url, final String[] urls) {
            try {
                Logger.i(TAG, "---JS 查看大图");
                // Opening the image viewer touches views, so it is posted to the UI thread with
                // the clicked position and the full URL list.
                runOnUiThread(new ImageListTask(this, urls, position, url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onSubscription() {
            // 关注和取消关注
            runOnUiThread(new SubscriptionTask(this));
        }

        @JavascriptInterface
        public void detailMedia() {
            Logger.i(TAG, "---JS detailMedia ");
            runOnUiThread(new MediaDetailTask(this));
        }
    }

    private void loadImages(String[] images) {
        // The network type is checked again on each call, so moving between Wi-Fi and mobile data
        // changes how the next pass loads.
        loadImagesOnDemand = !NetworkUtils.getInstance().isWifi();

        if (images != null) {
            if (images.length > 0) {
                loadImage(0, images);
            }
        }
    }

    final String getCompressedUrl(String imgUrl) {
        // Non-GIF images become 150px thumbnails through UrlUtils; GIFs keep their original URL.
        return !ThumbOption.isGifUrl(imgUrl) ? UrlUtils.getScaledThumbUrl(imgUrl, 150) : imgUrl;
    }

    void loadImageAt(int position, String[] images) {
        if (!isFinishing()) {
            // Advances the chain to the next index unless the activity is finishing, which stops
            // loading after the screen closes.
            loadImage(position + 1, images);
        }
    }

    public void loadImage(int position, String[] images) {
        try {
            if (images != null) {
                int len = images.length;
                // Running past the last index ends the pass and counts it. An empty array never
                // starts a chain, because loadImages checks the length first.
                if (position >= len) {
                    loadedImageCount++;
                    return;
                }

                String imgUrl = images[position];
                if (loadImagesOnDemand) {
                    // In on-demand mode, after the first pass, GIFs are skipped by moving to the
                    // next index. For example [a.jpg, b.gif] on a second pass loads only a.jpg.
                    if (loadedImageCount > 0 && ThumbOption.isGifUrl(imgUrl)) { // 跳过GIF图片
                        loadImageAt(position, images);
                        return;
                    }

                    // The full-size URL is kept only if it is already in the disk cache; otherwise
                    // the smaller thumbnail URL is requested.
                    File imgFile = ImageLoader.getInstance().getDiskCache().get(imgUrl);
                    if (imgFile == null || !imgFile.exists()) {
                        imgUrl = getCompressedUrl(imgUrl);
                    }
                }
                // An empty URL starts no load and no listener, so the chain stops at that index.
                if (!TextUtils.isEmpty(imgUrl)) {
                    Logger.i(TAG, "web image load position = " + position + ", imglist len = " + len);

                    ImageLoader.getInstance().loadImage(imgUrl, ImageDisplay.defaultOptionsCached(LocalInfoWebActivity.this), new WebImageLoadingListener(this, position, images, imgUrl));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String buildHtml(ContentBean contentBean) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>\n");
        sb.append("<head>\n");
        sb.append("<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\"> \n");
        sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");
        sb.append("<meta name=\"format-detection\" content=\"telephone=no;email=no;\">\n");
        sb.append("<meta name=\"apple-mobile-web-app-capable\" content=\"yes\">\n");
        sb.append("<meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\">\n");
        sb.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/newsdetail/style_v3.css\">\n");
        // htmlText encodes every dynamic value; a null title becomes the text "null" through
        // String.valueOf.
        sb.append("<title id=\"title\">" + htmlText(StringUtils.toString(contentBean.title)) + "</title>\n");
        sb.append("</head>\n");
        sb.append("<body>\n");
        sb.append("<div class=\"Wrapper\">\n");
        // 正文部分
        sb.append("\t<div class=\"newsDetial\" id=\"newsDetial\">");
        // Articles with titleLayout 6 get no title, source, time or subscribe header; only the
        // video and body are built.
        if (contentBean.titleLayout != 6) {
            if (!TextUtils.isEmpty(contentBean.title)) {
                sb.append("<h3>" + htmlText(contentBean.title) + "</h3>\n");
            }

            // 标签相关功能
            sb.append("<div class=\"clearfix detailTag\">\n");
            sb.append("<h5 class=\"newsTime d-box\">\n");
            if (contentBean.sourcePlatform == 1) {
                sb.append("<span onclick=\"weMedia()\">");
                // data-cke-saved-src keeps the remote URL while src points to the disk-cached file
                // or the bundled placeholder head icon.
                sb.append("<img data-cke-saved-src='" + htmlText(contentBean.mediaPortrait) + "' src='" + htmlText(getLocalImageUrl(contentBean.mediaPortrait, "file:///android_asset/newsdetail/icon_head.png")) + "' class=\"head\" id=\"mediaPortrait\"/>");
                sb.append((TextUtils.isEmpty(contentBean.source) ? "" : htmlText(contentBean.source) + "&nbsp;&nbsp;"));
                sb.append("</span>");
            } else {
                sb.append((TextUtils.isEmpty(contentBean.source) ? "" : htmlText(contentBean.source) + "&nbsp;&nbsp;"));
            }
            if (contentBean.publishTime > 0) {
                sb.append(DateUtils.format(this.contentBean.publishTime, "MM-dd HH:mm"));
            }
            sb.append("</h5>\n");
            // 关注按钮相关
            if (contentBean.sourcePlatform == 1) {
                // The starting button style comes from subscribed at build time; later changes go
                // through setSubscriptionStyle instead of rebuilding the page.
                String color = subscribed ? "#f3f3f3" : "#E73850";
                String img = subscribed ? "file:///android_asset/newsdetail/subscribe_ok.png" : "file:///android_asset/newsdetail/subscribe_add.png";
                String txt = subscribed ? "已订阅" : "订阅";
                sb.append("<a href=\"javascript: void(0);\" onclick=\"onSubscription()\" class=\"subscription\" id = \"subscription\" style='background:" + color + "; color:" +
                        (subscribed ? "#999999" : "#ffffff") + "'><img src='" + img + "' id=\"subscrLeftImg\"/><span id='subTxt'>" + txt + "</span></a>");
            }
            sb.append("</div>\n");
        }

        // 视频播放
        if (!TextUtils.isEmpty(contentBean.videoUrl)) {
            // The URL is escaped twice: jsStringContent for the JavaScript string, then htmlText
            // for the attribute. For example, a"b becomes a\"b and then a\&quot;b, which the
            // browser decodes back to a\"b before running the onclick.
            sb.append("<div class='detailVideo' onclick='window.newsdetail.clickVideo(\""+ htmlText(jsStringContent(contentBean.videoUrl)) +"\")'>");
            sb.append("<img class='vImg' id='videoImage' data-cke-saved-src='" + htmlText(contentBean.videoImage) + "' src='" + htmlText(getLocalImageUrl(contentBean.videoImage, "file:///android_asset/newsdetail/default_gray_bg.png")) + "' >");
            sb.append("<div class='vBtn'>");
            sb.append("<img src=\"file:///android_asset/newsdetail/video_play.png\" width='60px' height='60px' />");
            sb.append("</div>");
            sb.append("</div>");
        }

        // The body passes through wrapImages so each image gets a cached or placeholder src plus a
        // container.
        sb.append("<div id='detailContent' class=\"detail\">" + wrapImages(StringUtils.toString(contentBean.content)) + "</div>\n");

        sb.append("</div>\n");// 正文部分
        sb.append("</div>\n");// Wrapper
        // The script tag comes last so the page elements already exist when news_detail.js runs.
        sb.append("<script src=\"file:///android_asset/newsdetail/news_detail.js\"></script>\n");
        sb.append("</body>\n");
        sb.append("</html>");

        return sb.toString();
    }

    private static String htmlText(String s) {
        // Wraps TextUtils.htmlEncode, which escapes &, <, >, and both quote characters.
        return TextUtils.htmlEncode(String.valueOf(s));
    }

    /**
     * Escapes text for a JavaScript string in either quote style. A null argument throws, so
     * callers pass only values already checked as non-empty.
     */
    static String jsStringContent(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '"': out.append("\\\""); break;
                case '\'': out.append("\\'"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '<': out.append("\\u003c"); break;
                case '>': out.append("\\u003e"); break;
                // U+2028 and U+2029 count as line terminators in JavaScript, so they are escaped
                // like \n and \r.
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    public String wrapImages(String body) {
        // Empty or null bodies are returned unchanged, and any exception returns the body as it
        // came in, because b is assigned only after appendTail.
        if (!TextUtils.isEmpty(body)) {
            try {
                Pattern p = Pattern.compile("<img(.*?)>", Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(body);
                StringBuffer b = new StringBuffer();
                while (m.find()) {
                    String img = m.group();
                    // extractImageSrc may return null; isGifUrl and the replacements below then
                    // get that null.
                    String src = extractImageSrc(img);

                    boolean hasGif = ThumbOption.isGifUrl(src);

                    // 新增加的data-cke-saved-src属性，保存原先的地址信息
                    if (!img.contains("data-cke-saved-src")) {
                        // Only tags written as lowercase "<img " followed by a space get the
                        // attribute; other spellings keep their tag as found.
                        img = img.replace("<img ", "<img data-cke-saved-src=\"" + src + "\" ");
                    }

                    // Only the first src attribute is changed. It points to the disk-cached file
                    // or the detail placeholder image, and the remote URL stays in
                    // data-cke-saved-src.
                    img = replaceFirstMatch(img, " src=\"(.*?)\"", " src=\"" + getLocalImageUrl(src, "file:///android_asset/newsdetail/detail_default_image.png") + "\"");

                    // Each image is wrapped in an image-container paragraph. GIFs also get a
                    // gif-cover span with an empty percent-num element.
                    String temp2 = "<p class=\"image-container\"><span class=\"image-wrap\">" + img + (hasGif ? "<span class=\"gif-cover\"><span class=\"percent-num\"></span></span>" : "") + "</span></p>";
                    // appendReplacement copies the text between matches and puts the wrapped tag
                    // in place of the original one.
                    m.appendReplacement(b, temp2);
                }
                m.appendTail(b);
                body = b.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    public String replaceFirstMatch(String text, String paramPattern, String paramReplacement) {
        // Case-insensitive, and only the first match is replaced; text with no match is returned
        // unchanged.
        Pattern p = Pattern.compile(paramPattern, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(text);
        if (m.find()) {
            StringBuffer b = new StringBuffer();
            m.appendReplacement(b, paramReplacement);
            m.appendTail(b);
            text = b.toString();
        }
        return text;
    }

    public String getLocalImageUrl(String url, String defaultUrl) {
        if (!TextUtils.isEmpty(url)) {
            // Looks the URL up in Universal Image Loader's disk cache. A missing or deleted file
            // falls through to defaultUrl, as does an empty url.
            File imgFile = DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
            if (imgFile != null && imgFile.exists()) {
                return ImageDownloader.Scheme.FILE.wrap(imgFile.getAbsolutePath());
            }
        }

        return defaultUrl;
    }

    private String extractImageSrc(String img) {
        String src = null;

        try {
            if (!TextUtils.isEmpty(img)) {
                String pattern;
                // data-cke-saved-src comes first, so a tag whose src was already rewritten to a
                // local file still gives its remote URL.
                if (img.contains("data-cke-saved-src=")) {
                    pattern = "data-cke-saved-src=\"(.*?)\"";
                } else {
                    pattern = "src=\"(.*?)\"";
                }

                Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(img);
                if (m.find()) {
                    String temp = m.group();

                    // The second pattern takes the first quoted value from the matched attribute
                    // text. Nothing found leaves src null.
                    p = Pattern.compile("\"(.*?)\"");
                    m = p.matcher(temp);
                    if (m.find()) {
                        temp = m.group(1);

                        src = temp;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return src;
    }

    private AlphaAnimation fadeAnimation;
    private int titleHeight;

    private void setTitleVisibility(final int visibility) {
        // Does nothing when the title already has the target visibility, so repeated scroll events
        // do not restart the fade.
        if (titleLayout.getVisibility() != visibility) {
            // Fades from 0 to 1 when showing and from 1 to 0 when hiding, over 300 ms;
            // TitleAnimationListener receives the target visibility.
            fadeAnimation = new AlphaAnimation(visibility == View.VISIBLE ? 0 : 1, visibility == View.VISIBLE ? 1 : 0);
            fadeAnimation.setAnimationListener(new TitleAnimationListener(this, visibility));
            fadeAnimation.setDuration(300);
            // clearAnimation cancels a fade still running before the new one starts.
            titleLayout.clearAnimation();
            titleLayout.startAnimation(fadeAnimation);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only when the request and result codes are both 20003 and on-demand mode is on is the
        // page asked to run its checkImageLoad function again.
        if (loadImagesOnDemand && requestCode == resultCode && resultCode == 20003) {
            if (mWebView != null) {
                Logger.i(TAG, "---JS load checkImageLoad");
                mWebView.loadUrl("javascript:checkImageLoad()");
            }
        }
    }
}
