/*
 * Shows a paged two-column grid of games, with a title from the intent, a search button and an
 * empty-state header. A pull-down requests the first page of 10, and a pull-up requests the next
 * page using the last game's startIndex and iorder as the cursor. Results replace or append
 * adapter items depending on pendingRefresh, which loadStarGames sets. Errors and empty results
 * switch the header to a no-network, no-content or error image.
 */
package com.caltetia.yaya.module.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.StarGame;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;

import app.discover.StarGameListAdapter;
import app.image.ImageDisplay;

import java.util.List;

/**
 * 游戏列表
 */
public class StarGameListActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener {
    private String title;

    private TextView titleText;

    private PullToRefreshRecyclerView recyclerView;
    HeaderFooterAdapter<StarGame> adapter;

    private View noDataLayout;
    private ImageView noDataIcon;

    /**
     * The title travels under "title", the key setContentView reads back.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, StarGameListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void setContentView() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
        }
        setContentView(R.layout.activity_discover_star_game_layout);
    }

    @Override
    public void initViews() {
        Button leftBtn = (Button) findViewById(R.id.left_btn);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title_txt);
        titleText.setText(StringUtils.toString(title));

        //搜索按钮
        Button rightBtn = (Button) findViewById(R.id.right_btn);
        // The search button is resized to a 32 dp square before its icon is set.
        int w = DisplayUtils.dip2px(this.activity, 32);
        rightBtn.getLayoutParams().width = w;
        rightBtn.getLayoutParams().height = w;
        rightBtn.setBackgroundResource(R.drawable.icon_search);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView.setOnRefreshListener(this);

        adapter = new HeaderFooterAdapter(new StarGameListAdapter(this.activity));

        RecyclerView aClipView = recyclerView.getRefreshableView();

        GridLayoutManager layoutManager = new GridLayoutManager(this.activity, 2);
        layoutManager.setSpanSizeLookup(new StarGameListSpanSizeLookup(this));

        aClipView.setLayoutManager(layoutManager);
        aClipView.setAdapter(adapter);
        aClipView.addOnScrollListener(ImageDisplay.getScrollListener());
        aClipView.addItemDecoration(new StarGameListItemDecoration(this));

        // The no-data layout is wrapped in a LinearLayout so it can take explicit LinearLayout
        // params and be added as one header view.
        LinearLayout ll = new LinearLayout(this.activity);
        View noData = mInflater.inflate(R.layout.no_data_layout_1, null);
        ll.addView(noData);
        noDataLayout = ll.findViewById(R.id.no_data_layout);
        noDataIcon = (ImageView) ll.findViewById(R.id.no_data_icon);

        // Its height is the screen height minus 190 dp, e.g. a 1920 px screen at density 3 gives
        // 1920 − 570 = 1350 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.getScreenHeight(this.activity) - DisplayUtils.dip2px(this.activity, 190));
        noDataLayout.setLayoutParams(lp);
        noDataLayout.setVisibility(View.GONE);
        noDataLayout.setOnClickListener(this);

        adapter.addHeaderView(ll);
    }

    @Override
    public void initData() {
        // No request is made here directly; loading begins only if setRefreshing leads to
        // onPullDownToRefresh.
        recyclerView.setRefreshing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout:
                // Retries only with a network; otherwise it shows a toast and the empty view stays
                // visible.
                if (NetworkUtils.getInstance().isNetworkAvailable()) {
                    recyclerView.setRefreshing();
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    showToastRes(R.string.no_network_to_remind);
                }
                break;
            case R.id.left_btn:
                finish();
                break;
            case R.id.right_btn:
                InteractStarSearchActivity.start(this.activity, 3);//搜索游戏
                break;
        }
    }

    /**
     * 显示空界面
     */
    private void showEmptyState(int msgWhat) {
        // The empty test uses the adapter's count; the image rules match the detail page: 9000
        // no-network, 0 no-content, anything else error.
        if (adapter == null || adapter.getCount() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            if (msgWhat == 9000) {
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            } else if (msgWhat == 0) {
                noDataIcon.setImageResource(R.drawable.icon_no_content);
            } else {
                noDataIcon.setImageResource(R.drawable.icon_error);
            }
        } else {
            noDataLayout.setVisibility(View.GONE);
            if (msgWhat == 9000) {
                showToastRes(R.string.no_network_to_remind);
            }
        }
    }

    /**
     * 获取数据
     *
     * @param pullDownRefresh 是否下拉刷新
     * @param startIndex      开始索引
     * @param iorder          位置
     */
    private void loadStarGames(boolean pullDownRefresh, long startIndex, long iorder) {
        // Set before the request so the reply knows whether to replace or append; each request
        // asks for 10 games, with 1 as the kind for a refresh and 2 for load-more.
        pendingRefresh = pullDownRefresh;
        app.getConfigManager().getInteractService().requestGameList(startIndex, 10, pullDownRefresh ? 1 : 2, iorder, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadStarGames(true, 0, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (adapter != null && adapter.getCount() > 0) {
            List<StarGame> items = adapter.getItems();
            // The last loaded game supplies both cursor values for the next page; with no items
            // nothing is requested.
            StarGame lastGame = items.get(items.size() - 1);
            loadStarGames(false, lastGame.startIndex, lastGame.iorder);
        }
    }

    @Override
    public void onAction(ActionTypes action, Object sender) {

    }

    @Override
    public void onActionResult(ActionTypes action, Object sender, Object result) {
        // Replies that arrive while the screen is finishing are dropped before any view is
        // touched.
        if (isFinishing()) {
            return;
        }

        recyclerView.onRefreshComplete();

        List<StarGame> tempList = (result == null ? null : (List<StarGame>) result);
        // A null result changes no items but still ends the spinner and re-checks the empty state.
        if (tempList != null) {
            if (pendingRefresh) {
                adapter.replaceItems(tempList);
                // A refresh re-enables load-more whatever its size, while load-more marks the end
                // when fewer than 10 come back, e.g. 4.
                recyclerView.setNoMoreData(false);//下拉刷新，恢复成可以加载更多数据的状态
            } else {
                adapter.appendItems(tempList);
                recyclerView.setNoMoreData(tempList.size() < 10);//设置是否还有更多游戏
            }
            adapter.notifyDataSetChanged();
        }

        // Pull-up becomes available only once at least 10 games are loaded, e.g. a first page of 6
        // keeps pull-down only; nothing in this class switches the mode back.
        if (adapter.getCount() >= 10) {
            recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        // Passing 0 shows the no-content image if the list is still empty.
        showEmptyState(0);
    }

    @Override
    public void onActionError(ActionTypes action, int msgWhat, String msg, Object sender) {
        if (isFinishing()) {
            return;
        }

        recyclerView.onRefreshComplete();

        // The error code picks the empty image, or raises a no-network toast when items are
        // already shown.
        showEmptyState(msgWhat);
    }
}
