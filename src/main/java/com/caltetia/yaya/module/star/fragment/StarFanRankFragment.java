/*
 * Shows a star's fan ranking in the shared list, and listens for login so that it can add the
 * signed-in user's rank. A star change or retry clears the adapter and loads the first rank page.
 * loadStatistics, loadRankList and loadUserInfo each need a star, and each tags its own listener
 * with pageId. tryFinishLoading waits until statsLoaded, rankLoaded, fanListLoaded and userLoaded
 * are all true. Then it copies rankTip into rankInfo, hides the progress layout and adds an
 * empty-state footer of type 13 if needed.
 */
package com.caltetia.yaya.module.star.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.module.common.DefaultServiceListener;
import com.caltetia.yaya.module.star.adapter.BaseStarAdapter;
import com.caltetia.yaya.module.star.adapter.FanRankAdapter;

/**
 * 明星粉丝排行
 */
public class StarFanRankFragment extends StarFragmentRecyclerview implements LoginUserListener {
    /**
     * Created in initViews; every load and update goes through this adapter.
     */
    FanRankAdapter rankAdapter;

    /**
     * The four completion flags for tryFinishLoading; any one still false keeps the page in its
     * loading state.
     */
    boolean statsLoaded;
    boolean rankLoaded;
    boolean fanListLoaded;
    boolean userLoaded;
    /**
     * The tip text is kept apart and written into rankInfo.praiseDesc only when every load has
     * finished.
     */
    FanPraiseInfo rankInfo;
    String rankTip;

    int startPosition = 0;

    private final int startOffset = 0;

    public StarFanRankFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Login registration is tied to the view's lifetime and is undone in onDestroyView.
        app.getSessionManager().addLoginListener(this);
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        RecyclerView recyclerView = refreshView.getRefreshableView();
        rankAdapter = new FanRankAdapter(getActivity());
        rankAdapter.setRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new StarFanRankItemDecoration(this));
        recyclerView.setAdapter(rankAdapter);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onDestroyView() {
        app.getSessionManager().removeLoginListener(this);
        super.onDestroyView();
    }

    @Override
    public void onStarChanged() {
        super.onStarChanged();
        rankAdapter.clear();
        loadFirstRankPage();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        rankAdapter.clear();
        loadFirstRankPage();
    }

    @Override
    public void onActionChanged(String action, Object who, Object where) {
        super.onActionChanged(action, who, where);
        if ("ACTION_REWARD_BUTTON_CHANGED".equals(action)) {
            // The reward change carries the user id as a Long in who; any other type is ignored.
            if (who != null && who instanceof Long) {
                // 更新"赠送"按钮状态
                long uid = (long) who;
                rankAdapter.notifyRewardAlready(0, uid);
            }
        }
    }

    @Override
    public BaseStarAdapter getAdapter() {
        return rankAdapter;
    }

    private DefaultServiceListener rankListener = new StarFanRankOneListener(this);
    private DefaultServiceListener statsListener = new StarFanRankRewardsListener(this);
    private DefaultServiceListener fanListListener = new StarFanRankMonthListener(this);
    private DefaultServiceListener userInfoListener = new StarFanRankGiftListener(this);

    private void loadFirstRankPage() {
        // Without a star there is no id to query, so the request is skipped.
        if (star == null) {
            Logger.warn("may be use cache data, mStar = null");
            return;
        }
        rankListener.setUserKey(pageId);
        app.getConfigManager().getStarHomeService().loadFanTopList(star.id, 1, null, rankListener);
    }

    final void loadStatistics() {
        if (star == null) {
            Logger.warn("may be use cache data, mStar = null");
            return;
        }
        statsListener.setUserKey(pageId);
        app.getConfigManager().getStarHomeService().loadFansRewardUserInfo(star.id, null, statsListener);
    }

    final void loadRankList() {
        if (star == null) {
            Logger.warn("may be use cache data, mStar = null");
            return;
        }
        fanListListener.setUserKey(pageId);
        // Requests up to 50 monthly fan entries from offset 0.
        int count = 50;
        app.getConfigManager().getStarHomeService().loadFanMonthList(star.id, 0, 0, count, null, fanListListener);
    }

    final void loadUserInfo() {
        if (star == null) {
            Logger.warn("may be use cache data, mStar = null");
            return;
        }
        final LoginUser loginUser = app.getCacheManager().getLoginUser();
        // With no logged-in user there is nothing to query, so the flag is set at once to keep
        // tryFinishLoading from waiting on a request that is never sent.
        if (loginUser != null && loginUser.isLogin) {
            userInfoListener.setUserKey(pageId);
            app.getConfigManager().getStarHomeService().queryUserRankInfo(star.id, loginUser.uid, null, userInfoListener);
        } else {
            userLoaded = true;
            tryFinishLoading();
            Logger.warn("No login user no query user info");
        }
    }

    final void tryFinishLoading() {
        if (statsLoaded && rankLoaded && fanListLoaded && userLoaded) {
            if (null != rankInfo) {
                // rankInfo may still be null if the response that sets it carried nothing, so the
                // tip is applied only when it exists.
                rankInfo.praiseDesc = rankTip;
            }
            progressLayout.hide();
            rankAdapter.addFooterIfEmpty(new PagedResult(startPosition, rankAdapter.getItemCount(), false, 13));
        }
    }

    @Override
    public void onLogin(LoginUser loginUser) {
        // A login during the page's life fetches the new user's rank info.
        loadUserInfo();
    }

    @Override
    public void onLogout(LoginUser formerUser) {
    }

}
