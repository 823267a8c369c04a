/*
 * Shows a star's fan ranking screen: initData reads the star from the arguments and starts the
 * first request, and each request to the star home service reports to its own callback object,
 * which is built with a reference to this fragment. The progress layout is hidden only when
 * hideLoadingIfReady sees all four load flags set, and then the error tip is fed the adapter's
 * item count. Session event and login listeners are added in onCreateView and removed in
 * onDestroyView; a login reruns the user query, and a reward-button event updates the adapter.
 */
package com.caltetia.yaya.module.star.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.PagedResult;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.FanPraiseInfo;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.DefaultServiceListener;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.common.view.CommonErrorTipLayout;
import com.caltetia.yaya.module.star.adapter.FanRankAdapter;

import app.image.ImageDisplay;

/**
 * 星的ランキング
 */
public class StarFanTopFragment extends BaseFragment implements ChangeActions, LoginUserListener,
		CommonTitle.OnTitleClickListener, ErrorTipHolder.OnRetryListener {
	public static final String KEY_STAR = "KEY_STAR";

	private CommonTitle titleBar;
	private CommonErrorTipLayout errorTipLayout;
	/**
	 * Left package-visible like the flags below, so code outside this class in the package can
	 * reach it.
	 */
	ProgressLayout progressLayout;
	
	private PullToRefreshRecyclerView refreshLayout;
	
	FanRankAdapter adapter;
	
	Star star;
	FanPraiseInfo starInfo;
	/**
	 * One flag per load; hideLoadingIfReady waits for all four. Only isUserLoaded is set within
	 * this class.
	 */
	boolean isStarLoaded;
	boolean isTopLoaded;
	boolean isFansLoaded;
	boolean isUserLoaded;
	/**
	 * Copied into starInfo.praiseDesc once all four loads have finished.
	 */
	String tipText;
	
	/**
	 * Passed to PagedResult for the error tip; this class never changes it from 0.
	 */
	int pageCount = 0;
	private final int defaultCount = 0;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Paired with the removes in onDestroyView, so no login or change event reaches a destroyed
		// view.
		app.getSessionManager().addEventListener(this);
		app.getSessionManager().addLoginListener((LoginUserListener) this);
		return view;
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.fragment_star_fan_top);
	}

	@Override
	public void initViews() {
		titleBar = (CommonTitle)findViewById(com.prinodor.chat.ui.R.id.title_bar);
		titleBar.setListener(this);
		progressLayout = (ProgressLayout)findViewById(R.id.progress_layout);

		refreshLayout = (PullToRefreshRecyclerView)findViewById(R.id.pull_to_refresh_recyclerview);
		// Pulling is disabled; a full reload happens only through onRetry.
		refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
		errorTipLayout = (CommonErrorTipLayout)findViewById(R.id.error_tip_layout);
		RecyclerView mRecyclerView = refreshLayout.getRefreshableView();
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new FanRankAdapter(getActivity());
		adapter.setRecyclerView(mRecyclerView);
		mRecyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
		mRecyclerView.setAdapter(adapter);
	}

	@Override
	public void initData() {
		Bundle bundle = getArguments();
		// A missing star argument falls back to a new Star instead of null, so loadStarInfo still
		// sends a request.
		if (bundle != null && bundle.containsKey(KEY_STAR)) {
			star = (Star) bundle.getSerializable(KEY_STAR);
		} else {
			Logger.e("no star bundle");
			star = new Star();
		}
		loadStarInfo();
	}

	@Override
	public void onDestroyView() {
		app.getSessionManager().removeEventListener(this);
		app.getSessionManager().removeLoginListener((LoginUserListener) this);
		super.onDestroyView();
	}
	
	@Override
	public void onRetry() {
		// Empties the list first so rows from the failed load don't stay on screen during the
		// reload.
		adapter.clear();
		loadStarInfo();
	}
	
	@Override
	public void onActionChanged(String action, Object obj, Object ex) {
		// Acts only on the reward-button action carrying a Long user id; anything else is ignored.
		if ("ACTION_REWARD_BUTTON_CHANGED".equals(action) && null != obj && obj instanceof Long) {
			long userId = (Long) obj;
			adapter.notifyRewardAlready(0, userId);
		}
	}

	private void loadStarInfo() {
		if(star == null){
			Logger.warn("may be use cache data, mStar = null");
			return;
		}
		// The first request; its result goes to starCallback. loadFansList and loadTopList are not
		// called from this class.
		app.getConfigManager().getStarHomeService().loadFanTopList(star.id, 1, (Object) null, (ServiceListener) starCallback);
	}

	final void loadFansList(){
		if(star == null){
			Logger.warn("may be use cache data, mStar = null");
			return;
		}
		app.getConfigManager().getStarHomeService().loadFansRewardUserInfo(star.id, null, fansCallback);
	}
	
	final void loadTopList() {
		if(star == null){
			Logger.warn("may be use cache data, mStar = null");
			return;
		}
		app.getConfigManager().getStarHomeService().loadFanMonthList(star.id, 0, 0, 50, null, topListCallback);
	}
	
	/**
	 * 查询登录用户在该明星下的信息
	 */
	final void loadUserInfo() {
		if(star == null){
			Logger.warn("may be use cache data, mStar = null");
			return;
		}
		LoginUser userAccount = app.getCacheManager().getLoginUser();
		// Queries only for a logged-in user when star.isFocus() is true; otherwise the user part
		// is marked done at once so the progress layout doesn't wait on a request that was never
		// sent.
		if (userAccount != null && userAccount.isLogin && star.isFocus()) {
			app.getConfigManager().getStarHomeService().queryUserRankInfo(star.id, userAccount.uid, null, userCallback);
		} else {
			isUserLoaded = true;
			hideLoadingIfReady();
			Logger.warn("No login user no query user info");
		}
	}
	
	final void hideLoadingIfReady() {
		if (isStarLoaded && isTopLoaded && isFansLoaded && isUserLoaded) {
			// starInfo may still be null here, so the tip text is applied only when it exists.
			if(starInfo != null) {
				starInfo.praiseDesc = tipText;
			}
			progressLayout.hide();
			Logger.i("item count = %d", adapter.getItemCount());
			errorTipLayout.setTip(new PagedResult(pageCount, adapter.getItemCount(), false, 98));
		}
	}
	
	/**
	 * Built as field initializers, so the callbacks exist before initData sends the first request.
	 */
	private DefaultServiceListener starCallback = new StarCallback(this);

	private DefaultServiceListener fansCallback = new FansCallback(this);

	private DefaultServiceListener topListCallback = new TopListCallback(this);

	private DefaultServiceListener userCallback = new UserCallback(this);

	@Override
	public void onLogin(LoginUser userAccount) {
		// Only the user query is rerun on login; the list data already loaded is kept.
		loadUserInfo();
	}

	@Override
	public void onLogout(LoginUser userAccount) {}

	@Override
	public void onLeftClick() {
		// The title's left button closes the host activity.
		getActivity().finish();
	}

	@Override
	public void onRightClick() {}
}
