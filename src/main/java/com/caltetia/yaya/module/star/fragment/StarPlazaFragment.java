/*
 * Star plaza screen: a two-column grid of stars below a header that holds a tag grid and an
 * empty-state panel, filtered by the selected tag. A pull-down loads from start index 0, and a
 * pull-up passes the last loaded star's startIndex and iorder to fetch the next page. Results
 * return to this fragment as a ServiceListener and are told apart by action type: tag lists fill
 * TagAdapter and star pages fill starAdapter. The fragment also listens on the session manager, so
 * a change in a star's follow state redraws only that star's cell.
 */
package com.caltetia.yaya.module.star.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.AppManager;
import app.image.ImageDisplay;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.roundview.RoundTextView;
import com.framework.common.view.roundview.RoundViewDelegate;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.StarTag;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.star.adapter.StarRankAdapter;

import java.util.List;

/**
 * 明星广场
 */
public class StarPlazaFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener, ChangeActions {

    /**
     * Package-visible because StarPlazaRefreshTask and StarTagClickListener drive the refresh
     * through it.
     */
    PullToRefreshRecyclerView recyclerView;
    /**
     * Wraps a StarRankAdapter and carries the header view; StarPlazaItemDecoration reads its view
     * types and header count.
     */
    HeaderFooterAdapter<Star> starAdapter;

    /**
     * Set from the "initData" argument in setContentView; when false, the first load waits for
     * onLazyLoad.
     */
    private boolean loadOnStart = false;
    private View progressLayout;
    private GridView tagGridView;
    private View noDataLayout;
    private ImageView noDataIcon;
    private TagAdapter tagAdapter;

    /**
     * Builds the fragment with its "initData" flag in the arguments; true makes initData
     * refresh at once instead of waiting for onLazyLoad.
     */
    public static StarPlazaFragment newInstance(boolean init) {
        StarPlazaFragment fragment = new StarPlazaFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("initData", init);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void setContentView() {
        // The session listener registered here is removed in onDestroy, so the two calls must stay
        // paired.
        setContentView(R.layout.fragment_star_list_layout);
        // 注册监听
        app.getSessionManager().addEventListener(this);

        // 获取参数
        Bundle bundle = getArguments();
        // A missing bundle or key leaves loadOnStart false.
        if (bundle != null && bundle.containsKey("initData")) {
            loadOnStart = bundle.getBoolean("initData");
        }
    }

    @Override
    public void onDestroy() {
        // 注销监听
        app.getSessionManager().removeEventListener(this);
        super.onDestroy();
    }

    @Override
    public void initViews() {
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        // Starts in pull-down-only mode; onActionResult turns on pull-up once at least 10 stars
        // are loaded.
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView.setOnRefreshListener(this);

        // 加载进度
        progressLayout = findViewById(R.id.progress_layout);

        // Layout, adapter and decorations go on the inner RecyclerView, not on the pull-to-refresh
        // wrapper.
        RecyclerView realViewRV = recyclerView.getRefreshableView();
        // 每行显示两个
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 2);
        // Header rows span both of the 2 columns through HeaderSpanSizeLookup.
        mGridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, realViewRV));
        realViewRV.setLayoutManager(mGridLayoutManager);
        // 设置适配器
        starAdapter = new HeaderFooterAdapter<Star>(new StarRankAdapter(context));
        realViewRV.setAdapter(starAdapter);
        // listener
        realViewRV.addOnScrollListener(ImageDisplay.getScrollListener());
        // item decoration
        realViewRV.addItemDecoration(new StarPlazaItemDecoration(this));

        // 设置头
        View headerView = mInflater.inflate(R.layout.fragment_star_plaza_header_layout, realViewRV, false);
        tagGridView = (GridView) headerView.findViewById(R.id.gridview);
        // The tag grid stays hidden until updateTagListVisibility finds tags.
        tagGridView.setVisibility(View.GONE);

        noDataLayout = headerView.findViewById(R.id.no_data_layout);
        noDataIcon= (ImageView) headerView.findViewById(R.id.no_data_icon);
        // The empty-state panel uses full width (-1 is MATCH_PARENT) and a height of screen height
        // minus 190dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, DisplayUtils.getScreenHeight(context) - DisplayUtils.dip2px(context, 190.0F));
        noDataLayout.setLayoutParams(params);
        noDataLayout.setVisibility(View.GONE);
        // Taps on the empty panel reach onClick, which retries the load.
        noDataLayout.setOnClickListener(this);

        // The header is added before any data, so content items always follow it.
        starAdapter.addHeaderView(headerView);

        tagAdapter = new TagAdapter(context);
        tagGridView.setAdapter(tagAdapter);
    }

    @Override
    public void initData() {
        // With loadOnStart false, nothing loads here; onLazyLoad posts the first refresh later.
        if (loadOnStart) {
            showProgress();
            onPullDownToRefresh(recyclerView);
        }
    }

    @Override
    public void onLazyLoad() {
        // Skips when the fragment is detached or a request is already running; loadStars sets
        // requesting.
        if (getActivity() == null || requesting) {
            return;
        }

        if (recyclerView != null) {
            // The refresh runs 100 ms later on the main handler through StarPlazaRefreshTask,
            // which prepares the refresh view and then calls onPullDownToRefresh.
            AppManager.mainHandler.postDelayed(new StarPlazaRefreshTask(this), 100);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout: {
                // Without a network, the tap only shows a toast and the panel stays visible.
                if (!NetworkUtils.getInstance().isConnected()) {
                    showToastRes(R.string.no_network_to_remind);
                    return;
                }

                // The panel is hidden once the refresh view starts refreshing, so the list shows
                // while loading.
                recyclerView.setRefreshing();
                noDataLayout.setVisibility(View.GONE);
            } break;
        }
    }

    public void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void showEmptyView(int code) {
        // With stars already shown, the list is kept and the panel hidden; code 9000, the
        // no-network case per the toast, adds only a toast.
        if (starAdapter != null && starAdapter.getCount() > 0) {
            noDataLayout.setVisibility(View.GONE);

            // 如没有网络显示一个toast
            if (code == 9000) {
                showToastRes(R.string.no_network_to_remind);
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);

            // With no stars, the panel is shown and its icon depends on the code: 9000 no network,
            // 0 no content, anything else the error icon.
            if (code == 9000) {
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            } else if (code == 0) {
                noDataIcon.setImageResource(R.drawable.icon_no_content);
            } else {
                noDataIcon.setImageResource(R.drawable.icon_error);
            }
        }
    }

    private void loadStars(boolean refresh, long startIndex, long iorder) {
        // requesting and isRefresh are set before the call so onActionResult knows whether to
        // replace or append the page.
        requesting = true;
        this.isRefresh = refresh;

        // Filters by the tag type and id currently selected in tagAdapter and passes 10, the same
        // count that onActionResult compares page sizes against.
        app.getConfigManager().getStarHomeService().searchStarsByTag(
                tagAdapter.getSelectedTagId(), tagAdapter.getSelectedTagType(),
                startIndex, iorder, (refresh ? 1 : 2), 10, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // A refresh restarts from start index 0 and iorder 0.
        loadStars(true, 0, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Paging continues from the last loaded star's startIndex and iorder; with no stars
        // loaded, the pull-up does nothing.
        if (starAdapter != null && starAdapter.getCount() > 0) {
            List<Star> starList = starAdapter.getItems();
            Star lastStar = starList.get(starList.size() - 1);
            loadStars(false, lastStar.startIndex, lastStar.iorder);
        }
    }

    @Override
    public void onAction(ActionTypes actionType, Object tag) {
    }

    @Override
    public void onActionResult(ActionTypes actionType, Object tag, Object data) {
        if (getActivity() == null) {
            return;
        }

        switch (actionType) {
            case TYPE_STAR_TAG_LIST: {
                List<StarTag> starTagList = (data == null ? null : (List<StarTag>)data);

                // When the selected type is 0, the selection moves to the first type-0 tag in the
                // list. Example: the default selection (type 0, id 1) with tags [type 1, type 0 id
                // 7] becomes id 7. A selection of another type is kept.
                if (starTagList != null && !starTagList.isEmpty()
                        && (tagAdapter.getSelectedTagType() == 0)) {
                    for (StarTag starTag : starTagList) {
                        if (starTag.tagType == 0) {
                            tagAdapter.selectedTagId = starTag.id;
                            break;
                        }
                    }
                }

                // The tag grid is then shown only if the adapter holds tags.
                tagAdapter.replaceItems(starTagList);
                tagAdapter.notifyDataSetChanged();

                // 可见性
                updateTagListVisibility();
            } break;

            case TYPE_STAR_SEARCH_BY_TAG: {
                // Refresh and progress end before the data update, so both clear even for an empty
                // page.
                recyclerView.onRefreshComplete();
                hideProgress();

                List<Star> starList = (data == null ? null : (List<Star>)data);
                int dataCount = (starList == null ? 0 : starList.size());

                // A refresh replaces the list and clears the no-more flag. An appended page sets
                // no-more when fewer than 10 stars arrive: 7 stars marks the end, and a null page
                // counts as 0.
                if (isRefresh) {
                    starAdapter.replaceItems(starList);

                    recyclerView.setNoMoreData(false);
                } else {
                    starAdapter.appendItems(starList);

                    // 所有数据都加载完
                    recyclerView.setNoMoreData(dataCount < 10);
                }
                starAdapter.notifyDataSetChanged();

                // Pull-up is turned on once 10 or more stars are loaded; onActionError switches
                // back to pull-down only.
                if (starAdapter.getCount() >= 10) {
                    recyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                }

                // Code 0 shows the no-content icon if the list is empty; otherwise it just hides
                // the panel.
                showEmptyView(0);
            } break;

            default:
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes actionType, int errorCode, String errorDesp, Object tag) {
        if (getActivity() == null) {
            return;
        }

        switch (actionType) {
            case TYPE_STAR_TAG_LIST: {
                // A failed tag request only re-checks the tag grid's visibility and keeps any tags
                // already held.
                updateTagListVisibility();
            } break;

            case TYPE_STAR_SEARCH_BY_TAG: {
                recyclerView.onRefreshComplete();
                hideProgress();

                // 清空数据
                starAdapter.replaceItems(null);
                starAdapter.notifyDataSetChanged();

                recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                showEmptyView(errorCode);

            } break;

            default:
                break;
        }
    }

    private void updateTagListVisibility() {
        if (tagAdapter != null && tagAdapter.getCount() > 0) {
            tagGridView.setVisibility(View.VISIBLE);
        } else {
            tagGridView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActionChanged(String specialTag, Object data, Object tag) {
        if (getActivity() == null || starAdapter == null) {
            return;
        }

        // 明星关注状态变化
        if ("ACTION_STAR_FOCUS_CHANGED".equals(specialTag) && data != null
                && data instanceof Star) {
            Star focusedStar = (Star)data;

            // Only a non-negative position from updateStarFocus is redrawn, through
            // notifyContentItemChanged on the wrapper.
            StarRankAdapter adapter = (StarRankAdapter)starAdapter.getWrappedAdapter();
            int position = adapter.updateStarFocus(focusedStar);
            if (position >= 0) {
                starAdapter.notifyContentItemChanged(position);
            }
        }
    }

    /*标签*/
    class TagAdapter extends BaseListAdapter<StarTag> {

        // 外部 fragment，供点击监听使用
        final StarPlazaFragment fragment = StarPlazaFragment.this;

        private int itemWidth;

        /**
         * A tag is identified by type and id together; a cell is highlighted only when both match.
         */
        public int selectedTagType = 0;

        // tagId
        public long selectedTagId = 1L;

        public TagAdapter(Context context) {
            super(context);
            // Four cells share the screen width minus 38dp. Example: a 1080 px screen at density 3
            // gives (1080 - 114) / 4 = 241 px.
            itemWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 38.0F))/ 4;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh view; convertView is not reused.
            View view = mInflater.inflate(R.layout.fragment_star_plaza_header_typeitem, null);

            RoundTextView contentText = (RoundTextView) view.findViewById(R.id.content_txt);
            contentText.getLayoutParams().width = itemWidth;
            // Height is width / 20 * 9 in integer steps, roughly 9:20; a width of 241 gives 12 * 9
            // = 108.
            contentText.getLayoutParams().height = itemWidth / 20 * 9;

            StarTag tagItem = items.get(position);
            contentText.setText(StringUtils.toString(tagItem.name));

            // 设置背景色
            RoundViewDelegate delegate = contentText.getDelegate();
            // The selected cell gets white text on the main colour with no stroke; the others get
            // grey text on white with a 0.5 stroke.
            if (tagItem.tagType == selectedTagType && tagItem.id == selectedTagId) {
                contentText.setTextColor(StarPlazaFragment.this.getColor(R.color.white));
                delegate.setBackgroundColor(StarPlazaFragment.this.getColor(com.prinodor.chat.ui.R.color.main_color));
                delegate.setStrokeWidth(0);
            } else {
                contentText.setTextColor(Color.parseColor("#666666"));
                delegate.setBackgroundColor(StarPlazaFragment.this.getColor(R.color.white));
                delegate.setStrokeWidth(0.5f);
                delegate.setStrokeColor(Color.parseColor("#d9d9d9"));
            }

            // item click
            view.setOnClickListener(new StarTagClickListener(this, tagItem));

            return view;
        }

        public long getSelectedTagId() {
            return selectedTagId;
        }

        public int getSelectedTagType() {
            return selectedTagType;
        }
    }
}
