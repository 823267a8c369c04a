/*
 * Shows one star's detail in a pull-to-refresh list backed by StarMixedAdapter. initData first
 * renders any cached JSON response from preferences and removes that cache entry when it is
 * invalid JSON or holds no star. It then requests fresh detail for the star passed in the
 * arguments. Four callback objects, each built with this fragment, receive the detail, gift list,
 * charm rank and notice replies. Every request stamps its callback with taskFlag, which a
 * pull-down renews before reloading.
 */
package com.caltetia.yaya.module.star.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.pulltorefresh.PullToRefreshBase.Mode;
import com.framework.common.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.bean.parser.StarInfoResponse;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.common.DefaultServiceListener;
import com.caltetia.yaya.module.common.SimpleFragment;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.star.adapter.StarMixedAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明星详情内容的fragment
 * 
 */
public class StarDetailFragment extends SimpleFragment implements OnRefreshListener, ErrorTipHolder.OnRetryListener {

	/**
	 * Preference key for the cached star-info JSON that initData reads.
	 */
	public static final String STAR_INFO_CACHE_KEY = "KEY_STAR_INFO";

	protected PullToRefreshRecyclerView refreshView;
	protected ImageView editImage;
	protected ImageButton toTopButton;
	protected ProgressLayout progressLayout;
	ErrorTipHolder errorTipHolder;

	/**
	 * Built once per fragment; the request methods below reset the callback's user key to the
	 * current taskFlag before each call.
	 */
	private DefaultServiceListener infoCallback = new StarDetailTaskListener(this);

	private DefaultServiceListener detailCallback = new StarDetailGiftListener(this);

	private DefaultServiceListener followerCallback = new StarDetailUserListener(this);

	private DefaultServiceListener postCallback = new StarDetailInfoListener(this);

	/**
	 * Stays 0 until the first pull-down; reloadStar then sets it to SystemClock.elapsedRealtime().
	 */
	long taskFlag;

	Star star;

	StarMixedAdapter starInfoAdapter;

	private View rootView;

	/**
	 * The star is stored as a Serializable under "KEY_STAR", the same key initData reads it back
	 * from.
	 */
	public static StarDetailFragment newInstance(Star star) {
		StarDetailFragment fragment = new StarDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable("KEY_STAR", star);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setContentView() {
		// Inflated without a parent and kept in rootView, because initViews(View) looks up its
		// children on it.
		rootView = mInflater.inflate(R.layout.fragment_star_2, null);
		setContentView(rootView);
	}

	@Override
	public void initViews() {

		// Must run first, since it assigns refreshView, which is used just below.
		initViews(rootView);

		RecyclerView recyclerView = refreshView.getRefreshableView();

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The adapter has to exist before initData, because a cached response is rendered through
		// handleStarResponse into it.
		recyclerView.setAdapter(starInfoAdapter = new StarMixedAdapter(getActivity()));
		refreshView.setMode(Mode.PULL_FROM_START);
		refreshView.setOnRefreshListener(this);
	}

	@Override
	public void initData() {

		progressLayout.hide();
		errorTipHolder.hide();

		AppPreferences appPreferences = app.getCacheManager().getPreferences();

		String cachedString = appPreferences.getString(STAR_INFO_CACHE_KEY, "");
		// With the empty default no cache is present, and only the network request below runs.
		if (!TextUtils.isEmpty(cachedString)) {
			StarInfoResponse response = new StarInfoResponse();
			try {
				response.parse(new JSONObject(cachedString));
				if (!handleStarResponse(response)) {
					Logger.e("remove star info cache");
					appPreferences.remove(STAR_INFO_CACHE_KEY);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Logger.e("", e);
				// Invalid cached JSON is removed so the next start does not fail on it again.
				appPreferences.remove(STAR_INFO_CACHE_KEY);
			}
		}

		Bundle bundle = getArguments();
		if (null != bundle) {
			star = (Star) bundle.getSerializable("KEY_STAR");
		}
		requestStarInfo(star.id, false);

	}

	private void initViews(View viewRoot) {
		refreshView = (PullToRefreshRecyclerView) viewRoot.findViewById(R.id.pull_to_refresh_recyclerview);
		editImage = (ImageView) viewRoot.findViewById(R.id.edit_img);
		toTopButton = (ImageButton) viewRoot.findViewById(R.id.to_top_ibtn);
		progressLayout = (ProgressLayout) viewRoot.findViewById(R.id.progress_layout);
		// The error tip is found through the fragment's findViewById rather than on viewRoot.
		errorTipHolder = new ErrorTipHolder(getActivity(), findViewById(R.id.star_error_tip));
		errorTipHolder.setRetryListener(this);
	}

	@Override
	public void onRetry() {

	}

	private void requestStarInfo(long starId, boolean flag) {
		// Both callers here pass false as the second flag.
		infoCallback.setUserKey(taskFlag);
		app.getConfigManager().getStarHomeService().getStarDetail(starId, flag, infoCallback);
	}

	final void requestStarDetail() {
		detailCallback.setUserKey(taskFlag);
		app.getConfigManager().getStarHomeService().getStarGiftList(detailCallback);
	}

	private void requestStarFollowers(long id) {
		followerCallback.setUserKey(taskFlag);
		app.getConfigManager().getStarHomeService().getStarCharmRank(id, followerCallback);
	}

	private void requestStarPosts(long starId) {
		postCallback.setUserKey(taskFlag);
		app.getConfigManager().getStarHomeService().getStarNotices(starId, postCallback);
	}

	private void reloadStar() {
		Logger.d("query star[%s] information", star.realName);

		// Each pull-down gets a new key, which the next request passes to infoCallback.
		taskFlag = SystemClock.elapsedRealtime();

		Logger.d("mTaskFlag = %d", taskFlag);

		requestStarInfo(star.id, false);
	}

	boolean handleStarResponse(StarInfoResponse response) {
		boolean result = true;

		// Returns false when there is nothing to show, and initData then drops the cached copy.
		if (null == response || null == response.star) {
			Logger.e("null == response || null == response.star");
			return false;
		}

		// A non-null star is added to the adapter, and the method then reports success.
		starInfoAdapter.addStar(response.star);

		return result;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Without a star from the arguments there is nothing to reload.
		if (null != star) {
			reloadStar();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}

}
