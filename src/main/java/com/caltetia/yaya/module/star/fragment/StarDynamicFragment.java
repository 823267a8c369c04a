/*
 * Shows a star's dynamic feed in the shared pull-to-refresh list, filling it from a cached JSON
 * response on init and from the star-home service on star change, retry or pull-up. A refresh asks
 * for page one of ten items, and pull-up asks for the next ten from the adapter's last start
 * index; both requests share loadListener, tagged with pageId. parseDynamics turns a response into
 * adapter items. On a refresh it puts the endorsement and top dynamic first, records the newest
 * dynamic id and rebuilds the list. Each of these steps needs initViews to have built the adapter.
 */
package com.caltetia.yaya.module.star.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageButton;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.parser.DynamicListResponse;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.common.DefaultServiceListener;
import com.caltetia.yaya.module.star.adapter.BaseStarAdapter;
import com.caltetia.yaya.module.star.adapter.DynamicAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明星动态
 */
public class StarDynamicFragment extends StarFragmentRecyclerview {
    /**
     * One listener serves every request from this page, and loadDynamics re-tags it with the
     * current pageId before each query.
     */
    private DefaultServiceListener loadListener = new StarDynamicTaskListener(this);

    // 明星动态缓存
    public static final String STAR_DYNAMIC_CACHE_KEY = "KEY_STAR_DYNAMIC";

    /**
     * Created in initViews, so it stays null until the view exists; updateStarInfo guards against
     * that.
     */
    protected DynamicAdapter adapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_star_dynamic);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The base initViews has already found refreshView and set a linear layout manager, so
        // super.initViews() must run first.
        RecyclerView view = refreshView.getRefreshableView();
        // The adapter gets the RecyclerView before it is attached, so that it can reach the view
        // once items arrive.
        adapter = new DynamicAdapter(getActivity());
        adapter.setRecyclerView(view);
        view.addItemDecoration(new StarDynamicItemDecoration(this));
        view.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();

        // Starts true and is cleared on an empty cache, a JSON failure, or a parse that leaves the
        // adapter with no items; the footer is removed only when it stays true.
        boolean cacheOK = true;
        AppPreferences preferences = app.getCacheManager().getPreferences();
        String cache = preferences.getString(STAR_DYNAMIC_CACHE_KEY, "");
        if (!TextUtils.isEmpty(cache)) {
            try {
                DynamicListResponse response = new DynamicListResponse();
                response.parse(new JSONObject(cache));

                final boolean isRefresh = true;
                // counts[1] is the adapter's item count after the rebuild, so a cache that yields
                // zero items is rejected.
                int[] counts = parseDynamics(isRefresh, response);
                if (counts[1] <= 0) {
                    cacheOK = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.i("", e);

                // The unreadable cache entry is deleted so that the next start does not fail on it
                // again.
                preferences.remove(STAR_DYNAMIC_CACHE_KEY);
                cacheOK = false;
            }
        } else {
            Logger.warn("no star dynamic cache");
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

        // Clears first so that the refresh response replaces the old rows rather than adding to
        // them.
        adapter.clear();
        loadDynamics(true);
    }

    @Override
    public void onStarChanged() {
        super.onStarChanged();

        adapter.clear();
        loadDynamics(true);
    }

    @Override
    public BaseStarAdapter getAdapter() {
        return adapter;
    }

    private void loadDynamics(boolean isRefresh) {
        // Before setStar has supplied a star, no request is sent and whatever came from the cache
        // stays on screen.
        if (star == null) {
            Logger.warn("may be use cache data, mStar = null");
            return;
        }

        final long starId = star.id;
        long firstStartIndex;
        // 1: 刷新, 2: 加载更多
        int queryType;
        // A refresh starts at 0 with type 1, while load-more resumes from the adapter's last start
        // index with type 2; for example, if the last loaded item has start index 20, the next
        // query asks for 10 items from 20.
        if (isRefresh) {
            firstStartIndex = 0;
            queryType = 1;
        } else {
            firstStartIndex = adapter.getLastStartIndex();
            queryType = 2;
        }
        loadListener.setUserKey(pageId);
        app.getConfigManager().getStarHomeService().queryStarDynamics(starId, firstStartIndex, 10, queryType, isRefresh, loadListener);
    }

    /**
     * 解析动态列表
     *
     * @return 动态总数和当前长度
     */
    int[] parseDynamics(boolean isRefresh, DynamicListResponse response) {
        List<BaseBean> newlist = new ArrayList<>();
        // The endorsement and top dynamic are added only on a refresh, so they always sit above
        // the regular dynamics and are never repeated by load-more pages.
        if (isRefresh) {
            if (null != response.endorsement) {
                newlist.add(response.endorsement);
            }

            // top dynamic
            if (null != response.topDynamic) {
                newlist.add(response.topDynamic);
            }
        }

        // dynamic
        int dynamicCount = 0;
        Dynamic firstDynamic = null;
        if (null != response.dynamicList && !response.dynamicList.isEmpty()) {
            // The first element of the list is the one recorded as the star's newest dynamic.
            firstDynamic = response.dynamicList.get(0);
            dynamicCount = response.dynamicList.size();
            // Copies the dynamics into a BaseBean array so that they can join the mixed list of
            // header and dynamic items.
            newlist.addAll(Arrays.asList(response.dynamicList.toArray(new BaseBean[dynamicCount])));
        }

        // 更新最新的明星动态id
        if (isRefresh) {
            if (null != star && null != firstDynamic) {
                Logger.d("update star[%d] newly dynamic[%d]", star.id, firstDynamic.id);
                // Saves the newest dynamic id for this star, then lets a parent fragment that
                // implements DynamicUpdateListener react to the change.
                app.getCacheManager().markStarDynamic(star.id, firstDynamic.id);

                Fragment parent = getParentFragment();
                if (null != parent && parent instanceof DynamicUpdateListener) {
                    ((DynamicUpdateListener)parent).onDynamicChanged();
                }
                adapter.setDefaultHeadImg(star.portrait);
                adapter.setStarName(star.realName);
            } else {
                Logger.e("mStar is null = %b, firstDynamic is null = %b", star == null, firstDynamic == null);
            }
        }

        // A refresh replaces all rows and adds an empty-state footer of type 6 when nothing was
        // appended, while load-more only appends.
        if (isRefresh) {
            adapter.clear();
            adapter.appendItems(newlist);
            adapter.addFooterIfEmpty(new PagedResult(0, adapter.getItemCount(), false, 6));
        }
        else {
            adapter.appendItems(newlist);
        }

        Logger.d("isRefresh = %b, dynamicCount = %d, total count = %d", isRefresh, dynamicCount, adapter.getItemCount());

        // Returns {dynamics in this response, total adapter items}; for example, 10 dynamics plus
        // an endorsement on a refresh give {10, 11} if the footer is not counted.
        return new int[]{dynamicCount, adapter.getItemCount()};
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadDynamics(false);
    }

    @Override
    protected boolean isToTopEnabled() {
        return true;
    }

    @Override
    protected ImageButton getToTopButton() {
        return (ImageButton) findViewById(R.id.to_top_ibtn);
    }

    public interface DynamicUpdateListener {
        void onDynamicChanged();
    }

    /**
     * Writes the new name and portrait into the shared Star object as well as into the adapter, so
     * that later refresh parses reuse them.
     */
    public void updateStarInfo(String name, String url) {
        if (null != adapter) {
            Logger.d("Set star name = %s, headerUrl = %s", name, url);
            star.realName = name;
            star.portrait = url;
            adapter.setStarName(star.realName);
            adapter.setDefaultHeadImg(star.portrait);
            adapter.notifyDataSetChanged();
        }
        else {
            Logger.warn("null == mStarDynamicAdapter");
        }
    }

}
