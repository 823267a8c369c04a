/*
 * Shows a grid of focused rings and plate ring lists inside a pull-to-refresh RecyclerView, first
 * filled from cached JSON in preferences and then refreshed from the star-home service. The first
 * network refresh runs only once the views exist and the page is visible to the user. The
 * focus-list, plate-index and plate-ring-list requests each set a flag before starting and clear
 * it in onActionResult or onActionError. Once no flag is set, handleLoadResult hides loading and
 * chooses the empty view. Per-tab maps hold the last list and scroll state, and session events
 * trigger a reload of the focus list.
 */
package com.caltetia.yaya.module.community.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.HotRing;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.PlateIndex;
import com.caltetia.yaya.common.bean.PlateRingList;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.community.view.PullToRefreshCommRingView;
import com.qbw.recyclerview.expandable.StickyLayout;

import callbacks.CacheLoadCallback;

import app.image.ImageDisplay;

import com.caltetia.yaya.module.community.adapter.RingAdapter;

import app.tabs.TabSelectListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 圈子页
 */
public class CommunityRingFragment extends BaseFragment implements TabSelectListener, PullToRefreshBase.OnRefreshListener<View>,
        ServiceListener, ChangeActions, LoginUserListener, CacheLoadCallback {
    /**
     * Flag keys passed to putFlag/getFlag, one for each request kind; each is set when its request
     * starts and cleared when its result or error arrives.
     */
    private static final String FOCUS_TAG = "my_focus";
    private static final String PLATE_INDEX_TAG = "plate_index";
    private static final String RING_TAG = "ring";

    private PullToRefreshCommRingView pullToRefreshView;
    RecyclerView recyclerView;
    private StickyLayout stickyLayout;

    private RingAdapter adapter;
    private ProgressLayout progressLayout;
    private View noDataLayout;
    private TextView noDataText;

    /**
     * viewCreated, visibleToUser and dataPending are the three gates checked by loadDataIfReady;
     * dataPending starts true so the automatic refresh runs once, and onDestroyView sets it back.
     */
    private boolean viewCreated;
    private boolean visibleToUser;
    private boolean dataPending = true;
    /**
     * Last PlateRingList received, keyed by tab index; its pageIndex feeds getCurrentPlateId and
     * its noMore decides the pull mode in onTabSelected.
     */
    private Map<Integer, PlateRingList> ringsByTab;

    //存储不同页tab的偏移
    Map<Integer, Integer> lastOffsets;
    /**
     * Paired with lastOffsets and keyed by tab index; onTabSelected reads both maps and uses 0
     * when a tab has no entry.
     */
    Map<Integer, Integer> lastPositions;
    /**
     * Currently selected tab, used as the key into ringsByTab, lastOffsets and lastPositions.
     */
    int tabIndex;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_community_ring);

        // These registrations are removed in onDestroyView, so each view creation adds them once
        // and each view destruction takes them away once.
        app.getSessionManager().addEventListener(this);
        app.getSessionManager().addLoginListener(this);

        // Maps are created only when null, so entries from an earlier view survive if
        // setContentView runs again.
        if (ringsByTab == null) {
            ringsByTab = new HashMap<>();
        }
        if (lastOffsets == null) {
            lastOffsets = new HashMap<>();
        }
        if (lastPositions == null) {
            lastPositions = new HashMap<>();
        }
    }

    @Override
    public void onDestroyView() {
        app.getSessionManager().removeEventListener(this);
        app.getSessionManager().removeLoginListener(this);

        super.onDestroyView();
        // Reset after super so the next time the view is created and visible, loadDataIfReady
        // refreshes again.
        dataPending = true;
        viewCreated = false;
    }

    @Override
    public void initViews() {
        pullToRefreshView = (PullToRefreshCommRingView) findViewById(R.id.comm_ring_view);
        // Only pull-up (load more) is enabled; a full refresh is started in code by calling
        // onPullDownToRefresh.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshView.setOnRefreshListener(this);

        recyclerView = pullToRefreshView.getRecyclerViewView();
        recyclerView.setBackgroundResource(R.color.white);
        stickyLayout = pullToRefreshView.getStickyLayout();
        // Five-column grid; the column span of each item comes from RingSpanSizeLookup, which is
        // given this fragment.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        gridLayoutManager.setSpanSizeLookup(new RingSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new RingAdapter(context, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        recyclerView.addOnScrollListener(new RingScrollListener(this));

        stickyLayout.init(true);

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataLayout.setBackgroundColor(getColor(R.color.content_bg));
        // A tap on the no-data layout goes to onClick, which retries when the network is
        // available.
        noDataLayout.setOnClickListener(this);
        noDataText = (TextView) findViewById(R.id.no_data_txt);

        // Set only after every view is found; loadDataIfReady will not request or show loading
        // before this.
        viewCreated = true;
    }

    @Override
    public void showLoading() {
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void initData() {
        // Cached JSON is replayed through onActionResult, which fills the adapter and also clears
        // flags and calls handleLoadResult(0). A parse failure is printed and skipped, and
        // loadDataIfReady still runs after it.
        try {
            AppPreferences cacheManager = app.getCacheManager().getPreferences();
            String focusStr = cacheManager.getString("KEY_COMMUNITY_MY_FOCUS", "");
            String plateIndexStr = cacheManager.getString("KEY_COMMUNITY_PLATE_INDEX", "");

            // An absent key returns the "" default, so that cached part is skipped.
            if (!StringUtils.isEmpty(focusStr)) {
                HotRing hotRing = new HotRing();
                hotRing.parse(JsonUtils.parseJsonObject(focusStr));

                onActionResult(ActionTypes.TYPE_FOCUS_RING_LIST, null, hotRing);
            }
            if (!StringUtils.isEmpty(plateIndexStr)) {
                PlateIndex plateIndex = new PlateIndex();
                plateIndex.parse(JsonUtils.parseJsonObject(plateIndexStr));

                onActionResult(ActionTypes.TYPE_PLATE_INDEX, null, plateIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadDataIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getUserVisibleHint is read after super has stored the new value, so visibleToUser
        // matches it.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            loadDataIfReady();
        } else {
            visibleToUser = false;
        }
    }

    private void loadDataIfReady() {
        // Example: the page becomes visible before initViews, so viewCreated is false and nothing
        // happens. initData then calls this with all three gates true. It runs one refresh and
        // clears dataPending, so later visibility changes do not repeat it.
        if (viewCreated && visibleToUser && dataPending) {
            showLoading();
            // The argument is not used by onPullDownToRefresh, so null is passed.
            onPullDownToRefresh(null);
            dataPending = false;
        }
    }

    private void requestFocusRingList() {
        putFlag(FOCUS_TAG, true);
        app.getConfigManager().getStarHomeService().requestFocusRingList(this);
    }

    private void requestPlateIndex() {
        putFlag(PLATE_INDEX_TAG, true);
        app.getConfigManager().getStarHomeService().requestPlateIndex(this);
    }

    /**
     * The adapter's last item id is the paging cursor, or 0 without an adapter. Only a forced
     * refresh sets RING_TAG, so a load-more request does not hold back handleLoadResult.
     */
    private void requestPlateRingList(boolean forceRefresh) {
        long ringId = 0;
        if (adapter != null) {
            ringId = adapter.getLastItemId();
        }
        long currentPlateId = getCurrentPlateId();
        if (forceRefresh) {
            putFlag(RING_TAG, true);
        }
        app.getConfigManager().getStarHomeService().requestPlateRingList((int) currentPlateId, (int) ringId, this);
    }

    /**
     * Returns the pageIndex of the current tab's stored list, or 1 when the map or that tab has no
     * entry.
     */
    private long getCurrentPlateId() {
        return ringsByTab != null && ringsByTab.get(tabIndex) != null ? ringsByTab.get(tabIndex).pageIndex : 1;
    }

    /**
     * True only when all three request flags are clear; handleLoadResult uses this to act after
     * the last outstanding response.
     */
    private boolean isNotLoading() {
        return !getFlag(FOCUS_TAG) && !getFlag(PLATE_INDEX_TAG) && !getFlag(RING_TAG);
    }

    /**
     * tab切换会回调
     *
     * @param position
     */
    @Override
    public void onTabSelected(int position) {
        // Load more is turned off when the tab's stored list says noMore; otherwise it is turned
        // back on, including for tabs never loaded.
        tabIndex = position;

        if (ringsByTab != null) {
            PlateRingList plateRingList = ringsByTab.get(tabIndex);
            if (plateRingList != null && plateRingList.noMore) {
                pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            } else {
                pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            }
        }

        if (adapter != null) {
            // An empty adapter triggers a forced list request. Otherwise the stored position and
            // offset are restored, with 0 as the default for both.
            if (adapter.isEmpty()) {
                requestPlateRingList(true);
            } else {
                int lastOffset = lastOffsets.get(tabIndex) != null ? lastOffsets.get(tabIndex) : 0;
                int lastPosition = lastPositions.get(tabIndex) != null ? lastPositions.get(tabIndex) : 0;
                Logger.d(TAG, "onTabSelect->lastOffset:" + lastOffset);
                Logger.d(TAG, "onTabSelect->lastPosition:" + lastPosition);

                ((GridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
                recyclerView.smoothScrollToPosition(lastPosition);
            }
        }
    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<View> refreshView) {
        // A refresh sends only the focus-list and plate-index requests; the plate index result
        // carries the first ring list.
        requestFocusRingList();
        requestPlateIndex();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
        // Load more is not forced, so RING_TAG stays unset for it.
        requestPlateRingList(false);
    }

    @Override
    public void onAction(ActionTypes actionType, Object transData) {

    }

    @Override
    public void onActionResult(ActionTypes actionType, Object transData, Object resultValues) {
        // Results that arrive while the fragment has no activity are dropped without touching
        // flags or views.
        if (getActivity() != null) {
            switch (actionType) {
                case TYPE_FOCUS_RING_LIST:
                    putFlag(FOCUS_TAG, false);
                    if (resultValues != null && resultValues instanceof HotRing) {
                        HotRing hotRing = (HotRing) resultValues;
                        adapter.setFocusRings(hotRing.ringList);
                    }
                    // Runs even when resultValues is null or another type, so the flag still
                    // counts as finished.
                    handleLoadResult(0);
                    break;
                case TYPE_PLATE_INDEX:
                    putFlag(PLATE_INDEX_TAG, false);
                    if (resultValues != null && resultValues instanceof PlateIndex) {
                        PlateIndex plateIndex = (PlateIndex) resultValues;
                        if (ringsByTab != null) {
                            // The plate index's embedded ring list is stored under the current tab
                            // and shown through selectPlate.
                            ringsByTab.put(tabIndex, plateIndex.plateRingList);
                        }
                        adapter.setPlateIndex(plateIndex);
                        adapter.selectPlate(false, plateIndex.plateRingList.ringList);
                    }
                    handleLoadResult(0);
                    break;
                case TYPE_PLATE_RING_LIST:
                    putFlag(RING_TAG, false);
                    // List results end the pull indicator here on success, because this branch
                    // does not call handleLoadResult. noMore disables load more; only
                    // onTabSelected turns it back on.
                    pullToRefreshView.onRefreshComplete();
                    if (resultValues != null && resultValues instanceof PlateRingList) {
                        PlateRingList plateRingList = (PlateRingList) resultValues;
                        if (ringsByTab != null) {
                            ringsByTab.put(tabIndex, plateRingList);
                        }

                        adapter.setPlateRings(plateRingList.ringList);
                        if (plateRingList.noMore) {
                            pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each error clears its own flag and passes the error code to handleLoadResult, so the empty
     * view can pick its message.
     */
    @Override
    public void onActionError(ActionTypes actionType, int errCode, String errMessage, Object transData) {
        if (getActivity() != null) {
            switch (actionType) {
                case TYPE_FOCUS_RING_LIST:
                    putFlag(FOCUS_TAG, false);
                    handleLoadResult(errCode);
                    break;
                case TYPE_PLATE_INDEX:
                    putFlag(PLATE_INDEX_TAG, false);
                    handleLoadResult(errCode);
                    break;
                case TYPE_PLATE_RING_LIST:
                    putFlag(RING_TAG, false);
                    handleLoadResult(errCode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Example: a refresh sends the focus and plate-index requests. The focus result comes first
     * while the plate flag is still set, so nothing happens. When the plate result comes, loading
     * hides, the pull ends and the empty view updates.
     */
    private void handleLoadResult(int errCode) {
        if (isNotLoading()) {
            hideLoading();
            if (pullToRefreshView != null) {
                pullToRefreshView.onRefreshComplete();
            }
            updateEmptyView(errCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout:
                // Offline, only a toast is shown and the empty view stays. Otherwise the empty
                // view hides and the full refresh runs again.
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    showLoading();
                    onPullDownToRefresh(null);
                }
                break;
        }
    }

    /**
     * 更新空界面
     *
     * @param errCode 错误码
     */
    private void updateEmptyView(int errCode) {
        // An item count of 1 or less counts as empty. Example: code 9000 shows the no-network text
        // and makes the layout clickable for retry; 0 shows the no-content text; 500 shows the
        // server text. With content, only 9000 produces a toast.
        if (adapter == null || adapter.getItemCount() <= 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            // 9000 is the no-network error code
            noDataLayout.setClickable(errCode == 9000);
            if (errCode == 9000) {
                noDataText.setText(getString(R.string.no_net_tip));
            } else if (errCode == 0) {
                noDataText.setText(getString(R.string.no_content_tip));
            } else {
                noDataText.setText(getString(R.string.no_server_tip));
            }
        } else {
            noDataLayout.setVisibility(View.GONE);
            if (errCode == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            }
        }
    }

    @Override
    public void onActionChanged(String action, Object obj1, Object obj2) {
        if (getActivity() != null) {
            // A ring focus change reloads only when obj1 is a HotRingInfo; a star focus change
            // always reloads the focus list.
            if ("ACTION_RING_FOCUS_CHANGED".equals(action)) {
                if (obj1 != null && obj1 instanceof HotRing.HotRingInfo) {
                    requestFocusRingList();
                }
            } else if ("ACTION_STAR_FOCUS_CHANGED".equals(action)) {
                requestFocusRingList();
            }
        }
    }

    @Override
    public void onLogin(LoginUser newUser) {
        // Login is handled the same way as logout: the focus list is requested again.
        onLogout(newUser);
    }

    @Override
    public void onLogout(LoginUser oldUser) {
        if (getActivity() != null) {
            requestFocusRingList();
        }
    }

}
