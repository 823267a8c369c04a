/*
 * Builds the recreation home page: a pull-to-refresh four-column list whose header holds an
 * auto-scrolling ad banner and a grid of channel icons, with news, talent and live rows supplied
 * by RecreationAdapter. initData replays cached JSON through onActionResult, then either starts
 * the pull-to-refresh after a delay or shows the loader and requests data at once. Service answers
 * arrive in onAction, onActionResult and onActionError, which set and clear in-flight flags keyed
 * by the action type name. The banner is rebuilt only after both ad sources have answered, and the
 * refresh ends once ads, channel and news have all returned. Channel results also drive a
 * recommended-ad dialog and a live-ad scheduler, while session events update subscription and
 * talent state.
 */
package com.caltetia.yaya.module.recreation;

import android.content.Context;
import android.content.Intent;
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

import app.AppManager;
import app.image.ImageDisplay;
import com.caltetia.yaya.module.recreation.AdScheduler;
import com.caltetia.yaya.module.welfare.WelfareManager;

import com.symeren.app.R;
import com.framework.common.base.IBasePagerAdapter;
import com.framework.common.utils.UrlUtils;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.JsonUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.DateUtils;
import com.framework.common.view.FlowLayout;
import com.framework.common.view.autoscrollviewpager.AutoScrollViewPager;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.BaseFragmentActivity;
import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.AdListBean;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.HomeChannelItem;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.LiveAd;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.TalentListBean;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.bean.parser.StarChannelBean;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.AdDialog;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.MainActivity;
import com.caltetia.yaya.module.common.ConfirmDialog;
import com.caltetia.yaya.module.common.holder.NoDataHolder;
import com.caltetia.yaya.module.recreation.activity.RecreationActivity;
import com.caltetia.yaya.module.recreation.adapter.RecreationAdapter;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 娱乐-主页
 */
public class HomeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener, ChangeActions,
        LoginUserListener {
    /**
     * Created by showAds on the first non-empty ad list and reused afterwards; while it is null,
     * isAdListCached reports false, so the banner is always rebuilt.
     */
    BannerAdapter bannerAdapter;
    private PullToRefreshRecyclerView recyclerView;
    RecreationAdapter recreationAdapter;
    private View adLayout;
    private AutoScrollViewPager bannerPager;
    LinearLayout pointLayout;        //轮播指示点
    private ProgressLayout progressLayout;    //加载提示
    private FlowLayout channelLayout;        //频道容器
    private View moreLayout;                      //查看更多
    private NoDataHolder footerHolder;                //底部空页面
    /**
     * Set by showAdDialog when MainActivity is not ready yet; refreshIfStale shows the dialog and
     * clears the flag.
     */
    private boolean adDialogPending = false;    //广告窗是否挂卷，等待弹出
    private List<Ad> adList;            //广告页列表
    /**
     * Last talent data received. It is kept even while the news request is in flight, so the
     * TYPE_HOME_NEWS_LIST result can pass it to setData together with the news rows.
     */
    private TalentListBean talentList = null;    //达人列表
    /**
     * Latest channel response, also read by the ad-image click, showAdDialog, refreshAds and
     * updateLiveService.
     */
    private StarChannelBean starChannelData;       //星球频道数据
    /**
     * The subscribe and cancel result handlers take the id from this field rather than from the
     * response, so it must be set before such a request is sent.
     */
    long pendingSubscribeId;            //当前待操作的订阅id
    ConfirmDialog confirmDialog;    //订阅确认提示
    private AdDialog adDialog;    //广告弹框
    /**
     * One listener instance, handed to the adapter in initViews.
     */
    private RecreationAdapter.ItemListener itemListener = new HomeItemListener(this);

    @Override
    public void setContentView() {
        // Registers for subscription change events and login events; onDestroyView removes both,
        // so the listeners are tied to the view's lifetime.
        setContentView(R.layout.fragment_star_layout);
        //注册订阅数据变更事件响应
        AppManager.getInstance().getSessionManager().addEventListener((ChangeActions) this);
        app.getSessionManager().addLoginListener((LoginUserListener) this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销订阅数据变更事件响应
        AppManager.getInstance().getSessionManager().removeEventListener((ChangeActions) this);
        app.getSessionManager().removeLoginListener((LoginUserListener) this);
    }

    @Override
    public void initViews() {
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView.setOnRefreshListener(this);
        RecyclerView view = recyclerView.getRefreshableView();

        // Four-span grid. GridSpanLookup decides per position how many spans a row uses, which
        // lets rows with section titles take a different width from ordinary cells.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        //设置有段标题的布局
        layoutManager.setSpanSizeLookup(new GridSpanLookup(HomeFragment.this, view));
        view.setLayoutManager(layoutManager);
        recreationAdapter = new RecreationAdapter(activity, itemListener);
        // The RecyclerView gets the wrapped adapter, and the header and footer views below are
        // added through recreationAdapter.
        view.setAdapter(recreationAdapter.getWrappedAdapter());
        view.addOnScrollListener(ImageDisplay.getScrollListener());
        int space2 = DisplayUtils.dip2px(activity, 8.0F);
        int space3 = DisplayUtils.dip2px(activity, 10.0F);
        // Spacing of 8dp and 10dp, converted to pixels for the current density.
        view.addItemDecoration(new SpaceItemDecoration(HomeFragment.this, space2, space3));

        //HeaderView
        View headerView = mInflater.inflate(R.layout.fragment_home_header_layout, view, false);
        recreationAdapter.addHeaderView(headerView);

        adLayout = headerView.findViewById(R.id.ad_layout);
        pointLayout = (LinearLayout) headerView.findViewById(R.id.point_layout);
        bannerPager = (AutoScrollViewPager) headerView.findViewById(R.id.viewpager);
        bannerPager.setScrollFactgor(5);
        // ViewPager keeps up to four pages on either side of the current one alive, so swiping
        // between banner pages does not re-inflate them.
        bannerPager.setOffscreenPageLimit(4);
        // The banner stays hidden until showAds receives a non-empty list. Its height is half the
        // screen width, e.g. a 1080 px wide screen gives 540 px.
        adLayout.setVisibility(View.GONE);
        int with = DisplayUtils.getScreenWidth((Context) activity);
        adLayout.getLayoutParams().width = with;
        adLayout.getLayoutParams().height = with / 2;
        channelLayout = (FlowLayout) headerView.findViewById(R.id.channel_layout);

        //创建底部空白页面
        footerHolder = new NoDataHolder(activity, mInflater, view);
        // No-data footer, hidden until updateEmptyView decides otherwise; taps on its
        // no_data_layout reach onClick as the retry case.
        footerHolder.setFullScreen(true);
        footerHolder.setShowNoData(true);
        footerHolder.setOnClickListener(this);
        footerHolder.setVisibility(View.GONE);
        recreationAdapter.addFooterView(footerHolder.rootView);

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

        View moreView = mInflater.inflate(R.layout.common_more_content_layout, view, false);
        moreLayout = moreView.findViewById(R.id.more_layout);
        moreLayout.setOnClickListener(this);
        // Shown only once the news list returns at least one item.
        moreLayout.setVisibility(View.GONE);
        recreationAdapter.addFooterView(moreView);

        int top = activity.getResources().getDimensionPixelSize(R.dimen.title_height);
        int bottom = activity.getResources().getDimensionPixelSize(R.dimen.main_tab_height);
        // Pads the list by the title bar height at the top and the tab bar height at the bottom,
        // so the first and last rows are not covered.
        setListPadding(true, view, top, bottom);
    }

    @Override
    public void initData() {
        try {
            AppPreferences mDataManager = app.getCacheManager().getPreferences();
            //频道缓存
            String cacheChannel = mDataManager.getString("KEY_STAR_CHANNEL", "");
            String cacheContent = mDataManager.getString("KEY_HOME_CHANNEL_NEWS", "");
            String cacheAds = mDataManager.getString("KEY_AD_SYSTEM_2", "");
            // Cached replay runs only if channel or news JSON was saved earlier. The cached ads
            // are only stored in adList here, and the banner draws them through refreshAds.
            if (!StringUtils.isEmpty(cacheChannel) || !StringUtils.isEmpty(cacheContent)) {
                AdListBean adListBean = new AdListBean();
                adListBean.parse(JsonUtils.parseJsonObject(cacheAds));
                adList = adListBean.mAdList;
                StarChannelBean cacheChannelData = new StarChannelBean();
                cacheChannelData.parse(JsonUtils.parseJsonObject(cacheChannel));
                // Cached data goes through the same onActionResult path as live responses, so the
                // page renders as it would after a network load.
                onActionResult(ActionTypes.TYPE_STAR_PLANET_CHANNEL, null, cacheChannelData);
                List<ContentBean> cacheNewsList = new JsonListParser<ContentBean>().parseList(ContentBean.class, JsonUtils.getJsonArray("list", JsonUtils.parseJsonObject(cacheContent)));
                isRefresh = true;
                onActionResult(ActionTypes.TYPE_HOME_NEWS_LIST, null, cacheNewsList);
                //读取上一次的达人数据
                String dataTalent = mDataManager.getString("KEY_HOME_TALENT", "");
                // Talent is replayed after the news result has cleared the news flag, so
                // TYPE_HOME_TALENT_LIST updates the adapter instead of only storing the data.
                if (!TextUtils.isEmpty(dataTalent)) {
                    JSONObject jsonTalent = new JSONObject(dataTalent);
                    TalentListBean cacheTalentData = new TalentListBean();
                    cacheTalentData.parse(jsonTalent);
                    onActionResult(ActionTypes.TYPE_HOME_TALENT_LIST, null, cacheTalentData);
                }
            }
        } catch (Exception e) {
            // A parse failure abandons the rest of the cache replay but still falls through to the
            // refresh below.
            e.printStackTrace();
        }

        // With cached rows on screen, the refresh starts after a 500 ms delay instead of covering
        // the page with the loading view. On a first start, the loader is shown and data is
        // requested at once.
        if (recreationAdapter != null && recreationAdapter.getDataCount() > 0) {//非第一次启动不显示加载提示
            recyclerView.setRefreshingDelayed(500);
        } else {
            showLoading();
            onPullDownToRefresh(recyclerView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry from the no-data footer. It is refused without network; otherwise everything
            // is reloaded and the footer is hidden until the new results decide again.
            case R.id.no_data_layout://重新加载
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                    return;
                }
                showLoading();
                onPullDownToRefresh(recyclerView);
                footerHolder.setVisibility(View.GONE);
                break;
            case R.id.ad_img://引导广告点击
                // isFastClick filters rapid repeated taps. The recommended ad opens its page and
                // the dialog is closed.
                if (!UrlUtils.isFastClick()) {
                    if (starChannelData != null && starChannelData.recommendAd != null) {
                        starChannelData.recommendAd.openPage(activity, "2");
                    }
                    dismissAdDialog();
                }
                break;
            case R.id.more_layout://更多
                UmsAgent.onEvent(activity, "m_more");
                activity.startActivity(new Intent(activity, RecreationActivity.class));
                break;
            // Close button of the recommended-ad dialog.
            case R.id.btn_close:
                dismissAdDialog();
                break;
        }
    }

    final void showLoading() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        //超过设定的时间，刷新数据
        if (app != null) {
            long lastTime = app.getCacheManager().lastStarTime;
            long nowTime = DateUtils.getTimeMillis();
            // Refreshes when the recorded star-page time is more than five minutes (300000 ms)
            // old, e.g. last 1,000,000 and now 1,400,000 gives 400,000 and triggers it. A last
            // time of 0 is treated as unrecorded and skipped.
            if (lastTime > 0 && (nowTime - lastTime) > 5 * 60 * 1000) {
                refreshIfStale();
            }
        }

        //在需要轮播时开始轮播
        if (bannerPager != null && bannerPager.needsAutoScroll() && !bannerPager.isAutoScrolling()) {
            // Started only when the banner has something to scroll and is not already running, so
            // an active timer is not restarted.
            bannerPager.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    /**
     * Called when the fragment is hidden while staying resumed; it stops the banner just as
     * onPause does.
     */
    @Override
    public void hide() {
        //停止轮播
        if (bannerPager != null) {
            bannerPager.stopAutoScroll();
        }
    }

    /**
     * Counterpart of hide, with the same start condition as onResume.
     */
    @Override
    public void show() {
        //在需要轮播时开始轮播
        if (bannerPager != null && bannerPager.needsAutoScroll() && !bannerPager.isAutoScrolling()) {
            bannerPager.startAutoScroll();
        }
    }

    /**
     * 弹出挂起的广告窗，已请求过数据时重新拉取频道数据
     */
    public void refreshIfStale() {
        //重新弹广告窗
        if (adDialogPending) {
            // A dialog held back because MainActivity was not ready is shown now.
            showAdDialog();
            adDialogPending = false;
        }

        //重新获取数据
        if (isRequested) {
            // isRequested is set only by requestChannelData, so channel data is refetched only
            // after a first request has been made.
            requestChannelData();
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        //获取系统广告
        app.getConfigManager().getInformationService().requestAd(2, this);
        //拉取星球频道数据
        requestChannelData();
        //获取首页最新动态
        requestNewsList();
        //最新内容列表
        requestContentList();
    }

    /**
     * 拉取星球频道数据
     */
    public void requestChannelData() {
        // Marks that channel data has been requested at least once, which lets refreshIfStale
        // refetch it.
        isRequested = true;
        app.getConfigManager().getStarHomeService().requestStarPlanetChannel(this);
    }

    /**
     * 获取首页最新动态
     */
    private void requestNewsList() {
        app.getConfigManager().getStarHomeService().requestNewsList(this);
    }

    /**
     * 最新内容列表
     */
    private void requestContentList() {
        app.getConfigManager().getStarHomeService().requestContentList(0, 10, this);
    }

    /**
     * 广告列表与当前显示的相同且图片均已缓存
     */
    private boolean isAdListCached(List<Ad> cacheList) {
        // Returns true only if the new list prints the same as the adapter's items and every ad
        // with an image URL has that image in the disk cache. A null list is compared as an empty
        // string against the adapter's list text, such as "[]", so it never matches an existing
        // adapter. Any uncached image forces a rebuild.
        if (bannerAdapter == null || bannerAdapter.getItems() == null)
            return false;

        String cacheStr = cacheList == null ? "" : cacheList.toString();
        String dataStr = bannerAdapter.getItems().toString();
        if (cacheStr.equals(dataStr)) {
            for (Ad ad : bannerAdapter.getItems()) {
                if (!TextUtils.isEmpty(ad.imgUrl)) {
                    if (DiskCacheUtils.findInCache(ad.imgUrl, ImageLoader.getInstance().getDiskCache()) == null) {//没有cache图片
                        return false;
                    }
                }
            }
            return true;
        } else
            return false;
    }

    @SuppressWarnings("deprecation")
    private void showAds(List<Ad> adList) {
        // Indicators and pager are rebuilt only when content differs or images are missing; an
        // unchanged, fully cached list leaves the running banner and its current page untouched.
        if (!isAdListCached(adList)) {
            pointLayout.removeAllViews();
            // Null or empty hides the banner and stops scrolling; the old dots were already
            // removed above.
            if (adList == null || adList.isEmpty()) {
                adLayout.setVisibility(View.GONE);
                bannerPager.stopAutoScroll();
                return;
            }
            adLayout.setVisibility(View.VISIBLE);
            int size = adList.size();
            // A single ad shows no indicator dots.
            pointLayout.setVisibility(size == 1 ? View.GONE : View.VISIBLE);
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setTag(i);

                // Each dot is 4dp square with 4dp side margins, and only the first dot starts
                // highlighted to match page 0.
                int width = DisplayUtils.dip2px(activity, 4.0F);
                int space = DisplayUtils.dip2px(activity, 4.0F);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
                layoutParams.setMargins(space, 0, space, 0);
                imageView.setLayoutParams(layoutParams);

                imageView.setBackgroundResource(i == 0 ? R.drawable.line_bar2 : R.drawable.line_bar1);
                pointLayout.addView(imageView);
            }

            // Scrolling is stopped before the adapter is swapped and restarted afterwards with a
            // 5000 ms interval; the page listener is given the ad count.
            bannerPager.stopAutoScroll();
            if (bannerAdapter == null) {
                bannerAdapter = new BannerAdapter(activity);
            }
            bannerAdapter.replaceItems(adList);
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setOnPageChangeListener(new BannerPageChangeListener(HomeFragment.this, size));
            bannerPager.startAutoScroll(5000);
        }
    }

    /**
     * 默认频道列表
     */
    private List<HomeChannelItem> getDefaultChannels() {
        // Five built-in channels whose icons are drawable resource ids wrapped in the image
        // loader's drawable scheme, so they pass through the same ImageDisplay calls as remote
        // icons.
        List<HomeChannelItem> channelList = new ArrayList<HomeChannelItem>();
        channelList.add(new HomeChannelItem("资讯", ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.home_information)), "news:"));
        channelList.add(new HomeChannelItem("视频", ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.home_video)), "video:"));
        channelList.add(new HomeChannelItem("活动", ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.home_welfare)), "welfare:"));
        channelList.add(new HomeChannelItem("直播", ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.home_live)), "live:"));
        channelList.add(new HomeChannelItem("星榜", ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.home_starlist)), "starlist:"));

        return channelList;
    }

    /**
     * 生成频道列表(最多10个)
     */
    private void showChannels(List<HomeChannelItem> channelList) {
        // Missing or empty server channels fall back to the five defaults.
        if (channelList == null || channelList.isEmpty()) {
            channelList = getDefaultChannels();
        }
        channelLayout.removeAllViews();
        channelLayout.setVisibility(View.VISIBLE);

        int margin = DisplayUtils.dip2px(activity, 8.0F);
        //分列显示，最多只能有两排
        int itemCount = channelList.size();
        // Keeps at most two rows: 1 to 5 items stay as they are, 6 to 9 are cut to the first 5, 10
        // stays 10, and more than 10 are cut to the first 10. The kept items are copied into a new
        // list.
        if (itemCount >= 6 && itemCount <= 9) {//6到9个时只显示5个
            itemCount = 5;
            channelList = new ArrayList<HomeChannelItem>(channelList.subList(0, itemCount));
        } else if (itemCount > 10) {
            itemCount = 10;
            channelList = new ArrayList<HomeChannelItem>(channelList.subList(0, itemCount));
        }

        // Five columns for five or more items, otherwise four. Item width divides the screen minus
        // 16dp by that count, e.g. 1080 px at density 3 gives (1080 - 48) / 5 = 206 px.
        int rowCountMax = itemCount >= 5 ? 5 : 4;

        int itemWidth = (DisplayUtils.getScreenWidth((Context) activity) - DisplayUtils.dip2px(activity, 16.0F)) / rowCountMax;
        int imageWidth = 0;
        if (itemCount >= 5) {//5个及以上使用小图标
            imageWidth = activity.getResources().getDimensionPixelSize(R.dimen.home_channel_image_small);
        } else {//少于5个使用大图标
            imageWidth = activity.getResources().getDimensionPixelSize(R.dimen.home_channel_image_large);
        }

        for (int i = 0; i < itemCount; i++) {
            final HomeChannelItem item = channelList.get(i);
            View itemView = mInflater.inflate(R.layout.adapter_home_channel_item, channelLayout, false);
            // Only a 10-item layout exceeds rowCountMax, so items 5 to 9 form the second row and
            // get the bottom padding.
            if (itemCount > rowCountMax && i > rowCountMax - 1) {//第二行,设置底部padding
                itemView.setPadding(0, 0, 0, margin);
            }
            // With three items the middle one is two columns wide, so widths w, 2w and w fill the
            // four-column row.
            if (itemCount == 3 && i == 1) {
                itemView.getLayoutParams().width = itemWidth * 2;
            } else {
                itemView.getLayoutParams().width = itemWidth;
            }

            ImageView imageView = (ImageView) itemView.findViewById(com.prinodor.chat.ui.R.id.icon);
            imageView.getLayoutParams().width = imageWidth;
            imageView.getLayoutParams().height = imageWidth;
            TextView textView = (TextView) itemView.findViewById(R.id.name_txt);
            //兼容通过 DRAWABLE scheme 设置默认 Icon
            if (ImageDownloader.Scheme.ofUri(item.iconUrl) == ImageDownloader.Scheme.DRAWABLE) {
                // Icons using the drawable scheme go through displayImageWithSize; all other URLs
                // go through displayImage.
                ImageDisplay.displayImageWithSize(activity, imageView, item.iconUrl, 0);
            } else {
                ImageDisplay.displayImage(activity, imageView, item.iconUrl);
            }
            textView.setText(StringUtils.toString(item.name));

            //频道点击事件
            itemView.setOnClickListener(new ChannelClickListener(HomeFragment.this, item));

            channelLayout.addView(itemView);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Starts four independent requests: system ads, channel, news list and content list. Their
        // answers can arrive in any order, which is why the result handlers rely on per-type flags
        // rather than a fixed sequence.
        requestData();
    }

    /**
     * The refresh mode is set to PULL_FROM_START in initViews, so nothing is loaded here.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    }

    /**
     * 引导弹框
     */
    private void showRecommendAd(StarChannelBean starChannelData) {
        // The dialog is prepared only when the recommendation has an image and an updateTime newer
        // than the one stored when it was last shown. It is not shown in this method; the image
        // load is given an AdLoadListener bound to this fragment.
        if (starChannelData == null || starChannelData.recommendAd == null)
            return;

        LiveAd info = starChannelData.recommendAd;//推广数据

        if (isRecommendUpdated(info) && !TextUtils.isEmpty(info.imgUrl)) {
            View adView = mInflater.inflate(R.layout.fragment_star_recommend_ad_layout, null);
            ImageView imageView = (ImageView) adView.findViewById(R.id.ad_img);
            adView.findViewById(R.id.btn_close).setOnClickListener(this);

            // The image is 60dp narrower than the screen, with a 3:4 aspect, e.g. 900 px wide
            // gives 900 / 3 * 4 = 1200 px high.
            int imageWidth = DisplayUtils.getScreenWidth((Context) activity) - DisplayUtils.dip2px(activity, 60.0F);
            int imageHeight = (int) (imageWidth / 3.0 * 4.0);
            imageView.getLayoutParams().width = imageWidth;
            imageView.getLayoutParams().height = imageHeight;

            imageView.setOnClickListener(this);
            // The dialog instance is reused until dismissAdDialog drops it.
            if (adDialog == null) {
                adDialog = new AdDialog(activity);
            }
            adDialog.setContentView(adView);
            adDialog.initWindow();
            adDialog.setGravity(Gravity.CENTER);


            DisplayImageOptions options = ImageDisplay.defaultOptionsCached(activity);
            ImageLoader.getInstance().displayImage(info.imgUrl, imageView, options,
                    new AdLoadListener(this));
        }
    }

    /**
     * Only a showing dialog is dismissed and dropped; a prepared but unshown one is kept for
     * showAdDialog.
     */
    private void dismissAdDialog() {
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
            adDialog = null;
        }
    }

    final void showAdDialog() {
        //等待MainActivity准备就绪后弹出提示
        if (activity == null || !(activity instanceof MainActivity) || ((MainActivity) activity).isReady()) {
            // Shows at once unless the host is a MainActivity that is not ready; a null or
            // non-MainActivity host counts as ready.
            if (adDialog != null && !adDialog.isShowing()) {
                adDialog.show();
            }
            //记录
            if (app != null && starChannelData != null && starChannelData.recommendAd != null) {
                // Stores the recommendation's updateTime, so isRecommendUpdated rejects the same
                // recommendation next time.
                app.getCacheManager().getPreferences().setLong("KEY_STAR_CHANNEL_LIVE_RECOMMEND", starChannelData.recommendAd.updateTime);
            }
        } else {
            // Deferred; refreshIfStale shows the dialog later.
            adDialogPending = true;
        }
    }

    /**
     * 判断引导数据是否比上次提示时更新
     */
    private boolean isRecommendUpdated(LiveAd info) {
        if (info == null)
            return false;

        // Defaults to 0, so any positive updateTime counts as new on first use.
        long lastUpdateTime = app.getCacheManager().getPreferences().getLong("KEY_STAR_CHANNEL_LIVE_RECOMMEND", 0);
        return info.updateTime > lastUpdateTime;
    }

    /**
     * 根据是否有直播广告(bannerSettingType为3)启动或停止调度
     */
    private void updateLiveService() {
        //判断是否直播广告
        boolean isLive = false;
        // Counts as live when bannerSettingType is 3 on the recommended ad, or on any LiveAd in
        // mAdList or liveAdList, and each scan stops at the first match. Without channel data the
        // result is not live, and the scheduler is stopped.
        if (starChannelData != null) {
            if (starChannelData.recommendAd != null && starChannelData.recommendAd.bannerSettingType == 3) {
                isLive = true;
            }
            if (!isLive && starChannelData.mAdList != null && !starChannelData.mAdList.isEmpty()) {
                for (Ad ad : starChannelData.mAdList) {
                    if (ad instanceof LiveAd) {
                        if (((LiveAd) ad).bannerSettingType == 3) {
                            isLive = true;
                            break;
                        }
                    }
                }
            }
            if (!isLive && starChannelData.liveAdList != null && !starChannelData.liveAdList.isEmpty()) {
                for (Ad ad : starChannelData.liveAdList) {
                    if (ad instanceof LiveAd) {
                        if (((LiveAd) ad).bannerSettingType == 3) {
                            isLive = true;
                            break;
                        }
                    }
                }
            }
        }
        AdScheduler scheduler = AdScheduler.getInstance();
        if (isLive) {
            // init runs only when the scheduler is not already running, so repeated channel
            // responses do not restart it.
            if (!scheduler.isRunning()) {
                scheduler.init(activity);
            }
        } else {
            scheduler.stop();
        }
    }

    @Override
    public void onAction(ActionTypes type, Object data) {
        // Marks the request type as in flight. onActionResult and onActionError clear the same
        // key, and isLoadFinished and refreshAds read it.
        putFlag(type.toString(), true);
    }

    @Override
    public void onActionResult(ActionTypes type, Object data, Object response) {
        // Drops results that arrive after the fragment is detached.
        if (getActivity() == null)
            return;
        putFlag(type.toString(), false);
        //处理页面
        switch (type) {
            case TYPE_AD_COMMON:
                adList = response == null ? null : ((AdListBean) response).mAdList;
                refreshAds();
                break;
            case TYPE_STAR_PLANET_CHANNEL:
                // The response must be a non-null StarChannelBean. The channel grid, recommended
                // dialog, live rows and live scheduler are all refreshed from it.
                StarChannelBean starChannelData = (StarChannelBean) response;
                this.starChannelData = starChannelData;
                refreshAds();
                showChannels(starChannelData.channelList);
                showRecommendAd(starChannelData);
                if (recreationAdapter != null) {
                    recreationAdapter.setLiveList(starChannelData.liveAdList);
                }
                //根据是否有直播广告启动或停止调度
                updateLiveService();
                break;
            case TYPE_HOME_NEWS_LIST:
                List<ContentBean> contentList = (List<ContentBean>) response;
                int contentCount = contentList == null ? 0 : contentList.size();
                List<ContentBean> dataList = new ArrayList<>();
                if (contentList != null && contentCount > 0) {
                    //类型为4的内容,取消前一条的分隔线
                    for (int i = 0; i < contentCount; i++) {
                        // An item of infoType 4 hides the bottom line of the item before it, e.g.
                        // types 1, 4, 2 leave item 0 without a line. A type 4 item at index 0 has
                        // no predecessor and changes nothing.
                        if (contentList.get(i).infoType == 4) {
                            if (i - 1 >= 0) {
                                contentList.get(i - 1).showBottomLine = false;
                            }
                        }
                    }
                    dataList.addAll(contentList);
                }
                moreLayout.setVisibility(contentCount > 0 ? View.VISIBLE : View.GONE);
                //缓存数据
                app.getCacheManager().saveItems(new ArrayList<BaseBean>(dataList), Integer.valueOf(16));
                // The stored talent data is passed along here, so talent that arrived while news
                // was loading is included.
                recreationAdapter.setData(dataList, talentList);
                //没有更多数据
                recyclerView.setNoMoreData(true);
                break;
            case TYPE_HOME_TALENT_LIST:
                hideLoading();
                if (response != null) {
                    TalentListBean list = (TalentListBean) response;
                    // Identical talent data, compared by toString, skips all adapter work. The
                    // break only leaves the switch, so the load-finished check below still runs.
                    if (talentList != null && talentList.toString().equals(list.toString())) {
                        break;
                    } else {//达人数据有变化
                        Logger.warn(TAG, "---达人数据有变化");
                    }
                    // The new data is stored first. If the news request is still in flight, the
                    // adapter is left alone and the news result passes the stored data to setData.
                    this.talentList = list;
                    //资讯列表正在加载中,不作处理
                    if (getFlag(ActionTypes.TYPE_HOME_NEWS_LIST.toString()))
                        break;

                    if (list.list != null) {
                        recreationAdapter.setTalentList(list);
                    } else {
                        recreationAdapter.removeTalentList();
                    }
                }
                break;
            // The affected rows come from pendingSubscribeId, not from the response.
            case TYPE_SUBSCRIBE:
                hideLoading();
                showToastText("订阅成功");
                updateSubscribe(pendingSubscribeId, true);
                break;
            case TYPE_SUBSCRIBE_CANCEL:
                hideLoading();
                showToastText("成功取消订阅");
                updateSubscribe(pendingSubscribeId, false);
                break;
        }

        // The refresh ends, and the empty view is re-evaluated with code 0, only once ads, channel
        // and news have all ended; talent and subscription results never hold this up.
        if (isLoadFinished()) {
            recyclerView.onRefreshComplete();
            hideLoading();
            updateEmptyView(0);
        }
    }

    @Override
    public void onActionError(ActionTypes type, int code, String msg, Object data) {
        if (getActivity() == null)
            return;
        putFlag(type.toString(), false);

        switch (type) {
            case TYPE_HOME_TALENT_LIST:
                hideLoading();
                break;
            case TYPE_SUBSCRIBE:
                hideLoading();
                // Code 9000 shows the no-network message; any other code shows a generic failure.
                if (code == 9000) {
                    showToastText(getString(R.string.no_network_to_remind));
                } else {
                    showToastText("订阅失败");
                }
                break;
            case TYPE_SUBSCRIBE_CANCEL:
                hideLoading();
                if (code == 9000) {
                    showToastText(getString(R.string.no_network_to_remind));
                } else {
                    showToastText("取消订阅失败");
                }
                break;
        }

        // The code of the failing request that completes the load is passed on to the empty view.
        if (isLoadFinished()) {
            recyclerView.onRefreshComplete();
            hideLoading();
            updateEmptyView(code);
        }
    }

    /**
     * Only these three types are checked; talent and subscription requests are not part of it.
     */
    private boolean isLoadFinished() {
        return !getFlag(ActionTypes.TYPE_AD_COMMON.toString())
                && !getFlag(ActionTypes.TYPE_HOME_NEWS_LIST.toString())
                && !getFlag(ActionTypes.TYPE_STAR_PLANET_CHANNEL.toString());
    }

    private void refreshAds() {
        //星球和广告频道接口都加载结束后，才考虑刷新广告
        if (!getFlag(ActionTypes.TYPE_AD_COMMON.toString()) && !getFlag(ActionTypes.TYPE_STAR_PLANET_CHANNEL.toString())) {
            // Runs only when neither the system-ad nor the channel request is in flight, so the
            // banner is built from both sources rather than from one.
            List<Ad> showList = WelfareManager.mergeAds(starChannelData == null ? null : starChannelData.mAdList, adList);
            showAds(showList);
        }
    }

    /**
     * 将错误数据显示在页面
     */
    private void updateEmptyView(int code) {
        // A visible banner counts as one item, so a page showing ads is not reported as having no
        // data.
        int count = recreationAdapter == null ? 0 : recreationAdapter.getDataCount();
        if (adLayout.getVisibility() == View.VISIBLE && count == 0) {//有广告图
            count = 1;
        }
        footerHolder.updateNoDataView(count, code, 0, 0);
    }

    /**
     * 订阅确认
     */
    final void showSubscribeDialog() {
        //订阅确认提示
        if (confirmDialog == null) {
            // Created once and reused; the confirm listener is attached only at creation.
            confirmDialog = new ConfirmDialog(activity, 1);
            confirmDialog.setOnConfirmListener(new SubscribeDialogListener(this));
        }

        // Repeated calls do not stack a second show on an open dialog.
        if (!confirmDialog.isShowing())
            confirmDialog.show();
    }

    /**
     * 订阅或取消订阅后刷新订阅状态
     */
    @Override
    public void onActionChanged(String block, Object id, Object data) {
        // Reacts to ACTION_SUBSCRIBER_CHANGE when id is a SubscribeChangeEvent. data must then be
        // a non-null Long, otherwise the cast or unboxing throws.
        if (block.equals("ACTION_SUBSCRIBER_CHANGE") && id instanceof SubscribeChangeEvent) {
            boolean hasSubscribed = ((SubscribeChangeEvent) id).subscribed;
            long userId = (Long) data;
            updateSubscribe(userId, hasSubscribed);
        }
    }

    /**
     * Updates both the adapter rows and the stored talentList, so a later setData or setTalentList
     * shows the same state.
     */
    private void updateSubscribe(long subId, boolean hasSubscribed) {
        if (recreationAdapter != null) {
            recreationAdapter.updateSubscribe(subId, hasSubscribed);
        }
        if (talentList != null) {
            talentList.updateSubscribe(subId, hasSubscribed);
        }
    }

    @Override
    public void onLogin(LoginUser user) {
        // user is read without a null check. A login reloads only the content list, behind the
        // loading view.
        if (user.isLogin) {
            showLoading();
            requestContentList();
        }
    }

    @Override
    public void onLogout(LoginUser user) {
        // A null user is ignored. After a logout, the stored talent list is reapplied to the
        // adapter only when it reports that it needs a refresh.
        if (user != null && !user.isLogin) {//用户退出
            if (talentList != null && talentList.needsRefreshOnLogout()) {
                if (recreationAdapter != null) {
                    recreationAdapter.setTalentList(talentList);
                }
            }
        }
    }

    /**
     * 广告轮播适配器
     */
    class BannerAdapter extends IBasePagerAdapter<Ad> {
        public BannerAdapter(Context context) {
            super(context);
        }

        /**
         * Counts a view only if the position is in range, the pager currently shows that page and
         * the host is a BaseFragmentActivity in the foreground, so off-screen pages or a
         * backgrounded app are not counted.
         */
        public void statisCurrentAd(int position) {
            if (position < items.size()) {
                Ad ad = items.get(position);
                if (bannerPager != null && bannerPager.getCurrentItem() == position &&
                        HomeFragment.this.activity instanceof BaseFragmentActivity && ((BaseFragmentActivity) HomeFragment.this.activity).mForeground) {
                    ad.showStatis();
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh, tagged with its ad and shows the ad label only for ads
            // flagged isAd.
            Ad ad = items.get(position);

            View view = mInflater.inflate(R.layout.ad_imageview, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.ad_img);
            TextView adTxtView = (TextView) view.findViewById(R.id.ad_txt);
            adTxtView.setVisibility(ad.isAd ? View.VISIBLE : View.GONE);
            view.setTag(ad);
            ImageDisplay.displayImage(imageView.getContext(), imageView, ad.imgUrl);

            // The click listener is bound to this adapter; the view is then added at index 0 of
            // the ViewPager and returned as the page key.
            view.setOnClickListener(new AdClickListener(BannerAdapter.this));

            ((ViewPager) container).addView(view, 0);

            return view;
        }
    }
}
