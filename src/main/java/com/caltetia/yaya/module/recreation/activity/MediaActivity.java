/*
 * Shows one media column: a header with portrait, name, description and a subscribe button, above
 * a pull-to-refresh list of the column's items. A pull down first asks for the header. When the
 * header answers with media, the first page of ten items is requested, and the header is bound
 * only when that page arrives non-empty into an empty adapter. Later pulls down prepend items from
 * the refresh cursor, and pulls up append items from the load-more cursor, with loadMode telling
 * the list answer which to do. Subscribe results are broadcast as "ACTION_SUBSCRIBER_CHANGE"
 * events keyed by media id, and a login triggers a check of the subscription.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppManager;
import app.image.ImageDisplay;
import app.image.NetworkUtils;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.pulltorefresh.PullToRefreshBase.Mode;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.MediaDetail;
import com.caltetia.yaya.common.bean.parser.MediaHeaderResult;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.ConfirmDialog;
import com.caltetia.yaya.module.common.ShareDialog;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.recreation.SubscribeChangeEvent;
import com.caltetia.yaya.module.recreation.adapter.InfoTopicAdapter;
import com.caltetia.yaya.module.recreation.view.MediaAnimLayout;
import com.caltetia.yaya.library.share.ShareManager;

import java.util.List;

/**
 * 类 名：个人媒体专栏(精彩专栏)
 *
 */
public class MediaActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener, ServiceListener,
        ChangeActions, LoginUserListener {
    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;
    private InfoTopicAdapter mediaAdapter;

    /**
     * Passed to the subscribe request and the share dialog, while mediaId keys every header, list
     * and subscription-check request and every subscribe event.
     */
    private long informationId;
    long mediaId;
    /**
     * 1 means a pull down (prepend) and 2 means a pull up (append). It is set just before each
     * list request and read when the answer arrives. Because there is one field, an answer is
     * merged according to the most recent pull, not the one that sent it.
     */
    private int loadMode = 1;
    private View noDataLayout;
    private TextView noDataText;

    private ImageView headerImage;
    private TextView mediaName;
    private TextView mediaDesc;
    private Button joinBtn;
    MediaAnimLayout animLayout;
    private Button shareBtn;
    private FrameLayout rootLayout;

    /**
     * Kept from the header answer until the first list page arrives, because binding waits for a
     * non-empty page.
     */
    private MediaHeaderResult headerResult;
    /**
     * Set once the header request has answered successfully; until then a refresh asks for the
     * header instead of the list.
     */
    private boolean headerLoaded;
    /**
     * Changed by bindHeader, by subscribe, cancel and check answers, and by matching change
     * events. bindHeader treats any non-zero subscribeId as subscribed.
     */
    private boolean subscribed = false;
    long subscribeId;// 订阅id

    ConfirmDialog subscribeDialog;

    MediaAnimLayout.JoinClickListener animListener = new MediaAnimHandler(
            this);
    ShareDialog shareDialog;

    /**
     * 精彩专栏
     */
    public static void start(Context context, long informationId, long mediaId) {
        // setContentView reads these extras back, and it reads mediaId only when "informationId"
        // is present.
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra("informationId", informationId);
        intent.putExtra("mediaId", mediaId);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_media_recyclerview);
        Intent intent = getIntent();
        // Without the extra, both ids stay 0, and requests are sent for media id 0.
        if (intent != null && intent.hasExtra("informationId")) {
            informationId = intent.getLongExtra("informationId", 0);
            mediaId = intent.getLongExtra("mediaId", 0);
        }
        // These listeners are removed again in onDestroy, so the session manager no longer calls
        // into the finished activity.
        app.getSessionManager().addLoginListener((LoginUserListener) this);
        app.getSessionManager().addEventListener((ChangeActions) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.getSessionManager().removeLoginListener((LoginUserListener) this);
        app.getSessionManager().removeEventListener((ChangeActions) this);
    }

    @Override
    public void initViews() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Starts with both directions enabled. checkNoData narrows this to pull-from-start while
        // the list is empty.
        refreshView.setMode(Mode.BOTH);
        refreshView.setOnRefreshListener(this);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        recyclerView.addOnScrollListener(new MediaListListener(this));

        mediaAdapter = new InfoTopicAdapter(activity, true);
        recyclerView.setAdapter(mediaAdapter.getAdapter());

        Button backBtn = (Button) findViewById(R.id.left_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        shareBtn = (Button) findViewById(R.id.right_btn);
        shareBtn.setOnClickListener(this);
        shareBtn.setBackgroundResource(R.drawable.share);

        animLayout = (MediaAnimLayout) findViewById(R.id.media_anim_layout);
        animLayout.setVisibility(View.GONE);

        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = (TextView) findViewById(R.id.no_data_txt);
        noDataLayout.setOnClickListener(this);

        // The header view stays in the adapter from the start, but its root stays GONE until
        // bindHeader finds media.
        mediaAdapter.addHeaderView(createHeaderView());
    }

    @Override
    public void initData() {
        // The delayed refresh calls onPullDownToRefresh, which asks for the header first because
        // headerLoaded is still false.
        refreshView.setRefreshingDelayed(300);
    }

    /**
     * 专栏信息头部
     */
    private View createHeaderView() {
        View headerView = mInflater.inflate(R.layout.media_header,
                refreshView.getRefreshableView(), false);
        rootLayout = (FrameLayout) headerView.findViewById(R.id.root_layout);
        rootLayout.setVisibility(View.GONE);
        headerImage = (ImageView) headerView.findViewById(R.id.media_headerimg);
        mediaName = (TextView) headerView.findViewById(R.id.media_name);
        mediaDesc = (TextView) headerView.findViewById(R.id.media_desc);
        joinBtn = (Button) headerView.findViewById(R.id.media_join);
        joinBtn.setOnClickListener(this);
        return headerView;
    }

    /**
     * Called only from the list answer while the adapter is empty. For example, subscribeId 0
     * gives an unsubscribed button, and 42 gives a subscribed one.
     */
    private void bindHeader(MediaHeaderResult result) {
        MediaDetail media = result.media;
        subscribed = result.subscribeId != 0;
        subscribeId = result.subscribeId;
        if (media != null) {
            setSubscribeState(subscribed);
            rootLayout.setVisibility(View.VISIBLE);
            animLayout.setVisibility(View.VISIBLE);
            // Runs HeaderLoadTask on the main handler 650 ms later, holding this activity and the
            // media.
            AppManager.mainHandler
                    .postDelayed(new HeaderLoadTask(this, media), 650L);
            ImageDisplay.displayImage(activity, headerImage, media.mediaPortrait);
            mediaName.setText(StringUtils.toString(media.thirdPartyMediaName));
            mediaDesc.setText(StringUtils.toString(media.description));
            // The share button's listener is replaced only when a share URL exists. Before that,
            // it points at onClick, which has no case for this button.
            if (result.shareUrl != null) {
                shareBtn.setVisibility(View.VISIBLE);
                // Share text is "name:description", shortened by ShareDialog.ellipsize.
                String shareContent = media.thirdPartyMediaName + ":"
                        + media.description;
                shareDialog = new ShareDialog(activity, null,
                        ShareDialog.ellipsize(shareContent), result.shareUrl,
                        media.mediaPortrait, 10, informationId, null);
                shareBtn.setOnClickListener(new ShareClickListener(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps within UrlUtils's window are dropped, so one tap cannot send two
        // subscribe requests.
        if (UrlUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.no_data_layout:
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    noDataLayout.setVisibility(View.GONE);
                    // Clearing the flag makes the retried refresh start again with the header
                    // request.
                    headerLoaded = false;
                    if (refreshView != null) {
                        refreshView.setRefreshingDelayed(300);
                    }
                } else {
                    showToastRes(R.string.no_network_to_remind);
                }
                break;
            case R.id.left_btn:
                finish();
                break;
            case R.id.media_join:
                toggleSubscribe();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // When the header has not loaded, this pull only fetches the header. The list follows from
        // the header answer.
        loadMode = 1;
        if (!headerLoaded) {
            app.getConfigManager().getUserService()
                    .requestMediaHeader(mediaId, this);
        } else {
            // New items are asked for relative to the adapter's refresh cursor, or 0 if there is
            // no adapter yet.
            long mId = mediaAdapter != null ? mediaAdapter.getRefreshCursor() : 0;
            app.getConfigManager().getUserService()
                    .requestMediaList(mediaId, mId, 10, loadMode, this);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        // Appends from the adapter's load-more cursor, ten items per request.
        loadMode = 2;
        long mId = mediaAdapter != null ? mediaAdapter.getLoadMoreCursor() : 0;
        app.getConfigManager().getUserService()
                .requestMediaList(mediaId, mId, 10, loadMode, this);
    }

    @Override
    public void onAction(ActionTypes actionType, Object result) {

    }

    @Override
    public void onActionResult(ActionTypes actionType, Object data,
                                        Object extraData) {
        // Answers that arrive after finish() are dropped, so views of a closing screen are not
        // touched.
        if (isFinishing()) {
            return;
        }
        switch (actionType) {
            case TYPE_MEDIA_HEADER:
                // Set for any successful answer, even an empty one, so later pulls down go
                // straight to the list.
                headerLoaded = true;
                if (extraData != null) {
                    headerResult = (MediaHeaderResult) extraData;
                    MediaDetail media = headerResult.media;
                    // The first page is requested only when the header carries media; otherwise
                    // the pull-to-refresh is completed here.
                    if (media != null) {
                        app.getConfigManager().getUserService()
                                .requestMediaList(mediaId, 0, 10, 1, this);
                    } else {
                        refreshView.onRefreshComplete();
                        checkNoData(0);
                    }
                } else {
                    refreshView.onRefreshComplete();
                    checkNoData(0);
                }
                break;
            case TYPE_MEDIA_LIST:
                if (extraData != null) {
                    List infoList = (List) extraData;
                    int size = infoList.size();
                    // With an empty adapter, items are shown only if the header answered and the
                    // page has items. Otherwise nothing is added, and checkNoData below shows the
                    // empty layout.
                    if (mediaAdapter.getItemCount() == 0) {
                        if (headerResult != null && size > 0) {
                            bindHeader(headerResult);
                            mediaAdapter.setData(infoList);
                            mediaAdapter.notifyDataChanged();
                            refreshView.setNoMoreData(false);
                        }
                    } else {
                        // A prepend leaves the no-more flag alone. An append sets it only when the
                        // page comes back empty.
                        if (loadMode == 1) {
                            mediaAdapter.addDataToTop(infoList);
                            mediaAdapter.notifyDataChanged();
                        } else {
                            mediaAdapter.addData(infoList);
                            mediaAdapter.notifyDataChanged();
                            refreshView.setNoMoreData(size == 0);
                        }
                    }
                }
                // Runs for every list answer, including a null one. Status 0 means that an empty
                // list shows the no-content text.
                refreshView.onRefreshComplete();
                checkNoData(0);
                break;
            case TYPE_SUBSCRIBE:
                dismissLoadingDialog();
                // Only a Long subscribe id counts as success. Here only the fields change; the
                // button follows in onActionChanged when the broadcast event for this mediaId
                // reaches it.
                if (extraData != null && extraData instanceof Long) {
                    subscribeId = (Long) extraData;
                    subscribed = true;
                    showToastText("订阅成功");
                    app
                            .getSessionManager()
                            .notifyEvent("ACTION_SUBSCRIBER_CHANGE",
                                    new SubscribeChangeEvent(subscribed,
                                            subscribeId),
                                    Long.valueOf(mediaId));
                }
                break;
            case TYPE_SUBSCRIBE_CANCEL:
                dismissLoadingDialog();
                subscribeId = 0;
                subscribed = false;
                showToastText("成功取消订阅");
                app
                        .getSessionManager()
                        .notifyEvent("ACTION_SUBSCRIBER_CHANGE",
                                new SubscribeChangeEvent(subscribed, subscribeId),
                                Long.valueOf(mediaId));
                break;
            case TYPE_IS_SUBSCRIBED:
                dismissLoadingDialog();
                if (extraData != null && extraData instanceof Long) {
                    subscribeId = (Long) extraData;
                    subscribed = true;
                    setSubscribeState(subscribed);
                }
            default:
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int statusCode,
                               String message, Object extraData) {
        if (isFinishing()) {
            return;
        }
        switch (actionType) {
            // After a failure, the next refresh asks for the header again.
            case TYPE_MEDIA_HEADER:
                // A failed header does not count as answered, so the next refresh asks for the
                // header again.
                headerLoaded = false;
                refreshView.onRefreshComplete();
                checkNoData(statusCode);
                break;
            case TYPE_MEDIA_LIST:
                refreshView.onRefreshComplete();
                checkNoData(statusCode);
                break;
            case TYPE_SUBSCRIBE:
                dismissLoadingDialog();
                // Status 9000 is answered with the same no-network text that checkNoData uses.
                if (statusCode == 9000) {
                    showToastText((getString(R.string.no_network_to_remind)));
                } else {
                    showToastText("订阅失败");
                }
                break;
            case TYPE_SUBSCRIBE_CANCEL:
                dismissLoadingDialog();
                if (statusCode == 9000) {
                    showToastText((getString(R.string.no_network_to_remind)));
                } else {
                    showToastText("取消订阅失败");
                }
                break;
            case TYPE_IS_SUBSCRIBED:
                dismissLoadingDialog();
            default:
                break;
        }
    }

    /**
     * A selected button with 7 dp side padding shows the subscribed text, and 12 dp shows the
     * subscribe text. The animation layout gets the same flag.
     */
    private void setSubscribeState(boolean subscribed) {
        joinBtn.setSelected(subscribed);
        if (subscribed) {
            joinBtn.setText(getResources().getString(R.string.has_subscribed));
            joinBtn.setPadding(DisplayUtils.dip2px(activity, 7), 0,
                    DisplayUtils.dip2px(activity, 7), 0);
        } else {
            joinBtn.setText(getResources().getString(R.string.subscribe));
            joinBtn.setPadding(DisplayUtils.dip2px(activity, 12), 0,
                    DisplayUtils.dip2px(activity, 12), 0);
        }
        if (animLayout != null) {
            animLayout.setSubcribeStyle(subscribed);
        }
    }

    /**
     * With items present, both pull directions stay on, and only status 9000 gives a toast. With
     * no items, only pull down stays, and the text is chosen by status: 9000 gives the no-network
     * tip, 0 gives the no-content tip, and any other value, such as 500, gives the server tip.
     */
    public void checkNoData(int statusCode) {
        if (noDataLayout == null || noDataText == null) {
            return;
        }
        if (mediaAdapter.getItemCount() > 0) {
            refreshView.setMode(Mode.BOTH);
            noDataLayout.setVisibility(View.GONE);
            if (statusCode == 9000) {
                showToastText((getString(R.string.no_network_to_remind)));
            }
        } else {
            refreshView.setMode(Mode.PULL_FROM_START);
            noDataLayout.setVisibility(View.VISIBLE);
            if (statusCode == 9000) {
                noDataText.setText(getResources().getString(R.string.no_net_tip));
            } else if (statusCode == 0) {
                noDataText.setText(getResources().getString(
                        R.string.no_content_tip));
            } else {
                noDataText.setText(getResources().getString(
                        R.string.no_server_tip));
            }
        }
    }

    /**
     * A logged-out user is sent to LoginActivity, and onLogin then checks the state. A subscribed
     * user must confirm before cancelling.
     */
    final void toggleSubscribe() {
        if (getLoginUser().isLogin) {
            if (!subscribed) {
                showLoadingDialog();
                app.getConfigManager()
                        .getUserService()
                        .subscribe(1, informationId, mediaId,
                                this);
            } else {
                showSubscribeDialog();
            }
        } else {
            LoginActivity.launch(activity);
        }
    }

    /**
     * 取消订阅提醒
     *
     */
    private void showSubscribeDialog() {
        // The confirm dialog is created once and reused, and it is not shown a second time while
        // already open.
        if (subscribeDialog == null) {
            subscribeDialog = new ConfirmDialog(this, 1);
            subscribeDialog.setOnConfirmListener(new SubscribeClickListener(this));
        }
        if (!subscribeDialog.isShowing()) {
            subscribeDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isFinishing()) {
            return;
        }
        // Praise and collect changes from InfoWebViewActivity are handed to the adapter, and each
        // defaults to false.
        if (resultCode == Activity.RESULT_OK
                && requestCode == InfoWebViewActivity.requestCode && data != null) {
            boolean praiseChange = data.getBooleanExtra("praiseChange", false);
            boolean collectChange = data
                    .getBooleanExtra("collectChange", false);
            if (mediaAdapter != null) {
                mediaAdapter.onInfoChanged(praiseChange, collectChange);
            }// end of if
        }// end of if

        // Every result, including the one above, is also forwarded to ShareManager.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLogin(LoginUser loginUser) {
        // The answer comes back as TYPE_IS_SUBSCRIBED and can only set the button to subscribed.
        if (!isFinishing() && loginUser.isLogin) {
            showLoadingDialog();
            app.getConfigManager().getUserService().checkSubscribed(1, mediaId, this);
        }
    }

    @Override
    public void onLogout(LoginUser loginUser) {

    }

    @Override
    public void onActionChanged(String action, Object t, Object params) {
        if (isFinishing()) {
            return;
        }
        // params must be a Long media id, because it is unboxed without a check. Events for other
        // columns are ignored.
        if (action.equals("ACTION_SUBSCRIBER_CHANGE")
                && t instanceof SubscribeChangeEvent) {
            SubscribeChangeEvent event = (SubscribeChangeEvent) t;
            boolean is_subscribed = event.subscribed;
            long temSubscribeId = event.subscribeId;
            long mid = (long) params;
            if (mediaId == mid) {
                subscribed = is_subscribed;
                subscribeId = temSubscribeId;
                setSubscribeState(subscribed);
            }
        }
    }
}
