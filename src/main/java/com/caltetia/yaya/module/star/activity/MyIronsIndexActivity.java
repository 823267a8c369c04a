/*
 * Shows the logged-in user's fan-index page for one star. initData fires three service calls (user
 * rank, star rank, paged daily detail), and each sets its own flag before the call and clears it
 * in onActionResult or onActionError. The progress layout is hidden only once all three flags are
 * cleared. Rank results fill a shared StarRankInfo header that sits at adapter position 0. Detail
 * pages are turned by buildItems into date labels and score rows, which either replace or extend
 * the adapter depending on the mode stored by loadDetail. noDataLayout shows the empty or error
 * state only while no detail page has ever arrived.
 */
package com.caltetia.yaya.module.star.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.CountItem;
import com.caltetia.yaya.common.bean.ModeLabel;
import com.caltetia.yaya.common.bean.StarRankInfo;
import com.caltetia.yaya.common.bean.parser.DynamicScoreParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.star.adapter.MultiTypeStarAdapter;

import app.image.ImageDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人铁粉指数页
 */
public class MyIronsIndexActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener, ErrorTipHolder.OnRetryListener {
    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    private MultiTypeStarAdapter ironsAdapter;
    private View noDataLayout;
    private ImageView noDataIcon;

    private ProgressLayout progressLayout;

    private static final String STAR_ID_KEY = "KEY_STAR_ID";
    private static final String IRONS_USER_INFO_KEY = "KEY_IRONS_USER_INFO";
    private static final String IRONS_STAR_INFO_KEY = "KEY_IRONS_STAR_INFO";
    private static final String IRONS_DETAIL_KEY = "KEY_IRONS_DETAIL";

    /**
     * 明星id
     */
    private long starId;
    /**
     * 个人id
     */
    private long userId;
    /**
     * 铁粉资料
     */
    private StarRankInfo ironsInfo;
    /**
     * 详情数据
     */
    private List<DynamicScoreParser> detailList;

    /**
     * setContentView reads the star id back under STAR_ID_KEY; if the extra is missing, starId
     * becomes 0.
     */
    public static void start(Context cntext, long starId) {
        Intent intent = new Intent(cntext, MyIronsIndexActivity.class);
        intent.putExtra(STAR_ID_KEY, starId);
        cntext.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ring_bounty);
        if (null != getIntent()) {
            starId = getIntent().getLongExtra(STAR_ID_KEY, 0);
        }

        // With no login user, userId stays 0 and is still passed to getIronsUserInfo and
        // getIronsDetail.
        if(null != getLoginUser()) {
            userId = getLoginUser().uid;
        }
    }

    @Override
    public void initViews() {
        findViewById(R.id.left_btn).setOnClickListener(this);
        findViewById(R.id.left_btn).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.my_irons_index);

        refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        // Only pulling from the end is enabled, so the list is paged by that gesture rather than
        // by a top refresh.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        ironsAdapter = new MultiTypeStarAdapter(activity);
        // The activity itself is the adapter's item listener, so adapter actions arrive at the
        // ServiceListener callbacks below.
        ironsAdapter.setItemListener(this);
        recyclerView.setAdapter(ironsAdapter);

        // 空白提示图
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // Taps reach onClick's retry branch, but showEmptyState makes this view clickable only for
        // error 9000.
        noDataLayout.setOnClickListener(this);
        noDataLayout.setVisibility(View.GONE);
        noDataIcon = (ImageView) findViewById(R.id.no_data_icon);

        // 加载进度
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
    }

    @Override
    public void initData() {
        // A single header object is created and reused, so the user-rank and star-rank callbacks
        // fill fields of the same instance in either order.
        if (null == ironsInfo) {
            ironsInfo = new StarRankInfo();
        }

        // Loading is shown before any request, and hideLoadingIfDone hides it again only after all
        // three flags set by the calls below are cleared.
        showLoading();
        requestUserInfo();
        requestStarInfo();
        loadDetail(true, 0);
    }

    @Override
    public void onRetry() {
        // Retry reloads only the first detail page; the two rank requests are not repeated.
        showLoadingDialog();
        loadDetail(true, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.no_data_layout:
                // Without a network connection the tap only shows a toast, and the empty view
                // stays visible.
                if (NetworkUtils.getInstance().isNetworkAvailable() == false) {
                    showToastRes(R.string.no_network_to_remind);
                    return;
                }
                noDataLayout.setVisibility(View.GONE);
                // The load-more footer is removed first; initData then re-requests all three data
                // sets from scratch.
                ironsAdapter.removeLoadMore();
                initData();
                break;
        }
    }

    /**
     * 是否所有请求都已结束
     */
    private boolean isCacheEmpty() {
        // Returns true only when none of the three request flags is still set, meaning no request
        // is outstanding.
        return !getFlag(IRONS_USER_INFO_KEY) && !getFlag(IRONS_STAR_INFO_KEY) && !getFlag(IRONS_DETAIL_KEY);
    }

    /**
     * 显示网络loading
     */
    private void showLoading() {
        if (null != noDataLayout) {
            noDataLayout.setVisibility(View.GONE);
        }
        if (null != progressLayout) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoadingIfDone() {
        // Example: if the user-rank reply arrives first, the detail and star-rank flags are still
        // true, so the progress layout stays visible.
        if (null != progressLayout && isCacheEmpty()) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 请求明星铁粉指数信息
     */
    private void requestUserInfo() {
        // The flag is set before the call so that the callback, which clears it, always runs after
        // it was raised.
        putFlag(IRONS_USER_INFO_KEY, true);
        app.getConfigManager().getStarHomeService().getIronsUserInfo(starId, userId, this);
    }

    private void requestStarInfo() {
        putFlag(IRONS_STAR_INFO_KEY, true);
        app.getConfigManager().getStarHomeService().getIronsStarInfo(starId, this);
    }

    /**
     * The mode and index are stored on the activity so onActionResult can choose between replacing
     * and appending; a second call before the reply overwrites them.
     */
    private void loadDetail(boolean pendingRefresh, long startIndex) {
        this.pendingRefresh = pendingRefresh;
        this.startIndex = startIndex;
        putFlag(IRONS_DETAIL_KEY, true);
        // Sequence 1 is sent for a refresh and 2 for loading the next page.
        int sequence = pendingRefresh ? 1 : 2;
        app.getConfigManager().getStarHomeService().getIronsDetail(starId, userId, sequence, startIndex, this);
    }

    /**
     * 获取起始索引
     */
    private long getStartIndex(boolean pendingRefresh) {
        long index;
        if(null != detailList && detailList.size() > 0) {
            // A refresh uses the startIndex of the first stored entry, and load-more uses that of
            // the last entry.
            index = pendingRefresh ? detailList.get(0).startIndex : detailList.get(detailList.size() - 1).startIndex;
        } else {
            // With no detail stored yet, paging starts from index 0.
            index = 0;
        }
        return index;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadDetail(true, getStartIndex(true));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadDetail(false, getStartIndex(false));
    }

    @Override
    public void onAction(ActionTypes type, Object obj) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActionResult(ActionTypes type, Object object, final Object item) {
        // Replies that arrive while finishing are ignored, and their flags are left unchanged.
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        switch (type) {
            case TYPE_IRONS_USER_INFO:
                putFlag(IRONS_USER_INFO_KEY, false);
                StarRankInfo.ScoreRank scoreRank = (StarRankInfo.ScoreRank) item;
                if (null == ironsInfo) {
                    ironsInfo = new StarRankInfo();
                }
                ironsInfo.scoreRank = scoreRank;
                // The header always occupies adapter position 0 and is replaced there each time a
                // rank reply arrives.
                ironsAdapter.replaceItem(ironsInfo, 0);
                break;
            case TYPE_IRONS_STAR_INFO:
                putFlag(IRONS_STAR_INFO_KEY, false);
                StarRankInfo.CharmRank charmRank = (StarRankInfo.CharmRank) item;
                if (null == ironsInfo) {
                    ironsInfo = new StarRankInfo();
                }
                ironsInfo.charmRank = charmRank;
                ironsAdapter.replaceItem(ironsInfo, 0);
                // The star's charm rank is also written into the adapter's last position, whatever
                // item currently sits there.
                ironsAdapter.replaceItem(ironsInfo.charmRank, ironsAdapter.getItemCount() - 1);
                break;
            case TYPE_IRONS_DETAIL:
                putFlag(IRONS_DETAIL_KEY, false);
                refreshLayout.onRefreshComplete();
                List<DynamicScoreParser> tmpList = (List<DynamicScoreParser>) item;
                // An empty page changes neither the adapter nor the no-more-data state.
                if(!tmpList.isEmpty()) {
                    // The first non-empty page becomes detailList itself, and later pages are
                    // appended to it.
                    if(null == detailList) {
                        detailList = tmpList;
                    } else {
                        detailList.addAll(tmpList);
                    }
                    if (pendingRefresh) {
                        // In refresh mode the adapter content is replaced by this page's rows, and
                        // a load-more footer is shown with code 0.
                        ironsAdapter.setAllItems(buildItems(tmpList));
                        ironsAdapter.showLoadMore(0);
                    } else {
                        ironsAdapter.appendItems2(buildItems(tmpList));
                    }
                    // A page shorter than 10 entries marks the end of the data; for example, 7
                    // entries gives setNoMoreData(true).
                    refreshLayout.setNoMoreData(tmpList.size() < 10);
                    ironsAdapter.notifyDataSetChanged();
                }
                break;
        }
        hideLoadingIfDone();
        // This runs after every successful reply, so a rank reply that arrives before any detail
        // shows the empty-content icon until detail data arrives.
        showEmptyState(0);
    }

    @Override
    public void onActionError(ActionTypes type, int errorCode,
                              final String message, Object obj) {
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        switch (type) {
            case TYPE_IRONS_USER_INFO:
                putFlag(IRONS_USER_INFO_KEY, false);
                // Rank failures go to the empty state with their error code, while detail failures
                // below go to the list footer through showLoadMore.
                showEmptyState(errorCode);
                break;
            case TYPE_IRONS_STAR_INFO:
                putFlag(IRONS_STAR_INFO_KEY, false);
                showEmptyState(errorCode);
                break;
            case TYPE_IRONS_DETAIL:
                putFlag(IRONS_DETAIL_KEY, false);
                refreshLayout.onRefreshComplete();
                ironsAdapter.showLoadMore(errorCode);
                break;
            default:
                break;
        }
        hideLoadingIfDone();
    }

    /**
     * 无网络空白展示状态
     */
    private void showEmptyState(int error) {
        // The full-page state appears only while detailList is null; after that, errors show at
        // most a toast for code 9000.
        if (detailList == null) {
            noDataLayout.setVisibility(View.VISIBLE);
            // Code 9000 selects the no-network icon and is the only case that allows tap-to-retry;
            // 0 selects the no-content icon and anything else the generic error icon.
            noDataLayout.setClickable(error == 9000);
            if (error == 9000) {
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            } else if (error == 0) {
                noDataIcon.setImageResource(R.drawable.icon_no_content);
            } else {
                noDataIcon.setImageResource(R.drawable.icon_error);
            }
        } else {
            noDataLayout.setVisibility(View.GONE);
            if (error == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            }
        }
    }

    /**
     * Each day becomes a ModeLabel with the formatted day, followed by one CountItem for each
     * non-zero score, in a fixed order. Example: a day with commentScore 3 and giftIndex 2 yields
     * the label, CountItem(names[0], 3) and CountItem(names[6], 2).
     */
    private List<BaseBean> buildItems(List<DynamicScoreParser> details) {
        List<BaseBean> datas = new ArrayList<>();
        // Indexes 0 to 6 of this array pair with the seven score fields checked below, in the same
        // order.
        String[] names = {getString(R.string.publish_comment), getString(R.string.hot_comment), getString(R.string.attention_star), getString(R.string.dynamic_add), getString(R.string.pull_game), getString(R.string.publish_dynamic), getString(R.string.send_gift)};
        if(null == details || details.size() == 0) {
            return datas;
        }
        for (int i = 0; i < details.size(); i++) {
            DynamicScoreParser parser = details.get(i);
            // detailList having the same size as details holds when this batch is the first stored
            // page, so only its first day gets label type 0; every other day gets type 1.
            if (i == 0 && null != detailList && detailList.size() == details.size()) {
                ModeLabel label = new ModeLabel(0);
                label.setLabel(DateUtils.formatDate(parser.day));
                datas.add(label);
            } else {
                ModeLabel label = new ModeLabel(1);
                label.setLabel(DateUtils.formatDate(parser.day));
                datas.add(label);
            }
            if (parser.commentScore == 0 && parser.hotCommentScore == 0 && parser.focusScore == 0 && parser.postGoodScore == 0 && parser.pullRingIndex == 0 && parser.dynamicIndex == 0 && parser.giftIndex == 0) {
                // A day whose seven scores are all zero has its label taken back, so the day
                // produces no rows at all.
                datas.remove(datas.size() - 1);
            } else {
                if (parser.commentScore != 0) {
                    datas.add(new CountItem(names[0], parser.commentScore));
                }
                if (parser.hotCommentScore != 0) {
                    datas.add(new CountItem(names[1], parser.hotCommentScore));
                }
                if (parser.focusScore != 0) {
                    datas.add(new CountItem(names[2], parser.focusScore));
                }
                if (parser.postGoodScore != 0) {
                    datas.add(new CountItem(names[3], parser.postGoodScore));
                }
                if (parser.pullRingIndex != 0) {
                    datas.add(new CountItem(names[4], parser.pullRingIndex));
                }
                if (parser.dynamicIndex != 0) {
                    datas.add(new CountItem(names[5], parser.dynamicIndex));
                }
                if (parser.giftIndex != 0) {
                    datas.add(new CountItem(names[6], parser.giftIndex));
                }
            }
        }
        return datas;
    }
}
