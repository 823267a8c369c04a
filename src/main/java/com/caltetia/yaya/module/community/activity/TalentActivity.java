/*
 * Shows the talent list for one ring and reloads it on pull-down, on retry and after a login.
 * start puts the ring id and fan-area flag into the intent, and onCreate reads them back. onCreate
 * then binds the layout and sets up the list, and either starts the refresh state or shows a
 * no-network tip. Every load goes through TalentPresenter.loadTalents, and results return through
 * refreshListener. The session manager's login and change listeners are added in onCreate and
 * removed in onDestroy, so both methods must keep that pairing.
 */
package com.caltetia.yaya.module.community.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symeren.app.databinding.TalentBinding;

import com.symeren.app.R;
import com.framework.common.base.BaseBindingActivity;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.FocusChangeEvent;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.adapter.TypeDelegateAdapter;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.common.view.CommonErrorTipLayout;

import com.caltetia.yaya.module.community.adapter.TalentAdapter;

import com.caltetia.yaya.module.community.presenter.TalentPresenter;

import callbacks.TalentRefreshListener;

import com.caltetia.yaya.module.community.adapter.DividerDecoration;

import app.image.ImageDisplay;
import app.image.NetworkUtils;

import java.util.Arrays;

/**
 * Description: 达人页面
 */
public class TalentActivity extends BaseBindingActivity implements PullToRefreshBase.OnRefreshListener,
        ChangeActions, LoginUserListener, ErrorTipHolder.OnRetryListener{

    /**
     * Extra keys shared by start and onCreate; renaming one side alone makes onCreate fall back to
     * its defaults.
     */
    private static final String RING_ID_KEY = "KEY_RING_ID";
    private static final String FAN_AREA_KEY = "KEY_IS_FAN_AREA";

    TalentBinding binding;

    PullToRefreshRecyclerView refreshView;
    CommonErrorTipLayout.ErrorTipData tipLayout;

    long ringId;
    boolean isFanArea;

    TalentAdapter adapter;

    private TalentPresenter presenter;

    /**
     * 进入达人页面
     * @param context 上下文
     * @param ringId 圈子ID
     * @param isFanArea 是否粉丝区
     */
    public static void start(Context context, long ringId, boolean isFanArea) {
        // Unlike TalentTopActivity.start, no FLAG_ACTIVITY_NEW_TASK is added here.
        Intent intent = new Intent(context, TalentActivity.class);
        intent.putExtra(RING_ID_KEY, ringId);
        intent.putExtra(FAN_AREA_KEY, isFanArea);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter
        presenter = new TalentPresenter(refreshListener);

        // With no intent or no extras, ringId stays 0 and isFanArea stays false, so the load runs
        // with ring id 0.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                ringId = bundle.getLong(RING_ID_KEY, 0);
                isFanArea = bundle.getBoolean(FAN_AREA_KEY, false);
            }
        }

        // titleListener and refreshListener are field initializers, which run before onCreate, so
        // both are already non-null here.
        binding = (TalentBinding) DataBindingUtil.setContentView(this, R.layout.activity_talent);
        binding.setTitleListener(titleListener);
        tipLayout = new CommonErrorTipLayout.ErrorTipData();
        tipLayout.setListener(this);
        binding.setErrorTip(tipLayout);
        initRefreshView();

        // With a network, the refresh state is started instead of calling the presenter directly,
        // so the first load is expected to arrive through onPullDownToRefresh.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            binding.refreshView.setRefreshing();
        } else {
            tipLayout.setTip(ErrorTipHolder.noNetworkTip());
        }

        // register listener
        app.getSessionManager().addLoginListener((LoginUserListener) this);
        // These registrations are undone in onDestroy; leaving either out would keep this activity
        // referenced after it is destroyed.
        app.getSessionManager().addEventListener((ChangeActions) this);
    }

    private final int STATE_FIRST = 0;
    private final int STATE_SECOND = 1;
    private final int STATE_THIRD = 2;
    private CommonTitle.OnTitleClickListener titleListener = new TalentTitleListener(this);

    private void initRefreshView() {
        refreshView = binding.refreshView;
        // Only pull-down is enabled, which matches the empty onPullUpToRefresh: the list has no
        // paging.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(this);

        RecyclerView recyclerView = refreshView.getRefreshableView();
        recyclerView.addItemDecoration(new ItemDecoration());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

        adapter = new TalentAdapter(this, "1");
        recyclerView.setAdapter(adapter);
    }

    /**
     * The presenter is given this handler in onCreate, so the handler must exist before then.
     */
    private TalentRefreshListener refreshListener = new RefreshHandler(this);

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Always reloads the whole list for the current ringId; isFanArea is not passed to the
        // presenter.
        presenter.loadTalents(ringId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 没有上拉加载更多
    }

    /**
     * 登录状态发生变化通知
     *
     * @param loginUser 当前用户登录信息
     */
    @Override
    public void onLogin(LoginUser loginUser) {
        // 尝试加载一遍数据
        presenter.loadTalents(ringId);
    }

    /**
     * 登录状态发生变化通知
     *
     * @param loginUser 当前用户注销登录前的信息
     */
    @Override
    public void onLogout(LoginUser loginUser) {

    }

    @Override
    public void onActionChanged(String action, Object who, Object what) {
        // Events that arrive while the activity is finishing are dropped so the adapter is not
        // touched.
        if (!isFinishing()) {
            // 关注/取消关注事件
            if ("ACTION_USER_FOCUS_CHANGE".equals(action) && (who instanceof Long) && (what instanceof FocusChangeEvent)) {
                FocusChangeEvent event = (FocusChangeEvent) what;
                // Only events not yet marked handled update the list; a handled event is ignored.
                if (!event.handled) {
                    // The instanceof Long check above ensures this unboxing cast cannot throw.
                    long authorId = (long) who;
                    int focusState = event.focusStatus;
                    adapter.updateFocusState(authorId, focusState);
                }
            }
        }
    }

    @Override
    public void onRetry() {
        // The tip switches to loading before the refresh restarts, so the user sees progress
        // instead of the old error.
        tipLayout.setTip(ErrorTipHolder.loadingTip());
        binding.refreshView.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        app.getSessionManager().removeLoginListener((LoginUserListener) this);
        app.getSessionManager().removeEventListener((ChangeActions) this);
        // Clearing the tip's listener drops its reference back to this activity.
        tipLayout.setListener(null);
        super.onDestroy();
    }

    /**
     * Adds a top gap above view types 2, 3, 7 and 8 and leaves out dividers for special types and
     * for the last child of each group.
     */
    public static class ItemDecoration extends DividerDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);

            int viewType = parent.getAdapter().getItemViewType(position);

            // The dimension is truncated to whole pixels; for example, 12.5 becomes 12.
            int marginH = (int)mContext.getResources().getDimension(R.dimen.layout_v_space);

            // For example, a view of type 7 gets outRect.top = marginH, while a view of type 5
            // gets no gap but is still skipped in shouldSkipDivider.
            if (2 == viewType || 3 == viewType || 7 == viewType || 8 == viewType) {
                outRect.top = marginH;
            }
        }

        @Override
        protected boolean shouldSkipDivider(RecyclerView parent, int index) {
            boolean ignore = false;

            // Assumes the list's adapter is a TypeDelegateAdapter; any other adapter throws
            // ClassCastException here.
            TypeDelegateAdapter adapter = (TypeDelegateAdapter) parent.getAdapter();

            View child = parent.getChildAt(index);

            int position = parent.getChildAdapterPosition(child);

            Logger.d("adapter position = %s", position);

            int viewType = adapter.getItemViewType(position);

            // 部分特殊类型不添加分割线
            if (2 == viewType || 3 == viewType || 5 == viewType || 7 == viewType || 8 == viewType) {
                Logger.d("ignore, viewType = %d", viewType);
                return true;
            }

            // 分组内最后一项不添加分割线
            int[] groupChild = adapter.getGroupChildPosition(position);
            // A -1 in either slot means the position is not inside a group, so ignore stays false
            // and a divider is drawn.
            if(-1 != groupChild[0] && -1 != groupChild[1]) {
                int childCount = adapter.getGroupChildCount(groupChild[0]);
                // For example, a group with 3 children gives childCount - 1 = 2, so only the child
                // at index 2 loses its divider.
                ignore = groupChild[1] == childCount - 1;
                if (ignore) {
                    Logger.d("ignore, %s", Arrays.toString(groupChild));
                }
            }
            return ignore;
        }
    }

}
