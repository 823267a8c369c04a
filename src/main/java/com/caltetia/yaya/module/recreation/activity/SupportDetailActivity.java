/*
 * Shows the detail page of one support item whose id comes from the launch intent, and lets the
 * user take part in it. A pull from the top calls loadDetail, and the user service answers through
 * onActionResult or onActionError. The first successful answer builds the whole list header in
 * bindDetail. Later answers go to refreshDetail, which updates only the contributors and the
 * centre panel. The item type (1, 2 or 3) chooses a ranking with a praise panel, a vote panel, or
 * a praise panel with a floating gift icon. mHandler drives a one-second countdown to endTime and
 * a one-minute reload, and onDestroy clears both.
 */
package com.caltetia.yaya.module.recreation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.IBasePagerAdapter;
import com.framework.common.utils.UrlUtils;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.DateUtils;
import com.framework.common.view.FlowLayout;
import com.framework.common.view.autoscrollviewpager.AutoScrollVerticalViewPager;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.IntegralIndexResult;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.RelatedStar;
import com.caltetia.yaya.common.bean.ScoreInfo;
import com.caltetia.yaya.common.bean.SupportUser;
import com.caltetia.yaya.common.bean.parser.SupportDetailResult;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.NoScrollListView;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.library.share.ShareManager;
import com.caltetia.yaya.module.common.NotFoundActivity;
import com.caltetia.yaya.module.common.ShareDialog;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.my.activity.PersonInfoActivity;
import com.caltetia.yaya.module.recreation.adapter.RecyclerHeaderAdapter;
import com.caltetia.yaya.module.recreation.adapter.SupportContributorAdapter;
import com.caltetia.yaya.module.recreation.view.PraiseScoreLayout;
import com.caltetia.yaya.module.recreation.view.VoteLinearLayout;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageDisplay;
import app.image.NetworkUtils;

/**
 * 我来帮验详情页面类
 */
public class SupportDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, ServiceListener, LoginUserListener {
    /**
     * Message codes sent through mHandler: COUNTDOWN_MSG is queued each second by startCountdown,
     * and REFRESH_MSG is queued one minute after bindDetail by scheduleRefresh.
     */
    private final static int COUNTDOWN_MSG = 1;
    private final static int REFRESH_MSG = 2;
    /**
     * Copied from scoreInfo.type in bindDetail. The cases 1, 2 and 3 there decide which panel
     * fills centerLayout.
     */
    int supportType;
    ShareDialog shareDialog;//分享类的对象
    ImageView zanImage;//赠送礼物图标(送礼眼)
    /**
     * Recomputed by updateSupportButton for types 1 and 3. It is false only while the item is
     * running with a supportState those branches do not handle. For type 1 it also picks the foot
     * height: 64dp when true, 34dp when false.
     */
    boolean canSupport = true;
    private Button shareButton;//右上角分享按钮

    private LinearLayout defaultResultLayout;
    private LinearLayout resultLayout;
    private FrameLayout videoLayout;//视频结果相关Layout
    private ImageView resultVideoImage;
    private FrameLayout imageLayout;//图片结果相关Layout
    private ImageView resultImage;

    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerHeaderAdapter recyclerAdapter;
    private View footView;

    private LinearLayout rootLayout;//整个ListView的根部Layout
    private FlowLayout keywordLayout;//相关明星textview流布局
    private AutoScrollVerticalViewPager contributorPager;
    /**
     * Countdown fields, each filled by startCountdown with a two-digit value.
     */
    private TextView dayText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView overText;
    private LinearLayout timeCountLayout;//倒计时Layout
    private ImageView topImage;
    private TextView titleText;
    private ImageView userHeadImage;
    private TextView userNameText;
    private LinearLayout userLayout;


    private TextView detailText;

    private LinearLayout relatedLayout;//相关明星Layout

    private LinearLayout centerLayout;//中部支持相关结构的父Layout，根据的类型不同而改变

    private LinearLayout userSupportLayout;//支持人容器Layout
    private SupportPagerAdapter pagerAdapter;

    private LinearLayout rankLayout;//排行榜(粉墨登场)相关Layout
    private ImageView user1Header;
    private ImageView user2Header;
    private ImageView user3Header;
    private TextView user1NameText;
    private TextView user2NameText;
    private TextView user3NameText;
    private TextView user1ScoreText;
    private TextView user2ScoreText;
    private TextView user3ScoreText;
    private TextView myScoreText;
    /**
     * Ranking kept from the last non-empty showRanking call and handed to
     * praiseLayout.setupSupport when the give button is tapped. It stays null until a non-empty
     * ranking arrives.
     */
    private List<SupportUser> rankUsers;
    /**
     * Created in bindDetail for types 1 and 3 and left null for other types. onClick and
     * refreshDetail check it for null before use.
     */
    PraiseScoreLayout praiseLayout;//群策群力Layout,这里也包括谢师刷礼物
    /**
     * Created in bindDetail only for type 2.
     */
    VoteLinearLayout voteLayout;//谁是凶手
    private Animation showAnimation;//淡入动画
    private Animation hideAnimation;//淡出动画
    /**
     * Compared in animateViewState so that a fade starts only when the target state changes. 0
     * selects the fade-in and any other value the fade-out. It starts at 0, so a first request for
     * state 0 does nothing.
     */
    private int viewState;//当前页面填入详情后，状态(是否正在显示送礼眼动画)

    private TextView noDataText;//无任何数据提示页面TextView
    private View noDataLayout;//无任何数据提示整页Layout

    /**
     * Replaced by the TYPE_SUPPORT_INTEGRAL answer, or increased through updateMyScore with
     * addValue true. It is passed to praiseLayout.setupSupport.
     */
    private int myScore;//我的送礼总金额
    /**
     * Stays 0 when the intent has no "id" extra, and is then sent to loadSupportDetail as it is.
     */
    long id;//_id
    /**
     * Milliseconds on the same clock as DateUtils.getTimeMillis, since startCountdown subtracts
     * one from the other.
     */
    long endTime;//结束时间
    boolean isFirstLoad = true;
    List<SupportUser> contributors;//帮验人列表
    /**
     * The ScoreInfo last bound. refreshDetail reads its type before replacing it, and
     * startCountdown sets its status to 2 when time runs out.
     */
    ScoreInfo supportDetail;
    /**
     * onDestroy removes every pending message from this handler, so no countdown tick or reload
     * fires after the page is gone.
     */
    Handler mHandler = new SupportHandler(this);

    /**
     * One callback instance, reused by every VoteLinearLayout.setVote call and by both
     * praise-panel entry points in onClick.
     */
    private com.caltetia.yaya.module.recreation.view.VoteCallback voteCallback = new SupportVoteCallbackAdapter(this);

    /**
     * 启动器
     *
     * @param context 上下文
     * @param id      _id
     */
    public static void launch(Context context, long id) {
        // The id travels as the long extra "id", which setContentView reads back.
        Intent intent = new Intent(context, SupportDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_support_recyclerview);
        Intent intent = getIntent();
        // Only a present "id" extra sets id; otherwise the field keeps its default 0.
        if (intent != null && intent.hasExtra("id")) {
            id = intent.getLongExtra("id", 0);
            UmsAgent.b(activity, "m_help", "2", id);
        }

        //添加监听
        app.getSessionManager().addLoginListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in setContentView, so the session manager stops calling
        // onLogin on a destroyed page.
        app.getSessionManager().removeLoginListener(this);
        //remove队列
        if (mHandler != null) {
            // A null token removes every pending message, which ends both the countdown chain and
            // the scheduled reload.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initViews() {
        refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Only a pull from the top starts a refresh, and that refresh reaches loadDetail through
        // onPullDownToRefresh.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerAdapter = new RecyclerHeaderAdapter(activity);
        // The list shows the wrapper adapter from RecyclerHeaderAdapter, which hosts the header
        // built by createHeaderView; the whole detail page lives in that header.
        recyclerView.setAdapter(recyclerAdapter.getAdapter());

        addScrollListener(recyclerView);

        zanImage = (ImageView) this.findViewById(R.id.support_zan_img);//赠送礼物图标
        // The gift icon and the give button both start hidden. updateSupportButton reveals one of
        // them by type once data arrives.
        zanImage.setVisibility(View.GONE);

        wantSupportButton = (LinearLayout) findViewById(R.id.want_support);//赠送礼物按钮
        wantSupportButton.setVisibility(View.GONE);
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = (TextView) findViewById(R.id.no_data_txt);
        // Tapping the empty page retries through onClick, which reruns initData when the network
        // is available.
        noDataLayout.setOnClickListener(this);

        Button btnLeft = (Button) findViewById(R.id.left_btn);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(this);
        TextView txtTitle = (TextView) findViewById(R.id.title_txt);
        txtTitle.setText(getString(R.string.support_detail));

        //右上角分享按钮
        shareButton = (Button) findViewById(R.id.right_btn);
        shareButton.setBackgroundResource(R.drawable.share);//设置右上角分享按钮背景
        // Hidden until bindDetail has a ScoreInfo to build the share dialog from.
        shareButton.setVisibility(View.GONE);

        //添加recyclerAdapter HeaderView
        recyclerAdapter.addHeaderView(createHeaderView());

        //头像渐现、渐隐的动画
        showAnimation = AnimationUtils.loadAnimation(activity, R.anim.layout_to_show);
        // Both fades are loaded once here and reused by animateViewState: showAnimation for state
        // 0, hideAnimation for any other state.
        hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.layout_to_dissmiss);
    }

    private void addScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new ListScrollListener(this));
    }

    /**
     * 判断ListView是否在底部
     */
    final boolean isListAtBottom() {
        // Normal case: the list is at its bottom when the last visible adapter position is the
        // last item. For 10 items that position is 9.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // findLastVisibleItemPosition returns -1 when no position is reported visible. The
        // fallback then measures the last item's holder directly.
        if (lastVisibleItem == -1) {
            int totalItemCount = recyclerView.getAdapter().getItemCount();
            if (totalItemCount > 0) {
                RecyclerView.ViewHolder lastHolder = recyclerView.findViewHolderForAdapterPosition(totalItemCount - 1);
                if (lastHolder != null) {
                    // The last item counts as at the bottom if its bottom edge is within 3 px of
                    // the list's height. Any other case in this fallback returns false.
                    return Math.abs(lastHolder.itemView.getBottom() - recyclerView.getHeight()) < 3;
                }
            }
        }
        // Reached when a position was visible, or when the fallback found no items or no holder. A
        // -1 position always gives false here.
        return lastVisibleItem != -1 && lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1;
    }

    final void animateViewState(final View view, final int toState) {
        // The stored state is updated before the fade starts, so repeated scroll callbacks with
        // the same target do not restart a fade that is already running.
        if (viewState != toState) {
            viewState = toState;
            Animation animation = toState == 0 ? showAnimation : hideAnimation;
            // A new listener for each run carries the view and the target state to
            // AnimationEndListener.
            animation.setAnimationListener(new AnimationEndListener(this, view, toState));
            // clearAnimation cancels any fade still running on the view, so the new one starts
            // from the beginning.
            view.clearAnimation();
            view.startAnimation(animation);
        }
    }

    @Override
    public void initData() {
        // Only the delayed refresh state (300 ms) is requested here. The detail request itself is
        // issued from onPullDownToRefresh.
        refreshLayout.setRefreshingDelayed(300);
    }

    /**
     * 下载数据
     */
    void loadDetail() {
        // Both requests answer through this listener's onActionResult or onActionError. The
        // integral index is requested only for a logged-in user, and its answer only updates that
        // user's cached integralNum.
        app.getConfigManager().getUserService().loadSupportDetail(id, this);
        //加载积分参数
        if (getLoginUser().isLogin) {
            app.getConfigManager().getUserService().loadIntegralIndex(this);
        }
    }

    /**
     * Give button for type 1 items. updateSupportButton shows it, relabels it or greys it.
     */
    LinearLayout wantSupportButton;//想帮验按钮

    private View createHeaderView() {
        // The header is inflated against recyclerView with attach set to false, so its layout
        // params fit the list while the adapter adds the view.
        View headerView = mInflater.inflate(R.layout.wesupport_detail_header, recyclerView, false);
        //整个ListView的根Layout
        rootLayout = (LinearLayout) headerView.findViewById(R.id.root);
        //相关明星TextView流布局
        keywordLayout = (FlowLayout) headerView.findViewById(R.id.star_keyword);
        //相关帮验人，垂直滚动view
        contributorPager = (AutoScrollVerticalViewPager) headerView.findViewById(R.id.vertical_viewpager);
        // The pager moves only on its own timer, because touch scrolling is turned off on the next
        // line.
        contributorPager.setScrollFactgor(5.0d);//设置速度
        contributorPager.setTouchEventEnable(false);//是否可以手动滚动
        dayText = (TextView) headerView.findViewById(R.id.day_txt);
        hourText = (TextView) headerView.findViewById(R.id.hour_txt);
        minuteText = (TextView) headerView.findViewById(R.id.minute_txt);
        secondText = (TextView) headerView.findViewById(R.id.second_txt);
        overText = (TextView) headerView.findViewById(R.id.support_over_txt);//已结束
        overText.setVisibility(View.GONE);
        timeCountLayout = (LinearLayout) headerView.findViewById(R.id.timecount_layout);//内层倒计时Layout
        topImage = (ImageView) headerView.findViewById(R.id.top_img);//置顶图片
        int displayWidth = DisplayUtils.getScreenWidth((Context) activity);
        // The banner height is 5/14 of the screen width. With integer division, a 1080 px screen
        // gives 1080*5/14 = 385 px.
        topImage.getLayoutParams().height = displayWidth * 5 / 14;

        titleText = (TextView) headerView.findViewById(com.prinodor.chat.ui.R.id.title);//标题
        userHeadImage = (ImageView) headerView.findViewById(R.id.user_head);
        userNameText = (TextView) headerView.findViewById(R.id.user_name);

        detailText = (TextView) headerView.findViewById(R.id.detail_txt);//详细内容
        centerLayout = (LinearLayout) headerView.findViewById(R.id.center_layout);//中部帮验结构

        userSupportLayout = (LinearLayout) headerView.findViewById(R.id.user_support_layout);//帮验人layout

        rankLayout = (LinearLayout) headerView.findViewById(R.id.rank_layout);//排名前三Layout
        relatedLayout = (LinearLayout) headerView.findViewById(R.id.related_layout);//相关明星Layout

        user1Header = (ImageView) headerView.findViewById(R.id.user1_header);
        user2Header = (ImageView) headerView.findViewById(R.id.user2_header);
        user3Header = (ImageView) headerView.findViewById(R.id.user3_header);


        user1NameText = (TextView) headerView.findViewById(R.id.user1_name);
        user2NameText = (TextView) headerView.findViewById(R.id.user2_name);
        user3NameText = (TextView) headerView.findViewById(R.id.user3_name);
        user1ScoreText = (TextView) headerView.findViewById(R.id.user1_score);
        user2ScoreText = (TextView) headerView.findViewById(R.id.user2_score);
        user3ScoreText = (TextView) headerView.findViewById(R.id.user3_score);
        myScoreText = (TextView) headerView.findViewById(R.id.my_score_txt);
        //图片与视频结果容器的父类Layout
        defaultResultLayout = (LinearLayout) headerView.findViewById(R.id.default_result);
        resultLayout = (LinearLayout) headerView.findViewById(R.id.result_layout);
        videoLayout = (FrameLayout) headerView.findViewById(R.id.frame_layout_video);
        imageLayout = (FrameLayout) headerView.findViewById(R.id.frame_layout_img);

        //给Layout设置相关尺寸
        int width = displayWidth - DisplayUtils.dip2px(activity, 24);
        // The result boxes are 16:9 on the screen width minus 24dp. For example, 1080 px minus 72
        // px (24dp at density 3) gives 1008*9/16 = 567 px.
        videoLayout.getLayoutParams().height = width * 9 / 16;
        imageLayout.getLayoutParams().height = width * 9 / 16;

        resultVideoImage = (ImageView) headerView.findViewById(R.id.result_video);
        resultImage = (ImageView) headerView.findViewById(R.id.result_img);

        footView = headerView.findViewById(R.id.foot_view);
        // Starts at the short 34dp foot until updateSupportButton knows whether giving is open.
        setFootViewHeight(false);

        // A GONE rootLayout marks the page as not yet bound. onActionResult and showNoDataView
        // test this visibility to tell a first load from a reload.
        rootLayout.setVisibility(View.GONE);
        userLayout = (LinearLayout) headerView.findViewById(R.id.user_layout);
        return headerView;
    }

    /**
     * 给UI赋值
     */
    private void bindDetail(SupportDetailResult resultData) {
        // Fills the whole header from a first successful load. A null detail leaves everything
        // untouched: rootLayout stays hidden and the next success tries binding again.
        final ScoreInfo scoreInfo = resultData.detail;
        if (scoreInfo != null) {
            // Once rootLayout is visible, later loads in onActionResult go to refreshDetail
            // instead of here.
            rootLayout.setVisibility(View.VISIBLE);

            //设置右上角分享按钮
            shareButton.setVisibility(View.VISIBLE);
            //分享图
            shareDialog = new ShareDialog(activity, scoreInfo.title, ShareDialog.ellipsize(resultData.shareContent),
                    resultData.shareUrl, scoreInfo.shareImage, 27, id, null);
            // A new dialog is built on every bind from the title, the shortened share text, the
            // link, the image, a fixed 27 and this id. The click listener receives this activity.
            shareButton.setOnClickListener(new SupportDetailShareClickListener(this));

            ImageDisplay.displayImage(activity, topImage, scoreInfo.bannerUrl);//设置内容Banner
            titleText.setText(StringUtils.toString(scoreInfo.title));//设置标题

            ImageDisplay.displayDefaultHead(userHeadImage, scoreInfo.memberPortrait);//设置头像
            userNameText.setText(StringUtils.toString(scoreInfo.memberNickName));//设置昵称

            //设置详细内容
            detailText.setText(StringUtils.toString(scoreInfo.content));


            //查看详情
            userLayout.setTag(scoreInfo.memberId);
            // The author's memberId is stored as the tag. onClick opens that profile only when the
            // tag is a Long.
            userLayout.setOnClickListener(this);

            // endTime must be set before updateSupportButton starts the countdown, which subtracts
            // the current time from it.
            this.endTime = scoreInfo.endTime;

            //设置相关明星
            showRelatedStars(scoreInfo.getRelatedStars());

            //设置帮验人
            showContributors(scoreInfo.type, resultData.supporters, true);

            //帮验的结构根据类型不同而不同
            centerLayout.removeAllViews();//移除所有子View
            // Stored so that refreshDetail, updateSupportButton and startCountdown can read the
            // type, state and status later.
            supportType = scoreInfo.type;
            supportDetail = scoreInfo;
            // Type 1 shows the ranking and a praise panel. Type 2 hides the ranking and shows a
            // vote panel. Type 3 hides the ranking and reuses the praise panel. Any other type
            // leaves centerLayout empty and rankLayout as the layout file set it.
            switch (scoreInfo.type) {
                case 1:
                    //群策群力排行榜
                    showRanking(resultData.ranks);
                    //群策群力Layout
                    praiseLayout = new PraiseScoreLayout(activity);
                    // Each panel is created fresh at full parent width, after removeAllViews has
                    // cleared centerLayout.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    praiseLayout.setLayoutParams(params);
                    centerLayout.addView(praiseLayout);
                    //群策群力帮验信息
                    praiseLayout.bindScore(scoreInfo.type, scoreInfo);
                    break;
                case 2:
                    //层级结构
                    rankLayout.setVisibility(View.GONE);
                    //我来投票
                    voteLayout = new VoteLinearLayout(activity);
                    LinearLayout.LayoutParams voteParams = new LinearLayout
                            .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    voteLayout.setLayoutParams(voteParams);
                    //投票主题信息，投票信息，切换
                    voteLayout.setVote(scoreInfo, resultData.votes, voteCallback);
                    centerLayout.addView(voteLayout);
                    break;
                case 3:
                    //层级结构
                    rankLayout.setVisibility(View.GONE);
                    //群策群力Layout复用
                    praiseLayout = new PraiseScoreLayout(activity);
                    LinearLayout.LayoutParams praiseParams = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    praiseLayout.setLayoutParams(praiseParams);
                    centerLayout.addView(praiseLayout);
                    //谢师刷礼物相关信息
                    praiseLayout.bindScore(scoreInfo.type, scoreInfo);
                    break;
            }

            //根据图片与视频是否为空，来设置myListView底部的结构
            if (scoreInfo.hasResult()) {
                // With a result, the placeholder hides and showMedia decides the video and image
                // boxes separately. Without one, the placeholder shows and the result container
                // hides.
                defaultResultLayout.setVisibility(View.GONE);
                //设置视频与图片结果
                showMedia(scoreInfo);
            } else {
                defaultResultLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
            }

            //帮验状态
            updateSupportButton(scoreInfo);

            //下次更新
            scheduleRefresh();
        }
    }

    /**
     * 设置视频与图片结果
     */
    private void showMedia(final ScoreInfo scoreInfo) {
        // The video box and the image box each show only when their URL is non-empty, so either
        // one, both or neither may appear inside the visible container.
        resultLayout.setVisibility(View.VISIBLE);

        //视频结果
        if (!TextUtils.isEmpty(scoreInfo.videoImageUrl)) {
            videoLayout.setVisibility(View.VISIBLE);
            ImageDisplay.displayImage(activity, resultVideoImage, scoreInfo.videoImageUrl);//封面
            // The listener gets this ScoreInfo, so playback uses this item's data.
            videoLayout.setOnClickListener(new VideoClickListener(this, scoreInfo));//播放视频
        } else {
            videoLayout.setVisibility(View.GONE);
        }

        //图片结果
        if (!TextUtils.isEmpty(scoreInfo.imageUrl)) {
            imageLayout.setVisibility(View.VISIBLE);
            ImageDisplay.displayImage(activity, resultImage, scoreInfo.imageUrl);
            // Here the click goes on the image itself, not on its frame as with the video.
            resultImage.setOnClickListener(new ImageClickListener(this, scoreInfo));
        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * myListView页面自动刷新
     */
    private void refreshDetail(SupportDetailResult resultData) {
        //是否允许刷新myListView
        boolean canRefresh = false;
        // A reload is applied only while the current panel still accepts input: the praise panel's
        // canSupport for types 1 and 3, the vote panel's canVote for type 2. The type comes from
        // the previously bound supportDetail, and any other type leaves canRefresh false, so
        // nothing updates.
        switch (supportDetail.type) {
            case 1:
                canRefresh = praiseLayout != null && praiseLayout.canSupport();
                break;
            case 2:
                canRefresh = voteLayout != null && voteLayout.canVote();
                break;
            case 3:
                canRefresh = praiseLayout != null && praiseLayout.canSupport();
                break;
        }
        if (canRefresh) {
            final ScoreInfo scoreInfo = resultData.detail;
            if (scoreInfo != null) {
                // Only the contributors and the centre panel are rebound. Title, media, share
                // data, countdown target and button state keep their first-bind values.
                this.supportDetail = scoreInfo;
                //帮验人
                showContributors(scoreInfo.type, resultData.supporters, true);
                switch (scoreInfo.type) {
                    case 1:
                        //群策群力排行榜
                        showRanking(resultData.ranks);
                        // The null checks cover a type that differs from the first bind, where the
                        // panel for the new type was never created.
                        if (praiseLayout != null) {
                            //群策群力帮验相关信息
                            praiseLayout.bindScore(scoreInfo.type, scoreInfo);
                        }
                        break;
                    case 2:
                        if (voteLayout != null) {
                            //投票主题信息，投票信息，切换
                            voteLayout.setVote(scoreInfo, resultData.votes, voteCallback);
                        }
                        break;
                    case 3:
                        if (praiseLayout != null) {
                            //谢师刷礼物相关信息
                            praiseLayout.bindScore(scoreInfo.type, scoreInfo);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 详情页面支持我来帮验界面的height
     */
    final void setFootViewHeight(boolean canSuppot) {
        // Only the height in the layout params changes, so the new value takes effect on the next
        // layout pass.
        if (canSuppot) {
            footView.getLayoutParams().height = DisplayUtils.dip2px(activity, 64);
        } else {
            footView.getLayoutParams().height = DisplayUtils.dip2px(activity, 34);
        }
    }

    /**
     * 设置支持按钮状态
     */
    private void updateSupportButton(final ScoreInfo scoreInfo) {
        // Status 1 shows the countdown row and starts ticking; any other status shows the ended
        // label instead.
        if (scoreInfo.status == 1) {
            //倒计时
            overText.setVisibility(View.GONE);
            timeCountLayout.setVisibility(View.VISIBLE);
            // sendEmptyMessageDelayed queues without replacing anything, so each call here begins
            // its own chain of one-second ticks.
            startCountdown();
        } else {
            //已结束
            overText.setVisibility(View.VISIBLE);
            timeCountLayout.setVisibility(View.GONE);
        }

        // Only types 1 and 3 have a give control. For type 2 or any other type, neither the button
        // nor the gift icon changes here.
        switch (scoreInfo.type) {
            case 1:
                //判断是否可赠送礼物
                if (scoreInfo.status == 1) {
                    //进行中
                    if (scoreInfo.supportTimes == 0) {
                        //开始
                        canSupport = true;
                        //显示赠送礼物按钮
                        wantSupportButton.setVisibility(View.VISIBLE);
                        // With no earlier gift, the button becomes tappable and leads to the
                        // want_support case in onClick.
                        wantSupportButton.setOnClickListener(this);
                    } else if (scoreInfo.supportState == 2) {
                        // supportState 2 keeps the button visible but relabels it, hides its left
                        // icon, greys it and makes it not clickable. canSupport stays true, so the
                        // tall foot is kept.
                        canSupport = true;
                        //即将继续
                        wantSupportButton.setVisibility(View.VISIBLE);
                        ((TextView) wantSupportButton.findViewById(R.id.want_support_txt)).setText(getString(R.string.go_on_torrow));
                        wantSupportButton.findViewById(R.id.support_drawleft).setVisibility(View.GONE);
                        wantSupportButton.setBackgroundResource(R.drawable.btn_round_gray);
                        wantSupportButton.setClickable(false);
                    } else if (scoreInfo.supportState == 3) {
                        //开始
                        canSupport = true;
                        //显示赠送礼物按钮
                        wantSupportButton.setVisibility(View.VISIBLE);
                        wantSupportButton.setOnClickListener(this);
                    } else {
                        // Any other supportState while running hides the button and, through
                        // canSupport false, selects the short foot.
                        canSupport = false;
                        wantSupportButton.setVisibility(View.GONE);
                    }
                } else {
                    //已结束
                    canSupport = true;
                    // An ended item still shows the button, greyed, with the ended text and no
                    // click.
                    wantSupportButton.setVisibility(View.VISIBLE);
                    ((TextView) wantSupportButton.findViewById(R.id.want_support_txt)).setText(getString(R.string.support_is_over));
                    wantSupportButton.findViewById(R.id.support_drawleft).setVisibility(View.GONE);
                    wantSupportButton.setBackgroundResource(R.drawable.btn_round_gray);
                    wantSupportButton.setClickable(false);
                }
                //设置ListView底部高度
                setFootViewHeight(canSupport);
                // Only type 1 changes the foot height here; type 3 keeps the last height set.
                break;
            case 3:
                //判断是否可赠送礼物,谢师刷礼物支持按钮
                if (scoreInfo.status == 1) {
                    //进行中
                    if (scoreInfo.supportTimes == 0) {
                        //开始
                        canSupport = true;
                        // Type 3 uses the floating gift icon instead of the button. On the
                        // first-gift path it is tappable through the support_zan_img case in
                        // onClick.
                        zanImage.setVisibility(View.VISIBLE);
                        //显示送礼眼
                        zanImage.setOnClickListener(this);
                    } else if (supportDetail.supportState == 2) {
                        //即将开始
                        canSupport = true;
                        // This branch reads supportState from supportDetail. In both shown callers
                        // that is the same ScoreInfo passed in, because bindDetail assigns it
                        // before calling here.
                        zanImage.setVisibility(View.VISIBLE);
                        //显示送礼眼，等待图标
                        zanImage.setImageResource(R.drawable.support_torrow);
                        // setEnabled(false) keeps the waiting icon on screen but stops it reacting
                        // to taps.
                        zanImage.setEnabled(false);
                    } else {
                        canSupport = false;
                        zanImage.setVisibility(View.GONE);
                    }
                } else {
                    //结束了显示"已结束"图标
                    canSupport = true;
                    //显示送礼眼，已结束图标，并失去点击事件
                    zanImage.setVisibility(View.VISIBLE);
                    zanImage.setImageResource(R.drawable.support_isover);
                    // The ended icon likewise stays visible but disabled.
                    zanImage.setEnabled(false);
                }
                break;
        }
    }

    /**
     * 显示相关明星
     */
    private void showRelatedStars(List<RelatedStar> keywords) {
        //隐藏ImageView
        if (keywords == null || keywords.size() == 0) {
            // A null or empty list hides the whole related-star section.
            relatedLayout.setVisibility(View.GONE);
        } else {

            relatedLayout.setVisibility(View.VISIBLE);
            // Each star becomes a white 12sp tag, 25dp tall, with 8dp left and top margins, 16dp
            // left padding and 8dp right padding. It is tagged with the star's id for
            // RelatedStarClickListener.
            for (int i = 0; i < keywords.size(); i++) {
                //帖子关键词
                RelatedStar keyword = keywords.get(i);
                TextView textView = new TextView(activity);
                int margin = DisplayUtils.dip2px(activity, 8);
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dip2px(activity, 25));
                layoutParams.setMargins(margin, margin, 0, 0);
                textView.setBackgroundResource(R.drawable.support_related_star_bg);//设置TextView背景
                textView.setTextColor(Color.WHITE);//设置TextView字体颜色
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(2 * margin, 0, margin, 0);//设置TextView在layout中的内补
                textView.setText(keyword.name);
                textView.setTag(keyword.id);
                textView.setTextSize(12);//设置TextView的字体大小
                textView.setOnClickListener(new RelatedStarClickListener(this));
                keywordLayout.addView(textView, layoutParams);
            }
        }
    }

    /**
     * 显示帮验人列表
     *
     * @param type    类型
     * @param result  帮验人列表
     * @param refresh 是否需要更新
     */
    private void showContributors(int type, List<SupportUser> result, boolean refresh) {
        //result为空
        if (result == null || result.isEmpty()) {
            // A null or empty list hides the contributor section and leaves the contributors field
            // unchanged.
            userSupportLayout.setVisibility(View.GONE);
        } else {
            // refresh decides whether the list is also stored in contributors; both shown callers
            // pass true.
            if (refresh) {
                this.contributors = result;
            }
            userSupportLayout.setVisibility(View.VISIBLE);

            int size = result.size();
            // Contributors are split into pages of five, rounding up. For example, 12 users give
            // 12/5 + 1 = 3 pages of 5, 5 and 2.
            int pageSize = 5;

            // viewSize caps the visible rows at five. With 3 users it is 3, so the pager is three
            // rows tall.
            int viewSize = size > pageSize ? pageSize : size;
            int pageCount = size % pageSize == 0 ? size / pageSize : size / pageSize + 1;
            List<List<SupportUser>> list_contributor = new ArrayList<List<SupportUser>>();
            //给每一页填充数据
            for (int i = 0; i < pageCount; i++) {
                //获取每页的数据
                List<SupportUser> temp_list_user = result.subList(i * pageSize * 1, Math.min((i + 1) * pageSize * 1, result.size()));
                // Each page is copied out of the subList view into its own ArrayList, so a page
                // does not depend on the source list staying unchanged.
                List<SupportUser> list_user = new ArrayList<SupportUser>();
                list_user.addAll(temp_list_user);
                list_contributor.add(list_user);
            }
            // A new adapter replaces the old one on every call, so each reload rebuilds all pages.
            pagerAdapter = new SupportPagerAdapter(activity, type);
            pagerAdapter.replaceItems(list_contributor);

            // Each row takes 28dp, so the pager height is 28dp times viewSize; with five or more
            // users that is 140dp.
            int height = DisplayUtils.dip2px(activity, 28);
            //设置贡献榜的高度
            contributorPager.getLayoutParams().height = height * viewSize;

            //设置适配器
            contributorPager.setAdapter(pagerAdapter);
            //设置滚动间隔时间
            contributorPager.startAutoScroll(5000);
        }
    }

    /**
     * 粉墨登场(排行榜)
     *
     * @param voters 参与人员列表
     */
    final void showRanking(List<SupportUser> voters) {

        //显示Layout
        rankLayout.setVisibility(View.VISIBLE);

        // The ranking section is made visible even for a null or empty list. In that case the
        // three slots keep whatever they showed before.
        if (voters != null && voters.size() != 0) {
            // The full list is kept for praiseLayout.setupSupport; only the first three entries
            // are displayed.
            rankUsers = voters;
            SupportUser leader = voters.get(0);
            //第一名
            user1Header.setTag(leader.memberId);
            user1Header.setOnClickListener(this);
            ImageDisplay.displayDefaultHead(user1Header, leader.portrait);
            user1NameText.setText(leader.nickName);
            user1ScoreText.setText(String.format(getString(R.string.contribute_value), leader.contribution));
            //第二名
            if (voters.size() > 1) {
                // The second and third slots are filled only when the list is long enough. With
                // two users, the third slot is left unchanged.
                SupportUser second = voters.get(1);
                user2Header.setTag(second.memberId);
                user2Header.setOnClickListener(this);
                ImageDisplay.displayDefaultHead(user2Header, second.portrait);
                user2NameText.setText(second.nickName);
                user2ScoreText.setText(String.format(getString(R.string.contribute_value), second.contribution));
            }
            //第三名
            if (voters.size() > 2) {
                SupportUser third = voters.get(2);
                user3Header.setTag(third.memberId);
                user3Header.setOnClickListener(this);
                ImageDisplay.displayDefaultHead(user3Header, third.portrait);
                user3NameText.setText(third.nickName);
                user3ScoreText.setText(String.format(getString(R.string.contribute_value), third.contribution));
            }
        }

    }

    /**
     * 赠送礼物总数
     *
     * @param score    分数
     * @param addValue 是否相加
     */
    final void updateMyScore(int score, boolean addValue) {
        // addValue true adds score to the running total and false replaces it. For example, a
        // total of 30 followed by an add of 20 gives 50.
        if (addValue) {
            myScore += score;
        } else {
            myScore = score;
        }
        // The text changes only while the ranking section is visible: showRanking shows it for
        // type 1, and types 2 and 3 hide it. A total of 0 hides the line.
        if (rankLayout.getVisibility() == View.VISIBLE) {
            if (myScore == 0) {
                myScoreText.setVisibility(View.GONE);
            } else {
                myScoreText.setVisibility(View.VISIBLE);
                myScoreText.setText(String.format(getString(R.string.my_count_integral), myScore));
            }
        }
    }

    /**
     * 倒计时
     */
    final void startCountdown() {
        //倒计时
        long currTime = DateUtils.getTimeMillis();
        // Remaining time is endTime minus DateUtils.getTimeMillis, both in milliseconds.
        long diffTime = endTime - currTime;
        //如果倒计时结束，则自动逻辑
        if (diffTime <= 0) {
            // On expiry the item is set to status 2 and updateSupportButton shows the ended state.
            // That call does not restart the countdown because the status is no longer 1, so the
            // tick chain ends.
            if (supportDetail != null) {
                //更新帮验已结束
                supportDetail.status = 2;
                updateSupportButton(supportDetail);
            }
        } else {
            // The difference is split into whole days, hours, minutes and seconds, each shown with
            // a leading zero below 10. For example, 90061000 ms is 90061 s, which gives 01 day, 01
            // hour, 01 minute and 01 second.
            int day = (int) (diffTime / 1000 / (24 * 3600));
            int hour = (int) ((diffTime / 1000 - day * 24 * 3600) / 3600);
            int minute = (int) ((diffTime / 1000 - day * 24 * 3600 - hour * 3600) / 60);
            int second = (int) ((diffTime / 1000) - day * 24 * 3600 - hour * 3600 - minute * 60);

            //天
            dayText.setText(day > 9 ? String.valueOf(day) : String.valueOf("0" + day));
            //小时
            hourText.setText(hour > 9 ? String.valueOf(hour) : String.valueOf("0" + hour));
            //分钟
            minuteText.setText(minute > 9 ? String.valueOf(minute) : String.valueOf("0" + minute));
            //秒
            secondText.setText(second > 9 ? String.valueOf(second) : String.valueOf("0" + second));

            //等待一秒，再减一秒
            mHandler.sendEmptyMessageDelayed(COUNTDOWN_MSG, 1000);
        }
    }

    /**
     * 一分钟后参与人数与参与总数刷新
     */
    private void scheduleRefresh() {
        //一分钟后执行刷新
        mHandler.sendEmptyMessageDelayed(REFRESH_MSG, 60 * 1000);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase base) {
        //加载详情
        loadDetail();
    }

    /**
     * PULL_FROM_START does not offer a pull from the end; if this is reached anyway, it only ends
     * the refresh indicator.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase base) {
        stopRefresh();
    }

    @Override
    public void onAction(ActionTypes type, Object requestData) {

    }

    /**
     * Routes each finished request: the detail load binds or refreshes the page, the integral
     * index updates the cached user, and the support integral sets the user's own total.
     */
    @Override
    public void onActionResult(ActionTypes type, Object requestData, Object resultData) {
        switch (type) {
            //下载详情后
            case TYPE_SUPPORT_DETAIL:
                // Any loading dialog is dismissed whether or not the result is null.
                dismissLoadingDialog();
                if (resultData != null) {
                    SupportDetailResult result = (SupportDetailResult) resultData;
                    // rootLayout visibility acts as the first-load flag: hidden means bindDetail
                    // builds the page, visible means refreshDetail updates the changeable parts.
                    if (rootLayout.getVisibility() == View.VISIBLE) {
                        //设置帮验人
                        refreshDetail(result);
                    } else {
                        bindDetail(result);
                    }
                    // For type 1 the user's own total is then requested; its TYPE_SUPPORT_INTEGRAL
                    // answer replaces myScore.
                    if (result.detail != null && result.detail.type == 1) {
                        //群策群力排行榜
                        app.getConfigManager().getUserService().loadSupportIntegral(id, this);
                    }
                } else {
                    // A null result counts as no content (code 0) in showNoDataView.
                    showNoDataView(0);
                }

                //停止刷新
                stopRefresh();
                break;
            case TYPE_INTEGRAL_INDEX:
                if (resultData != null) {
                    IntegralIndexResult indexResult = (IntegralIndexResult) resultData;
                    LoginUser user = getLoginUser();
                    // Only a logged-in user's cached count is updated, and a value of 0 from the
                    // server is ignored.
                    if (user.isLogin && indexResult.integralNum != 0) {
                        user.integralNum = indexResult.integralNum;
                    }
                }
                break;
            //赠送礼物
            case TYPE_SUPPORT_INTEGRAL:
                if (resultData != null) {
                    // The value replaces myScore rather than adding to it.
                    Integer resultValue = (Integer) resultData;
                    //更新我赠送礼物的总数
                    updateMyScore(resultValue, false);
                }
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes type, int errorCode, String errorInfo, Object data) {
        switch (type) {
            // Only failed detail loads are handled; errors from the other requests are ignored
            // here.
            case TYPE_SUPPORT_DETAIL:
                //停止刷新
                stopRefresh();
                // Code 9001 opens the not-found page and finishes this activity.
                if (errorCode == 9001) {
                    NotFoundActivity.start(activity);
                    finish();
                }
                showNoDataView(errorCode);
                break;
        }
    }

    /**
     * 无数据页面
     */
    public void showNoDataView(int isNoData) {
        // The empty page appears only before the first bind; after that, a failed reload hides it
        // and keeps the existing content. 9000 selects the no-network text, 0 the no-content text,
        // and any other code the server text.
        if (rootLayout.getVisibility() == View.GONE) {
            noDataLayout.setVisibility(View.VISIBLE);
            if (isNoData == 9000) {
                noDataText.setText(getResources().getString(R.string.no_net_tip));
            } else if (isNoData == 0) {
                noDataText.setText(getResources().getString(R.string.no_content_tip));
            } else {
                noDataText.setText(getResources().getString(R.string.no_server_tip));
            }
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 停止刷新
     */
    public void stopRefresh() {
        // refreshLayout is null only before initViews, so a stop request that early does nothing.
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        //防止重复点击
        if (!UrlUtils.isFastClick()) {
            // A click is dropped whenever UrlUtils.isFastClick reports a quick repeat, so every
            // case below shares one debounce.
            switch (v.getId()) {
                case R.id.no_data_layout://重新刷新页面
                    // A retry restarts loading only when the network is available; otherwise a
                    // toast is shown and the empty page stays.
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        noDataLayout.setVisibility(View.GONE);
                        initData();
                    } else {
                        showToastRes(R.string.no_network_to_remind);
                    }
                    break;
                case R.id.left_btn://返回键
                    finish();
                    break;
                // A logged-in user opens the praise panel's give flow with the current ranking and
                // own total. A guest is sent to the login page.
                case R.id.want_support://我来赠送
                    LoginUser user = app.getCacheManager().getLoginUser();
                    if (user != null && user.isLogin) {
                        // A logged-in user gets no response when no praise panel exists, as for
                        // type 2 items.
                        if (praiseLayout != null) {
                            //参与赠送与相关赠送礼物送出后的操作
                            praiseLayout.setupSupport(voteCallback, rankUsers, myScore);
                        }
                    } else {
                        LoginActivity.launch(activity);
                    }
                    break;
                // The gift-icon path for type 3 calls startSupport without the ranking or the
                // score.
                case R.id.support_zan_img:
                    LoginUser user2 = app.getCacheManager().getLoginUser();
                    if (user2 != null && user2.isLogin) {
                        if (praiseLayout != null) {
                            //参与赠送与相关赠送礼物送出后的操作
                            praiseLayout.startSupport(voteCallback);
                        }
                    } else {
                        LoginActivity.launch(activity);
                    }
                    break;
                // All three ranking avatars share one handler that reads the memberId tag set in
                // showRanking.
                case R.id.user1_header:
                case R.id.user2_header:
                case R.id.user3_header:
                    Object tag = v.getTag();//传入memberId
                    if (tag != null && tag instanceof Long) {
                        PersonInfoActivity.openOtherUserInfo(activity, (Long) tag);
                    }
                    break;
                case R.id.user_layout:
                    Object tag2 = v.getTag();//传入memberId
                    if (tag2 != null && tag2 instanceof Long) {
                        PersonInfoActivity.openOtherUserInfo(activity, (Long) tag2);
                    }
                    break;
            }
        }
    }

    /**
     * A successful login relaunches this page with the same id and finishes the current instance,
     * so the detail and the integral index load again from the start.
     */
    @Override
    public void onLogin(LoginUser user) {
        if (user != null && user.isLogin) {
            SupportDetailActivity.launch(activity, id);
            finish();
        }
    }

    @Override
    public void onLogout(LoginUser user) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base handling, results returned from sharing are forwarded to ShareManager.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    //帮验人垂直滚动Adapter
    class SupportPagerAdapter extends IBasePagerAdapter<List<SupportUser>> {
        /**
         * Pager adapter whose items are the pages of up to five contributors built by
         * showContributors. The item type is passed on to each page's SupportContributorAdapter.
         */
        private int type; //项目类型

        public SupportPagerAdapter(Context context, final int type) {
            super(context);
            this.type = type;
        }

        /**
         * Each page is a new non-scrolling list of that page's users. It is inserted at index 0 of
         * the container and returned as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //取出当前页数据
            List<SupportUser> result = items.get(position);

            //贡献榜listView
            NoScrollListView listView = new NoScrollListView(mContext);
            listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A zero divider height removes the gap between rows.
            listView.setDividerHeight(0);//设置为透明分隔线

            //贡献榜Adapter
            SupportContributorAdapter adapter = new SupportContributorAdapter(mContext, type);
            //填入当前页数据
            adapter.setData(result);
            //设置适配器
            listView.setAdapter(adapter);

            //添加到容器
            container.addView(listView, 0);
            return listView;
        }
    }
}
