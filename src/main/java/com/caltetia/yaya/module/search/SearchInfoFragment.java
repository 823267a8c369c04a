/*
 * Lists info search results with pull-up paging. initData takes the current result, or null after
 * a failed search, from the host SearchResult activity and fills the adapter; pulling up requests
 * the next page with the activity's keyword and onActionResult appends it. updateLoadState stops
 * paging on the last page or after a short page, and updateEmptyView swaps in a no-result or a
 * tappable no-network placeholder. Hiding the fragment clears the list and showing it again
 * reloads from the activity.
 */
package com.caltetia.yaya.module.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.image.ImageDisplay;

import com.symeren.app.R;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.pulltorefresh.PullToRefreshListView;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.SearchInfo;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.recreation.adapter.InfoAdapter;

import java.util.List;

public class SearchInfoFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>,ServiceListener {

    private PullToRefreshListView listView;
    private ImageView noDataIcon;
    private View noDataLayout;
    private InfoAdapter infoAdapter;
    private SearchInfo searchInfo;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_search_result_layout);
    }

    @Override
    public void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        // Only pull-up is enabled; onPullDownToRefresh does nothing.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnScrollListener(ImageDisplay.getScrollListener());
        listView.setOnRefreshListener(this);
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataLayout.setOnClickListener(this);
        noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
        ListView lv = listView.getRefreshableView();
        lv.setOnTouchListener(new InfoTouchListener(this));
    }

    @Override
    public void initData() {
        if (getActivity() != null) {
            if (getActivity() instanceof SearchResult) {
                searchInfo = ((SearchResult)getActivity()).getSearchInfo();
                // Null means the last search failed; the activity's code 9000 selects the
                // no-network placeholder.
                if (searchInfo == null) {
                    updateList(null);
                    updateEmptyView(((SearchResult)getActivity()).getErrorCode() != 9000);
                }
                else {
                    updateList(searchInfo.list);
                    // A new result set starts scrolled to the top.
                    listView.getRefreshableView().setSelection(0);
                    updateEmptyView(true);
                }
            }
            else {
                throw new RuntimeException("要使用'getSearchInfo'方法，fragment依附的activity必须实现接口'ISearchListener'");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Clearing on hide means showing again rebuilds from the activity's latest result instead
        // of keeping earlier pages.
        if (hidden) {
            clearItems();
        }
        else {
            if (isAdded())
                initData();
        }
        super.onHiddenChanged(hidden);
    }

    public void clearItems() {
        if (infoAdapter != null) {
            if (infoAdapter.getItems() != null) {
                infoAdapter.getItems().clear();
                infoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The first call creates and attaches the adapter without calling updateLoadState; later calls
     * replace the items, notify and recompute the no-more-data flag.
     */
    private void updateList(List<ContentBean> list) {
        if (infoAdapter == null) {
            infoAdapter = new InfoAdapter(activity);
            infoAdapter.replaceItems(list);
            listView.setOnScrollListener(ImageDisplay.getScrollListener());
            listView.setAdapter(infoAdapter);
        }
        else {
            infoAdapter.replaceItems(list);
            infoAdapter.notifyDataSetChanged();
            updateLoadState(list);
        }
    }

    private void updateLoadState(List<ContentBean> list) {
        // E.g. page 3 of 3 stops paging; page 2 of 3 with 7 items also stops since 7 is below the
        // page size of 10.
        if (searchInfo != null && searchInfo.pageNo == searchInfo.totalPage) {
            listView.setNoMoreData(true);
        }
        else {
            int size = list == null ? 0 : list.size();
            listView.setNoMoreData(size < 10);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout:
                // Retries the current keyword through the host, which is cast to SearchActivity.
                noDataLayout.setVisibility(View.GONE);
                ((SearchActivity)getActivity()).search(((SearchResult)getActivity()).getKeyword());
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (getActivity() instanceof SearchResult) {
            String keyword = ((SearchResult)getActivity()).getKeyword();
            if (searchInfo != null) {
                // Without a first result nothing is requested; otherwise the page after the last
                // loaded one is asked for.
                int pageNo = searchInfo.pageNo + 1;
                app.getConfigManager().getYayaApiService().searchInformationWithScore(keyword, pageNo, 10, this);
            }
        }
        else {
            throw new RuntimeException("要使用'getHotWord'方法，fragment依附的activity必须实现接口'ISearchListener'");
        }
    }

    /**
     * Gives the last adapter item's startIndex, or 0 when there is no adapter or it is empty.
     */
    private long getLastStartIndex() {
        long idx = 0;
        if (infoAdapter != null && infoAdapter.getCount() > 0) {
            List<ContentBean> info = infoAdapter.getItems();
            idx = info.get(info.size() - 1).startIndex;
        }
        return idx;
    }

    @Override
    public void onAction(ActionTypes actionTypes, Object obj) {

    }

    @Override
    public void onActionResult(ActionTypes actionTypes, Object obj, Object result) {
        if (this.getActivity() != null) {
            this.listView.onRefreshComplete();
            // The new page replaces searchInfo so its pageNo drives the next request and the
            // last-page check.
            searchInfo = (SearchInfo)result;
            List<ContentBean> list = searchInfo.list;
            if (list != null) {
                // Pages are appended, so earlier pages stay visible.
                infoAdapter.appendItems(list);
                infoAdapter.notifyDataSetChanged();
            }
            updateLoadState(list);
        }
    }

    @Override
    public void onActionError(ActionTypes actionTypes, int errorCode, String errorInfo, Object errorObj) {
        if (this.getActivity() != null) {
            this.listView.onRefreshComplete();
            // A failed page keeps loaded items; 9000 then only adds a toast, and with no items the
            // no-net placeholder appears.
            updateEmptyView(errorCode != 9000);
        }
    }

    /**
     * isHave false means a no-network error: with items a toast is shown; with none the no-net
     * icon shows and the placeholder becomes tappable to retry. Pulling is disabled while the
     * placeholder is up and re-enabled once items exist.
     */
    private void updateEmptyView(boolean isHave) {
        if (infoAdapter != null && infoAdapter.getItems().size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            if (!isHave) {
                showToastText(getString(R.string.no_network_to_remind));
            }
        }
        else {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataLayout.setClickable(!isHave);
            noDataIcon.setImageResource(isHave ? R.drawable.icon_no_search_result : R.drawable.icon_no_net);
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}
