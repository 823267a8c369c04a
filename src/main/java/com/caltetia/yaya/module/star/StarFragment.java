/*
 * Drives a star home screen: a title bar for switching among followed stars, a pull-to-refresh
 * header with star info, rank and a rotating notice line, and a three-tab pager of child
 * fragments. Startup restores the followed-star list and star info from cached JSON in
 * preferences. A pull-down refresh then either loads the followed stars, when no star is current,
 * or fires the detail, rank, notice and gift requests for currentStar. Every request in one round
 * shares the taskFlag value as its callback key. Login and follow-change events re-drive the same
 * refresh path, and bitmaps reported through onUpdate are recycled when the view is destroyed.
 */
package com.caltetia.yaya.module.star;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.FlexibleScrollView;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.tablayout.CommonTabLayout;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.ActivityInfo;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.StarInfoResponse;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.StarSwitchPopup;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.common.DefaultServiceListener;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.star.activity.StarActivity;
import com.caltetia.yaya.module.star.adapter.StarPagerAdapter;
import com.caltetia.yaya.module.star.fragment.StarDynamicFragment;
import com.caltetia.yaya.module.star.fragment.StarFanGroupFragment;
import com.caltetia.yaya.module.star.fragment.StarFanRankFragment;
import com.caltetia.yaya.module.star.fragment.StarFragmentRecyclerview;
import com.caltetia.yaya.module.star.view.PullToRefreshStarView;
import com.caltetia.yaya.module.star.view.StarTitleBar;

import callbacks.DataCallback;
import callbacks.ShareTaskCallback;
import app.star.adapter.StarHomeInfoHolder;
import app.tab.model.TabEntityImpl;
import app.tab.contract.TabEntity;
import app.tab.contract.TabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明星首页
 */
public class StarFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TabSelectListener,
        PullToRefreshBase.OnRefreshListener, ChangeActions, LoginUserListener, ErrorTipHolder.OnRetryListener,
        StarDynamicFragment.DynamicUpdateListener, StarTitleBar.Listener, DataCallback,
        StarHomeInfoHolder.HeaderCallback {

    /**
     * Preference key for the cached followed-star list JSON; initData parses it and removes it
     * when it is unparsable or yields no stars.
     */
    public static final String STAR_LIST_KEY = "KEY_STAR_LIST";
    /**
     * Preference key for cached star detail JSON, handled in initData the same way: removed on a
     * parse error or when the parsed response has no star.
     */
    public static final String STAR_INFO_KEY = "KEY_STAR_INFO";

    private final int timeoutMillis = 3000;

    /**
     * Main-thread handler that runs refreshTask; onPullDownToRefresh removes that task, and
     * onDestroyView clears every pending callback and message.
     */
    Handler mHandler = new Handler();
    FlexibleScrollView flexibleLayout;
    private CommonTabLayout tabLayout;
    private ViewPager pager;
    StarTitleBar titleBar;
    ErrorTipHolder errorHolder;
    PullToRefreshStarView refreshView;
    ProgressLayout progressLayout;
    private ViewGroup headerLayout;
    StarHomeInfoHolder headerHolder;
    ViewGroup rankLayout;
    private TextView rankText;
    ViewGroup publicLayout;
    TextSwitcher publicTextSwitcher;
    List<ActivityInfo> activityList;

    StarSwitchPopup starSwitchPopup;

    /**
     * Objects reported through onUpdate and withdrawn through onError; onDone recycles each Bitmap
     * among them that is not yet recycled.
     */
    private List<Object> rubbishList = new ArrayList<>();
    private ArrayList<TabEntity> tabItems = new ArrayList<>();
    /**
     * Fixed three slots, one per tab, in the same order as tabItems; onTabSelected indexes this
     * array directly by tab position.
     */
    private Fragment[] pageFragments = new Fragment[3];

    /**
     * Elapsed-realtime stamp of the latest request round; each request issued in that round passes
     * it to its callback through setUserKey, and refreshFragments hands it to the pages too.
     */
    long taskFlag;
    int pageIndex = 0;
    private List<Star> focusedStars;
    /**
     * Star whose data is shown; null means no star is chosen yet, which makes a pull-down load the
     * followed-star list instead of star data.
     */
    Star currentStar;
    private DefaultServiceListener stateCallback = new StarListTaskCallback(this);
    private DefaultServiceListener starCallback = new StarInfoTaskCallback(this);
    private DefaultServiceListener dynamicCallback = new StarGiftTaskCallback(this);
    private DefaultServiceListener funGroupCallback = new StarRankTaskCallback(this);
    private DefaultServiceListener funRankCallback = new StarPublicTaskCallback(this);
    private DefaultServiceListener focusCallback = new StarSwitchTaskCallback(this);
    /**
     * Run through mHandler; it is removed at the start of each pull-down refresh and when the view
     * is destroyed.
     */
    Runnable refreshTask = new PublicCarouselTask(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("[%s]create view", getClass().getSimpleName());
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Registered here and removed in onDestroyView, so login and follow-change events reach
        // this fragment only while its view exists.
        app.getSessionManager().addLoginListener(this);
        app.getSessionManager().addEventListener(this);

        return view;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.fragment_star);
    }

    @Override
    public void initViews() {
        titleBar = (StarTitleBar) findViewById(com.prinodor.chat.ui.R.id.title_bar);
        titleBar.setStarTitleListener(this);

        refreshView = (PullToRefreshStarView) findViewById(R.id.pull_to_refresh_view);
        refreshView.setOnRefreshListener(this);
        View view = refreshView.getRefreshableView();

        flexibleLayout = (FlexibleScrollView) view.findViewById(R.id.flexible_l);
        // The pull-to-refresh view becomes the root of flexibleLayout, which then serves as
        // visibility listener for each of the three pages below.
        flexibleLayout.setRootView(refreshView);

        headerLayout = (ViewGroup) view.findViewById(R.id.header_layout);
        headerLayout.addOnLayoutChangeListener(new StarLayoutChangeListener(this));

        headerHolder = new StarHomeInfoHolder(getActivity(), view.findViewById(R.id.star_header_root), this);
        headerHolder.setCallback(this);

        rankLayout = (ViewGroup) view.findViewById(R.id.star_rank_l);
        rankLayout.setOnClickListener(new StarListClickListener(this));
        rankText = (TextView) view.findViewById(R.id.star_rank_txt);

        publicLayout = (ViewGroup) view.findViewById(R.id.star_public_l);
        publicLayout.setOnClickListener(publicClickListener);
        publicTextSwitcher = (TextSwitcher) view.findViewById(R.id.star_public_txt);
        // The factory supplies the views the switcher alternates between, with separate in and out
        // animations for the incoming and outgoing text.
        publicTextSwitcher.setFactory(textFactory);
        publicTextSwitcher.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_up));
        publicTextSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_down));

        tabLayout = (CommonTabLayout) view.findViewById(R.id.tab_layout);
        // Three tabs in the same order as pageFragments below, so a tab position is also a pager
        // page and an array index.
        tabItems.add(new TabEntityImpl(context.getString(R.string.dynamic), R.drawable.star_dynamic_selected, R.drawable.star_dynamic_normal));
        tabItems.add(new TabEntityImpl(context.getString(R.string.fun_topic), R.drawable.fun_group_selected, R.drawable.fun_group_normal));
        tabItems.add(new TabEntityImpl(context.getString(R.string.fun_rank), R.drawable.fun_rank_selected, R.drawable.fun_rank_normal));
        tabLayout.setTabData(tabItems);
        tabLayout.setOnTabSelectListener(this);

        pager = (ViewPager) view.findViewById(R.id.view_pager);
        // A limit of 3 covers all three pages, so no child fragment is torn down when the user
        // swipes between them.
        pager.setOffscreenPageLimit(3);
        pager.addOnPageChangeListener(this);

        StarDynamicFragment dynamicFragment = new StarDynamicFragment();
        dynamicFragment.setVisibilityListener(flexibleLayout);
        pageFragments[0] = dynamicFragment;

        StarFanGroupFragment fanGorupFragment = new StarFanGroupFragment();
        fanGorupFragment.setVisibilityListener(flexibleLayout);
        pageFragments[1] = fanGorupFragment;

        StarFanRankFragment fanRankFragment = new StarFanRankFragment();
        fanRankFragment.setVisibilityListener(flexibleLayout);
        pageFragments[2] = fanRankFragment;

        // The adapter gets a list view backed by pageFragments, in tab order.
        pager.setAdapter(new StarPagerAdapter(getChildFragmentManager(), Arrays.asList(pageFragments)));

        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

        errorHolder = new ErrorTipHolder(getActivity(), findViewById(R.id.star_error_tip));
        errorHolder.setRetryListener(this);
    }

    @Override
    public void initData() {
        errorHolder.hide();

        // Cached followed stars are applied first; an empty result or a JSON error deletes the
        // cache entry, so the next start does not try it again.
        AppPreferences pref = app.getCacheManager().getPreferences();
        String string = pref.getString(STAR_LIST_KEY, "");
        Logger.d("[cache] get focused stars cache %s", string);
        if (!TextUtils.isEmpty(string)) {
            com.caltetia.yaya.common.bean.parser.StarListParser parser = new com.caltetia.yaya.common.bean.parser.StarListParser();

            try {
                parser.parse(new JSONObject(string));
                if (!applyFocusedStars(parser.getStars())) {
                    Logger.e("remove focused star cache");
                    pref.remove(STAR_LIST_KEY);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e("", e);
                pref.remove(STAR_LIST_KEY);
            } finally {
                // Runs whether or not parsing worked, so the first star picked by
                // applyFocusedStars is dropped again; currentStar is then set only by the
                // arguments below or by a later load.
                currentStar = null;
            }
        }

        // Cached star detail only fills the title and header; it does not change currentStar.
        string = pref.getString(STAR_INFO_KEY, "");
        if (!TextUtils.isEmpty(string)) {
            StarInfoResponse response = new StarInfoResponse();
            try {
                response.parse(new JSONObject(string));
                if (!applyStarInfo(response)) {
                    Logger.e("remove star info cache");
                    pref.remove(STAR_INFO_KEY);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.e("", e);
                pref.remove(STAR_INFO_KEY);
            }
        }

        // Arguments name one star by id and name; they override any earlier choice and show the
        // back button. Without KEY_STAR_ID the id defaults to 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            long starId = bundle.getLong("KEY_STAR_ID", 0);
            String starName = bundle.getString("KEY_STAR_NAME");
            currentStar = new Star(starId, starName);

            titleBar.showLeftButton();
            titleBar.getTitleTxt().setText(StringUtils.toString(currentStar.realName));
        }

        // Online, the refresh view is put into refreshing state. Offline, the screen stays up only
        // if cached stars were applied; otherwise title and content are hidden behind an error tip
        // with code 9000.
        if (NetworkUtils.getInstance().isNetworkAvailable()) {
            titleBar.setVisibility(View.VISIBLE);
            refreshView.setRefreshing();
        } else {
            if (focusedStarCount() > 0) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
                refreshView.setVisibility(View.GONE);
                errorHolder.showErrorCode(9000, 0);
            }
        }
    }

    @Override
    public void onRetry() {
        Logger.d("onRetryGetData");

        errorHolder.hide();

        titleBar.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.VISIBLE);

        refreshView.setRefreshing();
    }

    @Override
    public void onRefresh() {
        requestStarDetail(currentStar.id, true);
    }

    @Override
    public void onStart() {
        Logger.d("[%s]onStart", getClass().getSimpleName());
        super.onStart();
    }

    @Override
    public void onResume() {
        Logger.d("[%s]onResume", getClass().getSimpleName());
        super.onResume();
    }

    /**
     * Starts a new request round: makes the screen visible, stamps taskFlag with the current
     * elapsed time and tags the followed-star callback with it before asking the service.
     */
    private void requestFocusedStars(boolean fromCache) {
        errorHolder.hide();

        titleBar.setVisibility(View.VISIBLE);
        titleBar.showShareButton();
        refreshView.setVisibility(View.VISIBLE);

        taskFlag = SystemClock.elapsedRealtime();
        Logger.d("mTaskFlag = %d", taskFlag);

        stateCallback.setUserKey(taskFlag);
        app.getConfigManager().getStarHomeService().getFocusedStars(fromCache, stateCallback);
    }

    /**
     * 应用明星列表数据。
     * @param stars 关注的明星列表
     * @return true if success, false if failed
     */
    final boolean applyFocusedStars(List<Star> stars) {
        // On success the list is kept, passed to the title bar, and its first star becomes
        // current; for example [A, B, C] makes A current with A's name as title. A null or empty
        // list changes nothing.
        boolean success = false;
        if (null == stars || stars.isEmpty()) {
            Logger.warn("no focused star, get focused stars task failed");
        } else {
            success = true;
            focusedStars = stars;
            titleBar.setStars(focusedStars);
            currentStar = focusedStars.get(0);
            titleBar.getTitleTxt().setText(currentStar.realName);
        }

        return success;
    }

    /**
     * Reuses the current taskFlag instead of stamping a new one, so the detail request carries the
     * same key as the other requests of the round.
     */
    private void requestStarDetail(long starId, boolean fromCache) {
        starCallback.setUserKey(taskFlag);
        app.getConfigManager().getStarHomeService().getStarDetail(starId, fromCache, starCallback);
    }

    private void requestStarDynamic() {
        dynamicCallback.setUserKey(taskFlag);
        app.getConfigManager().getStarHomeService().getStarGiftList(dynamicCallback);
    }

    private void requestFocusList() {
        focusCallback.setUserKey(taskFlag);
        app.getConfigManager().getStarHomeService().loadMyStarList(focusCallback);
    }

    /**
     * Binds the response's star to the title and header; returns false and changes nothing when
     * the response or its star is null.
     */
    final boolean applyStarInfo(StarInfoResponse response) {
        boolean success = false;

        if (null == response || null == response.star) {
            Logger.e("null == response || null == response.star");
        } else {
            success = true;

            titleBar.getTitleTxt().setText(StringUtils.toString(response.star.realName));
            headerHolder.bindItem(response.star);
        }

        return success;
    }

    /**
     * Like requestStarDetail, this and requestFunRank tag their callback with the round's taskFlag
     * rather than a new stamp.
     */
    private void requestFunGroup(long starId) {
        funGroupCallback.setUserKey(taskFlag);
        app.getConfigManager().getStarHomeService().getStarCharmRank(starId, funGroupCallback);
    }

    private void requestFunRank(long starId) {
        funRankCallback.setUserKey(taskFlag);
        app.getConfigManager().getStarHomeService().getStarNotices(starId, funRankCallback);
    }

    /**
     * Gives every page that is a StarFragmentRecyclerview the current star and the round stamp;
     * other pages are skipped.
     */
    private void refreshFragments() {
        Fragment fragment;
        for (int i = 0; i < pageFragments.length; i++) {
            fragment = pageFragments[i];
            if (fragment instanceof StarFragmentRecyclerview) {
                ((StarFragmentRecyclerview) fragment).setStar(currentStar, taskFlag);
            }
        }
    }

    /**
     * 更新动态顶部的明星信息
     */
    final void updateDynamicHeader() {
        // Stops at the first StarDynamicFragment, so only one page's header shows currentStar's
        // name and portrait; currentStar must not be null.
        Fragment fragment;
        for (int i = 0; i < pageFragments.length; i++) {
            fragment = pageFragments[i];
            if (fragment instanceof StarDynamicFragment) {
                ((StarDynamicFragment) fragment).updateStarInfo(currentStar.realName, currentStar.portrait);
                break;
            }
        }
    }

    /**
     * Ranks 1 to 50 get the di prefix and no suffix; zero, negatives and anything above 50 become
     * 50 with the hou suffix. For example rank 7 fills the format with (di, 7, ming, "") and rank
     * 120 with ("", 50, ming, hou).
     */
    final void updateRankText(int rank) {
        String digit = "";
        String ming = context.getResources().getString(R.string.ming);
        String hou = "";
        String format = context.getResources().getString(R.string.star_rank_format);

        if (rank > 50 || rank <= 0) {
            hou = context.getResources().getString(R.string.hou);
            rank = 50;
        } else {
            digit = context.getResources().getString(R.string.di);
        }

        // The formatted text goes through Html.fromHtml, so markup in the resource string is
        // rendered rather than shown.
        rankText.setText(Html.fromHtml(String.format(format, digit, rank, ming, hou)));
    }

    @Override
    public void onTabSelected(int position) {
        Logger.i("tab selected=" + position);

        // position indexes pageFragments directly, so it must be 0 to 2; after the pager moves,
        // the page is told it is no longer hidden.
        pager.setCurrentItem(position, true);
        pageFragments[position].onHiddenChanged(false);
    }

    @Override
    public void onTabReselected(int position) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // With a current star its data is reloaded; without one, the followed-star list is loaded
        // first, with cached data allowed.
        mHandler.removeCallbacks(refreshTask);

        if (null != currentStar) {
            refreshStarData();
        } else {
            requestFocusedStars(true);
        }
    }

    /**
     * Opens a new round: one new taskFlag is shared by the detail request (cache bypassed), the
     * rank, notice and gift requests, and the pages via refreshFragments. currentStar must be set.
     */
    final void refreshStarData() {
        Logger.d("query star[%s] information", currentStar.realName);
        taskFlag = SystemClock.elapsedRealtime();
        Logger.d("mTaskFlag = %d", taskFlag);

        requestStarDetail(currentStar.id, false);
        requestFunGroup(currentStar.id);
        requestFunRank(currentStar.id);
        requestStarDynamic();
        refreshFragments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.i("page selected=%d", position);

        // The pager also reports a page selected by a tab click, so the tab is set only when it
        // differs.
        if (position != tabLayout.getCurrentTab()) {
            tabLayout.setCurrentTab(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onStarsClick() {
        Logger.d("in");

        // Repeated quick clicks are dropped.
        if (UrlUtils.isFastClick()) {
            return;
        }

        // The popup is created once and reused for later clicks.
        if (null == starSwitchPopup) {
            starSwitchPopup = new StarSwitchPopup(context, dismissListener);
            starSwitchPopup.setOnStarSelectedListener(starSwitchListener);
        }

        // With stars already in the popup, it opens under the title bar and the title shows the
        // switch prompt; otherwise a loading dialog is shown. Either way the followed list is
        // requested again, tagged with the current taskFlag.
        if (null != starSwitchPopup.getStars() && !starSwitchPopup.getStars().isEmpty()
                && !starSwitchPopup.isShowing()) {
            starSwitchPopup.showAsDropDown(titleBar);

            if (null != currentStar) {
                titleBar.getTitleTxt().setText(R.string.switch_star);
            } else {
                Logger.warn("null == mCurrStar");
            }
        } else {
            showLoadingDialog();
        }

        requestFocusList();
    }

    @Override
    public void onShareClick() {
        if (null != currentStar) {
            FragmentActivity activity = getActivity();

            if (activity instanceof ShareTaskCallback) {
                // The share link appends the star id as a query, e.g. shareUrl "S" and id 42 give
                // "S?starId=42". If the host activity does not implement ShareTaskCallback,
                // nothing is shared and only an error is logged.
                String url = currentStar.shareUrl + "?starId=" + currentStar.id;
                Logger.d("start to share %s %s", currentStar.shareTitle, url);
                ((ShareTaskCallback) activity).shareVideo(currentStar.shareTitle,
                        currentStar.signature, url, currentStar.getFirstImage(), currentStar.getShareType(), currentStar.id, null);

            } else {
                Logger.e("activity should implements IShareDialog");
            }
        } else {
            Logger.warn("focus stars is empty");
        }
    }

    @Override
    public void onLeftClick() {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Clears every pending handler task, unregisters the listeners added in onCreateView and
        // recycles the collected bitmaps before the base class tears down the view.
        mHandler.removeCallbacksAndMessages(null);

        app.getSessionManager().removeLoginListener(this);
        app.getSessionManager().removeEventListener(this);
        onDone();

        super.onDestroyView();
    }

    @Override
    public void onLogin(LoginUser user) {
        Logger.d("login success");

        // Login events are ignored inside StarActivity; elsewhere a logged-in user updates the
        // title bar and reloads the followed-star list.
        if (getActivity() instanceof StarActivity) {
            Logger.e("in star activity, so ignore this event");
        } else {
            if (null != user && user.isLogin) {
                titleBar.onLoginStateChanged(true);

                requestFocusedStars(true);
            }
        }
    }

    @Override
    public void onLogout(LoginUser user) {
        // Same StarActivity check; only a null or logged-out user switches the title bar to its
        // logged-out state.
        if (getActivity() instanceof StarActivity) {
            Logger.e("in star activity, so ignore this event");
        } else {
            if (null == user || !user.isLogin) {
                titleBar.onLoginStateChanged(false);
            }
        }
    }

    private boolean isUserLogin() {
        boolean isLogin = false;

        LoginUser user = app.getCacheManager().getLoginUser();

        if (null != user && user.isLogin) {
            isLogin = true;
        }

        return isLogin;
    }

    /**
     * Zero until a list has been applied.
     */
    final int focusedStarCount() {
        return null == focusedStars ? 0 : focusedStars.size();
    }

    @Override
    public void onActionChanged(String action, Object value, Object value2) {
        Logger.d("action = %s", action);

        // Only follow changes that carry a Star are handled, and not inside StarActivity.
        if ("ACTION_STAR_FOCUS_CHANGED".equals(action)) {
            if (getActivity() instanceof StarActivity) {
                Logger.e("in star activity, so ignore this event");
            } else {
                if (value instanceof Star) {
                    Star star = (Star) value;

                    // Unfollow: if the title bar held the star, the first remaining followed star
                    // becomes current. With no stars left it becomes null, and the pull-down
                    // refresh then loads the followed-star list instead of star data.
                    if (!star.isFocus()) {
                        // 取消关注成功
                        if (titleBar.removeStar(star)) {
                            if (focusedStarCount() > 0) {
                                currentStar = focusedStars.get(0);

                                onPullDownToRefresh(null);
                            } else {
                                currentStar = null;

                                // 当前明星被取消关注，则获取推荐或关注的明星
                                onPullDownToRefresh(null);
                            }
                        }
                    } else {
                        // 关注成功
                        removeRecommendStars();

                        // Follow: recommended stars have been dropped from focusedStars, and the
                        // new star is added to the title bar, made current and reloaded.
                        titleBar.pushStar(star);
                        currentStar = star;
                        onPullDownToRefresh(null);
                    }
                }
            }
        }
    }

    /**
     * Removes in place through the iterator, so focusedStars itself shrinks; a null or empty list
     * is only logged.
     */
    private void removeRecommendStars() {
        if (focusedStarCount() <= 0) {
            Logger.e("no focused stars");
        } else {
            Iterator<Star> iterator = focusedStars.iterator();
            while (iterator.hasNext()) {
                Star star = iterator.next();
                if (star.isRecommend) {
                    Logger.d("Remove recommend star %s", star.realName);
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onUpdate(Object value) {
        Logger.d("mark rubbish %s", value.toString());
        rubbishList.add(value);
    }

    @Override
    public void onError(Object value) {
        Logger.d("unmark rubbish %s", value.toString());
        rubbishList.remove(value);
    }

    @Override
    public void onDone() {
        Logger.d("release all rubbish");

        Object item;
        // Non-Bitmap items and bitmaps already recycled are skipped.
        for (Iterator<Object> iterator = rubbishList.iterator(); iterator.hasNext(); ) {
            item = iterator.next();
            if (item instanceof Bitmap) {
                Bitmap rubbish = (Bitmap) item;
                if (null != rubbish && !rubbish.isRecycled()) {
                    Logger.d("release rubbish %s", item.toString());
                    rubbish.recycle();
                }
            }
        }
    }

    public interface StarCallback {
        void onResult(Class type, boolean isEmpty);
    }

    @Override
    public void onDynamicChanged() {
        Logger.d("onCheckLeftRedCircle");
        titleBar.updateSpotVisibility();
    }

    /**
     * These listener fields are set during construction, before any lifecycle method runs, so
     * initViews can already pass them on.
     */
    private ViewSwitcher.ViewFactory textFactory = new StarTextViewFactory(this);

    private StarSwitchPopup.OnStarSelectedListener starSwitchListener = new StarFragmentStarListener(this);

    private PopupWindow.OnDismissListener dismissListener = new StarPopupDismissListener(this);

    private View.OnClickListener publicClickListener = new StarPublicClickListener(this);
}
