/*
 * Abstract base for the star pages. It wires the pull-to-refresh RecyclerView with a linear
 * layout, a scroll listener, the progress layout and an optional back-to-top button. It registers
 * for session change events and turns praise and comment changes into count updates on the
 * subclass adapter. setStar applies a star at once when the views exist; otherwise it holds the
 * star in pendingStar and applies it in onStart. initViews must run before initData, because
 * initData uses refreshView and getAdapter, and subclasses build their adapter after calling the
 * base initViews.
 */
package com.caltetia.yaya.module.star.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.my.fragment.BasePersonFragment;
import com.caltetia.yaya.module.star.StarFragment;
import com.caltetia.yaya.module.star.adapter.BaseStarAdapter;

import app.image.RecyclerViewHelper;

/**
 * 明星相关基础页面
 */
public abstract class StarFragmentRecyclerview extends BaseFragment implements PullToRefreshBase.OnRefreshListener, ChangeActions, ErrorTipHolder.OnRetryListener {
    /**
     * Set by setStar together with pageId, which subclasses pass to their listeners as the user
     * key.
     */
    protected Star star;
    protected long pageId;
    protected ProgressLayout progressLayout;
    /**
     * Null until initViews; setStar uses this to decide whether to apply a star now or hold it.
     */
    protected PullToRefreshRecyclerView refreshView;
    // 初始化前暂存的明星
    private Star pendingStar;

    // 明星所在页面状态监听
    BasePersonFragment.VisibilityListener visibilityListener;

    //回到顶部按钮
    ImageButton toTopButton;
    /**
     * Reset to 0 with the button hidden on every star change.
     */
    float toTopAlpha;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d("[%s]onCreate", getClass().getSimpleName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("[%s]onCreateView", getClass().getSimpleName());
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Session event registration is paired with removal in onDestroyView, which keeps
        // onActionChanged from reaching a fragment without views.
        app.getSessionManager().addEventListener(this);


        return view;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_recyclerview);
    }

    @Override
    public void initViews() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
        refreshView.setOnRefreshListener(this);

        RecyclerView view = refreshView.getRefreshableView();
        // The scroll listener gets this fragment, so it can drive state such as toTopButton and
        // toTopAlpha.
        view.addOnScrollListener(new StarFragmentScrollListener(this));
        view.setLayoutManager(new LinearLayoutManager(getActivity()));

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

        // A subclass that enables back-to-top must return a non-null button from getToTopButton,
        // or the listener call fails.
        if (isToTopEnabled()) {
            toTopButton = getToTopButton();
            toTopButton.setOnClickListener(new BackToTopClickListener(this));
        }
    }

    @Override
    public void initData() {
        // Pull gestures start disabled, with no end-of-data marker, until a subclass's data
        // arrives.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshView.setNoMoreData(false);

        // The adapter comes from the subclass, so the subclass initViews must have created it
        // before this runs.
        getAdapter().setRetryListener(this);
        // The placeholder footer with zeros is what subclasses remove in their initData when their
        // cache fills the list.
        getAdapter().addFooterIfEmpty(new PagedResult(0, 0, false, 0));

        Logger.d("after init fragment[%s] pull to refresh recyclerview", getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        // 处理暂存的 pending star
        if (null != pendingStar) {
            Logger.warn("[%s] Execute pending action", getClass().getSimpleName());
            star = pendingStar;
            pendingStar = null;
            onStarChanged();
        }
    }


    public void setVisibilityListener(BasePersonFragment.VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Logger.i("class = %s, hidden = %b", getClass().getSimpleName(), hidden);

        // 重新可见时通知所在页面
        if (!hidden && null != this.visibilityListener) {
            // Tells the host page which page class became visible and whether its list is scrolled
            // to the top.
            visibilityListener.onVisibilityChanged(getClass(), RecyclerViewHelper.isAtTop(refreshView.getRefreshableView()));
        }
    }

    @Override
    public void onDestroyView() {
        app.getSessionManager().removeEventListener(this);
        super.onDestroyView();
    }

    public void setStar(Star star, long pageId) {
        this.star = star;
        this.pageId = pageId;

        // Before initViews, refreshView is null, so the star is held for onStart; afterwards the
        // pull mode is reset and the subclass reloads through onStarChanged.
        if (null != refreshView) {
            pendingStar = null;

            refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            refreshView.setNoMoreData(false);

            onStarChanged();
        } else {
            Logger.warn("[%s] has not been inited, pending this action in initData", getClass().getSimpleName());
            pendingStar = this.star;
        }
    }

    /**
     * Subclasses call this first, then clear their adapter and start their loads.
     */
    protected void onStarChanged() {
        if (isToTopEnabled()) {
            toTopAlpha = 0f;
            toTopButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onActionChanged(String action, Object who, Object where) {
        Logger.i("action = %s", action);
        // A praise change adds one to the praise count, and a comment change adds one to the
        // comment count, of the matching module and dynamic in the adapter.
        if ("ACTION_DYNAMIC_PRAISE_CHANGED".equals(action)) {
            if (who instanceof PraiseArea.PraiseParam) {
                PraiseArea.PraiseParam param = (PraiseArea.PraiseParam) who;
                Logger.i("moudleId = %d, dynamicId = %d, praise++", param.moudleId, param.dynamicId);
                getAdapter().updateDynamicCounts(param.moudleId, param.dynamicId, 1, 0);
            } else {
                Logger.warn("invalid who");
            }
        } else if ("ACTION_DYNAMIC_COMMENT_CHANGED".equals(action)) {
            if (who instanceof PraiseArea.PraiseParam) {
                PraiseArea.PraiseParam param = (PraiseArea.PraiseParam) who;
                Logger.i("moudleId = %d, dynamicId = %d, comment++", param.moudleId, param.dynamicId);
                getAdapter().updateDynamicCounts(param.moudleId, param.dynamicId, 0, 1);
            } else {
                Logger.warn("invalid who");
            }
        }
    }

    // Adapter
    public abstract BaseStarAdapter getAdapter();

    /**
     * Back-to-top is off by default, so getToTopButton may return null unless a subclass enables
     * both.
     */
    protected boolean isToTopEnabled() {
        return false;
    }

    protected ImageButton getToTopButton() {
        return null;
    }
}
