/*
 * Shows one game passed in through start: a header with cover, name, type, size, download button
 * and starring stars, a two-tab bar, and a list showing either the game's posts or the game
 * itself. initData shows the progress overlay, requests the detail and the first page of posts,
 * and renders the game taken from the intent. Service results come back through onActionResult or
 * onActionError, which update game or dynamics and redraw only the tab that is current. Both tabs
 * share one HeaderFooterAdapter whose items are swapped on every tab switch. The pendingRefresh
 * flag set by loadPosts tells the posts callback whether to replace or append, and praise or
 * comment changes from onActionChanged patch single rows in place.
 */
package com.caltetia.yaya.module.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.FlowLayout;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.tablayout.CommonTabLayout;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.StarGame;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.CommonDialogActivity;
import com.caltetia.yaya.module.common.SendNoteActivity;
import com.caltetia.yaya.module.common.StarHomeSendNoteAnimView;
import com.caltetia.yaya.module.common.holder.NoDataHolder;
import com.caltetia.yaya.module.common.holder.PublishHolder;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.wbtech.ums.UmsAgent;

import app.discover.StarGameDetailAdapter;
import app.image.ImageDisplay;
import app.tab.model.TabEntityImpl;
import app.tab.contract.TabEntity;
import app.tab.contract.TabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情页
 */
public class StarGameDetailActivity extends CommonDialogActivity
        implements TabSelectListener, PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener, ChangeActions {
    /**
     * Tab indices in the order the tabs are added in initViews; they are compared with
     * tabLayout.getCurrentTab() to decide what a result redraws.
     */
    public final static int TAB_POST = 0;
    public final static int TAB_DETAIL = 1;

    CommonTabLayout tabLayout;
    private PullToRefreshRecyclerView recyclerView;
    private HeaderFooterAdapter adapter;
    /**
     * Posts gathered across pages: cleared on a pull-down result, appended on load-more, and
     * handed to the adapter whenever the posts tab is shown.
     */
    private List<Dynamic> dynamics = new ArrayList<>();
    private NoDataHolder emptyHolder;

    private ImageView gameImage;
    private View starLayout;
    FlowLayout peopleLayout;
    private TextView titleText;
    private TextView typeText;
    private TextView sizeText;

    /**
     * Set from the intent and replaced by each successful detail response; while it is null,
     * loadPosts sends nothing and showGameInfo leaves the header unfilled.
     */
    private StarGame game;
    private ProgressLayout progressLayout;
    private Button downloadBtn;

    StarHomeSendNoteAnimView sendNoteAnimView;
    private PublishHolder gameHolder;

    private View notResourceLayout;

    ImageButton toTopBtn;

    /**
     * 当前Tab索引
     */
    int currentTabIndex;

    /**
     * The game goes in as a Serializable extra under "starGame", the key setContentView reads
     * back.
     */
    public static void start(Context context, StarGame starGame) {
        Intent intent = new Intent(context, StarGameDetailActivity.class);
        intent.putExtra("starGame", starGame);
        context.startActivity(intent);

        //【游戏库】
        //1、点击游戏统计次数（归属于游戏）
        UmsAgent.b(context, "game_click", "1", starGame.id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.getSessionManager().addEventListener(this);
    }

    /**
     * Reads the game passed by start before inflating; when the extra is absent, game stays null
     * and every game-dependent step below is skipped.
     */
    @Override
    public void setContentView() {
        Intent intent = getIntent();
        if (intent != null) {
            game = (StarGame) intent.getSerializableExtra("starGame");
        }

        setContentView(R.layout.activity_discover_star_game_detail_layout);
        app.getSessionManager().addEventListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.getSessionManager().removeEventListener(this);
    }

    @Override
    public void initViews() {
        Button leftBtn = (Button) findViewById(R.id.left_btn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener((View.OnClickListener) this);

        titleText = (TextView) findViewById(R.id.title_txt);

        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView.setOnRefreshListener(this);

        // The same adapter later receives either the Dynamic list or a one-element StarGame list,
        // depending on the selected tab.
        adapter = new HeaderFooterAdapter<Dynamic>(new StarGameDetailAdapter(this.activity));

        RecyclerView aClipView = recyclerView.getRefreshableView();
        aClipView.setLayoutManager(new LinearLayoutManager(this.activity));
        aClipView.setAdapter(adapter);
        aClipView.addOnScrollListener(ImageDisplay.getScrollListener());

        // Inflated against aClipView without attaching, so it gets list-compatible layout params
        // and is attached later through addHeaderView.
        View header = mInflater.inflate(R.layout.activity_discover_star_game_detail_header_layout, aClipView, false);
        tabLayout = ((CommonTabLayout) header.findViewById(R.id.tab_layout));

        starLayout = header.findViewById(R.id.star_layout);
        peopleLayout = (FlowLayout) header.findViewById(R.id.people_layout);
        gameImage = (ImageView) header.findViewById(R.id.game_img);
        typeText = (TextView) header.findViewById(R.id.type_txt);
        sizeText = (TextView) header.findViewById(R.id.size_txt);
        downloadBtn = (Button) header.findViewById(R.id.download_btn);
        downloadBtn.setOnClickListener((View.OnClickListener) this);

        //游戏标志
        int width = DisplayUtils.getScreenWidth(this.activity);
        // The cover is half as tall as the screen is wide, e.g. a 1080 px wide screen gives a 540
        // px tall image.
        gameImage.getLayoutParams().height = width / 2;
        peopleLayout.getViewTreeObserver().addOnGlobalLayoutListener(new StarGameDetailLayoutListener(this));
        ArrayList<TabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntityImpl("帖子", R.drawable.icon_game_tab_post_press, R.drawable.icon_game_tab_post));
        tabs.add(new TabEntityImpl("详情", R.drawable.icon_game_tab_detail_press, R.drawable.icon_game_tab_detail));
        tabLayout.setTabData(tabs);
        tabLayout.setCurrentTab(0);//设置当前显示的是第一个Tab
        tabLayout.setOnTabSelectListener(this);

        // Headers are added in this order (game header, publish entry, empty-state view), which is
        // the order they appear above the rows.
        adapter.addHeaderView(header);

        // The publish entry stays visible on the posts tab and is hidden by showGameDetail on the
        // detail tab.
        gameHolder = new PublishHolder(this.activity, mInflater, recyclerView);
        gameHolder.setVisibility(View.VISIBLE);
        gameHolder.setOnClickListener((View.OnClickListener) this);
        adapter.addHeaderView(gameHolder.itemView);

        // The empty-state view sits among the headers, so it can show while there are no rows; it
        // starts hidden and its clicks go to onClick.
        emptyHolder = new NoDataHolder(this.activity, mInflater, recyclerView);
        emptyHolder.applyDefaultPadding();
        emptyHolder.setVisibility(View.GONE);
        emptyHolder.setOnClickListener((View.OnClickListener) this);
        adapter.addHeaderView(emptyHolder.itemView);

        sendNoteAnimView = (StarHomeSendNoteAnimView) findViewById(R.id.send_anim_view);
        sendNoteAnimView.setListener(null);
        sendNoteAnimView.setOnClickListener(this);

        //去到顶部
        toTopBtn = (ImageButton) findViewById(R.id.to_top_ibtn);
        toTopBtn.setOnClickListener(this);

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

        int height = DisplayUtils.getScreenHeight(this.activity);

        //滚动监听
        aClipView.addOnScrollListener(new StarGameDetailScrollListener(this, height));

        //无法访问或已删除
        notResourceLayout = findViewById(R.id.not_resource_layout);
    }

    @Override
    public void initData() {
        // The overlay is hidden again only when a posts result or posts error arrives.
        showProgress();
        onPullDownToRefresh(recyclerView);//刷新帖子列表
        showGameInfo();//显示游戏信息
    }

    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 下拉刷新时，重置startIndex
     */
    private void loadPosts(boolean pull2RefreshDown, long startIndex) {
        // Does nothing without a game. Every call asks for 10 posts from startIndex, passing 1 as
        // the request kind for a pull-down and 2 for load-more.
        if (game != null) {
            // Set before the request so the posts callback knows whether to clear dynamics first;
            // a later call overwrites it before an earlier reply arrives.
            this.pendingRefresh = pull2RefreshDown;

            // Only a pull-down also re-fetches the game detail, so the header is refreshed along
            // with the first page.
            if (pull2RefreshDown) app.getConfigManager().getInteractService().requestGameDetail(game.id, this);
            app.getConfigManager().getInteractService().requestGamePosts(game.id, startIndex, 10, pull2RefreshDown ? 1 : 2, this);
        }
    }

    /**
     * 显示游戏信息
     */
    private void showGameInfo() {
        if (game != null) {
            ImageDisplay.displayImageDefault(this.activity, gameImage, game.coverImageUrl);
            titleText.setText(StringUtils.toString(game.gameName));

            // The download button appears only when androidUrl is non-empty.
            if (!TextUtils.isEmpty(game.androidUrl))
                downloadBtn.setVisibility(View.VISIBLE);
            else
                downloadBtn.setVisibility(View.GONE);

            //帖子
            ForegroundColorSpan fy = new ForegroundColorSpan(Color.parseColor("#999999"));//灰色字体
            SpannableString ss = new SpannableString("帖子(" + StringUtils.formatCount(game.postNum) + ")");
            // Both spans start at index 2, right after the two-character label, so only the "(n)"
            // part is drawn at 90% size in gray, e.g. "(12)" in "帖子(12)".
            ss.setSpan(new RelativeSizeSpan(0.9f), 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(fy, 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tabLayout.setTitle(ss, TAB_POST);

            //类型
            ForegroundColorSpan fg = new ForegroundColorSpan(Color.parseColor("#333333"));//黑色字体
            String gameType = StringUtils.toString(game.gameTypeName);
            String content = "类型：" + gameType;
            ss = new SpannableString(content);
            // Only the value after the label is colored: the span starts at the full length minus
            // the value's length, e.g. a three-character type colors just the last three
            // characters.
            ss.setSpan(fg, ss.length() - gameType.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            typeText.setText(ss);
            //大小
            String gameSize = game.gameSize + "MB";
            content = "大小：" + gameSize;
            ss = new SpannableString(content);
            ss.setSpan(fg, ss.length() - gameSize.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sizeText.setText(ss);

            //明星列表
            peopleLayout.removeAllViews();
            List<Star> stars = game.starList;
            if (stars != null && !stars.isEmpty()) {
                starLayout.setVisibility(View.VISIBLE);
                int width = 0;
                // A tag on peopleLayout is read as a pixel width and split three ways when there
                // is more than one star, e.g. tag 900 with 4 stars gives 300 px per item, while a
                // single star gets the full 900.
                if (peopleLayout.getTag() != null)
                    width = Integer.parseInt(peopleLayout.getTag().toString()) / (stars.size() > 1 ? 3 : 1);
                for (Star star : stars) {
                    View item = mInflater.inflate(R.layout.adapter_discover_star_game_detail_people_item, peopleLayout, false);
                    // With no tag the width stays 0 and each item keeps the width from its own
                    // layout.
                    if (width > 0) item.getLayoutParams().width = width;

                    ImageView headIcon = (ImageView) item.findViewById(R.id.head_icon);
                    TextView nameTxt = (TextView) item.findViewById(R.id.name_txt);

                    ImageDisplay.displayImageDefault(this.activity, headIcon, star.portrait);
                    nameTxt.setText(StringUtils.toString(star.realName));
                    peopleLayout.addView(item);
                }
            } else {
                starLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout:
                // Retries only with a network; otherwise it shows a toast and the empty view stays
                // visible.
                if (NetworkUtils.getInstance().isNetworkAvailable()) {
                    showProgress();
                    onPullDownToRefresh(recyclerView);//刷新动态列表
                    emptyHolder.setVisibility(View.GONE);
                } else {
                    showToastRes(R.string.no_network_to_remind);
                }
                break;
            case R.id.download_btn:
                if (game != null && !StringUtils.isEmpty(game.androidUrl)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(game.androidUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);

                        UmsAgent.b(this.activity, "game_click", "2", game.id);
                    } catch (Exception e) {
                        InteractWebActivity.launchSimple(activity, "", game.androidUrl);
                    }
                }
                break;
            case R.id.publish_layout:
            case R.id.send_anim_view:
                // Both the publish entry and the floating send view go to
                // SendNoteActivity.startGamePost for this game; nothing happens without a game.
                if (game != null)
                    SendNoteActivity.startGamePost(this.activity, game.id, 3);
                break;
            case R.id.to_top_ibtn:
                recyclerView.getRefreshableView().smoothScrollToPosition(0);//快速回到顶部
                break;
            case R.id.left_btn:
                finish();
                break;
        }
    }

    /**
     * 显示空界面
     */
    private void showEmptyState(int msgWhat) {
        // With no posts the empty view shows an image picked by msgWhat: 9000 the no-network icon,
        // 0 the no-content icon, anything else the error icon. With posts it stays hidden, and
        // 9000 only raises a toast, so the list remains visible.
        if (dynamics == null || dynamics.isEmpty()) {
            emptyHolder.setVisibility(View.VISIBLE);
            switch (msgWhat) {
                case 9000:
                    emptyHolder.setImageResource(R.drawable.icon_no_net);
                    break;
                case 0:
                    emptyHolder.setImageResource(R.drawable.icon_no_content);
                    break;
                default:
                    emptyHolder.setImageResource(R.drawable.icon_error);
                    break;
            }
        } else {
            emptyHolder.setVisibility(View.GONE);
            if (msgWhat == 9000) {
                showToastRes(R.string.no_network_to_remind);
            }
        }
    }

    /**
     * 即更新动态中的帖子
     */
    private void showPosts() {
        gameHolder.setVisibility(View.VISIBLE);
        // The adapter's items are replaced with the shared dynamics list, so switching back from
        // the detail tab restores the loaded posts.
        adapter.replaceItems(dynamics);
        // Load-more is enabled only when at least one post exists, since onPullUpToRefresh needs
        // the last post's startIndex.
        if (!dynamics.isEmpty()) {
            recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        adapter.notifyDataSetChanged();
        // Passing 0 shows the no-content image only when the list is empty.
        showEmptyState(0);
    }

    /**
     * 显示游戏详情
     */
    private void showGameDetail() {
        // The detail tab shows one fixed row, so load-more is turned off and the empty view
        // hidden.
        gameHolder.setVisibility(View.GONE);
        // Without a game the adapter keeps whatever items it already held.
        if (game != null) {
            List<StarGame> games = new ArrayList<>();
            games.add(game);
            adapter.replaceItems(games);
        }
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter.notifyDataSetChanged();
        emptyHolder.setVisibility(View.GONE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadPosts(true, 0L);//刷新动态列表
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (dynamics != null && !dynamics.isEmpty()) {
            // The last loaded post's startIndex is the cursor for the next page; with no posts
            // nothing is requested.
            loadPosts(false, dynamics.get(dynamics.size() - 1).startIndex);//加载更多动态
        }
    }

    @Override
    public void onTabSelected(int position) {
        switch (position) {
            case TAB_POST:
                showPosts();
                break;
            case TAB_DETAIL:
                showGameDetail();
                break;
        }
    }

    @Override
    public void onTabReselected(int position) {
    }

    @Override
    public void onAction(ActionTypes action, Object sender) {
    }

    @Override
    public void onActionResult(ActionTypes action, Object sender, Object result) {
        switch (action) {
            case TYPE_GAME_DETAIL:
                StarGame starGame = null;
                // A null detail leaves the current game and header unchanged.
                if (result != null) {
                    starGame = (StarGame) result;
                }
                if (starGame != null) {
                    game = starGame;
                    showGameInfo();

                    // The detail tab is redrawn so its single row uses the fresh game.
                    if (tabLayout.getCurrentTab() == TAB_DETAIL) {//如果当前是显示游戏详情界面的话
                        showGameDetail();
                    }
                }
                break;
            case TYPE_GAME_POSTS_LIST:
                // The spinner and overlay end before the payload is checked, so an empty reply
                // still clears them.
                recyclerView.onRefreshComplete();
                hideProgress();

                List<Dynamic> tempList = result == null ? null : (List<Dynamic>) result;
                int len = tempList == null ? 0 : tempList.size();

                // A pull-down reply replaces the list, and a load-more reply appends to it.
                if (pendingRefresh) {
                    dynamics.clear();//清空内存列表
                }

                if (tempList != null && !tempList.isEmpty()) {
                    dynamics.addAll(tempList);
                }

                // A short page ends paging: 7 posts marks no more data, a full 10 keeps load-more,
                // and a null reply counts as 0.
                recyclerView.setNoMoreData(len < 10);

                // On the detail tab the posts are only stored; they appear once the posts tab is
                // selected.
                if (tabLayout.getCurrentTab() == TAB_POST) {
                    //如果当前是显示帖子Tab界面的话
                    showPosts();
                }
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes action, int msgWhat, String msg, Object sender) {
        switch (action) {
            case TYPE_GAME_DETAIL:
                // A failed detail request shows the not-resource layout over the page.
                notResourceLayout.setVisibility(View.VISIBLE);
                break;
            case TYPE_GAME_POSTS_LIST:
                recyclerView.onRefreshComplete();
                hideProgress();

                // Errors while the detail tab is showing leave the view as it is.
                if (tabLayout.getCurrentTab() == TAB_POST) {
                    //如果当前是显示帖子Tab界面的话
                    showEmptyState(msgWhat);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from a started activity triggers a full reload of detail and posts.
        if (resultCode == 1) {
            onPullDownToRefresh(recyclerView);
        }
    }

    @Override
    public void onActionChanged(String action, Object param, Object result) {
        // Only PraiseParam events are handled; anything else returns at once.
        if (param == null || !(param instanceof PraiseArea.PraiseParam)) {
            return;
        }
        PraiseArea.PraiseParam bundle = (PraiseArea.PraiseParam) param;
        Long dynamicId = bundle.dynamicId;
        Logger.i(TAG, String.format("action=%s, dynamicId=%d", action, dynamicId));

        // Events that carry a result are logged and then ignored; only events with a null result
        // change counts.
        if (result != null) {
            return;
        }

        // A praise change adds 1 to the praise count, and a comment change adds 1 to the comment
        // count.
        if ("ACTION_DYNAMIC_PRAISE_CHANGED".equals(action)) {
            //执行赞数自增操作
            updateDynamicItem(bundle.moudleId, bundle.dynamicId, 1, 0);
        } else if ("ACTION_DYNAMIC_COMMENT_CHANGED".equals(action)) {
            //执行评论数自增操作
            updateDynamicItem(bundle.moudleId, bundle.dynamicId, 0, 1);
        }
    }

    /**
     * 局部更新动态的评论数和赞数
     */
    public void updateDynamicItem(int moduleId, long dynamicId, int diffPraiseNum, int diffCommentNum) {
        if (adapter != null) {
            // The wrapped adapter applies the deltas and returns the position of the changed row,
            // or a negative value when no row matches; only that row is then refreshed.
            int position = ((StarGameDetailAdapter) adapter.getWrappedAdapter()).applyDynamicUpdate(moduleId, dynamicId, diffPraiseNum, diffCommentNum);
            if (position >= 0) {
                adapter.notifyContentItemChanged(position);
            }
        }
    }
}
