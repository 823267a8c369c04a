/*
 * Shows stars in a two-column pull-to-refresh grid, with a search button and a tap-to-retry empty
 * state. Pull-down loads the first page; pull-up asks for the next page using the last loaded star
 * as a cursor. Replies come back through onActionResult() and onActionError(), and pendingRefresh,
 * set for each request, decides whether a reply replaces or extends the list. Focus-change events
 * move the affected star to the top, and a login starts a fresh reload.
 */
package com.caltetia.yaya.module.discover.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;

import app.discover.StarAdapter;
import app.image.ImageDisplay;

import java.util.List;

/**
 * 明星互动页面 */
public class InteractStarActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener, ChangeActions, LoginUserListener {
    private PullToRefreshRecyclerView refreshLayout;
    private StarAdapter adapter;
    private View noDataLayout;
    private ImageView noDataIcon;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_interact_star_layout);
    }

    @Override
    public void initViews() {
        Button btn = (Button) findViewById(R.id.left_btn);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(this);
        ((TextView) findViewById(R.id.title_txt)).setText("明星互动");

        btn = (Button) findViewById(R.id.right_btn);
        // The right button is turned into a 32 dp square showing the search icon.
        int width = DisplayUtils.dip2px(activity, 32);
        btn.getLayoutParams().width = width;
        btn.getLayoutParams().height = width;
        btn.setBackgroundResource(R.drawable.icon_search);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(this);

        refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        // At first only pull-down refresh is allowed; pull-up loading is turned on in
        // onActionResult() once at least 10 stars are loaded.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter = new StarAdapter(activity));
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        recyclerView.addItemDecoration(new InteractStarSpacingDecoration(this));

        noDataLayout = findViewById(R.id.no_data_layout);
        noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
        noDataLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        refreshLayout.setRefreshing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both listeners are added here and removed in onDestroy() before the parent teardown
        // runs.
        app.getSessionManager().addEventListener(this);
        app.getSessionManager().addLoginListener(this);
    }

    @Override
    protected void onDestroy() {
        app.getSessionManager().removeEventListener(this);
        app.getSessionManager().removeLoginListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.no_data_layout:
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.setRefreshing();
                break;
            case R.id.left_btn:
                finish();
                break;
            case R.id.right_btn:
                startActivity(new Intent(activity, InteractStarSearchActivity.class));
                break;
        }
    }

    /**
     * Used after every reply. With no items it shows the empty layout: code 9000 picks the
     * no-network icon, 0 the no-content icon and any other code the error icon. With items it
     * hides that layout and only shows a toast for 9000.
     */
    private void showEmptyState(int errorCode) {
        if (adapter == null || adapter.getItemCount() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            if (errorCode == 9000)
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            else if (errorCode == 0)
                noDataIcon.setImageResource(R.drawable.icon_no_content);
            else
                noDataIcon.setImageResource(R.drawable.icon_error);
        } else {
            noDataLayout.setVisibility(View.GONE);
            if (errorCode == 9000) {
                showToastRes(R.string.no_network_to_remind);
            }
        }
    }

    //加载明星，isRefresh参数为true时是刷新，为false是加载更多
    private void loadStars(boolean isRefresh, int focus, long startIndex, long iorder) {
        // The latest request decides how the next reply is applied: replaced for a refresh,
        // appended for load-more.
        pendingRefresh = isRefresh;
        // Pages hold 10 stars, and the last argument is 1 for a refresh and 2 for load-more.
        app.getConfigManager().getInteractService().loadInteractStars(focus, startIndex, iorder, 10, isRefresh ? 1 : 2, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The first page always starts with focus 1 and a zero cursor.
        loadStars(true, 1, 0, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (adapter != null && adapter.getItemCount() > 0) {
            List<Star> list = adapter.getItems();
            // The focus, startIndex and iorder of the last shown star act as the cursor for the
            // next page; with an empty list, pull-up does nothing.
            Star star = list.get(list.size() - 1);
            loadStars(false, star.isFocus, star.startIndex, star.iorder);
        }
    }

    @Override
    public void onAction(ActionTypes action, Object obj) {

    }

    @Override
    public void onActionResult(ActionTypes action, Object obj, Object data) {
        if (isFinishing()) return;
        refreshLayout.onRefreshComplete();
        // A null reply changes no items but still updates the mode and the empty state below.
        List<Star> list = data == null ? null : (List<Star>) data;
        if (list != null) {
            if (pendingRefresh) {
                adapter.replaceItems(list);
                refreshLayout.setNoMoreData(false);
            } else {
                adapter.appendItems(list);
                // A load-more reply with fewer than 10 stars marks the end of the list; a refresh
                // clears that flag again.
                refreshLayout.setNoMoreData(list.size() < 10);
            }
        }
        if(adapter.getItemCount() >= 10){
            refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // A successful reply passes 0, so an empty list shows the no-content icon.
        showEmptyState(0);
    }

    @Override
    public void onActionError(ActionTypes action, int error, String msg, Object obj) {
        if (isFinishing()) return;
        refreshLayout.onRefreshComplete();
        showEmptyState(error);
    }

    @Override
    public void onActionChanged(String action, Object obj, Object data) {
        if ("ACTION_INTERACT_STAR_DYNAMIC_FOCUS_CHANGED".equals(action)) {
            // For this event, obj carries the star id as a Long and data carries the new focus
            // value as an Integer.
            long starId = (Long) obj;
            int focus = (Integer) data;

            if (adapter != null && adapter.getItemCount() > 0) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    BaseBean bean = adapter.getItem(i);
                    if (bean instanceof Star) {
                        Star star = (Star) bean;
                        // The first matching star gets the new focus and is moved to the top of
                        // the list, and the search stops there.
                        if (star.id == starId) {
                            star.isFocus = focus;
                            adapter.removeItem(i);
                            adapter.addFirstItem(star);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLogin(LoginUser loginUser) {
        if (loginUser != null && loginUser.isLogin &&
                !InteractStarActivity.this.isFinishing()) {
            // A login reloads the list from the first page, the same as a pull-down.
            onPullDownToRefresh(refreshLayout);
        }
    }

    @Override
    public void onLogout(LoginUser loginUser) {

    }
}
