/*
 * Shows one charity campaign's detail screen: a header built once in createHeaderView sits above a
 * comment list run by CommentListManager, and the header is filled as asynchronous service results
 * arrive. The campaign comes either whole from the intent or by id alone; with only an id the
 * detail request is sent first and a cover view hides the header until it returns. loadedActions
 * records which of the detail, love-user and dynamic-list requests have finished, by success or
 * error, and the loading dialog closes once all three are in the set. The activity also listens to
 * session events to keep the header dynamic's praise and comment counts and the user's head image
 * current.
 */
package com.caltetia.yaya.module.welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.WelfareDetail;
import com.caltetia.yaya.common.bean.LoveUser;
import com.caltetia.yaya.common.bean.parser.RewardListResponse;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.common.view.RoundProgressBar;
import com.caltetia.yaya.library.share.ShareManager;
import com.caltetia.yaya.module.common.CommonDialogActivity;
import com.caltetia.yaya.module.common.NotFoundActivity;
import com.caltetia.yaya.module.common.ShareDialog;
import com.caltetia.yaya.module.common.comment.CommentAdapter;
import com.caltetia.yaya.module.common.comment.CommentListManager;
import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.wbtech.ums.UmsAgent;
import app.AppManager;
import app.codec.ParamUtils;
import app.image.ImageDisplay;
import welfare.ui.WelfareDetailHeader;
import welfare.ui.WelfareLoveHeader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * class: WelfareDetailActivity description: 公益详情
 */
public class WelfareDetailActivity extends CommonDialogActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>,
        ServiceListener, ChangeActions, LoginUserListener {
    /**
     * Campaign being shown, set from the intent or from the detail response; the share and
     * load-more click handlers do nothing while it is null.
     */
    private WelfareDetail welfareDetail;
    /**
     * Built once in createHeaderView and moved in and out of addLayout by updateAddLayout;
     * onDestroy nulls it, so later love-user results skip it.
     */
    private WelfareLoveHeader helpHolder;
    private WelfareDetailHeader welfareInfoHolder;

    private TextView commentButton;
    private TextView targetNumText, getNumText, supportNumText;
    RoundProgressBar progressBar;
    TextView progressText;
    private TextView durationText;
    private TextView titleText;
    private ImageView starImage;
    private TextView starNameText;
    private ImageView companyLogo;
    private TextView companyNameText;
    private ImageView bigImage;
    private LinearLayout allDynamicLayout;
    private CommonDynamicViewHolder dynamicHolder;
    private LinearLayout addLayout;
    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;

    private LinearLayout shareLayout;
    private TextView shareMoneyText;

    private CommentAdapter commentHelper;

    private CommentListManager commentManager;

    /**
     * Action types that have finished, by success or by error; a set, so a repeated result never
     * counts twice, and the loading dialog closes when it holds three entries.
     */
    private Set<ActionTypes> loadedActions = new HashSet<ActionTypes>();
    /**
     * Campaign id used for every request; it stays 1 only when the intent carries neither extra,
     * and a present detail overwrites it with its own id.
     */
    private long publicId = 1;
    private static final int DEFAULT_TYPE = 1;
    private ShareManager shareManager;
    private ImageView headImage;
    private Button rightButton;
    private View coverView;

    /**
     * Opens the screen with a full detail, so initData binds it at once and sends no detail
     * request.
     */
    public static void start(Context mContext, WelfareDetail detail) {
        Intent intent = new Intent(mContext, WelfareDetailActivity.class);
        intent.putExtra("detail", detail);
        mContext.startActivity(intent);
    }

    /**
     * Opens the screen with an id only; initData then requests the detail and covers the header
     * until it arrives.
     */
    public static void startByPublicId(Context mContext, long pid) {
        Intent intent = new Intent(mContext, WelfareDetailActivity.class);
        intent.putExtra("publicId", pid);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // commentHelper is assigned in initViews, so it is registered here only if that already
        // happened by the time super.onCreate returns; onDestroy unregisters it under the same
        // null check.
        if (commentHelper != null) {
            commentHelper.registerListener();
        }
        // Paired with removeEventListener in onDestroy; this registration is what delivers
        // onActionChanged.
        app.getSessionManager().addEventListener((ChangeActions) this);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_welfare_detail);
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // A detail extra wins over a publicId extra, and hasExtra is checked first, so the 0
            // default of getLongExtra is never reached.
            if (intent.hasExtra("detail")) {
                welfareDetail = (WelfareDetail) intent.getSerializableExtra("detail");
            } else if (intent.hasExtra("publicId")) {
                publicId = intent.getLongExtra("publicId", 0);
            }
        }

        if (welfareDetail != null) {
            publicId = welfareDetail.id;
        }
        UmsAgent.c(activity, "public_detail", publicId);

        refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Pull refresh starts disabled here; list paging is left to CommentListManager, which
        // receives this refresh layout.
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentManager = new CommentListManager(activity, mInflater, refreshLayout);
        commentHelper = commentManager.getAdapter();
        recyclerView.setAdapter(commentManager.getRecyclerAdapter());

        Button btn = (Button) findViewById(R.id.left_btn);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(this);
        TextView checkTxt = (TextView) findViewById(R.id.title_txt);
        checkTxt.setText(getString(R.string.welfare_detail));
        TextView curText1 = (TextView) findViewById(R.id.right_txt);
        curText1.setVisibility(View.GONE);
        rightButton = (Button) findViewById(R.id.right_btn);
        rightButton.setBackgroundResource(R.drawable.star_share_black);
        // The title share button stays hidden until bindDetail chooses between it and the bottom
        // share layout.
        rightButton.setVisibility(View.GONE);
        rightButton.setOnClickListener(this);

        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(this);
        shareMoneyText = (TextView) findViewById(R.id.share_money);

        coverView = findViewById(R.id.cover_view);

        // The header needs commentManager to exist first, because it is attached as a header view
        // of that manager's adapter.
        View headerView = createHeaderView();
        commentHelper.addHeaderView(headerView);
    }

    @Override
    public void initData() {
        // A detail given by the intent counts as loaded at once; e.g. an intent detail with
        // publicStatus 2 puts both detail and dynamic list in the set here, so only the love-user
        // result is still awaited.
        showLoadingDialog();
        if (welfareDetail != null) {
            bindDetail(welfareDetail);
            loadedActions.add(ActionTypes.TYPE_WELFARE_DETAIL);
        } else {
            coverView.setVisibility(View.VISIBLE);
            app.getConfigManager().getStarHomeService().loadWelfareDetail(publicId, this);
        }

        // 显示助力用户
        app.getConfigManager().getStarHomeService().loadWelfareLoveUsers(publicId, this);
        // Dynamics are requested only for an already known detail with publicStatus 1; otherwise
        // their slot is marked done now, and onActionResult clears it and requests again if a
        // fetched detail turns out to have status 1.
        if (welfareDetail != null && welfareDetail.publicStatus == 1) {
            // 显示动态
            app.getConfigManager().getStarHomeService().loadWelfareDynamicList(publicId, 0, 1, DEFAULT_TYPE, this);
        } else {
            loadedActions.add(ActionTypes.TYPE_WELFARE_DYNAMIC_LIST);
        }
        // Binds the comment list to model number 7 and this campaign before its first load.
        commentManager.setModelInfo(7, publicId);
        commentManager.refreshList();
    }

    private View createHeaderView() {
        View headerView = mInflater.inflate(R.layout.welfare_detail_header, recyclerView, false);
        bigImage = (ImageView) headerView.findViewById(R.id.welfare_detail_bigimg);
        int bigWidth = DisplayUtils.getScreenWidth(activity);
        // Banner height is 36% of screen width; e.g. a width of 1080 px gives 388.8, truncated to
        // 388.
        int bigHeight = (int) (bigWidth * 0.36);
        bigImage.getLayoutParams().height = bigHeight;

        starImage = (ImageView) headerView.findViewById(R.id.weldetail_header_cimg1);
        companyLogo = (ImageView) headerView.findViewById(R.id.weldetail_header_cimg2);
        titleText = (TextView) headerView.findViewById(com.prinodor.chat.ui.R.id.title);
        starNameText = (TextView) headerView.findViewById(R.id.star_name);
        companyNameText = (TextView) headerView.findViewById(R.id.company_name);

        targetNumText = (TextView) headerView.findViewById(R.id.welfare_detail_header_targetnum);
        getNumText = (TextView) headerView.findViewById(R.id.welfare_detail_header_getnum);
        supportNumText = (TextView) headerView.findViewById(R.id.welfare_detail_header_supportnum);
        progressBar = (RoundProgressBar) headerView.findViewById(R.id.welfare_detail_roundProgress);
        progressText = (TextView) headerView.findViewById(R.id.progress_text);
        durationText = (TextView) headerView.findViewById(R.id.duration_text);
        allDynamicLayout = (LinearLayout) headerView.findViewById(R.id.all_dynamic_layout);
        TextView tv = (TextView) headerView.findViewById(R.id.welfare_detail_zhulidaymic).findViewById(com.prinodor.chat.ui.R.id.title);
        tv.setText(getString(R.string.help_discover));
        headerView.findViewById(R.id.welfare_detail_zhulidaymic).findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
        LinearLayout dyLayout = (LinearLayout) headerView.findViewById(R.id.weldetail_zhuli_layout);
        // Module number 8 matches the moudleId filter in onActionChanged, which updates this
        // holder's counts.
        dynamicHolder = new CommonDynamicViewHolder(activity, mInflater, null, 8);
        dyLayout.removeAllViews();
        dyLayout.addView(dynamicHolder.rootView);
        // The dynamic section and the add layout start hidden and are shown only once data for
        // them arrives.
        setDynamicLayoutVisible(false);
        TextView loadAllView = (TextView) headerView.findViewById(R.id.load_more);
        addLayout = (LinearLayout) headerView.findViewById(R.id.welfare_detail_add_layout);
        helpHolder = new WelfareLoveHeader(activity, mInflater, null);
        welfareInfoHolder = new WelfareDetailHeader(activity, mInflater, null);
        addLayout.setVisibility(View.GONE);
        loadAllView.setOnClickListener(this);
        commentButton = (TextView) headerView.findViewById(R.id.comment_btn);
        commentButton.setOnClickListener(this);
        headImage = (ImageView) headerView.findViewById(R.id.head_circle_img);
        // The head image is shown only for a logged-in user; onLogin fills it in if login happens
        // later.
        if (getLoginUser().isLogin) {
            ImageDisplay.displayHead(activity, headImage, getLoginUser().getHeadImage(), 17);
        }

        return headerView;
    }

    /**
     * Orders the two holder views by status: 2 puts the campaign info above the love list, 1 puts
     * the love list first, and any other status hides the area. The views are removed first
     * because adding a view that still has a parent makes addView throw, and bindDetail can run
     * more than once.
     */
    private void updateAddLayout(int publicStatus) {
        addLayout.removeAllViews();
        if (publicStatus == 2) {
            addLayout.setVisibility(View.VISIBLE);
            addLayout.addView(welfareInfoHolder.rootView);
            addLayout.addView(helpHolder.rootView);
        } else if (publicStatus == 1) {
            addLayout.setVisibility(View.VISIBLE);
            addLayout.addView(helpHolder.rootView);
            addLayout.addView(welfareInfoHolder.rootView);
        } else {
            addLayout.setVisibility(View.GONE);
        }
    }

    private void setDynamicLayoutVisible(boolean isVisible) {
        if (isVisible) {
            allDynamicLayout.setVisibility(View.VISIBLE);
        } else {
            allDynamicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills every header field from the detail, starts the progress animation and picks the share
     * control; a null detail changes nothing.
     */
    private void bindDetail(WelfareDetail detail) {
        if (detail != null) {
            helpHolder.setPublicIdStatus(publicId, detail.publicStatus);

            ImageDisplay.displayImage(activity, bigImage, detail.interactImageUrl);
            ImageDisplay.displayImage(activity, companyLogo, detail.companyLogo);
            // Without a star name, the app name and logo are shown instead.
            if (TextUtils.isEmpty(detail.starName)) {
                starNameText.setText(getString(com.prinodor.chat.ui.R.string.app_name));
                starImage.setImageResource(R.drawable.logo);
            } else {
                starNameText.setText(detail.starName);
                ImageDisplay.displayImage(activity, starImage, detail.starImage);
            }
            updateAddLayout(detail.publicStatus);

            titleText.setText(detail.publicTitle);
            companyNameText.setText(detail.companyName);

            WelfareFormatter.setNumberText(detail.pubilcTargetMoney, targetNumText, 1);
            WelfareFormatter.setNumberText(detail.hasCollect, getNumText, 1);
            WelfareFormatter.setNumberText(detail.relay, supportNumText, 2);
            durationText.setText(getString(R.string.time)
                    + WelfareFormatter.formatDate(detail.publicBeginTime) + "  "
                    + getString(R.string.timeto) + "  "
                    + WelfareFormatter.formatDate(detail.publicEndTime));

            // Percent collected, clamped to 0..100. Examples: 750 of 1000 gives 75; 5 of 1000
            // gives 0.5, raised to 1 so a started campaign never shows empty; 1200 of 1000 gives
            // 120, cut to 100; a zero target with money collected divides to float Infinity, which
            // casts to Integer.MAX_VALUE and is cut to 100.
            int progressValue = 0;
            // Both zero would be 0/0, which is NaN in float math, so this case is set to 0
            // directly.
            if (detail.hasCollect == 0 && detail.pubilcTargetMoney == 0) {
                progressValue = 0;
            } else {
                float rate = 100f * detail.hasCollect / detail.pubilcTargetMoney;
                if (rate > 0 && rate < 1) {
                    progressValue = 1;
                } else {
                    progressValue = (int) rate;
                }
            }
            if (progressValue > 100) {
                progressValue = 100;
            } else if (progressValue < 0) {
                progressValue = 0;
            }

            // Animates the bar from 0 up to the value on a separate thread.
            new ProgressThread(progressValue).start();
            welfareInfoHolder.bindDetail(detail, 0);
            helpHolder.setLoveInfo(detail.relay, detail.publicStatus);
            // Status 2 uses the bottom share layout with its own text; every other status uses the
            // title share button instead.
            if (detail.publicStatus == 2) {
                shareLayout.setVisibility(View.VISIBLE);
                setShareText(detail.shareName, detail.loveMoney);
                rightButton.setVisibility(View.GONE);
            } else {
                shareLayout.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Text from the server wins; when it is empty, the resource string is formatted with
     * loveMoney.
     */
    private void setShareText(String shareName, int loveMoney) {
        if (!TextUtils.isEmpty(shareName)) {
            shareMoneyText.setText(shareName);
        } else {
            shareMoneyText.setText(String.format(getString(R.string.share_out_get_one), loveMoney));
        }
    }

    private Dynamic asDynamic(Dynamic item) {
        return item;
    }

    /**
     * Only PraiseInfo events with a null result and moudleId 8 count, and only when their dynamic
     * id equals the header holder's; a praise adds one to the first count and a comment adds one
     * to the second.
     */
    @Override
    public void onActionChanged(String action, Object data, Object result) {
        if (data != null && data instanceof PraiseArea.PraiseInfo) {
            PraiseArea.PraiseInfo info = (PraiseArea.PraiseInfo) data;
            Logger.i(TAG,
                    String.format("action=%s, moudleId=%d, dynamicId=%d, holder dynamicid=%d",
                            action, info.moudleId, info.dynamicId,
                            (dynamicHolder == null ? 0L : dynamicHolder.getDynamicId())));
            if (result == null && 8 == info.moudleId) {
                if ("ACTION_DYNAMIC_PRAISE_CHANGED".equals(action)) {
                    if (dynamicHolder.getDynamicId() == info.dynamicId) {
                        dynamicHolder.updateCounts(1, 0);
                    }
                } else if ("ACTION_DYNAMIC_COMMENT_CHANGED".equals(action)) {
                    if (dynamicHolder.getDynamicId() == info.dynamicId) {
                        dynamicHolder.updateCounts(0, 1);
                    }
                }
            }
        }
    }

    /** Posts the progress values 0..max to the handler one step at a time. */
    class ProgressThread extends Thread {
        int max;

        public ProgressThread(int max) {
            this.max = max;
        }

        @Override
        public void run() {
            super.run();
            // Sends max + 1 messages, 30 ms apart, with what 1 and the step in arg1; e.g. max 75
            // sends 0 through 75 over about 2.3 seconds.
            for (int i = 0; i <= max; i++) {
                try {
                    Thread.sleep(30);
                    handler.obtainMessage(1, i, 0).sendToTarget();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    Handler handler = new WelfareDetailHandler(this);

    /**
     * The status is set before the list so the holder has the current campaign; with a null
     * helpHolder, as after onDestroy, nothing happens. The error path calls this with null and 0.
     */
    private void bindLoveUsers(List<LoveUser> users, int rewardCount) {
        if (helpHolder != null) {
            if (welfareDetail != null) {
                helpHolder.setPublicIdStatus(publicId, welfareDetail.publicStatus);
            }
            helpHolder.setLoveList(users);
            helpHolder.setTopN(rewardCount);
        }
    }

    @Override
    public void onClick(View v) {
        // isFastClick filters rapid repeated taps before any action runs.
        if (!UrlUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.right_btn:
                    if (welfareDetail != null) {
                        new ShareDialog(activity, welfareDetail.publicTitle,
                                ShareDialog.ellipsize(welfareDetail.helpDetail), buildShareUrl(welfareDetail),
                                welfareDetail.interactImageUrl, welfareDetail.getShareType(),
                                welfareDetail.id, null).show();
                    }
                    break;
                case R.id.share_layout:
                    // Sharing from the bottom layout needs a login; a guest is sent to the login
                    // screen and nothing is shared.
                    if (!getLoginUser().isLogin) {
                        LoginActivity.launch(activity);
                        return;
                    }
                    if (welfareDetail != null) {
                        // ShareManager is initialised on first use and kept for later taps.
                        if (shareManager == null) {
                            shareManager = ShareManager.getInstance().init(activity, null);
                        }
                        shareManager.shareToWeixinCircle(welfareDetail.publicTitle, ShareDialog.ellipsize(welfareDetail.helpDetail),
                                buildShareUrl(welfareDetail), welfareDetail.interactImageUrl, welfareDetail.getShareType(), welfareDetail.id);
                    }
                    break;
                case R.id.comment_btn:
                    if (commentManager != null) {
                        commentManager.showCommentInput("");
                    }
                    break;
                case R.id.left_btn:
                    finish();
                    break;
                case R.id.load_more:
                    if (welfareDetail != null) {
                        WelfareDynamicActivity.start(activity, publicId, welfareDetail.starImage, welfareDetail.starName);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Appends a loveindex parameter carrying the encoded uid of the current user; when the detail
     * has no shareUrl the result is an empty string, which both share paths then receive.
     */
    private String buildShareUrl(WelfareDetail detail) {
        String url = "";
        Map<String, String> params = new HashMap<String, String>();
        params.put("loveindex", ParamUtils.encode(String.valueOf(AppManager.getInstance()
                .getCacheManager().getLoginUser().uid)));
        if (!TextUtils.isEmpty(detail.shareUrl)) {
            url = com.framework.common.utils.UrlUtils.appendParams(detail.shareUrl, params);
            Logger.i(TAG, "---公益shareUrl=" + url);
        }
        return url;
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object requestData, Object responseData) {
        // Results that arrive while the activity is finishing are dropped.
        if (isFinishing()) {
            return;
        }
        switch (actionType) {
            case TYPE_WELFARE_DYNAMIC_LIST:
                loadedActions.add(actionType);
                if (responseData != null) {
                    // Only the first dynamic is bound; an empty list keeps the section hidden.
                    List<Dynamic> list = (List) responseData;
                    if (dynamicHolder != null && list.size() > 0) {
                        setDynamicLayoutVisible(true);
                        dynamicHolder.bindDynamic(asDynamic(list.get(0)), 0);
                    }
                }
                break;
            case TYPE_WELFARE_LOVE_USER:
                loadedActions.add(actionType);
                if (responseData != null) {
                    RewardListResponse response = (RewardListResponse) responseData;
                    bindLoveUsers(response.list, response.rewardCount);
                }
                break;
            case TYPE_WELFARE_DETAIL:
                loadedActions.add(actionType);
                if (responseData != null) {
                    WelfareDetail detail = (WelfareDetail) responseData;
                    coverView.setVisibility(View.GONE);
                    this.welfareDetail = detail;
                    bindDetail(this.welfareDetail);
                    // A fetched status-1 campaign needs its dynamic list, so the slot marked done
                    // in initData is cleared before the request; without the removal the set could
                    // reach three before that result arrives.
                    if (this.welfareDetail.publicStatus == 1) {
                        loadedActions.remove(ActionTypes.TYPE_WELFARE_DYNAMIC_LIST);
                        app.getConfigManager().getStarHomeService().loadWelfareDynamicList(publicId, 0, 1, DEFAULT_TYPE, this);
                    }
                } else {
                    // A null detail is treated as not found: the not-found screen opens and this
                    // activity closes.
                    NotFoundActivity.startWithTitle(activity, getString(R.string.welfare_detail));
                    finish();
                }
                break;
            default:
                break;
        }

        // Checked after every result. Example for an id-only start with status 1: initData marks
        // dynamics done; the detail result adds detail and removes dynamics; the love-user result
        // makes two; the dynamics result makes three and the dialog closes.
        if (loadedActions.size() == 3) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onAction(ActionTypes actionType, Object requestData) {

    }

    @Override
    public void onActionError(ActionTypes actionType, int errCode, String errMsg, Object requestData) {
        if (isFinishing()) {
            return;
        }
        switch (actionType) {
            case TYPE_WELFARE_DYNAMIC_LIST:
                loadedActions.add(actionType);
                break;
            case TYPE_WELFARE_LOVE_USER:
                loadedActions.add(actionType);
                bindLoveUsers(null, 0);
                break;
            case TYPE_WELFARE_DETAIL:
                loadedActions.add(actionType);
                break;
        }
        if (loadedActions.size() == 3) {
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before super.onDestroy, and the holders are nulled afterwards so
        // any late bindLoveUsers call skips them.
        if (commentHelper != null) {
            commentHelper.unregisterListener();
        }
        app.getSessionManager().removeEventListener((ChangeActions) this);
        super.onDestroy();
        welfareDetail = null;
        welfareInfoHolder = null;
        helpHolder = null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Both pull directions are handed to commentManager, which pages the comments.
        commentManager.onPullDownToRefresh(refreshView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        commentManager.onPullUpToRefresh(refreshView);
    }

    @Override
    public void onLogout(LoginUser modelInfo) {

    }

    @Override
    public void onLogin(LoginUser modelInfo) {
        // Acts only on a logged-in user and loads through the application context; onLogout leaves
        // the image as it is.
        if (modelInfo != null && modelInfo.isLogin) {
            if (headImage != null) {
                ImageDisplay.displayHead(YaYaApliction.getInstance(), headImage,
                        getLoginUser().getHeadImage(), 17);
            }
        }
    }
}
