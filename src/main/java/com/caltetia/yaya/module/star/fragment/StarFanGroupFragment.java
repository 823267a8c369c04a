/*
 * Runs a star's fan group page, which shows fan dynamics in the shared list and also queries the
 * fans leader and the show-map list. Each star change or retry clears the adapter and starts all
 * three requests, each through its own listener tagged with pageId. tryFinishLoading does nothing
 * until dynamicLoaded, countLoaded and userLoaded are all true. Then it ends the pull-to-refresh,
 * hides the progress layout and adds an empty-state footer if needed. The fan dynamic cache
 * follows the same parse-and-accept path as the initial load, and FanDynamicSource lets
 * DynamicAdapter list operations read, find, insert and remove dynamics by adapter position.
 */
package com.caltetia.yaya.module.star.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.User;
import com.caltetia.yaya.common.bean.parser.DynamicListResponse;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.common.DefaultServiceListener;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.adapter.DynamicAdapter;
import com.caltetia.yaya.module.star.DynamicActionListener;
import com.caltetia.yaya.module.star.adapter.BaseStarAdapter;
import com.caltetia.yaya.module.star.adapter.FanGroupAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 粉丝群
 */
public class StarFanGroupFragment extends StarFragmentRecyclerview {
    // 粉丝动态缓存
    public static final String STAR_FAN_CACHE_KEY = "KEY_FAN_DYNAMIC";

    /**
     * Hidden or shown by the layout until a star is set, when onStarChanged makes it visible.
     */
    private ImageView editImage;
    FanGroupAdapter adapter;
    /**
     * These three flags are the completion gate for tryFinishLoading, and all three must be true
     * before the loading state is closed.
     */
    boolean dynamicLoaded;
    boolean countLoaded;
    boolean userLoaded;
    /**
     * Adapts this fragment's adapter rows to the DynamicListOps interface.
     */
    FanDynamicSource dynamicSource = new FanDynamicSource();

    /**
     * Passed as the first value of the empty-state PagedResult built in tryFinishLoading.
     */
    int startPosition = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_fan_group);
    }

    @Override
    public void initViews() {
        super.initViews();

        RecyclerView view = refreshView.getRefreshableView();
        adapter = new FanGroupAdapter(getActivity());
        adapter.setRetryListener(this);
        adapter.setRecyclerView(view);

        // Routes dynamic-item actions from the list to this fragment's dynamic listener.
        adapter.setListener(dynamicEventListener);

        view.addItemDecoration(new StarFanGroupItemDecoration(this));
        view.setAdapter(adapter);

        // 编辑按钮
        editImage = (ImageView) findViewById(R.id.edit_img);
        editImage.setOnClickListener(editClickListener);
    }

    @Override
    public void initData() {
        super.initData();

        // 处理缓存
        boolean cacheOK = true;
        AppPreferences preferences = app.getCacheManager().getPreferences();
        String cache = preferences.getString(STAR_FAN_CACHE_KEY, "");
        if (!TextUtils.isEmpty(cache)) {
            try {
                DynamicListResponse response = new DynamicListResponse();
                response.parse(new JSONObject(cache));

                final boolean isRefresh = true;
                int count = parseFanDynamics(isRefresh, response);
                if (count <= 0) {
                    cacheOK = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.i("", e);

                preferences.remove(STAR_FAN_CACHE_KEY);
                cacheOK = false;
            }
        } else {
            Logger.warn("no fan dynamic cache");
            cacheOK = false;
        }

        if (cacheOK) {
            Logger.d("use cache");

            // use cache to init
            adapter.removeFooter();
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        Logger.i("in");

        // Clears once, then restarts all three loads, and the page finishes only when every one of
        // them is flagged done.
        adapter.clear();
        loadFanDynamics(true);
        loadFanMembers();
        loadFanStats();
    }

    @Override
    public void onStarChanged() {
        super.onStarChanged();

        editImage.setVisibility(View.VISIBLE);

        adapter.clear();
        loadFanDynamics(true);
        loadFanMembers();
        loadFanStats();
    }

    @Override
    public BaseStarAdapter getAdapter() {
        return adapter;
    }

    private DefaultServiceListener dynamicListener = new StarFanGroupTaskListener(this);
    private void loadFanDynamics(boolean isRefresh) {
        // Tags the listener with the current pageId before the request, as the other two loaders
        // also do.
        dynamicListener.setUserKey(pageId);

        final long starId = star.id;
        long startIndex;
        // 1: 刷新, 2: 加载更多
        int queryType;
        // A refresh starts at 0 with type 1, while load-more uses the last start index stored by
        // parseFanDynamics with type 2; each page holds 10 items.
        if (isRefresh) {
            startIndex = 0L;
            queryType = 1;
        } else {
            startIndex = adapter.getLastStartIndex();
            queryType = 2;
        }
        app.getConfigManager().getStarHomeService().queryFanDynamics(starId, startIndex, 10, queryType, isRefresh, dynamicListener);
    }

    private DefaultServiceListener countListener = new StarFanGroupLeaderListener(this);
    private void loadFanMembers() {
        countListener.setUserKey(pageId);

        final long starId = star.id;
        app.getConfigManager().getStarHomeService().queryFansLeader(starId, null, countListener);
    }

    private DefaultServiceListener userListener = new StarFanGroupShowMapListener(this);
    private void loadFanStats() {
        userListener.setUserKey(pageId);

        final long starId = star.id;
        // Requests the first page of the show-map list for this star.
        app.getConfigManager().getStarHomeService().loadShowMapList(starId, 1, null, userListener);
    }

    /**
     * 解析明星粉友圈数据
     *
     * @return 新增动态数
     */
    int parseFanDynamics(boolean isRefresh, DynamicListResponse response) {
        List<BaseBean> newList = new ArrayList<>();

        // fan dynamic
        int dynamicCount = 0;
        final List<Dynamic> fanDynamics = response.fanDynamicList;
        if (null != fanDynamics && !fanDynamics.isEmpty()) {
            // The last fan dynamic's startIndex becomes the start point for the next load-more
            // request; for example, with 10 results it is taken from the item at index 9.
            dynamicCount = fanDynamics.size();
            Dynamic lastDynamic = fanDynamics.get(dynamicCount - 1);
            adapter.setLastStarIndex(lastDynamic.startIndex);
            newList.addAll(Arrays.asList(fanDynamics.toArray(new BaseBean[fanDynamics.size()])));
        }

        Logger.d("isRefresh = %b, add fan dynamic count = %d", isRefresh, dynamicCount);

        // A refresh empties the adapter and adds its typed footer only when the response brought
        // dynamics, so an empty refresh leaves the empty-state footer to tryFinishLoading.
        if (isRefresh) {
            adapter.clear();
            // footer
            if (dynamicCount > 0) {
                adapter.addFooter(new TypedData(2130706440));
            }
        }

        if (dynamicCount > 0) {
            adapter.appendItems(newList);
        }

        Logger.d("child count = %d", adapter.getChildCount());

        // Returns only the number of dynamics in this response, not the adapter's total size.
        return dynamicCount;
    }

    /**
     * Runs only once all three loads are flagged; the empty-state footer is built from the item
     * count minus one.
     */
    final void tryFinishLoading() {
        if (dynamicLoaded && countLoaded && userLoaded) {
            refreshView.onRefreshComplete();
            progressLayout.hide();

            adapter.addFooterIfEmpty(new PagedResult(startPosition, adapter.getItemCount() - 1, false, 6));
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Calls the base handler first, then requests the next page of fan dynamics.
        super.onPullUpToRefresh(refreshView);
        loadFanDynamics(false);
    }

    @Override
    protected boolean isToTopEnabled() {
        return true;
    }

    @Override
    protected ImageButton getToTopButton() {
        return (ImageButton) findViewById(R.id.to_top_ibtn);
    }

    private View.OnClickListener editClickListener = new StarFanGroupEditClickListener(this);
    private DynamicActionListener dynamicEventListener = new StarFanGroupDynamicListener(this);

    /**
     * Holds a star and a user together; the constructor's first argument becomes the star and its
     * second becomes the user.
     */
    public static class StarUserPair {
        private Star star;
        private User user;

        public StarUserPair(Star earlier, User later) {
            this.star = earlier;
            this.user = later;
        }

        public Star getStar() {
            return star;
        }

        public User getUser() {
            return user;
        }

    }

    /**
     * Positions are adapter positions across getChildCount children, and every child is expected
     * to be a Dynamic.
     */
    public class FanDynamicSource extends DynamicAdapter.DynamicListOps {
        @Override
        public void removeDynamic(Dynamic dynamic) {
            Logger.d("remove dynamic %s", dynamic.userName);

            // Looks the dynamic up by id, so a copy with the same id also matches; if nothing
            // matches, nothing is removed.
            int pos = findDynamicIndex(dynamic);
            if (-1 != pos) {
                adapter.removeData(pos);
            }
        }

        @Override
        public void insertDynamic(int pos, Dynamic dynamic) {
            Logger.d("add dynamic %s, pos = %d", dynamic.userName, pos);
            adapter.addItemAt(pos, dynamic);
        }

        @Override
        public void onDataChanged() {

        }

        @Override
        public int size() {
            return adapter.getChildCount();
        }

        @Override
        public boolean containsDynamic(Dynamic dynamic) {
            return -1 != findDynamicIndex(dynamic);
        }

        @Override
        public Dynamic getDynamic(int pos) {
            BaseBean child = adapter.getItem(pos);

            Dynamic dynamic;
            // A child that is not a Dynamic yields null and an error log instead of a cast
            // failure.
            if (child instanceof Dynamic) {
                dynamic = (Dynamic) child;
            } else {
                dynamic = null;
                Logger.e("star fan group, child item must be dynamic type, now is %s", child.getClass().getSimpleName());
            }
            return dynamic;
        }

        /**
         * Linear scan that returns the first child whose id matches, skipping and logging
         * non-Dynamic children, or -1 when no child matches.
         */
        private int findDynamicIndex(Dynamic dynamic) {
            final int count = adapter.getChildCount();
            for (int idx = 0; idx < count; idx++) {
                BaseBean child = adapter.getItem(idx);

                if (child instanceof Dynamic) {
                    Dynamic item = (Dynamic) child;
                    if (item.id == dynamic.id) {
                        return idx;
                    }
                } else {
                    Logger.e("star fan group, child item[%d] must be dynamic type", idx);
                }
            }

            return -1;
        }
    }
}
