/*
 * Shows two user sections for one ring, whose id arrives through the fragment arguments, in a
 * pull-to-refresh list. A pull from the top asks TalentPresenter to load for that id. The
 * presenter answers through the View callbacks, which replace each section in TalentAdapter, or
 * through showErrorTip and finishRefresh. Session listeners are registered in onCreateView and
 * removed in onDestroyView, where the presenter's view is also cleared. Focus-change events update
 * a user's state in place.
 */
package com.caltetia.yaya.module.community.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symeren.app.databinding.TalentTopBinding;

import com.symeren.app.R;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.HotRing;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.User;
import com.caltetia.yaya.common.bean.FocusChangeEvent;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.common.view.CommonErrorTipLayout;
import com.caltetia.yaya.module.community.activity.TalentActivity;

import com.caltetia.yaya.module.community.adapter.TalentAdapter;

import com.caltetia.yaya.module.community.adapter.TitleHolder;

import com.caltetia.yaya.module.community.presenter.TalentPresenter;

import java.util.Arrays;
import java.util.List;

public class TalentTopFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener,
        ChangeActions, LoginUserListener, ErrorTipHolder.OnRetryListener, TalentPresenter.View {

    /**
     * Created in setContentView; initViews and the refresh calls reach views through it, so it
     * must exist before them.
     */
    private TalentTopBinding binding;

    private static final String RING_ID_KEY = "KEY_RINGID";
    private long ringId;
    private TalentAdapter talentAdapter;
    private TalentPresenter presenter;
    /**
     * Bound into the layout in setContentView; its listener is this fragment, which handles retry
     * in onRetry.
     */
    private CommonErrorTipLayout.ErrorTipData errorTip = new CommonErrorTipLayout.ErrorTipData();

    private final int TYPE_MAN_V = 0;
    private final int TYPE_ACTIVE_USER = 1;

    /**
     * Only the ring id is kept, in the argument Bundle, and initData reads it back.
     */
    public static TalentTopFragment newInstance(HotRing.HotRingInfo hotRingInfo) {
        TalentTopFragment talentTopFragment = new TalentTopFragment();
        Bundle args = new Bundle();
        args.putLong(RING_ID_KEY, hotRingInfo.ringId);
        talentTopFragment.setArguments(args);
        return talentTopFragment;
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        // Listeners are added after super has built the view and are removed in onDestroyView.
        View v = super.onCreateView(mInflater, container, savedInstanceState);
        app.getSessionManager().addEventListener(this);
        app.getSessionManager().addLoginListener(this);
        return v;
    }

    @Override
    public void setContentView() {
        // Inflated without a parent and not attached; the root is then handed to setContentView.
        binding = DataBindingUtil.inflate(mInflater, R.layout.fragment_talent_top, null, false);
        binding.setErrorTip(errorTip);
        setContentView(binding.getRoot());
    }

    @Override
    public void initViews() {
        PullToRefreshRecyclerView refreshView = binding.refreshView;
        // Only pull-from-start is enabled, and onPullUpToRefresh does nothing.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(this);
        RecyclerView recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        talentAdapter = new TalentAdapter(getActivity(),"2");
        recyclerView.setAdapter(talentAdapter);
        recyclerView.addItemDecoration(new TalentActivity.ItemDecoration());
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments, or no stored key, ringId stays or becomes 0.
            ringId = arguments.getLong(RING_ID_KEY, 0);
        }
        errorTip.setTip(ErrorTipHolder.defaultTip());
        errorTip.setListener(this);
        // The presenter gets this fragment as its view; onDestroyView clears it with setView(null)
        // and destroys the refresh view.
        presenter = new TalentPresenter(this);
        // Both initData and onRetry start the refresh through setRefreshing on the same refresh
        // view.
        binding.refreshView.setRefreshing();
    }

    @Override
    public void onDestroyView() {
        app.getSessionManager().removeEventListener(this);
        app.getSessionManager().removeLoginListener(this);
        binding.refreshView.destroy();
        errorTip.setListener(null);
        presenter.setView(null);
        super.onDestroyView();
    }

    @Override
    public void showManVUsers(List<User> manVUsers) {
        // Old type-7 items are removed first, so repeated loads replace the section rather than
        // duplicate it. The title goes in at section 0, and the value addSection returns is where
        // the users are inserted, after being copied into a BaseBean array.
        talentAdapter.removeItemsByType(7);
        TypedData manVTitle = new TypedData(7,
                new TitleHolder.Title(R.drawable.talent_v, R.string.talent_man_v));
        final int sectionCount = talentAdapter.addSection(0, manVTitle);
        talentAdapter.addItems(sectionCount, Arrays.asList(manVUsers.toArray(new BaseBean[manVUsers.size()])));
        binding.refreshView.getRefreshableView().smoothScrollToPosition(0);
    }

    @Override
    public void onManVLoadFailed(int startCount, String msg) {

    }

    @Override
    public void showActiveUsers(List<User> activeUsers) {
        // Works like showManVUsers, but with type 8 and section 1.
        talentAdapter.removeItemsByType(8);
        TypedData activeUserTitle = new TypedData(8,
                new TitleHolder.Title(R.drawable.active_user, R.string.active_user));
        final int sectionCount = talentAdapter.addSection(1, activeUserTitle);
        talentAdapter.addItems(sectionCount, Arrays.asList(activeUsers.toArray(new BaseBean[activeUsers.size()])));
        binding.refreshView.getRefreshableView().smoothScrollToPosition(0);
    }

    @Override
    public void onActiveLoadFailed(int startCount, String msg) {

    }

    @Override
    public void showErrorTip(int errorType, String msg) {
        // The tip becomes a PagedResult built from errorType, with zero or false in the other
        // three fields.
        errorTip.setTip(new PagedResult(errorType, 0, false, 0));
    }

    @Override
    public void finishRefresh(boolean refreshSucceed) {
        if (refreshSucceed) {
            binding.refreshView.onRefreshComplete();
        } else {
            binding.refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads both sections for the ring id read in initData.
        presenter.loadTalents(ringId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onRetry() {
        // The tip goes back to its default before the refresh restarts.
        errorTip.setTip(ErrorTipHolder.defaultTip());
        binding.refreshView.setRefreshing();
    }

    @Override
    public void onActionChanged(String action, Object obj1, Object obj2) {
        // Events are ignored while the fragment has no activity or it is finishing.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if ("ACTION_USER_FOCUS_CHANGE".equals(action)) {
            // The event applies only when obj1 is a Long user id and obj2 a FocusChangeEvent;
            // events already marked handled are skipped.
            if ((obj1 instanceof Long) && (obj2 instanceof FocusChangeEvent)) {
                FocusChangeEvent focusChangeEvent = (FocusChangeEvent) obj2;
                if (!focusChangeEvent.handled) {
                    long userId = (Long) obj1;
                    int status = focusChangeEvent.focusStatus;
                    talentAdapter.updateFocusState(userId, status);
                }
            }
        }
    }

    @Override
    public void onLogin(LoginUser newUser) {
        // Login reloads both sections; logout leaves the list unchanged.
        presenter.loadTalents(ringId);
    }

    @Override
    public void onLogout(LoginUser oldUser) {

    }
}
