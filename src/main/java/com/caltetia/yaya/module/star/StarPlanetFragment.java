/*
 * Star-planet channel screen: a pull-to-refresh grid whose header holds an auto-scrolling ad
 * banner with dots and a vertical headline ticker, and whose body is a StarSectionAdapter of
 * stars, selected banners and fan dynamics. A full refresh sends two requests, one for channel
 * data and one for the first page of dynamics. Replies arrive in onActionResult or onActionError,
 * which add their action type to finishedActions; once it holds two, they stop the spinners and
 * re-check the empty view. initData first replays cached JSON through the same callbacks. Channel
 * data may also prepare a recommend-ad dialog, deferred through pendingShow.
 */
package com.caltetia.yaya.module.star;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.base.IBasePagerAdapter;
import com.framework.common.utils.DateUtils;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.autoscrollviewpager.AutoScrollVerticalViewPager;
import com.framework.common.view.autoscrollviewpager.AutoScrollViewPager;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.LiveAd;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.Headline;
import com.caltetia.yaya.common.bean.parser.HomePageResponse;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.BottomDialog;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.MainActivity;
import com.caltetia.yaya.module.star.adapter.StarSectionAdapter;

import app.image.ImageDisplay;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 明星天地
 */
public class StarPlanetFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener, ChangeActions, LoginUserListener {

    private PullToRefreshRecyclerView recyclerView;
    private View adLayout;
    private AutoScrollViewPager adPager;
    /**
     * Holds one dot ImageView per banner ad, tagged with its index 0..count-1.
     */
    LinearLayout pointLayout;
    private AutoScrollVerticalViewPager startTopPager;
    private View startTopLayout;
    /**
     * Latest channel response; read when the recommend ad is tapped or its show time is recorded.
     */
    private HomePageResponse channelData;
    private PlanetInfoHolder headlineAdapter;
    private PlanetAdHolder adBannerAdapter;
    private ProgressLayout progressLayout;
    private View noDataLayout;
    private ImageView noDataIcon;
    StarSectionAdapter adapter;
    /**
     * Set when the recommend dialog should show while this tab isn't checked; resumePendingUpdates
     * shows it and clears the flag.
     */
    private boolean pendingShow = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_star_layout);
        // Registered here and removed in onDestroyView, so session events reach this fragment only
        // while its views exist.
        app.getSessionManager().addEventListener((ChangeActions) this);
        app.getSessionManager().addLoginListener((LoginUserListener) this);
    }

    @Override
    public void onDestroyView() {
        app.getSessionManager().removeEventListener((ChangeActions) this);
        app.getSessionManager().removeLoginListener((LoginUserListener) this);
        super.onDestroyView();
    }

    @Override
    public void initViews() {
        PullToRefreshRecyclerView recyclerHolder = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        this.recyclerView = recyclerHolder;
        recyclerHolder.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerHolder.setOnRefreshListener(this);

        RecyclerView recyclerView = recyclerHolder.getRefreshableView();
        // Four spans per row; PlanetSpanSizeLookup decides how many each position covers.
        GridLayoutManager lm = new GridLayoutManager(activity, 4);
        lm.setSpanSizeLookup(new PlanetSpanSizeLookup(this, recyclerView));
        recyclerView.setLayoutManager(lm);

        adapter = new StarSectionAdapter(activity);
        recyclerView.setAdapter(adapter.getWrappedAdapter());
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        recyclerView.addItemDecoration(new PlanetItemDecoration(this));

        View headerView = mInflater.inflate(R.layout.fragment_star_planet_header_layout, recyclerView, false);
        adapter.addHeaderView(headerView);
        adLayout = headerView.findViewById(R.id.ad_layout);
        pointLayout = (LinearLayout) headerView.findViewById(R.id.point_layout);
        adPager = (AutoScrollViewPager) headerView.findViewById(R.id.viewpager);
        adPager.setScrollFactgor(5);
        adPager.setOffscreenPageLimit(4);
        adLayout.setVisibility(View.GONE);
        // The banner is screen-wide at a 2:1 ratio, e.g. 1080px wide gives 540px high; it stays
        // hidden until ads arrive.
        int imgWidth = DisplayUtils.getScreenWidth(activity);
        adLayout.getLayoutParams().width = imgWidth;
        adLayout.getLayoutParams().height = imgWidth / 2;

        startTopLayout = headerView.findViewById(R.id.startop_layout);
        startTopPager = (AutoScrollVerticalViewPager) headerView.findViewById(R.id.startop_viewpager);
        startTopPager.setScrollFactgor(5);
        startTopPager.setOffscreenPageLimit(4);
        startTopLayout.setVisibility(View.GONE);

        noDataLayout = headerView.findViewById(R.id.no_data_layout);
        noDataIcon = (ImageView) headerView.findViewById(R.id.no_data_icon);
        noDataLayout.setOnClickListener(this);
        // The no-data view fills the screen height less 50dp, e.g. 1920px minus 150px at 3x
        // density gives 1770px.
        noDataLayout.getLayoutParams().height = DisplayUtils.getScreenHeight(activity) - DisplayUtils.dip2px(activity, 50);
        noDataLayout.setVisibility(View.GONE);

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);
    }

    @Override
    public void initData() {
        // Replays cached channel and dynamics JSON through onActionResult so content shows before
        // the network replies. Any parse or callback failure is caught and printed, leaving the
        // network load below.
        try {
            AppPreferences prefs = app.getCacheManager().getPreferences();
            String cachedHome = prefs.getString("KEY_STAR_CHANNEL", "");
            String cachedDynamic = prefs.getString("KEY_STAR_CHANNEL_FANS_DYNAMIC", "");
            if (!StringUtils.isEmpty(cachedHome) || !StringUtils.isEmpty(cachedDynamic)) {
                HomePageResponse response = new HomePageResponse();
                response.parse(JsonUtils.parseJsonObject(cachedHome));
                onActionResult(ActionTypes.TYPE_STAR_PLANET_CHANNEL, null, response);
                List dynamicList = new JsonListParser<Dynamic>().parseList(Dynamic.class, JsonUtils.getJsonArray("fanDynamicList", JsonUtils.parseJsonObject(cachedDynamic)));
                Dynamic.initStarChannelFanDynamic(dynamicList);
                // isRefresh makes the cached dynamics replace the list rather than append. These
                // two calls also fill finishedActions, which reloadData clears before the real
                // requests.
                this.isRefresh = true;
                onActionResult(ActionTypes.TYPE_STAR_CHANNEL_FANS_DYNAMIC, null, dynamicList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With cached items, the pull-to-refresh indicator is shown; otherwise the full-screen
        // progress appears and a reload starts directly.
        if (adapter != null && adapter.getDataCount() > 0) {
            recyclerView.setRefreshing();
        } else {
            showProgress();
            onPullDownToRefresh(recyclerView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout: {
                // Retry only with a network; otherwise the no-data view stays and a toast explains
                // why.
                if (NetworkUtils.getInstance().isNetworkAvailable()) {
                    showProgress();
                    onPullDownToRefresh(recyclerView);
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    showToastRes(R.string.no_network_to_remind);
                }
            }
            break;
            case R.id.ad_img: {
                if (!UrlUtils.isFastClick()) {
                    // Opens the recommend ad with argument "2", then closes the dialog either way.
                    if (channelData != null && channelData.mRecommendAd != null) {
                        channelData.mRecommendAd.openPage(activity, "2");
                    }
                    dismissRecommendAd();
                }
            }
            break;
            case R.id.btn_close: {
                dismissRecommendAd();
            }
            break;
            default:
                break;
        }
    }

    private void showProgress() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (app != null) {
            long lastRefreshTime = app.getCacheManager().lastStarTime;
            long currentTimeMillis = DateUtils.getTimeMillis();
            // Runs only after more than five minutes (300000 ms) since lastStarTime, e.g. 1000000
            // then 1360000 gives 360000 and runs. A zero lastStarTime never triggers it.
            if (lastRefreshTime > 0 && currentTimeMillis - lastRefreshTime > 5 * 60 * 1000) {
                resumePendingUpdates();
            }
        }
    }

    /**
     * Shows a deferred recommend dialog and, if channel data was requested before, requests it
     * again; the dynamics list isn't reloaded here.
     */
    public void resumePendingUpdates() {
        if (pendingShow) {
            showRecommendDialog();
            pendingShow = false;
        }
        if (isRequested) {
            subscribeData();
        }
    }

    private void reloadData() {
        // Cleared so that the two replies of this refresh, channel data and dynamics from lastId
        // 0, are what bring finishedActions to two.
        finishedActions.clear();
        subscribeData();
        requestPage(0, 1);
    }

    public void subscribeData() {
        isRequested = true;
        app.getConfigManager().getStarHomeService().requestStarPlanetChannel(this);
    }

    private void requestPage(long lastId, int pageType) {
        // pageType 1 replaces the list and 2 appends. isRefresh is set before the request because
        // the callbacks read it to choose. Pages are 10 long, matching the requestCount < 10
        // check.
        this.isRefresh = pageType == 1;
        app.getConfigManager().getStarHomeService().requestChannelFanDynamics(lastId, 10, pageType, this);
    }

    private boolean isSameAds(List<Ad> items) {
        // Compares lists by their toString output, treating a null list as an empty string. With
        // no adapter or items yet it returns false, so the banner gets built.
        return adBannerAdapter != null && adBannerAdapter.getItems() != null &&
                (items == null ? "" : items.toString()).equals(adBannerAdapter.getItems().toString());
    }

    private void updateAdBanner(List<Ad> items) {
        if (!isSameAds(items)) {
            // Dots are rebuilt from scratch only when the ad list changed; otherwise the pager is
            // left untouched.
            pointLayout.removeAllViews();
            if (items != null && !items.isEmpty()) {
                adLayout.setVisibility(View.VISIBLE);
                final int count = items.size();
                // A single ad needs no indicator, so the dots are hidden.
                pointLayout.setVisibility(count == 1 ? View.GONE : View.VISIBLE);
                for (int i = 0; i < count; i++) {
                    ImageView imageView = new ImageView(activity);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The tag is the page index, so a page listener can find this dot with
                    // findViewWithTag; the first dot starts selected.
                    imageView.setTag(i);
                    int imageSize = DisplayUtils.dip2px(activity, 4);
                    int marginSize = DisplayUtils.dip2px(activity, 4);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                    layoutParams.setMargins(marginSize, 0, marginSize, 0);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(i == 0 ? R.drawable.line_bar2 : R.drawable.line_bar1);
                    pointLayout.addView(imageView);
                }
                // Auto-scroll is stopped while the adapter and page listener are swapped, then
                // restarted at 5000 ms per page.
                adPager.stopAutoScroll();
                if (adBannerAdapter == null) {
                    adBannerAdapter = new PlanetAdHolder(activity);
                }
                adBannerAdapter.replaceItems(items);
                adPager.setAdapter(adBannerAdapter);
                adPager.setOnPageChangeListener(new PlanetPageChangeListener(this, count));
                adPager.startAutoScroll(5000);
            } else {
                adLayout.setVisibility(View.GONE);
                adPager.stopAutoScroll();
            }
        }
    }

    private boolean isSameHeadlines(List<Headline> items) {
        // Same toString comparison as isSameAds, for the headline ticker.
        return headlineAdapter != null && headlineAdapter.getItems() != null &&
                (items != null ? items.toString() : "").equals(headlineAdapter.getItems().toString());
    }

    private void updateHeadlines(List<Headline> items) {
        if (!isSameHeadlines(items)) {
            if (items != null && !items.isEmpty()) {
                startTopLayout.setVisibility(View.VISIBLE);

                startTopPager.stopAutoScroll();
                if (headlineAdapter == null) {
                    headlineAdapter = new PlanetInfoHolder(activity);
                }
                headlineAdapter.replaceItems(items);
                startTopPager.setAdapter(headlineAdapter);
                // Headlines rotate every 3000 ms, faster than the 5000 ms banner.
                startTopPager.startAutoScroll(3000);
            } else {
                startTopLayout.setVisibility(View.GONE);
                startTopPager.stopAutoScroll();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        reloadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // A pull-up sends only the dynamics request, so finishedActions reaches one. The pull-up
        // spinner is ended in the dynamics branch of onActionResult or onActionError instead.
        finishedActions.clear();
        requestPage(adapter.getLastDynamicStartIndex(), 2);
    }

    private void showRecommendAd(HomePageResponse response) {
        if (response != null && response.mRecommendAd != null) {
            LiveAd ad = response.mRecommendAd;
            // Built only for a LiveAd newer than the last one shown and with an image URL; the
            // dialog isn't shown here.
            if (shouldShowRecommend(ad) && !TextUtils.isEmpty(ad.imgUrl)) {
                View dialogContent = mInflater.inflate(R.layout.fragment_star_recommend_ad_layout, null);
                ImageView imageView = (ImageView) dialogContent.findViewById(R.id.ad_img);
                View closeBtn = dialogContent.findViewById(R.id.btn_close);
                closeBtn.setOnClickListener(this);

                // The image is screen width less 30dp a side at 3:4, e.g. 1080px minus 180px at 3x
                // density gives 900px wide and 1200px high.
                int imgWidth = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dip2px(activity, 2 * 30);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = imgWidth;
                params.height = (int) (imgWidth / 3.0 * 4.0);
                imageView.setOnClickListener(this);

                // An existing dialog is reused and just gets new content.
                if (recommendAdDialog == null) {
                    recommendAdDialog = new BottomDialog(activity);
                }
                recommendAdDialog.setContentView(dialogContent);
                recommendAdDialog.setFullWidth();
                recommendAdDialog.setGravity(Gravity.CENTER);
                DisplayImageOptions options = ImageDisplay.defaultOptionsCached(activity);
                ImageLoader.getInstance().displayImage(ad.imgUrl, imageView, options, new PlanetImageLoadListener(this));
            }
        }
    }

    private void dismissRecommendAd() {
        if (recommendAdDialog != null && recommendAdDialog.isShowing()) {
            // The dialog is dropped after dismissal so the next showRecommendAd builds a fresh
            // one.
            recommendAdDialog.dismiss();
            recommendAdDialog = null;
        }
    }

    final void showRecommendDialog() {
        // While the host MainActivity has the star-planet tab unchecked, only pendingShow is set.
        // Otherwise it relies on showRecommendAd having created recommendAdDialog.
        if (activity != null && activity instanceof MainActivity && !((MainActivity) activity).isStarPlanetTabChecked()) {
            pendingShow = true;
        } else {
            if (!recommendAdDialog.isShowing()) {
                recommendAdDialog.show();
            }
            if (app != null && channelData != null && channelData.mRecommendAd != null) {
                // Storing the ad's updateTime makes shouldShowRecommend reject this same ad on
                // later loads.
                app.getCacheManager().getPreferences().setLong("KEY_STAR_CHANNEL_LIVE_RECOMMEND", channelData.mRecommendAd.updateTime);
            }
        }
    }

    private boolean shouldShowRecommend(LiveAd ad) {
        if (ad != null) {
            long lastUpdate = app.getCacheManager().getPreferences().getLong("KEY_STAR_CHANNEL_LIVE_RECOMMEND", 0);
            // Strictly newer only: stored 100 and ad 100 gives false, while ad 101 gives true.
            // With nothing stored, the default 0 lets any positive updateTime through.
            if (ad.updateTime > lastUpdate) {
                return true;
            }
        }
        return false;
    }

    private BottomDialog recommendAdDialog;
    /**
     * Action types answered since the last clear. Being a set, repeat replies for one type count
     * once, and size two means both requests of a full refresh are done.
     */
    private Set<ActionTypes> finishedActions = new HashSet<>();


    @Override
    public void onAction(ActionTypes action, Object obj) {

    }

    @Override
    public void onActionResult(ActionTypes action, Object obj, Object results) {
        // Replies after the fragment is detached are dropped, and finishedActions isn't touched.
        if (getActivity() != null) {
            finishedActions.add(action);
            switch (action) {
                case TYPE_STAR_PLANET_CHANNEL: {
                    HomePageResponse response = (HomePageResponse) results;
                    this.channelData = response;
                    // ad banner
                    updateAdBanner(response.mAdList);
                    // headline
                    updateHeadlines(response.headlinesList);
                    // recommend ad dialog
                    showRecommendAd(response);

                    if (adapter != null) {
                        // Stars and selected banners go to the list; the header banner and ticker
                        // come from mAdList and headlinesList above.
                        adapter.setStarList(response.starCharmList);
                        adapter.setAdList(response.selectedBannerList);
                    }
                }
                break;
                case TYPE_STAR_CHANNEL_FANS_DYNAMIC: {
                    List<Dynamic> data = results == null ? null : (List<Dynamic>) results;
                    int requestCount = data == null ? 0 : data.size();
                    // A refresh replaces the list and enables pull-up only when it returned items;
                    // an appended page ends the pull-up spinner here.
                    if (isRefresh) {
                        adapter.setDynamicList(data);
                        this.recyclerView.setMode(requestCount > 0 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        adapter.appendDynamicList(data);
                        this.recyclerView.onRefreshComplete();
                    }
                    // Fewer than the page size of 10 means the end: 7 items sets no more data,
                    // while 10 leaves more to load.
                    recyclerView.setNoMoreData(requestCount < 10);
                }
                break;
                default:
                    break;
            }

            // Reached after both replies of a full refresh, whether results or errors in any mix.
            if (finishedActions.size() == 2) {
                recyclerView.onRefreshComplete();
                hideProgress();
                updateEmptyView(0);
            }
        }
    }

    @Override
    public void onActionError(ActionTypes action, int errorCode, String msg, Object extObj) {
        if (getActivity() != null) {
            finishedActions.add(action);
            // Errors count toward the same two-reply completion as results, and the error code
            // picks the empty-view state.
            if (finishedActions.size() == 2) {
                recyclerView.onRefreshComplete();
                hideProgress();
                updateEmptyView(errorCode);
            }
            switch (action) {
                case TYPE_STAR_CHANNEL_FANS_DYNAMIC: {
                    // A failed pull-up page alone can't bring finishedActions to two, so its
                    // spinner is ended here.
                    if (!isRefresh) {
                        recyclerView.onRefreshComplete();
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    private void updateEmptyView(int errorCode) {
        // The view counts as empty only when the list has no data and both the banner and the
        // ticker are hidden.
        boolean isEmpty = (adapter.getDataCount() == 0 && adLayout.getVisibility() == View.GONE &&
                startTopLayout.getVisibility() == View.GONE);
        if (!isEmpty) {
            noDataLayout.setVisibility(View.GONE);
            // 9000 is handled as the no-network case: with content it shows a toast, and without
            // content it shows the no-network icon. Code 0 shows the no-content icon, and any
            // other code shows the error icon.
            if (errorCode == 9000) {
                showToastRes(R.string.no_network_to_remind);
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            if (errorCode == 9000) {
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            } else if (errorCode == 0) {
                noDataIcon.setImageResource(R.drawable.icon_no_content);
            } else {
                noDataIcon.setImageResource(R.drawable.icon_error);
            }
        }
    }

    @Override
    public void onLogin(LoginUser loginUser) {
        if (loginUser != null && loginUser.isLogin) {

        }
    }

    @Override
    public void onLogout(LoginUser loginUser) {
        if (loginUser != null && !loginUser.isLogin) {

        }
    }

    @Override
    public void onActionChanged(String action, Object obj1, Object obj2) {
        if (getActivity() != null && adapter != null) {
            // For a PraiseParam with no second object, a praise change passes 1,0 and a comment
            // change passes 0,1 to updateDynamicCounts; a non-null obj2 is ignored.
            if (obj1 != null && obj1 instanceof PraiseArea.PraiseParam) {
                PraiseArea.PraiseParam param = (PraiseArea.PraiseParam) obj1;
                Logger.i(TAG, String.format("action=%s, moudleId=%d, dynamicId=%d", action, param.moudleId, param.dynamicId));
                if (obj2 == null) {
                    if ("ACTION_DYNAMIC_PRAISE_CHANGED".equals(action)) {
                        adapter.updateDynamicCounts(param.moudleId, param.dynamicId, 1, 0);
                    } else if ("ACTION_DYNAMIC_COMMENT_CHANGED".equals(action)) {
                        adapter.updateDynamicCounts(param.moudleId, param.dynamicId, 0, 1);
                    }
                }
            } else if ("ACTION_STAR_FOCUS_CHANGED".equals(action) && obj1 != null && obj1 instanceof Star) {
                // Focus changes carry the Star itself in obj1.
                Star star = (Star) obj1;
                adapter.updateStarFocus(star);
            }
        }
    }

    /**
     * Pager adapter for the vertical headline ticker; each page shows one Headline's title and
     * image and gets a PlanetInfoClickListener bound to that item.
     */
    class PlanetInfoHolder extends IBasePagerAdapter<Headline> {
        // Read by PlanetInfoClickListener, which is not an inner class.
        final StarPlanetFragment fragment = StarPlanetFragment.this;

        public PlanetInfoHolder(Context context) {
            super(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Headline item = items.get(position);
            View view = mInflater.inflate(R.layout.adapter_star_planet_headline_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.active_img);
            TextView textView = (TextView) view.findViewById(R.id.content_txt);
            textView.setText(StringUtils.toString(item.title));
            ImageDisplay.displayImageDefault(activity, imageView, item.titleImage);
            view.setOnClickListener(new PlanetInfoClickListener(this, item));
            // New pages are inserted at index 0 of the container.
            container.addView(view, 0);
            return view;
        }
    }

    /**
     * Pager adapter for the banner: one center-cropped ImageView per Ad, tagged with the Ad and
     * given a PlanetAdClickListener.
     */
    class PlanetAdHolder extends IBasePagerAdapter<Ad> {
        // Read by PlanetAdClickListener, which is not an inner class.
        final StarPlanetFragment fragment = StarPlanetFragment.this;

        int padding;

        public PlanetAdHolder(Context context) {
            super(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Ad ad = items.get(position);
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(ad);
            imageView.setBackgroundColor(getColor(R.color.white));
            imageView.setPadding(padding, 0, padding, 0);
            ImageDisplay.displayImageDefault(activity, imageView, ad.imgUrl);
            imageView.setOnClickListener(new PlanetAdClickListener(this, ad));
            ((ViewPager) container).addView(imageView, 0);
            return imageView;
        }
    }
}
