/*
 * Station detail page: a pull-to-refresh RecyclerView whose first row is the station header, with
 * posts in the later rows. onCreate reads the Station extra, falling back to an empty station with
 * id 0. It then builds the adapter, registers this activity with the session manager for login and
 * change events, and starts a refresh. Each pull-down reloads the station info, its fans, the join
 * status when logged in, and the first page of posts through DynamicModel, whose replies go to a
 * StationDynamicListener. Pull-up continues from the adapter's last item id. Events from other
 * screens adjust praise, comment, description and logo values in place, and onDestroy unregisters
 * both listeners.
 */
package com.caltetia.yaya.module.station.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.base.BaseBindingActivity;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.Station;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.AvatarHelper;
import com.caltetia.yaya.module.common.TypedData;
import com.caltetia.yaya.module.common.holder.ErrorTipHolder;
import com.caltetia.yaya.module.star.activity.PublishPostsActivity;

import com.caltetia.yaya.module.station.adapter.StationFanGroupAdapter;
import com.caltetia.yaya.module.station.model.DynamicListener;
import com.symeren.app.databinding.StationDetailBinding;
import com.framework.common.view.LoadingDialog;
import app.image.ImageDisplay;
import com.caltetia.yaya.module.station.model.DynamicModel;

/**
 * 圈子详情页
 */
public class StationDetailActivity extends BaseBindingActivity
		implements PullToRefreshBase.OnRefreshListener,
		              ChangeActions, LoginUserListener,
				              CommonTitle.OnTitleActionListener {

	/**
	 * Pattern with one integer placeholder. Formatting it with 5 gives KEY_NEW_REQUEST_FORMAT_5.
	 */
	public static final String NEW_REQUEST_FORMAT = "KEY_NEW_REQUEST_FORMAT_%d";
	public static final String EXTRA_STATION_DESC = "KEY_STATION_DESC";

	StationDetailBinding binding;

	Station station;

	StationFanGroupAdapter fanGroupAdapter;

	AvatarHelper avatarHelper;

	LoadingDialog loadingDialog;

	ImageView logoImage;

	public static void start(Context context, Station station) {
		Intent intent = new Intent(context, StationDetailActivity.class);
		intent.putExtra("KEY_STATION", station);
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			Bundle args = intent.getExtras();
			if (args != null) {
				station = args.getParcelable("KEY_STATION");
			}
		}
		// A missing extra is replaced by an empty station with id 0, so the later reads of
		// station.id have an object to work on.
		if (null == station) {
			Logger.e("null == mStation");
			station = new Station(0L, "");
		}

		loadingDialog = new LoadingDialog(this);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_station_detail);
		binding.setTitleListener(this);
		binding.setStation(station);
		binding.setClickListener(clickListener);
		pullToRefresh = binding.dynamicList;
		pullToRefresh.setOnRefreshListener(this);
		pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		RecyclerView refreshView = pullToRefresh.getRefreshableView();
		refreshView.setLayoutManager(new LinearLayoutManager(this));
		// Two scroll listeners are added: this screen's own and the image loader's.
		refreshView.addOnScrollListener(scrollListener);

		fanGroupAdapter = new StationFanGroupAdapter(this, holderListener);
		refreshView.setAdapter(fanGroupAdapter);
		refreshView.addItemDecoration(new StationDecoration(this));
		refreshView.addOnScrollListener(ImageDisplay.getScrollListener());

		// Registered here and removed in onDestroy. The casts pick the interface each overload
		// expects.
		app.getSessionManager().addLoginListener((LoginUserListener) this);
		app.getSessionManager().addEventListener((ChangeActions) this);
		// The station itself goes in as the first list item, with type 2, ahead of any posts.
		fanGroupAdapter.addItem(new TypedData(2, station));
		pullToRefresh.setRefreshing();
		setListPadding(true, refreshView, activity.getResources().getDimensionPixelSize(
				R.dimen.title_height), 0);
		logoImage = binding.logo;
		avatarHelper = new AvatarHelper(activity, logoImage);
	}

	final void publishPost(){
		// Only a logged-in user is taken to the publish screen for the station's ringId.
		if(checkLogin(true)) {
			PublishPostsActivity.launchForRing(this, station.ringId, 0L);
		}
	}

	private View.OnClickListener clickListener = new StationClickListener(this);

	private ErrorTipHolder.OnRetryListener holderListener
			= new StationErrorTipListener(this);

	private RecyclerView.OnScrollListener scrollListener = new StationScrollListener(this);

	PullToRefreshRecyclerView pullToRefresh;

	private DynamicModel dynamicModel
			= new DynamicModel();

	/**
	 * Paging state. pageNo goes back to 1 on every pull-down.
	 */
	boolean loading = false;
	int pageNo = 1;

	private DynamicListener dynamicListener
			= new StationDynamicListener(this);

	@Override
	public void saveDraftAndExit() {
		finish();
	}

	@Override
	public void submitPublish() {
		// The guard keeps repeated calls from showing the dialog a second time.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns early when no Intent came back, so a result without data changes nothing.
		if (null == data) {
			Logger.e("null == data");
			return;
		}
		if (null == fanGroupAdapter) {
			Logger.e("null == mStarFanGroupAdapter");
			return;
		}
		Logger.d("%s, requestCode=%d, resultCode=%d, hasData=%b", "onActivityResult",
				requestCode, resultCode, data.hasExtra("KEY_POSTS_SEND"));
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case PublishPostsActivity.REQUEST_PUBLISH_POSTS:
					// A returned post drops the footer, scrolls to the post's position, and raises
					// the station's post count by 1, for example from 12 to 13.
					if (data.hasExtra("KEY_POSTS_SEND")) {
						Dynamic dynamic = (Dynamic) data.getSerializableExtra("KEY_POSTS_SEND");
						fanGroupAdapter.removeFooter();
						int position = fanGroupAdapter.findPosition(dynamic);
						Logger.d("new post position = %d", position);
						pullToRefresh.getRefreshableView().scrollToPosition(position);
						station.setPostsCount(station.getPostsCount() + 1);
					}
					break;
				default:
					break;
			}
		}
	}


	@Override
	public void onActionChanged(String action, Object who, Object newValue) {

		Logger.d("action = %s, who %s, newValue %s", action,
				null != who ? who.getClass().getName() : "invalid who",
				null != newValue ? newValue.getClass().getName() : "newValue is null");
		// A praise event adds 1 to the praise count of the matching post. A comment event adds 1
		// to that post's comment count and also to the station's reply count.
		if ("ACTION_DYNAMIC_PRAISE_CHANGED".equals(action)) {
			if (who instanceof PraiseArea.PraiseInfo) {
				PraiseArea.PraiseInfo praiseInfo = (PraiseArea.PraiseInfo) who;
				Logger.d("moudleId = %d, dynamicId = %d, praise++", praiseInfo.moudleId, praiseInfo.dynamicId);
				fanGroupAdapter.updateCount(pullToRefresh.getRefreshableView(), praiseInfo.moudleId,
						praiseInfo.dynamicId, 1, 0);
			}
		} else if ("ACTION_DYNAMIC_COMMENT_CHANGED".equals(action)) {
			if (who instanceof PraiseArea.PraiseInfo) {
				PraiseArea.PraiseInfo praiseInfo = (PraiseArea.PraiseInfo) who;
				Logger.d("moudleId = %d, dynamicId = %d, comment++", praiseInfo.moudleId, praiseInfo.dynamicId);
				fanGroupAdapter.updateCount(pullToRefresh.getRefreshableView(), praiseInfo.moudleId,
						praiseInfo.dynamicId, 0, 1);
				station.setReplyCount(station.getReplyCount() + 1);
			}
		} else if ("ACTION_STATION_DESC_CHANGED".equals(action)) {
			// Description and logo changes are applied only when the event's station id equals
			// this page's station id.
			if (who instanceof Long && newValue instanceof String) {
				long id = (Long) who;
				String desc = (String) newValue;
				Logger.d("stationId = %d, newDesc = %s", id, desc);
				if (station.id == id) {
					station.setStationDesc(desc);
				}
			}
		} else if ("ACTION_STATION_LOGO_CHANGED".equals(action)) {
			if (who instanceof Station
					&& newValue instanceof String) {
				Station source = (Station) who;
				String logo = (String) newValue;
				if (source.id == station.id) {
					station.setLogo(logo);
				}
			}
		}
	}


	@Override
	protected void onDestroy() {
		// Dismisses the dialog and unregisters both session listeners added in onCreate before the
		// base class tears down.
		loadingDialog.dismiss();
		app.getSessionManager().removeLoginListener((LoginUserListener) this);
		app.getSessionManager().removeEventListener((ChangeActions) this);
		super.onDestroy();
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The station info, fans and join status requests are sent along with the post reload. The
		// join check is skipped when logged out.
		dynamicModel.loadStationInfo(station.id, dynamicListener);
		dynamicModel.loadStationFans(station.id, dynamicListener);
		if (checkLogin(false)) {
			LoginUser loginUser = getLoginUser();
			dynamicModel.checkJoin(loginUser.uid, station.id, dynamicListener);
		}
		pageNo = 1;
		// Pull-down always requests the first page with last id 0, after resetting pageNo.
		dynamicModel.loadDynamics(true, station.id, 0L, pageNo, dynamicListener);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pull-up continues after the adapter's last item id with the current pageNo, which this
		// method leaves unchanged.
		dynamicModel.loadDynamics(false, station.id, fanGroupAdapter.getLastItemId(),
				pageNo, dynamicListener);
	}


	@Override
	public void onLogin(LoginUser loginUser) {
		// A login after the page has opened refreshes only the join status, without reloading the
		// rest.
		dynamicModel.checkJoin(loginUser.uid, station.id, dynamicListener);
	}

	@Override
	public void onLogout(LoginUser user) {

	}


}
