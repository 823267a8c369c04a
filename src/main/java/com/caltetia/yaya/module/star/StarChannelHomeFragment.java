/*
 * Shows the star channel home screen: a two-column pull-to-refresh grid whose header holds the
 * ticket and welfare entries, an auto-scrolling ad pager and an empty-state view, followed by the
 * user's stars and a paged fan-dynamic feed. On lazy load it replays cached JSON through
 * onActionResult, then calls setRefreshing, and the pull-down refresh fires three service
 * requests: channel, my stars and dynamics. Their results and errors both land in finishedActions.
 * Once it holds three distinct types, the spinner stops and updateEmptyState picks what to show.
 * Session listeners are added in setContentView and removed in onDestroyView, and login, logout,
 * focus, praise and comment events patch the adapter or re-request my stars.
 */
package com.caltetia.yaya.module.star;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.caltetia.yaya.common.bean.StarChannel;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.AdDialog;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.caltetia.yaya.module.star.adapter.StarAdapter;
import com.caltetia.yaya.module.welfare.WelfareMainActivity;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.image.ImageDisplay;
import android.view.Gravity;

/**
 * 明星频道主页面
 */
@Deprecated
public class StarChannelHomeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener, ChangeActions, LoginUserListener {

    /**
     * Its mode starts at pull-from-start only and switches to BOTH once a refreshed dynamic page
     * comes back non-empty, which enables load-more.
     */
    private PullToRefreshRecyclerView pullRefreshView;
    /**
     * Header part sized to nearly the full screen, shown only when there is no network and neither
     * stars nor dynamics are present; tapping it retries.
     */
    private View noDataLayout;
    private ImageView buyTicketIcon;
    private ImageView ticketTitleIcon;
    private TextView ticketTitleText;
    private TextView ticketDescText;
    private ImageView commonwealIcon;
    private ImageView commonwealTitleIcon;
    private TextView commonwealTitleText;
    private TextView commonwealDescText;
    private ImageView noDataIcon;

    /**
     * Last channel result, from cache or network, and possibly null; the ticket and recommend-ad
     * clicks and showRecommendDialog read it.
     */
    private StarChannel starChannel;
    private View topLayout;
    /**
     * Its tag holds the toString of the ad list last bound to the pager, so isSameAdList can skip
     * rebuilding for an identical list.
     */
    private View adLayout;
    LinearLayout pointLayout;
    private AutoScrollViewPager adPager;
    private AdPagerAdapter headPagerAdapter;
    /**
     * Built on demand by showRecommendAd and set back to null by dismissRecommendAd once it has
     * been dismissed, so a later ad builds a fresh dialog.
     */
    private AdDialog recommendDialog;
    /**
     * When true, refreshIfStale shows the recommend dialog and then clears this flag.
     */
    boolean recommendPending = false;

    /**
     * Action types answered in the current round; as a set, a repeated callback of one type counts
     * once. It is cleared before each reload or load-more, and reaching three types ends the
     * round.
     */
    private Set<ServiceListener.ActionTypes> finishedActions = new HashSet<ServiceListener.ActionTypes>();
	StarAdapter starAdapter;

    @Override
    public void setContentView() {
        // Session listeners are registered here and must be removed in onDestroyView, or the
        // session manager keeps calling back into a destroyed view.
        setContentView(R.layout.fragment_star_layout);
        app.getSessionManager().addEventListener((ChangeActions) this);
        app.getSessionManager().addLoginListener((LoginUserListener) this);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so no event arrives while the views are being torn down.
        app.getSessionManager().removeEventListener((ChangeActions) this);
        app.getSessionManager().removeLoginListener((LoginUserListener) this);
        super.onDestroyView();
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.title_txt)).setText(R.string.star);

        // 初始化下拉刷新
        pullRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
        // Only pull-down at first; onActionResult adds pull-up once the dynamic feed has items.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshView.setOnRefreshListener(this);
        RecyclerView recyclerView = pullRefreshView.getRefreshableView();
        // Two spans per row; StarChannelSpanLookup supplies the span size for each position.
        final GridLayoutManager manager = new GridLayoutManager(activity, 2);
        manager.setSpanSizeLookup(new StarChannelSpanLookup(this, recyclerView));
        recyclerView.setLayoutManager(manager);
        starAdapter = new StarAdapter(activity);
        recyclerView.setAdapter(starAdapter.getWrappedAdapter());

        // 注册图片滑动监听
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
        recyclerView.addItemDecoration(new StarChannelItemDecoration(this));

        // Inflated against recyclerView for layout params but not attached (attachToRoot false),
        // because starAdapter adds it as a header row.
        View header = mInflater.inflate(R.layout.fragment_star_header_layout, recyclerView, false);
        starAdapter.addHeaderView(header);
        topLayout = header.findViewById(R.id.top_layout);

        // Both entries route to this fragment's onClick, which switches on the view id.
        header.findViewById(R.id.buy_ticket_layout).setOnClickListener(this);
        header.findViewById(R.id.commonweal_layout).setOnClickListener(this);
        buyTicketIcon = (ImageView) header.findViewById(R.id.buy_ticket_icon);
        commonwealIcon = (ImageView) header.findViewById(R.id.commonweal_icon);
        ticketTitleText = (TextView) header.findViewById(R.id.ticket_title_txt);
        ticketDescText = (TextView) header.findViewById(R.id.ticket_desc_txt);
        ticketTitleIcon = (ImageView) header.findViewById(R.id.ticket_title_icon);
        commonwealTitleText = (TextView) header.findViewById(R.id.commonweal_title_txt);
        commonwealDescText = (TextView) header.findViewById(R.id.commonweal_desc_txt);
        commonwealTitleIcon = (ImageView) header.findViewById(R.id.commonweal_title_icon);

        // Stays hidden until a channel result arrives or updateEmptyState reveals it.
        topLayout.setVisibility(View.GONE);

        noDataLayout = header.findViewById(R.id.no_data_layout);
        noDataIcon = (ImageView) header.findViewById(R.id.no_data_icon);
        noDataLayout.setOnClickListener(this);
        // Height is screen height minus 100dp, e.g. on a 1920px screen at density 3 it is 1920 −
        // 300 = 1620px, so the empty view fills the list.
        noDataLayout.getLayoutParams().height = DisplayUtils.getScreenHeight(activity)
                - DisplayUtils.dip2px(activity, 100);
        noDataLayout.setVisibility(View.GONE);

        // 初始化推荐和广告
        adLayout = header.findViewById(R.id.ad_layout);
        pointLayout = (LinearLayout) header.findViewById(R.id.point_layout);
        adPager = (AutoScrollViewPager) header.findViewById(R.id.viewpager);
        adPager.setScrollFactgor(5d);
        // Keeps up to four pages on each side of the current one alive in the pager.
        adPager.setOffscreenPageLimit(4);
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLazyLoad() {
        // A parse failure anywhere skips the remaining cached replays, but the network refresh
        // below still runs.
        try {
            // 加载缓存数据
            AppPreferences appPreferences = app.getCacheManager().getPreferences();
            String channelJsonString = appPreferences.getString("KEY_STAR_CHANNEL", "");
            String myStarJsonString = appPreferences.getString("KEY_STAR_CHANNEL_MYSTAR", "");
            String dynamicJsonString = appPreferences.getString("KEY_STAR_CHANNEL_FANS_DYNAMIC", "");
            // Replays only when at least one of the three cached strings is non-empty.
            if (!StringUtils.isEmpty(channelJsonString) || !StringUtils.isEmpty(myStarJsonString) || !StringUtils.isEmpty(dynamicJsonString)) {
                StarChannel channel = new StarChannel();
                channel.parse(JsonUtils.parseJsonObject(channelJsonString));

                // The cached channel goes through the same callback as a network result, with obj1
                // unused.
                onActionResult(ServiceListener.ActionTypes.TYPE_STAR_CHANNEL, null, channel);

                // 明星
                List<Star> myStarList = new JsonListParser<Star>().parseList(Star.class, JsonUtils.getJsonArray("starList", JsonUtils.parseJsonObject(myStarJsonString)));
                // 活动
                List<Ad> adList = new JsonListParser<Ad>().parseList(Ad.class, JsonUtils.getJsonArray("adList", JsonUtils.parseJsonObject(myStarJsonString)));
                // Ads go in obj1 and stars in obj2, the order the TYPE_STAR_CHANNEL_MYSTAR case
                // reads them.
                onActionResult(ServiceListener.ActionTypes.TYPE_STAR_CHANNEL_MYSTAR, adList, myStarList);

                List<Dynamic> fansDynamicList = new JsonListParser<Dynamic>().parseList(Dynamic.class, JsonUtils.getJsonArray("fanDynamicList", JsonUtils.parseJsonObject(dynamicJsonString)));
                Dynamic.initStarChannelFanDynamic(fansDynamicList);
                // Forces the replace branch so cached dynamics overwrite the adapter list instead
                // of being appended.
                pendingRefresh = true;
                // After this third replay finishedActions holds all three types, so the completion
                // check runs updateEmptyState(0) on the cached data.
                onActionResult(ServiceListener.ActionTypes.TYPE_STAR_CHANNEL_FANS_DYNAMIC, null, fansDynamicList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the network refresh whether or not the cache was present or parsed.
        pullRefreshView.setRefreshing();
    }

    // ---------- 事件处理 ----------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_layout:
                // Retries only with a network; otherwise the empty view stays and a toast explains
                // why.
                if (NetworkUtils.getInstance().isNetworkAvailable()) {
                    pullRefreshView.setRefreshing();
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    showToastRes(R.string.no_network_to_remind);
                }
                break;
            case R.id.ad_img:
                // isFastClick filters rapid repeat taps so the ad page opens once.
                if (!UrlUtils.isFastClick()) {
                    if (starChannel != null && starChannel.mRecommendAd != null) {
                        starChannel.mRecommendAd.openPage(activity, "2");
                    }
                    // The dialog is dismissed whether or not an ad page was opened.
                    dismissRecommendAd();
                }
                break;
            case R.id.buy_ticket_layout:
                // The ticket page opens only when the channel supplies a ticket list URL.
                if (starChannel != null && !TextUtils.isEmpty(starChannel.ticketListUrl)) {
                    InteractWebActivity.startTicket(activity, starChannel.ticketListUrl);
                }
                UmsAgent.b(getActivity(), "active_click", "1", 0L);
                break;
            case R.id.commonweal_layout:
                UmsAgent.b(getActivity(), "active_click", "2", 0L);
                WelfareMainActivity.start(activity);
                break;
            case R.id.btn_close:
                dismissRecommendAd();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (app != null) {
            // A lastStarTime of 0 skips the check. Otherwise, e.g. an update 6 minutes ago gives
            // 360000 ms > 300000 ms (5 minutes), so refreshIfStale runs.
            long updateAt = app.getCacheManager().lastStarTime;
            long currentTimeMills = DateUtils.getTimeMillis();
            // 超过5分钟未刷新
            if (updateAt > 0 && (currentTimeMills - updateAt) > 300000L) {
                refreshIfStale();
            }
        }
    }

    /**
     * Re-requests only the channel, and only when a channel request was made before, since
     * requestStarChannel sets isRequested; stars and dynamics are left as they are.
     */
    public void refreshIfStale() {
        if (recommendPending) {
            showRecommendDialog();
            recommendPending = false;
        }
        if (isRequested) {
            requestStarChannel();
        }
    }

    // 频道、我的明星、粉丝动态三个请求
    private void reloadAll() {
        // Without clearing, types left from the last round would let the set reach three before
        // the new responses arrive.
        finishedActions.clear();
        requestStarChannel();
        requestMyStars();
        // Offset 0 with action 1 asks for the first page and marks it to replace the feed.
        requestDynamicList(0, 1);

    }

    
    public void requestStarChannel() {
        // Sets the flag refreshIfStale checks before re-requesting the channel.
        isRequested = true;
        app.getConfigManager().getStarHomeService().requestStarChannel(this);
    }

    
    private void requestMyStars() {
        app.getConfigManager().getStarHomeService().requestChannelMyStars(this);
    }

    private void requestDynamicList(long offsetId, int action) {
        // Action 1 makes the next dynamic result replace the feed, and any other value makes it
        // append; the page size of 10 matches the count < 10 no-more-data check.
        pendingRefresh = action == 1;
        app.getConfigManager().getStarHomeService().requestChannelFanDynamics(offsetId, 10, action, this);
    }


    /**
     * Lists are compared through their toString; a null tag or null list counts as different, so
     * the pager is rebuilt.
     */
    private boolean isSameAdList(List<Ad> adList) {
        Object tag = adLayout.getTag();
        return (tag != null && adList != null && adList.toString().equals(tag.toString()));
    }

    private void setHeadPagerAdapter(List<Ad> adList) {
        // When the same list comes back, e.g. the cached list replayed and then returned by the
        // network, nothing is rebuilt and auto-scroll keeps running.
        if (!isSameAdList(adList)) {
            pointLayout.removeAllViews();
            if (adList != null && !adList.isEmpty()) {
                adLayout.setVisibility(View.VISIBLE);
                adLayout.setTag(adList.toString());
                final int count = adList.size();
                // A single ad gets no page dots; two or more show one dot per ad.
                pointLayout.setVisibility(count == 1 ? View.GONE : View.VISIBLE);
                for (int i = 0; i < count; i++) {
                    final ImageView prompt = new ImageView(activity);
                    prompt.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    prompt.setTag(Integer.valueOf(i));
                    // Each dot is a 6dp square with 5dp margins on the left and right; the first
                    // starts with line_bar2 and the rest with line_bar1.
                    int length = DisplayUtils.dip2px(activity, 6);
                    int padding = DisplayUtils.dip2px(activity, 5);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
                    params.setMargins(padding, 0, padding, 0);
                    prompt.setLayoutParams(params);
                    prompt.setBackgroundResource(i == 0 ? R.drawable.line_bar2 : R.drawable.line_bar1);
                    pointLayout.addView(prompt);
                }
                // Auto-scroll is stopped before the adapter is swapped and restarted afterwards
                // with a 5000 ms interval.
                adPager.stopAutoScroll();
                // One adapter is reused across rebuilds, and replaceItems swaps its data.
                if (headPagerAdapter == null) {
                    headPagerAdapter = new AdPagerAdapter(activity);
                }
                headPagerAdapter.replaceItems(adList);
                adPager.setAdapter(headPagerAdapter);
                // The listener gets the ad count, matching the number of dots just added.
                adPager.setOnPageChangeListener(new StarChannelPageListener(this, count));
                adPager.startAutoScroll(5000);
            } else {
                // The tag is cleared here, so a list that comes back later is shown again.
                adLayout.setVisibility(View.GONE);
                adLayout.setTag(null);
                adPager.stopAutoScroll();
            }
        }
    }

    /**
     * Pager adapter for header ads; as an inner class it draws on the fragment's activity and
     * getColor for each page view.
     */
    class AdPagerAdapter extends IBasePagerAdapter<Ad> {
        int padding;

        public AdPagerAdapter(Context context) {
            super(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // items is the list last given to replaceItems, indexed by page position.
            final Ad item = items.get(position);
            final ImageView view = new ImageView(mContext);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each page view is tagged with its Ad and clicks go to an AdItemClickListener built
            // with the same item.
            view.setTag(item);
            view.setBackgroundColor(StarChannelHomeFragment.this.getColor(R.color.white));
            view.setPadding(padding, 0, padding, 0);
            ImageDisplay.displayImage(StarChannelHomeFragment.this.activity, view, item.imgUrl);
            view.setOnClickListener(new AdItemClickListener(this, item));
            ((ViewPager) container).addView(view, 0);
            return view;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // 下拉刷新
        reloadAll();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // 加载更多
        finishedActions.clear();
        // Clears the set so a fresh round starts, then asks for the page after the adapter's last
        // recommend date with action 2, which makes the result append.
        requestDynamicList(starAdapter.getLastRecommendDate(), 2);
    }

    /**
     * Never returns null: a null or empty list becomes four Star(false) placeholders, and a
     * non-empty list is returned unchanged.
     */
    private List<Star> ensurePlaceholderStars(List<Star> myStarList) {
        if (myStarList == null || myStarList.isEmpty()) {
            myStarList = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                myStarList.add(new Star(false));
            }
        }
        return myStarList;
    }

    private void bindTicketAndWelfare(StarChannel starChannel) {
        if (starChannel != null) {
            // Each text falls back to a string resource when the server value is empty, and each
            // image falls back to a bundled drawable.
            ticketTitleText.setText(TextUtils.isEmpty(starChannel.ticketTitle) ? getString(R.string.performance) : starChannel.ticketTitle);
            ImageDisplay.displayImageWithSize(activity, ticketTitleIcon, starChannel.ticketIcon, R.drawable.icon_star_home_buy_ticket);
            ticketDescText.setText(TextUtils.isEmpty(starChannel.ticketDescribe) ? getString(R.string.star_channel_top_ticket_desc) : starChannel.ticketDescribe);
            ImageDisplay.displayImageWithSize(activity, buyTicketIcon, starChannel.ticketImageUrl, R.drawable.icon_star_home_buy_ticket_show);

            commonwealTitleText.setText(TextUtils.isEmpty(starChannel.publicTitle) ? getString(R.string.public_welfare) : starChannel.publicTitle);
            ImageDisplay.displayImageWithSize(activity, commonwealTitleIcon, starChannel.publicIcon, R.drawable.icon_star_home_commonweal);
            commonwealDescText.setText(TextUtils.isEmpty(starChannel.publicDescribe) ? getString(R.string.star_channel_top_welfare_desc) : starChannel.publicDescribe);
            ImageDisplay.displayImageWithSize(activity, commonwealIcon, starChannel.publicImageUrl, R.drawable.icon_star_home_commonweal_show);
        }
    }

    /**
     * Builds the recommend dialog only when the ad's updateTime is newer than the stored one and
     * it has an image URL; the dialog is not shown here.
     */
    private void showRecommendAd(StarChannel starChannel) {
        if (starChannel != null && starChannel.mRecommendAd != null) {
            final LiveAd liveAd = starChannel.mRecommendAd;
            if (isRecommendAdNew(liveAd) && !TextUtils.isEmpty(liveAd.imgUrl)) {
                final View layout = mInflater.inflate(R.layout.fragment_star_recommend_ad_layout, null);
                ImageView adImg = (ImageView) layout.findViewById(R.id.ad_img);
                layout.findViewById(R.id.btn_close).setOnClickListener(this);
                // Width is screen width minus 60dp and height is 4/3 of it, e.g. a 1080px screen
                // at density 3 gives 1080 − 180 = 900 by 1200px.
                int width = DisplayUtils.getScreenWidth(activity) - DisplayUtils.dip2px(activity, 40 + 20);
                adImg.getLayoutParams().width = width;
                adImg.getLayoutParams().height = (int) (width / 3.0 * 4);
                adImg.setOnClickListener(this);

                if (recommendDialog == null) {
                    recommendDialog = new AdDialog(activity);
                }
                // The dialog's content is replaced on each call, so a reused dialog shows the
                // latest ad.
                recommendDialog.setContentView(layout);
                recommendDialog.initWindow();
                recommendDialog.setGravity(Gravity.CENTER);
                DisplayImageOptions options = ImageDisplay.defaultOptionsCached(activity);
                ImageLoader.getInstance().displayImage(liveAd.imgUrl, adImg, options, new StarChannelImageListener(this));
            }
        }
    }

    private void dismissRecommendAd() {
        // Only a showing dialog is dismissed and dropped; one that was built but never shown is
        // kept.
        if (recommendDialog != null && recommendDialog.isShowing()) {
            recommendDialog.dismiss();
            recommendDialog = null;
        }
    }

    /**
     * Needs recommendDialog to be non-null. It stores the ad's updateTime so isRecommendAdNew
     * returns false for the same ad later.
     */
    final void showRecommendDialog() {
        if (!recommendDialog.isShowing()) {
            recommendDialog.show();
        }
        if (app != null && starChannel != null && starChannel.mRecommendAd != null) {
            app.getCacheManager().getPreferences().setLong("KEY_STAR_CHANNEL_LIVE_RECOMMEND", starChannel.mRecommendAd.updateTime);
        }
    }

    private boolean isRecommendAdNew(LiveAd liveAd) {
        if (liveAd != null) {
            // Defaults to 0, so any ad with a positive updateTime counts as new the first time.
            long updateTime = app.getCacheManager().getPreferences().getLong("KEY_STAR_CHANNEL_LIVE_RECOMMEND", 0l);
            if (liveAd.updateTime > updateTime) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAction(ActionTypes actionType, Object obj) {
    }

    /**
     * 回调结果
     */
    @Override
    public void onActionResult(ActionTypes actionType, Object obj1, Object obj2) {
        // Callbacks that arrive after the fragment has left its activity are ignored.
        if (getActivity() != null) {
            // Recorded before the switch, so every type counts toward completion even when its
            // case does nothing.
            finishedActions.add(actionType);
            switch (actionType) {
                case TYPE_STAR_CHANNEL:
                    starChannel = obj2 == null ? null : (StarChannel) obj2;
                    bindTicketAndWelfare(starChannel);
                    setHeadPagerAdapter(starChannel != null ? starChannel.mAdList : null);
                    showRecommendAd(starChannel);
                    // The top area is shown on every channel result, even a null one.
                    topLayout.setVisibility(View.VISIBLE);
                    break;
                case TYPE_STAR_CHANNEL_MYSTAR:
                    // 明星
                    List<Star> myStarList = ensurePlaceholderStars(obj2 == null ? null : (List<Star>)obj2);
                    // 活动
                    List<Ad> adList = obj1 == null ? null : (List<Ad>)obj1;
                    if(adList != null && !adList.isEmpty()){
                        for(Ad item : adList){
                            String title = item.title;
                            // Ad position is 1-based and values ≤ 0 map to index 0, e.g. position
                            // 3 titles the star at index 2; positions past the list end are
                            // skipped.
                            int position = item.position > 0 ? item.position - 1 : 0;
                            if(!StringUtils.isEmpty(title) && myStarList != null && myStarList.size() > position){
                                myStarList.get(position).adTitle = title;
                            }
                        }
                    }
                    starAdapter.updateStars(myStarList);
                    break;
                case TYPE_STAR_CHANNEL_FANS_DYNAMIC:
                    List<Dynamic> fansDynamicList = obj2 == null ? null : (List<Dynamic>) obj2;
                    int count = fansDynamicList == null ? 0 : fansDynamicList.size();
                    if (pendingRefresh) {
                        starAdapter.updateDynamics(fansDynamicList);
                        // A non-empty first page enables pull-up load-more, and an empty one keeps
                        // pull-down only.
                        pullRefreshView.setMode(count > 0 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        starAdapter.appendDynamics(fansDynamicList);
                        // Load-more leaves a single type in the set, so this branch ends the
                        // spinner itself.
                        pullRefreshView.onRefreshComplete();
                    }
                    // Fewer than the page size of 10, e.g. 7 items, marks the feed as having no
                    // more data.
                    pullRefreshView.setNoMoreData(count < 10);
                    break;
                default:
                    break;
            }
            // 三个请求全部返回
            if (finishedActions.size() == 3) {
                pullRefreshView.onRefreshComplete();
                updateEmptyState(0);
            }
        }
    }

    /**
     * 操作错误
     */
    @Override
    public void onActionError(ActionTypes actionType, int errorCode, String errorMsg, Object obj) {
        if (getActivity() != null) {
            finishedActions.add(actionType);
            // Errors also count, so a failed request still ends the round; when an error completes
            // the round, its code goes to updateEmptyState.
            if (finishedActions.size() == 3) {
                pullRefreshView.onRefreshComplete();
                updateEmptyState(errorCode);
            }
            switch (actionType) {
                case TYPE_STAR_CHANNEL_FANS_DYNAMIC:
                    // A failed load-more ends the spinner here, since the set will not reach
                    // three.
                    if (!pendingRefresh) {
                        pullRefreshView.onRefreshComplete();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    
    /**
     * Code 0 shows the content area. Code 9000 toasts when stars or dynamics exist, and otherwise
     * hides the top and ads and shows the no-network view. Any other code shows the content and
     * fills in placeholder stars when none are present.
     */
    private void updateEmptyState(int errorCode){
        final int starCount = starAdapter.getStarCount();
        final int dynamicCount = starAdapter.getDynamicCount();
        switch (errorCode) {
        case 0:
            noDataLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            break;
        case 9000:
            // 无网络
            if (starCount > 0 || dynamicCount > 0) {
                topLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                showToastText(getString(R.string.no_network_to_remind));
            } else {
                topLayout.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            }
            break;
        default:
            noDataLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            if (starCount == 0) {
                starAdapter.updateStars(ensurePlaceholderStars(null));
            }
            break;
        }
    }

    @Override
    public void onLogin(LoginUser loginUser) {
        // Login and logout both re-request my stars so the grid follows the current account.
        if(loginUser != null && loginUser.isLogin){
            requestMyStars();
        }
    }

    @Override
    public void onLogout(LoginUser loginUser) {
        if(loginUser != null && !loginUser.isLogin){
            requestMyStars();
        }
    }

    @Override
    public void onActionChanged(String action, Object lParam, Object rParam) {
        if (getActivity() != null && starAdapter != null) {
            // Praise and comment events are logged, and only when rParam is null do they add 1 to
            // the praise or comment count of the matching dynamic.
            if (lParam != null && lParam instanceof PraiseArea.PraiseParam) {
                PraiseArea.PraiseParam praiseParam = (PraiseArea.PraiseParam) lParam;
                Logger.i(TAG, String.format("action=%s, moudleId=%d, dynamicId=%d", action, praiseParam.moudleId,
                        Long.valueOf(praiseParam.dynamicId)));
                if (rParam == null) {
                    // 点赞 评论
                    if ("ACTION_DYNAMIC_PRAISE_CHANGED".equals(action)) {
                        starAdapter.updateDynamicCounts(praiseParam.moudleId, praiseParam.dynamicId, 1, 0);
                    } else if ("ACTION_DYNAMIC_COMMENT_CHANGED".equals(action)) {
                        starAdapter.updateDynamicCounts(praiseParam.moudleId, praiseParam.dynamicId, 0, 1);
                    }
                }
            } else if ("ACTION_STAR_FOCUS_CHANGED".equals(action)) {
                // A focus change updates that star in the adapter and then reloads my stars from
                // the service.
                if (lParam != null && lParam instanceof Star) {
                    Star star = (Star)lParam;
                    starAdapter.updateFocus(star);
                    requestMyStars();
                }
            }
        }
    }

}
