/*
 * Discover home screen: a pull-to-refresh list whose headers hold an auto-scrolling ad banner with
 * dot indicators and an empty-state view. initData first replays a cached response from the
 * DISCOVER_INDEX preference through onActionResult, then either shows the refreshing state over
 * cached items or shows progress and requests fresh data. Requests go through subscribeDiscover to
 * the interact service, with this fragment as the listener for TYPE_GAME_DISCOVERY_HOME results
 * and errors. Results are sorted; the first module of view type 1 feeds the banner and the rest
 * fill the list adapter. The callbacks use the views that initViews creates, so initViews has to
 * have run first.
 */
package com.caltetia.yaya.module.discover;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.IBasePagerAdapter;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.autoscrollviewpager.AutoScrollViewPager;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.pulltorefresh.PullToRefreshListView;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.InteractIndexModule;
import com.caltetia.yaya.common.bean.parser.TicketModuleResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.ProgressLayout;

import app.discover.DiscoverHomeAdapter;
import app.image.ImageDisplay;

import java.util.Collections;
import java.util.List;

/**
 * The fragment is its own refresh and service listener, so subscribeDiscover passes this as the
 * callback.
 */
public class DiscoverHomeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, ServiceListener {

    // ..头部分类..
    private View headerLayout;
    /**
     * Banner pager; its adapter and page-change listener are set again for each new ad list.
     */
    private AutoScrollViewPager bannerPager;
    /**
     * Created on the first non-empty ad list and reused afterwards, with its items replaced.
     */
    private BannerPagerAdapter bannerAdapter;
    /**
     * Package-visible so DiscoverPageChangeListener can find the dots by their integer tags.
     */
    LinearLayout pointLayout;
    // ..列表..
    private PullToRefreshListView listView;
    /**
     * Holds the list modules; its item count decides whether an error shows the empty page or only
     * a toast.
     */
    private DiscoverHomeAdapter listAdapter;
    // ..空页面..
    private View noDataLayout;
    /**
     * Icon inside the empty page, swapped by error code in showEmptyState.
     */
    private ImageView noDataIcon;
    // ..进度..
    private ProgressLayout progressLayout;
    /**
     * Set when a request is sent and not cleared in this class, so after the first request
     * resumeLoad always reloads.
     */
    private boolean awaitingData = false;


    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_discover_home_layout);
    }

    @Override
    public void initViews() {
        // ..标题..
        TextView titleText = (TextView) findViewById(R.id.title_txt);
        titleText.setText(R.string.discover);
        // ..listview..
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        // Pull from start only; onPullUpToRefresh is left empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(this);

        // ..头部..
        View headerView = mInflater.inflate(R.layout.fragment_discover_home_banner_layout, null);
        headerLayout = headerView.findViewById(R.id.header_layout);
        ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
        // Header height is two fifths of the screen width with integer division first, so a width
        // of 1080 gives 1080 / 5 * 2 = 432.
        layoutParams.height = DisplayUtils.getScreenWidth(context) / 5 * 2;

        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.viewpager);
        bannerPager.setScrollFactgor(5);
        // Keeps up to four pages on each side of the current one alive off screen.
        bannerPager.setOffscreenPageLimit(4);

        pointLayout = (LinearLayout) headerView.findViewById(R.id.point_layout);
        // Hidden until setHeadPagerAdapter receives a non-empty ad list.
        headerLayout.setVisibility(View.GONE);

        // The banner is added as a list header so it scrolls with the list.
        listView.getRefreshableView().addHeaderView(headerView);

        // ..空页面..
        LinearLayout noInternetNetDateView = new LinearLayout(context);
        // The empty page is wrapped in a LinearLayout and added as a second header, so it sits
        // inside the list below the banner.
        noInternetNetDateView.addView(mInflater.inflate(R.layout.no_data_layout_1, null));
        noDataLayout = noInternetNetDateView.findViewById(R.id.no_data_layout);
        noDataIcon = (ImageView) noInternetNetDateView.findViewById(R.id.no_data_icon);
        // Its height is the screen height minus 100 dp, so it fills most of the list area.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(context) - DisplayUtils.dip2px(context, 100));
        noDataLayout.setLayoutParams(params2);
        noDataLayout.setVisibility(View.GONE);
        // Taps on the empty page reach onClick, which retries the load.
        noDataLayout.setOnClickListener(this);
        listView.getRefreshableView().addHeaderView(noInternetNetDateView);

        // ..进度..
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

        listAdapter = new DiscoverHomeAdapter(context);
        listView.setAdapter(listAdapter);
    }

    @Override
    public void initData() {
        //加载缓存
        try {
            // Nothing cached returns the empty default and skips parsing.
            String json = app.getCacheManager().getPreferences().getString("DISCOVER_INDEX", "");
            if (!StringUtils.isEmpty(json)) {
                TicketModuleResponse ticketModuleResponse = new TicketModuleResponse();
                ticketModuleResponse.parse(JsonUtils.parseJsonObject(json));
                // Reusing onActionResult with a null request puts cached data through the same
                // sorting and banner logic as a network response.
                onActionResult(ActionTypes.TYPE_GAME_DISCOVERY_HOME, null, ticketModuleResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // After the cache replay a filled adapter means cached items are on screen, so only the
        // list's refreshing state is shown; otherwise the full progress overlay is used.
        if (listAdapter != null && listAdapter.getCount() > 0) {
            // ..有缓存的情况显示缓存..
            listView.setRefreshing();
        } else {
            // ..进度..
            showProgress();
            // Called directly, since no pull gesture fires the listener here.
            this.onPullDownToRefresh(listView);// ..下拉刷新..
        }
    }

    /**
     * ..进度..
     */
    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * ..空页面
     *
     * @param errorCode
     */
    private void showEmptyState(int errorCode) {
        // The empty page shows only while the list has no items; with items it is hidden and at
        // most a no-network toast appears.
        if (listAdapter == null || listAdapter.getCount() <= 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            // Code 9000 picks the no-network icon, 0 (also passed after every successful result)
            // the no-content icon, and any other code the generic error icon.
            if (errorCode == 9000) {
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            } else if (errorCode == 0) {
                noDataIcon.setImageResource(R.drawable.icon_no_content);
            } else {
                noDataIcon.setImageResource(R.drawable.icon_error);
            }
        } else {
            noDataLayout.setVisibility(View.GONE);
            // With items on screen only code 9000 gives feedback, as a toast; other codes show
            // nothing.
            if (errorCode == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_data_layout:
                // Without a network the retry is refused with a toast and the empty page stays
                // visible.
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                    return;
                } else {
                    // Hides the empty page and shows progress before the request, as the first
                    // load in initData does.
                    noDataLayout.setVisibility(View.GONE);
                    // ..进度..
                    showProgress();
                    this.onPullDownToRefresh(listView);// ..下拉刷新..
                }
                break;
        }
    }

    /**
     * Re-requests data only if a request was sent before; until the first subscribeDiscover it
     * does nothing.
     */
    public void resumeLoad() {
        if (awaitingData) {
            subscribeDiscover();
        }
    }

    private boolean isSameAdList(List<Ad> adList) {
        Object tag = this.headerLayout.getTag();
        // Lists count as the same when their toString output equals the string stored in the
        // header tag; a null list or null tag never matches.
        if (tag != null && adList != null && adList.toString().equals(tag.toString())) {
            return true;
        }
        return false;
    }

    private void setHeadPagerAdapter(List<Ad> adList) {
        // An unchanged list leaves the dots, adapter and auto-scroll as they are, so the running
        // banner is not reset.
        if (!isSameAdList(adList)) {
            this.pointLayout.removeAllViews();
            // An empty or null list hides the header and clears the tag, so a later list is
            // shown again.
            if (adList == null || adList.isEmpty()) {
                this.headerLayout.setVisibility(View.GONE);
                this.headerLayout.setTag(null);
            } else {
                this.headerLayout.setVisibility(View.VISIBLE);
                this.headerLayout.setTag(adList.toString());
                int count = adList.size();
                // A single ad hides the dots: count 1 gives GONE, count 3 shows three dots.
                this.pointLayout.setVisibility(count == 1 ? View.GONE : View.VISIBLE);
                // ..页码指示点..
                ImageView localImageView = null;
                for (int i = 0; i < count; i++) {
                    localImageView = new ImageView(context);
                    localImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The integer tag lets DiscoverPageChangeListener find each dot with
                    // findViewWithTag.
                    localImageView.setTag(i);
                    // Each dot is 4 dp square with 4 dp left and right margins.
                    int w = DisplayUtils.dip2px(context, 4);
                    int m = DisplayUtils.dip2px(context, 4);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
                    params.setMargins(m, 0, m,0);
                    localImageView.setLayoutParams(params);
                    // The first dot starts with line_bar2 to match page 0; the rest use line_bar1.
                    localImageView.setBackgroundResource(i == 0 ? R.drawable.line_bar2: R.drawable.line_bar1);
                    pointLayout.addView(localImageView);
                }
                // Auto-scroll is stopped before the adapter is swapped and started again with 5 *
                // 1000 = 5000 afterwards.
                this.bannerPager.stopAutoScroll();
                if (bannerAdapter == null) {
                    bannerAdapter = new BannerPagerAdapter(context);
                }
                bannerAdapter.replaceItems(adList);
                this.bannerPager.setAdapter(bannerAdapter);
                // A new listener carries this list's count so it updates exactly as many dots as
                // were just added.
                this.bannerPager.setOnPageChangeListener(new DiscoverPageChangeListener(this, count));
                this.bannerPager.startAutoScroll(5 * 1000);
            }
        }
    }

    /**
     * ..发现..
     */
    private void subscribeDiscover() {
        // With no app object nothing is requested and awaitingData stays as it was.
        if (null != app) {
            app.getConfigManager().getInteractService().loadDiscoverHome(this);
            awaitingData = true;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        subscribeDiscover();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onAction(ActionTypes type, Object response) {

    }

    @Override
    public void onActionResult(ActionTypes type, Object request, Object response) {
        // Callbacks that arrive while the fragment has no activity are dropped.
        if (getActivity() == null) {
            return;
        }
        switch (type) {
            case TYPE_GAME_DISCOVERY_HOME:
                // The pull indicator and progress overlay are cleared whatever the response holds.
                listView.onRefreshComplete();
                hideProgress();

                // The response is cast to TicketModuleResponse; the cache replay in initData
                // passes one.
                TicketModuleResponse ticketModuleResponse = (TicketModuleResponse) response;
                List<InteractIndexModule> interactIndexModules = ticketModuleResponse.moduleList;

                // A null or empty module list leaves the current list and banner as they are, then
                // falls through to showEmptyState(0).
                if (interactIndexModules != null && !interactIndexModules.isEmpty()) {
                    // Sorting uses InteractIndexModule's natural order, so the banner module
                    // picked below is the first of view type 1 in that order.
                    Collections.sort(interactIndexModules);
                    for (InteractIndexModule interactIndexModule : interactIndexModules) {
                        if (interactIndexModule.getViewType() == 1) {
                            setHeadPagerAdapter(interactIndexModule.mAdList);
                            // Removing the banner module keeps it out of the list adapter; the
                            // break right after stops the for-each from reading the list again
                            // after the change.
                            interactIndexModules.remove(interactIndexModule);
                            break;
                        }
                    }
                    // Both URLs are set on the adapter before its items are replaced.
                    listAdapter.ticketListUrl = ticketModuleResponse.ticketListUrl;
                    listAdapter.urlTemplate = ticketModuleResponse.ticketDetailUrl;
                    listAdapter.replaceItems(interactIndexModules);
                    listAdapter.notifyDataSetChanged();
                }
                // After data, code 0 shows the no-content page only if the adapter is still empty,
                // else hides the empty page.
                showEmptyState(0);
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes type, int errorCode, String errorDesc, Object request) {
        if (getActivity() == null) {
            return;
        }

        switch (type) {
            case TYPE_GAME_DISCOVERY_HOME:
                listView.onRefreshComplete();
                hideProgress();
                // The error code and current list contents decide between the empty page and a
                // toast.
                showEmptyState(errorCode);
                break;
        }

    }

    /**
     * Pager adapter for the banner ads; each page's view is built in instantiateItem.
     */
    class BannerPagerAdapter extends IBasePagerAdapter<Ad> {

        /**
         * Outer reference that BannerClickListener uses to reach the fragment's context.
         */
        final DiscoverHomeFragment fragment = DiscoverHomeFragment.this;

        public BannerPagerAdapter(Context context) {
            super(context);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int index) {
            // The index comes from the pager and points into the list set by replaceItems in
            // setHeadPagerAdapter.
            Ad localAd = items.get(index);

            ImageView localImageView = new ImageView(mContext);
            localImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The ad is stored as the view's tag; default_img is set as the background behind
            // whatever ImageDisplay shows for imgUrl.
            localImageView.setTag(localAd);
            localImageView.setBackgroundResource(R.drawable.default_img);
            ImageDisplay.displayImageDefault(DiscoverHomeFragment.this.context, localImageView, localAd.imgUrl);
            localImageView.setOnClickListener(new BannerClickListener(this, localAd));
            ((ViewPager) viewGroup).addView(localImageView, 0);
            // The returned view is the key ViewPager uses for this page.
            return localImageView;
        }
    }
}
