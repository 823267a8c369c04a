/*
 * Shows the fan area for one star: a pull-to-refresh RecyclerView of posts split into adapter
 * sections, under a title bar that reacts to scrolling. start packs the star id, name and ring id
 * into intent extras. onCreate rebuilds a Star from them, binds the layout and listeners, and
 * begins refreshing when the network is up, or sets errorCode 9000 when it is not. A pull-down
 * asks DynamicViewModel for star info, the first page of posts and the show map. dynamicCallback
 * fills the adapter, and tryShowList updates the footer once both the post load and the map load
 * have reported. Session events patch counts, flags or removals in place, and a post returned from
 * the publish screen is inserted at the top of the hot section.
 */
package com.caltetia.yaya.module.star.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.base.BaseBindingActivity;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseViewModel;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.PostsGroup;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.User;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.AvatarHelper;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.common.view.CommonOrderDynamicTitle;
import com.wbtech.ums.UmsAgent;

import java.util.List;

import com.caltetia.yaya.module.star.viewmodel.DynamicCallback;
import com.symeren.app.databinding.ActivityFanAreaBinding;
import app.AppManager;
import app.image.ImageDisplay;
import app.image.NetworkUtils;
import com.caltetia.yaya.module.star.viewmodel.DynamicViewModel;

public class FanAreaActivity extends BaseBindingActivity implements PullToRefreshBase.OnRefreshListener, ChangeActions, CommonOrderDynamicTitle.TitleListener {
    /**
     * Extra key for the ring id. The star id and name use literal keys that onCreate reads with
     * the same strings, so both sides must change together.
     */
    public final static String RING_ID_KEY = "KEY_RING_ID";
    public final static String FAN_DYNAMIC_KEY = "KEY_FAN_DYNAMIC";
    /**
     * Pairs a star with a user as a read-only value holder.
     */
    public static class StarUser {
        private Star star;
        private User user;
        public StarUser(Star star, User user) {
            this.star = star;
            this.user = user;
        }
        public Star getStar() {
            return star;
        }
        public User getUser() {
            return user;
        }
    }

    Star star;
    public static void start(final Context ctx, long starId, String starName, long ringId) {
        final Intent intent = new Intent(ctx, FanAreaActivity.class);
        intent.putExtra("KEY_STAR_ID", starId);
        intent.putExtra("KEY_STAR_NAME", starName);
        intent.putExtra(RING_ID_KEY, ringId);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity context launches into its own task.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
    public static void start(Context ctx, Star star) {
        // Convenience overload that passes star.id, star.realName and star.ringId through to the
        // first start.
        FanAreaActivity.start(ctx, star.id, star.realName, star.ringId);
    }

    private int screenWidth;
    private int screenHeight;
    private ActivityFanAreaBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenWidth = DisplayUtils.getScreenWidth(this);

        // Without extras, star stays null, so no load is started below and both pull handlers do
        // nothing.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            long starId = b.getLong("KEY_STAR_ID", 0L);
            String starName = b.getString("KEY_STAR_NAME");
            long ringId = b.getLong(RING_ID_KEY, 0L);

            star = new Star(starId, starName, ringId);
            Logger.d("starId=%d, starName=%s, ringId=%d", starId, starName, ringId);
            UmsAgent.d(activity, "c_ring", starId);
        }
        // The observable fields are bound before any load, so the layout follows loading, error
        // and empty state as the callbacks and handlers change them.
        binding = (ActivityFanAreaBinding) DataBindingUtil.setContentView(this, R.layout.activity_fan_area);
        binding.setLoading(loading);
        binding.setTitleClickListener(titleClickListener);
        binding.setPostClickListener(postClickListener);
        binding.setItemListener(itemListener);
        binding.setErrorCode(errorCode);
        binding.setEmpty(empty);

        binding.titleBar.setListener(this);

        refreshView = binding.refreshView;
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(this);

        RecyclerView recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(starFanAdapter = new com.caltetia.yaya.module.star.adapter.StarFanAdapter(this, holderListener));
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnItemTouchListener(touchListener);
        recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

        // Three items of type 17 are put into the list before any load completes.
        starFanAdapter.addItem(new TypedData(17));
        starFanAdapter.addItem(new TypedData(17));
        starFanAdapter.addItem(new TypedData(17));

        // With a star and a network, refreshing begins at once. Without a network, errorCode 9000
        // is set for the binding and nothing is loaded.
        if (null != star) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                refreshView.setRefreshing();
            } else {
                errorCode.set(9000);
            }
        } else {
            Logger.e("null == mStar");
        }

        // Registers this activity for onActionChanged events; onDestroy removes it again, and the
        // two calls must stay paired.
        app.getSessionManager().addEventListener(this);
        setListPadding(true, recyclerView, activity.getResources().getDimensionPixelSize(R.dimen.title_height), 0);
        titleImage = binding.titleImage;
        header = new AvatarHelper(activity, titleImage);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate, and clears the title bar listener and the list
        // adapter before the base class tears down.
        app.getSessionManager().removeEventListener(this);
        header = null;
        binding.titleBar.setListener(null);

        refreshView.destroy();
        refreshView.getRefreshableView().setAdapter(null);

        super.onDestroy();
    }
  
    
    private ImageView titleImage;
    AvatarHelper header;

    PullToRefreshRecyclerView refreshView;

    com.caltetia.yaya.module.star.adapter.StarFanAdapter starFanAdapter;
    DynamicViewModel dynamicViewModel = new DynamicViewModel();
    /**
     * Set by onLoadSuccess and onListLoaded respectively. Nothing shown resets them, so once both
     * loads have reported, every later callback updates the footer.
     */
    boolean dynamicLoaded;
    boolean mapLoaded;
    private ObservableBoolean loading = new ObservableBoolean();
    ObservableInt errorCode = new ObservableInt(0);
    private ObservableBoolean empty = new ObservableBoolean();

    /**
     * Server sort code 1, 2 or 3, mapped from the tab index by onSortChanged. 1 is the default; a
     * first page in any other sort rotates the title arrow down.
     */
    int sortType = 1;
    /**
     * Reset to 1 on pull-down and on sort change, and passed as the page for pull-up loads.
     */
    int pageIndex = 1;

    /**
     * Section indexes in StarFanAdapter: tabNew receives the loaded posts, tabAll the post groups,
     * and tabHot newly published posts.
     */
    private final int tabAll = 0;
    private final int tabNew = 1;
    private final int tabHot = 2;


    /**
     * Returns early until both loads have reported, whichever finishes last. The total counts
     * items in all three sections: with 2 groups, 5 posts and 0 new posts it is 7, which is passed
     * with the page index to FooterHelper.
     */
    final void tryShowList(int pageIndex) {
        if (!dynamicLoaded) {
            Logger.warn("task dynamic is not finised");
            return;
        }
        if (!mapLoaded) {
            Logger.warn("task showmap is not finised");
            return;
        }
        // calculate total
        int total = starFanAdapter.getSectionSize(tabAll) + starFanAdapter.getSectionSize(tabNew) + starFanAdapter.getSectionSize(tabHot);
        com.caltetia.yaya.module.common.adapter.FooterHelper.update(starFanAdapter, new PagedResult(pageIndex, total, false, 6));
    }

    DynamicCallback dynamicCallback = new DynamicCallback() {

        @Override
        public void onLoadStart(final int pageIndex) {
        }

        @Override
        public void onLoadError(final int errorCode, final String msg) {
            // This pageIndex is the activity field, since onLoadError has no page parameter. Only
            // a failed first page clears the loading flag, and that change is posted to the main
            // handler. Refresh completion is called directly, on whatever thread runs this
            // callback.
            AppManager.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (pageIndex == 1) {
                        loading.set(false);
                    }
                }
            });
            refreshView.onRefreshComplete();
        }

        @Override
        public void onLoadSuccess(int pageIndex,final int totalCount, final List<Dynamic> list, final List<PostsGroup> groups, long anchorPointId, boolean hasNext, boolean useCache) {
            refreshView.onRefreshComplete();
            Logger.d("success : pageIndex=%d, totalCount=%d, list=%d, hasNext=%b, useCache=%b",
                    pageIndex, totalCount, list.size(), hasNext, useCache);
            dynamicLoaded = true;
            if (star != null) {
                // A fresh, non-cache result resets the empty text and drops the footer before
                // tryShowList runs.
                if (useCache) {
                    Logger.d("same host, username=%s, id=%d", star.realName, star.id);
                } else {
                    starFanAdapter.setEmptyText(starFanAdapter.getDefaultStaticText());
                    starFanAdapter.removeFooter();
                }
            }

            if (pageIndex == 1) {
                if (list.isEmpty()) {
                    starFanAdapter.removeFooter();
                }
                // The arrow is rotated only for a first page loaded in a non-default sort.
                if (pageIndex == 1 && sortType != 1)
                    binding.titleBar.rotateArrowDown();
            }
            // Posts go to tabNew and groups go to tabAll; tabHot is left untouched here.
            starFanAdapter.replaceAll(tabNew, list);
            starFanAdapter.replaceAll(tabAll, groups);

            tryShowList(pageIndex);
        }

        @Override
        public void onChatIdLoaded(long chatId) {

        }

        @Override
        public void onListLoaded(List<Dynamic> list) {
            // Uses the field pageIndex, because the map callback carries no page number.
            mapLoaded = true;
            tryShowList(pageIndex);
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Callbacks with zero dy are skipped, so the title bar changes only on vertical
            // movement.
            if (dy != 0) {
                notifyLvScrollUp(binding.titleBar, 0, getAdapter(), dy);
            }

            super.onScrolled(recyclerView, dx, dy);
        }
    };
    private RecyclerView.OnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // A move event counts as touch-scrolling and disables the title bar; any other action,
            // such as down, up or cancel, enables it again. Returning false leaves every touch to
            // the RecyclerView.
            notifyLvScollStateChanged(binding.titleBar, e.getActionMasked() == MotionEvent.ACTION_MOVE ? AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL : AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            return false;
        }

        public boolean a(RecyclerView rv, MotionEvent e) {
            notifyLvScollStateChanged(binding.titleBar, e.getActionMasked() == MotionEvent.ACTION_MOVE ? AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL : AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            return false;
        }
    };
    /**
     * Routes title taps by view id to the same handlers the title bar listener uses, so the post
     * and back icons behave alike on both paths.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_post:
                    FanAreaActivity.this.onRightClick();
                    break;
                case R.id.iv_back:
                    FanAreaActivity.this.onLeftClick();
                    break;
                default:
                    break;
            }
        }
    };
    private View.OnClickListener postClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only ImageView or Button sources start publishing; clicks from other view types are
            // ignored.
            if ((v instanceof ImageView) || (v instanceof Button)) {
                startPublish();
            }
        }
    };
    /**
     * Bound to the layout: a tap on the post icon starts publishing, and onRetry does nothing.
     */
    private ErrorTipHolder.OnRetryListener itemListener = new ErrorTipHolder.OnRetryListener() {
        public void onClickTip(View view, int errorCode) {
            switch (view.getId()) {
                case R.id.iv_post:
                    startPublish();
                    break;
            }
        }

        @Override
        public void onRetry() {

        }
    };
    /**
     * Handed to the adapter's holders. Both the empty text and the refresh button reload the first
     * page without cache in the current sort. Without a star, the empty text only logs, while the
     * refresh button loads with star id 0 and sort 1.
     */
    private ErrorTipHolder.OnRetryListener holderListener = new ErrorTipHolder.OnRetryListener() {
        public void onClickTip(View view, int errorCode) {
            switch (view.getId()) {
                //点击了item的文字提示框
                case R.id.empty_text:
                    if (star == null) {
                        Logger.warn("mstar=null, 继续发现");
                    } else {
                        dynamicViewModel.loadDynamics(BaseViewModel.Cache.NO_CACHE, star.id, true, 0L, 1, sortType, dynamicCallback);
                    }
                    break;
                case R.id.refresh_button:
                    if (star == null) {
                        Logger.warn("mstar=null, 刷新当前 c:开始加载更多动态吧");
                        dynamicViewModel.loadDynamics(BaseViewModel.Cache.NO_CACHE, 0L, true, 0L, 1, 1, dynamicCallback);
                    } else {
                        dynamicViewModel.loadDynamics(BaseViewModel.Cache.NO_CACHE, star.id, true, 0L, 1, sortType, dynamicCallback);
                    }
                    break;
            }
        }

        @Override
        public void onRetry() {

        }
    };

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        startPublish();
    }

    @Override
    public void onSortChanged(int which) {
        // Tab index 0, 1 or 2 maps to sortType 1, 2 or 3; any other index keeps the previous sort
        // but still reloads. The reload starts from page 1 with anchor 0 and no cache, and it
        // reads star.id, so it needs a star.
        switch (which) {
            case 0:
                sortType = 1;
                break;
            case 1:
                sortType = 2;
                break;
            case 2:
                sortType = 3;
                break;
        }
        pageIndex = 1;
        dynamicViewModel.loadDynamics(BaseViewModel.Cache.NO_CACHE, star.id, true, 0L, 1, sortType, dynamicCallback);
    }

    final void startPublish() {
        // checkLogin(true) must pass first. The publish screen then opens for the star's ring; a
        // post sent back with REQUEST_PUBLISH_POSTS is handled in onActivityResult.
        if (checkLogin(true)) {
            if (star != null) {
                PublishPostsActivity.launchForRing(FanAreaActivity.this, star.ringId, 0L);
            } else {
                Logger.warn("use cache data, mstar = null");
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Starts three independent loads whose callbacks all land in dynamicCallback. The posts
        // load uses page 1, anchor 0 and the true flag.
        if (star != null) {
            dynamicViewModel.loadStarInfo(star, dynamicCallback);
            pageIndex = 1;
            dynamicViewModel.loadDynamics(BaseViewModel.Cache.NO_CACHE, star.id, true, 0L, 1, sortType, dynamicCallback);
            dynamicViewModel.loadShowMap(star.id, dynamicCallback);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (star != null) {
            // Unlike a pull-down, this passes false and uses the adapter's last id as the anchor
            // instead of 0, together with the current page and sort.
            dynamicViewModel.loadDynamics(BaseViewModel.Cache.NO_CACHE, star.id, false, starFanAdapter.getLastId(), pageIndex, sortType, dynamicCallback);
        }
    }
    // 动态发生改变时，更新数据
    @Override
    public void onActionChanged(String action, Object who, Object extraInfoInt) {
        Logger.d("action = %s", action);
        // Praise and comment events bump one count on the matching item in place, keyed by module
        // id and dynamic id: (1, 0) adds a praise and (0, 1) adds a comment. Deletes remove the
        // Dynamic, and state changes copy its top and cream flags.
        if ("ACTION_DYNAMIC_PRAISE_CHANGED".equals(action)) {
            if (who instanceof PraiseArea.PraiseInfo) {
                PraiseArea.PraiseInfo info = (PraiseArea.PraiseInfo) who;
                Logger.d("moudleId = %d, dynamicId = %d, praise++", info.moudleId, info.dynamicId);
                starFanAdapter.updateCount(refreshView.getRefreshableView(), info.moudleId, info.dynamicId, 1, 0);
            } else {
                Logger.warn("invalid who");
            }
        } else if ("ACTION_DYNAMIC_COMMENT_CHANGED".equals(action)) {
            if (who instanceof PraiseArea.PraiseInfo) {
                PraiseArea.PraiseInfo info = (PraiseArea.PraiseInfo) who;
                Logger.d("moudleId = %d, dynamicId = %d, comment++", info.moudleId, info.dynamicId);
                starFanAdapter.updateCount(refreshView.getRefreshableView(), info.moudleId, info.dynamicId, 0, 1);
            } else {
                Logger.warn("invalid who");
            }
        } else if ("ACTION_POSTS_DELETE_CHANGED".equals(action)) {
            if ((who != null) && who instanceof Dynamic) {
                Dynamic dynamic = (Dynamic) who;
                starFanAdapter.remove(dynamic);
            }
        } else if("ACTION_DYNAMIC_STATUE_CHANGED".equals(action)){
            if ( null != who && who instanceof Dynamic) {
                Dynamic dynamic = (Dynamic) who;
                starFanAdapter.updateState(refreshView.getRefreshableView(), dynamic.id, dynamic.isTop(), dynamic.isCream());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) {
            Logger.e("null == data");
        } else if (null == starFanAdapter) {
            Logger.e("null == mStarFanGroupAdapter");
        } else {
            Logger.d("%s, requestCode=%d, resultCode=%d, hasData=%b", "onActivityResult", requestCode, resultCode, data.hasExtra("KEY_POSTS_SEND"));
            // Only a successful publish result carrying KEY_POSTS_SEND is used. The footer is
            // dropped, the post is inserted at index 0 of tabHot, and the list scrolls to that
            // item's adapter position.
            if (resultCode == RESULT_OK) {
                if (requestCode == PublishPostsActivity.REQUEST_PUBLISH_POSTS && null != data) {
                    if (data.hasExtra("KEY_POSTS_SEND")) {
                        Dynamic dynamic = (Dynamic) data.getSerializableExtra("KEY_POSTS_SEND");
                        starFanAdapter.removeFooter();

                        starFanAdapter.insert(tabHot, 0, dynamic);

                        refreshView.getRefreshableView().scrollToPosition(starFanAdapter.getPosition(tabHot, 0));
                    }
                }
            }
        }
    }

    /**
     * 列表往上滑（内容上移）时收起标题栏，往下滑时显示
     */
    private void notifyLvScrollUp(View titleBar, int firstVisible, RecyclerView.Adapter adapter, int dy) {
        // firstVisible is passed as 0, so any non-empty adapter qualifies. A zero dy never reaches
        // here, because the scroll listener filters it out.
        if (adapter != null && adapter.getItemCount() > firstVisible) {
            titleBar.setVisibility(dy > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 手指拖动列表时标题栏不响应点击
     */
    private void notifyLvScollStateChanged(View titleBar, int scrollState) {
        // Only SCROLL_STATE_IDLE enables the bar again; the touch listener maps every action other
        // than a move to idle.
        titleBar.setEnabled(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Supplies the scroll listener with the adapter to check; starFanAdapter stays null until
     * onCreate assigns it.
     */
    private RecyclerView.Adapter getAdapter() {
        return starFanAdapter;
    }
}
