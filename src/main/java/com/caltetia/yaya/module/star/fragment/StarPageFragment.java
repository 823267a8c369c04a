/*
 * Shows one star's page as a pull-to-refresh list and decides, when first set up, whether to fetch
 * from the network or replay cached data. onCreateView rebuilds the star from saved state if
 * needed, takes the title bar controller and star callback from the parent fragment, and registers
 * this page for star selection and session events; setContentView binds the layout and initData
 * seeds the adapter and starts loading. Every section load goes through one StarDataLoader and
 * reports to shared callback objects that hold a reference to this fragment. The last network
 * fetch time is stored per star in preferences, so a refetch happens only when forced, after an
 * hour, or when key caches are missing. Title visibility and transparency follow the list scroll,
 * but only the page whose star is selected and visible to the user drives the shared title bar
 * controller.
 */
package com.caltetia.yaya.module.star.fragment;

import android.content.Context;
import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symeren.app.databinding.StarPageBinding;

import android.support.annotation.NonNull;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.base.ActionBarConfig;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.BaseViewModel;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.StarFocusStatus;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.adapter.AdapterHelper;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.common.layoutmanager.FastScrollLinearLayoutManager;
import com.caltetia.yaya.module.star.StarFragment;
import com.caltetia.yaya.module.star.activity.StarActivity;
import com.caltetia.yaya.module.star.adapter.StarAdapterConfig;
import com.caltetia.yaya.module.star.adapter.StarPageAdapter;
import com.caltetia.yaya.module.star.view.StarTitleBar;
import com.wbtech.ums.UmsAgent;

import com.caltetia.yaya.module.star.fragment.StarDataLoader;

import callbacks.DataCallback;

import app.image.CacheLoader.LoadCallback;

import app.image.ImageDisplay;
import app.image.RecyclerViewHelper;

public class StarPageFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener, ErrorTipHolder.OnRetryListener, StarFragment.StarSelectionListener {

    public static final String KEY_STAR_INFO = "KEY_STAR_INFO";
    public static final String KEY_STAR_GIFT = "KEY_STAR_GIFT";
    public static final String KEY_STAR_DYNAMIC = "KEY_STAR_DYNAMIC";
    public static final String KEY_STAR_RANK = "KEY_STAR_RANK";
    public static final String KEY_SUPPORT = "KEY_SUPPORT";
    public static final String KEY_NOTICE = "KEY_NOTICE";
    public static final String KEY_STAR_DETAIL = "KEY_STAR_DETAIL";
    /**
     * Argument and saved-state key that makes initData fetch from the network whatever the age of
     * the last fetch.
     */
    public static final String KEY_FORCE_REFREH_WHEN_INIT = "KEY_FORCE_REFREH_WHEN_INIT";
    /**
     * The star id is appended after an underscore, so each star keeps its own last-fetch
     * timestamp.
     */
    private final String KEY_LAST_QUERY_DATA_TIME_ = "KEY_LAST_QUERY_DATA_TIME";

    /**
     * Set by newInstance, or rebuilt from saved state in onCreateView when the system recreates
     * the fragment.
     */
    Star mStar;

    private StarFragment.StarFragmentCallback mStarFragmentCallback;
    StarPageAdapter mStarPageAdapter;
    StarTitleBar.TitleBarController mTitleBarController;
    PullToRefreshRecyclerView mRecyclerView;
    ProgressLayout mProgressLayout;
    private StarDataLoader dataLoader = new StarDataLoader();
    /**
     * Cleared at the start of every load batch, so updateFocusState treats a result that has not
     * arrived as not focused.
     */
    StarFocusStatus starFocusStatus;

    /**
     * Header picture height in pixels, read in setContentView; it is the divisor for the title
     * alpha.
     */
    private int pictureHeight;
    int screenHeight;
    /**
     * 手指滑动的距离
     */
    int scrolledDistance;

    private boolean forceRefresh;

    /**
     * Mirrors the user-visible hint; together with selectedStarId it decides whether this page may
     * touch the shared title bar.
     */
    private boolean visibleToUser;

    /**
     * Last id reported through onSelectedStarChanged; stays zero until the first report.
     */
    private long selectedStarId;

    /**
     * 3,600,000 milliseconds is one hour; a stored fetch at least this old counts as expired in
     * isQueryExpired.
     */
    private final int CACHE_INTERVAL = 3600000;

    @Override
    public void initView() {
    }

    /**
     * title viewmodel
     */
    public class TitleViewModel extends BaseBean {

        private boolean showTitle;

        @Bindable
        public boolean isShowTitle() { return showTitle; }

        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            notifyPropertyChanged(110);
        }

        /**
         * Scrolled distance divided by picture height, set by updateTitleState and not clamped, so
         * it passes 1 once the list scrolls beyond the picture.
         */
        private float titleAlpha;

        @Bindable
        public float getTitleAlpha() { return titleAlpha; }

        public void setTitleAlpha(float titleAlpha) {
            this.titleAlpha = titleAlpha;
            notifyPropertyChanged(138);
        }

        /**
         * 标题区晕影透明度阈值
         */
        private int titleAlphaLimit = 51;//0.2 * 255

        @Bindable
        public int getTitleAlphaLimit() { return titleAlphaLimit; }

        public void setTitleAlphaLimit(int titleAlphaLimit) {
            this.titleAlphaLimit = titleAlphaLimit;
            notifyPropertyChanged(124);
        }

        private ActionBarConfig.TitleState titleState;

        @Bindable
        public ActionBarConfig.TitleState getTitleState() { return titleState; }

        public void setTitleState(ActionBarConfig.TitleState titleState) { this.titleState = titleState; }
    }

    TitleViewModel titleViewModel = new TitleViewModel();

    ObservableBoolean showProgress = new ObservableBoolean();

    ObservableBoolean showContent = new ObservableBoolean();

    private final int CACHED_MODE_TWO = 2;
    private final int CACHED_MODE_THREE = 3;
    private final int CACHED_MODE_FOUR = 4;

    /**
     * These helpers are built once per fragment with a reference to it, and the same dataCallback
     * instance receives the results of every section load.
     */
    private View.OnClickListener mClickListener = new StarPageClickListener(this);

    private DataCallback dataCallback = new StarPageDataCallback(this);

    private LoadCallback cacheLoadCallback = new StarPageCacheCallback(this);

    private ChangeActions eventListener = new StarActionChangeListener(this);

    private RecyclerView.OnScrollListener scrollListener = new StarPageScrollListener(this);

    private RecyclerView.ItemDecoration itemDecoration = new StarPageItemDecoration(this);

    /**
     * Fills star_rank_format with di, rank, ming and hou in that order. Ranks 1 to 50 get di and
     * an empty hou; zero, negative or higher ranks are shown as 50 with hou and an empty di.
     * Example: 7 gives (di, 7, ming, ""), while 120 gives ("", 50, ming, hou).
     */
    public static String formatRank(int rank) {
        Context context = YaYaApliction.getInstance();
        String di = "";
        String ming = context.getResources().getString(R.string.ming);
        String hou = "";
        String format = context.getResources().getString(R.string.star_rank_format);
        if ((rank > 50) || (rank <= 0)) {
            hou = context.getResources().getString(R.string.hou);
            rank = 50;
        } else {
            di = context.getResources().getString(R.string.di);
        }
        return String.format(format, di, rank, ming, hou);
    }

    public static StarPageFragment newInstance(@NonNull Star star) {
        return newInstance(star, false);
    }

    /**
     * Only the force flag goes into the arguments; the star lives in a field, which is why
     * onSaveInstanceState writes its id, name and portrait.
     */
    public static StarPageFragment newInstance(@NonNull Star star, boolean forceRefresh) {
        StarPageFragment mStarPageFragment = new StarPageFragment();
        if (null != star) {
            mStarPageFragment.setStar(star);
        } else {
            Logger.e("star is null");
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_FORCE_REFREH_WHEN_INIT, forceRefresh);
        mStarPageFragment.setArguments(bundle);
        return mStarPageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After recreation the field is empty, so the star is rebuilt from the three saved values,
        // with id 0 and empty strings when a value is absent.
        if ((null == mStar) && (null != savedInstanceState)) {
            long starId = savedInstanceState.getLong("KEY_STAR_ID", 0);
            String starRealName = savedInstanceState.getString("KEY_STAR_NAME", "");
            String starPortrait = savedInstanceState.getString("KEY_STAR_PORTRAIT", "");
            Logger.warn("create %s page fragment, exception way", starRealName);
            mStar = new Star(starId, starRealName, starPortrait);
            forceRefresh = savedInstanceState.getBoolean(KEY_FORCE_REFREH_WHEN_INIT, false);
        }

        // If the parent does not provide these, an error is logged and the title bar controller
        // and star callback are left as they were.
        Fragment parentFragment = getParentFragment();
        if ((null != parentFragment) && (parentFragment instanceof StarActivity.StarParamProvider)) {
            setTitleBar(((StarActivity.StarParamProvider) parentFragment).getTitleBarController());
            setStarFragmentCallback(((StarActivity.StarParamProvider) parentFragment).getStarFragmentCallback());
        } else {
            Logger.e("Parent fragment must implements StarActivity.IParam.");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Both registrations here are undone in onDestroyView, keeping one registration of each
        // per view lifetime.
        mStarFragmentCallback.addStarSelectionListener(this);

        app.getSessionManager().addEventListener(eventListener);

        Logger.d("[sp]create star %s page frament", mStar != null ? mStar.realName : "");

        return view;
    }

    @Override
    public void setContentView() {
        pictureHeight = (int) getResources().getDimension(R.dimen.star_page_picture_height);
        // The layout is inflated without a parent and bound, and the binding receives its
        // observables and click listener before its root becomes the content view.
        StarPageBinding dataBinding = DataBindingUtil.bind(mInflater.inflate(R.layout.fragment_star_page, null));
        dataBinding.setShowContent(showContent);
        dataBinding.setClickListener(mClickListener);
        dataBinding.setShowProgress(showProgress);

        mRecyclerView = dataBinding.refreshView;
        mRecyclerView.setOnRefreshListener(this);
        // Only pulling from the start is enabled, which leads to onPullDownToRefresh and a
        // network-only reload.
        mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        RecyclerView mRecyclerViewInside = mRecyclerView.getRefreshableView();
        mRecyclerViewInside.setLayoutManager(new FastScrollLinearLayoutManager(getActivity()));
        mRecyclerViewInside.addItemDecoration(itemDecoration);
        mRecyclerViewInside.addOnScrollListener(scrollListener);
        // The image display listener is added beside the page's own scroll listener, so both see
        // every scroll.
        mRecyclerViewInside.addOnScrollListener(ImageDisplay.getScrollListener());
        mProgressLayout = dataBinding.progressLayout;
        setContentView(dataBinding.getRoot());
        setListPadding(true, mRecyclerViewInside, context.getResources().getDimensionPixelSize(R.dimen.title_height), context.getResources().getDimensionPixelSize(R.dimen.main_tab_height));
    }

    @Override
    public void initData() {
        // Builds the adapter config from mStar's id, portrait and name, so mStar must already be
        // set here.
        StarAdapterConfig.Builder config = new StarAdapterConfig.Builder()
                .setStarId(mStar.id)
                .setPortrait(mStar.portrait)
                .setRealName(mStar.realName);

        mStarPageAdapter = new StarPageAdapter(getActivity(), titleViewModel, mTitleBarController, config, this);
        mRecyclerView.getRefreshableView().setAdapter(mStarPageAdapter);

        if (null != mStar) {
            Bundle arguments = getArguments();
            if (null != arguments){
                forceRefresh = arguments.getBoolean(KEY_FORCE_REFREH_WHEN_INIT, false);
                Logger.warn("%s, force to refesh = %b", mStar.realName, forceRefresh);
            }
            // The star and a TypedData wrapping it become the first two adapter items, ahead of
            // any loaded data.
            mStarPageAdapter.addItem(mStar);
            TypedData pageItem = new TypedData(2, mStar);
            mStarPageAdapter.addItem(pageItem);
            // Forced or expired pages load with cache shown before the network; otherwise cache
            // alone is used only if both detail and dynamic caches exist. Example: last fetch 20
            // minutes ago with both caches present takes loadCacheOnly and leaves the timestamp
            // unchanged.
            if (forceRefresh || isQueryExpired()) {
                Logger.i("%s, get all data", mStar.realName);
                requestData(true);
            } else {
                if (dataLoader.hasDetailCache(mStar) && dataLoader.hasDynamicCache(mStar)) {
                    Logger.warn("%s, only use cache", mStar.realName);
                    loadCacheOnly();
                } else {
                    Logger.warn("%s, isCanQueryData=false, but some important cache not exist, so focus to get all data", mStar.realName);
                    requestData(true);
                }
            }
            UmsAgent.b(context, "starinfo", "2", mStar.id);
        } else {
            Logger.e("null == mStar");
        }

        screenHeight = DisplayUtils.getScreenHeight(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on every start, so the title is shown with 0.6 whenever the fragment starts again.
        titleViewModel.setTitleState(new ActionBarConfig.TitleState(true, 0.6f));
    }

    private void setStar(Star star) {
        mStar = star;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.d("in");
        // These keys match the ones onCreateView reads back, and the force flag is saved with
        // them.
        outState.putLong("KEY_STAR_ID", mStar.id);
        outState.putString("KEY_STAR_NAME", mStar.realName);
        outState.putString("KEY_STAR_PORTRAIT", mStar.portrait);
        outState.putBoolean(KEY_FORCE_REFREH_WHEN_INIT, forceRefresh);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the base class rather than using the parameter directly.
        visibleToUser = getUserVisibleHint();
        Logger.i("Star %s visible to user = %b", null == mStar ? "" : mStar.realName, visibleToUser);
        if (visibleToUser) {
            updateTitleState();
        }
    }

    /**
     * 根据滑动距离更新标题区状态
     */
    final void updateTitleState() {
        // Can run through setUserVisibleHint or a selection change before setContentView has
        // created the list.
        if ((null == mRecyclerView) || (null == mRecyclerView.getRefreshableView())) {
            Logger.warn("recyclerview has not been init");
            return;
        }
        // When the first fully visible item is position 0 the header is fully shown, so any
        // leftover scroll distance is discarded.
        int firstCompletelyVisiablePosition = RecyclerViewHelper.findVisibleItemPositions(mRecyclerView.getRefreshableView(), true, true)[0];//布局管理器，第一项可见的条目
        if (0 == firstCompletelyVisiablePosition) {
            //没有上升
            scrolledDistance = 0;
        }
        int alpha = Math.abs(scrolledDistance);
        // Example: 150 pixels scrolled over a 600 pixel picture gives an alpha of 0.25.
        float alphaPercent = (float) alpha / (float) pictureHeight;
        titleViewModel.setTitleAlpha(alphaPercent);
        if (null == mStar) {
            Logger.warn("null == mStar");
            return;
        }
        Logger.d("[scroll][stb]star %s, mYScrolledDistance=%d, mYTotalScrolledDistance=%d, alpha=%f",
                null == mStar ? "" : mStar.realName, scrolledDistance, pictureHeight, alphaPercent);
        // Pages that are not current update only their own titleViewModel alpha and leave the
        // shared controller untouched.
        boolean isCurrentPage =
                        (mStar.id == selectedStarId)
                        && (visibleToUser);
        Logger.d("[stb]%s, mStar.id=%d, mSelectedStarId=%d, mIsVisibleToUser=%b, isCurrentPage=%b, first complete visible position=%d",
                mStar.realName, mStar.id, selectedStarId, visibleToUser, isCurrentPage, firstCompletelyVisiablePosition);
        // With the header fully visible, the page shows its own title and the shared bar hides;
        // once scrolled past, the two swap.
        if (0 == firstCompletelyVisiablePosition) {
            if (isCurrentPage) {
                mTitleBarController.setShowTitle(false);
                titleViewModel.setShowTitle(true);
            }
        } else {
            if (isCurrentPage) {
                mTitleBarController.setShowTitle(true);
                titleViewModel.setShowTitle(false);
            }
        }
        if (isCurrentPage) {
            mTitleBarController.setStarName(mStar.realName);
            mTitleBarController.setTitleAlpha(alphaPercent);
        }
    }

    /**
     * Issues six loads reporting to dataCallback. With hasCache true they use CACHE_BEFORE_HTTP
     * and send cached dynamic list and gift rank to cacheLoadCallback; with false they use
     * NO_CACHE. The query time is saved before the loads, so the one-hour window starts at request
     * time even if a load fails.
     */
    private void requestData(boolean hasCache) {
        if (mStar != null) {
            starFocusStatus = null;
            saveQueryTime();
            dataLoader.loadDynamicList(hasCache ? BaseViewModel.Cache.CACHE_BEFORE_HTTP : BaseViewModel.Cache.NO_CACHE, true, mStar, 0, hasCache ? cacheLoadCallback : null, dataCallback);
            dataLoader.loadStarDetail(hasCache ? BaseViewModel.Cache.CACHE_BEFORE_HTTP : BaseViewModel.Cache.NO_CACHE, mStar, dataCallback);
            dataLoader.loadGiftRank(hasCache ? BaseViewModel.Cache.CACHE_BEFORE_HTTP : BaseViewModel.Cache.NO_CACHE, mStar, hasCache ? cacheLoadCallback : null, dataCallback);
            dataLoader.loadWeekRank(hasCache ? BaseViewModel.Cache.CACHE_BEFORE_HTTP : BaseViewModel.Cache.NO_CACHE, mStar, dataCallback);
            dataLoader.loadTotalRank(hasCache ? BaseViewModel.Cache.CACHE_BEFORE_HTTP : BaseViewModel.Cache.NO_CACHE, mStar, dataCallback);
            dataLoader.loadFocusStatus(getLoginUser(), hasCache ? BaseViewModel.Cache.CACHE_BEFORE_HTTP : BaseViewModel.Cache.NO_CACHE, mStar, dataCallback);
        }
    }

    /**
     * Reads five sections from cache only, while focus status still uses CACHE_BEFORE_HTTP; no
     * query time is saved, so expiry still counts from the last network fetch.
     */
    private void loadCacheOnly() {
        if (mStar != null) {
            starFocusStatus = null;
            dataLoader.loadDynamicList(BaseViewModel.Cache.ONLY_CACHE, false, mStar, 0, null, dataCallback);
            dataLoader.loadStarDetail(BaseViewModel.Cache.ONLY_CACHE, mStar, dataCallback);
            dataLoader.loadGiftRank(BaseViewModel.Cache.ONLY_CACHE, mStar, null, dataCallback);
            dataLoader.loadWeekRank(BaseViewModel.Cache.ONLY_CACHE, mStar, dataCallback);
            dataLoader.loadTotalRank(BaseViewModel.Cache.ONLY_CACHE, mStar, dataCallback);
            dataLoader.loadFocusStatus(getLoginUser(), BaseViewModel.Cache.CACHE_BEFORE_HTTP, mStar, dataCallback);
        }
    }

    private void saveQueryTime() {
        // For star id 42 the key is KEY_LAST_QUERY_DATA_TIME_42.
        String key = KEY_LAST_QUERY_DATA_TIME_ + "_" + mStar.id;
        long current = System.currentTimeMillis();
        Logger.i("%s, save last query data time %d", mStar.realName, current);
        app.getCacheManager().getPreferences().setLong(key, current);
    }

    private boolean isQueryExpired() {
        String key = KEY_LAST_QUERY_DATA_TIME_ + "_" + mStar.id;
        // A star never fetched reads 0, so its first opening always counts as expired.
        long last = app.getCacheManager().getPreferences().getLong(key, 0);
        long current = System.currentTimeMillis();
        Logger.i("%s, last query data time %d, current time %d, current duration %d", mStar.realName, last, current, current - last);
        // Exactly one hour counts as expired; if the clock moved backwards the difference is
        // negative and the data stays fresh.
        return (current - last >= (CACHE_INTERVAL));
    }

    @Override
    public void onDestroyView() {
        // Reverses both registrations made in onCreateView.
        mStarFragmentCallback.removeStarSelectionListener(this);
        app.getSessionManager().removeEventListener(eventListener);
        super.onDestroyView();
        Logger.d("[sp]destroy star %s page frament", mStar != null ? mStar.realName : "");
    }

    final void scrollToPosition(int position) {
        // Headers are the adapter's extra headers plus 2, or plus 3 when an item of type 3 exists.
        // Example: 1 extra header, a type 3 item and 20 items give 20 minus 4, so 16 is passed as
        // the count.
        int headerCount = mStarPageAdapter.getExtraHeaderCount() + (-1 == mStarPageAdapter.findPositionByType(3) ? 2 : 3);
        AdapterHelper.updateLoadInfo(mStarPageAdapter, new PagedResult(position, mStarPageAdapter.getItemCount() - headerCount, false, 5));
    }

    /**
     * 更新关注状态
     */
    final void updateFocusState() {
        // A null status, cleared at batch start or not yet loaded, marks the star as not focused
        // and not signed today.
        if (null != mStar) {
            if (null != starFocusStatus) {
                mStar.setIsFocus((starFocusStatus.isFocus ? 1 : 0));
                mStar.setTodaySign(starFocusStatus.isTodaySign);
            } else {
                mStar.setIsFocus(0);
                mStar.setTodaySign(false);
            }
        }
    }

    public interface PageCallback {
        void onPageReady();
    }

    /**
     * The header config changes at once, while the layout listener applies name and portrait after
     * the next layout pass.
     */
    public void setHeaderInfo(final String name, final String portrait) {
        mStarPageAdapter.getHeaderConfig().setRealName(name).setPortrait(portrait);
        RecyclerView mRecyclerViewInside = mRecyclerView.getRefreshableView();
        mRecyclerViewInside.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this, mRecyclerViewInside, name, portrait));
    }

    public void setStarFragmentCallback(StarFragment.StarFragmentCallback starFragmentCallback) {
        this.mStarFragmentCallback = starFragmentCallback;
    }

    @Override
    public void onRetry() {
        // Clears the adapter's load info, then reloads every section with cache shown first.
        AdapterHelper.clearLoadInfo(mStarPageAdapter);
        requestData(true);
    }

    private void setTitleBar(StarTitleBar.TitleBarController titleBarController) {
        this.mTitleBarController = titleBarController;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Pull-down bypasses the cache for every section and saves a new query time.
        requestData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        if (null != mStar) {
            // Pages the dynamic list from the adapter's last id, always from the network without
            // cache.
            dataLoader.loadDynamicList(BaseViewModel.Cache.NO_CACHE, false, mStar, mStarPageAdapter.getLastId(), null, dataCallback);
        }
    }

    @Override
    public void onSelectedStarChanged(long starId) {
        // Every page hears each selection, so each rechecks whether it now owns the shared title
        // bar.
        selectedStarId = starId;
        updateTitleState();
    }
}
