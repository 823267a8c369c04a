/*
 * Shows a two-column grid of one program's videos, loaded ten at a time from the video service.
 * Pull-down refresh requests from the adapter's first start index and pull-up from its last. The
 * answer returns through onActionResult, where a holder type of 1 prepends the results and any
 * other type appends them. Pull-up is enabled only after a refresh leaves at least ten items, and
 * turned off through setNoMoreData when a page comes back short. A no-data layout serves as the
 * empty, offline and error view and retries on tap, and play count events from the session manager
 * update the grid.
 */
package com.caltetia.yaya.module.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.wbtech.ums.UmsAgent;

import app.video.list.VideoAdapter;
import app.AppManager;
import app.service.callback.VideoService;
import app.image.ImageDisplay;
import app.image.NetworkUtils;

import java.util.List;

public class VideoCategoryActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener,
		ChangeActions, VideoAdapter.VideoClickListener {

	public static final String PROGRAM_NAME_KEY = "KEY_PROGRAM_NAME";
	public static final String PROGRAM_ID_KEY = "KEY_PROGRAM_ID";

	private String title = "";

	private PullToRefreshRecyclerView pullToRefreshView;
	private VideoAdapter categoryAdapter;
	private int programId;
	private View noDataLayout;

	public static void launch(Activity activity, String category, int programId) {
		Intent intent = new Intent(activity, VideoCategoryActivity.class);
		intent.putExtra(PROGRAM_NAME_KEY, category);
		intent.putExtra(PROGRAM_ID_KEY, programId);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Removed again in onDestroy, so play count events reach this screen only between the two
		// calls.
		AppManager.getInstance().getSessionManager().addEventListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppManager.getInstance().getSessionManager().removeEventListener(this);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_video_category_layout);
	}

	@Override
	public void initViews() {

		title = getIntent().getStringExtra(PROGRAM_NAME_KEY);
		// A missing id falls back to 0.
		programId = getIntent().getIntExtra(PROGRAM_ID_KEY, 0);

		setTitleText(title);

		pullToRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);

		// Starts with pull-down only; onActionResult widens it to BOTH once enough items are
		// loaded.
		pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		pullToRefreshView.setOnRefreshListener(this);
		
		RecyclerView recyclerView = pullToRefreshView.getRefreshableView();
		
		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		recyclerView.setLayoutManager(layoutManager);

		categoryAdapter = new VideoAdapter(this);
		recyclerView.setAdapter(categoryAdapter);

		recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
		recyclerView.addItemDecoration(new VideoCategorySpacingDecoration(this));

		noDataLayout = findViewById(R.id.no_data_layout);
		// The text starts visible and is hidden by updateEmptyView after the first result or
		// error.
		noDataLayout.findViewById(R.id.no_data_txt).setVisibility(View.VISIBLE);
		// Tapping the empty view retries by returning to the refreshing state; onClick handles it.
		noDataLayout.setOnClickListener(this);

	}

	@Override
	public void initData() {
		// Loading starts by putting the list into its refreshing state instead of calling
		// requestVideos directly.
		pullToRefreshView.setRefreshing();
	}

	private void requestVideos(boolean pullToRefresh, long startIndex) {
		// startIndex is kept so onActionResult can tell a load from index 0 apart from the others.
		pendingRefresh = pullToRefresh;
		this.startIndex = startIndex;
		// 每页 10 条；方向 1 为下拉刷新，2 为上拉加载
		app.getConfigManager().getVideoService().requestProgramVideos(programId, startIndex,
				10,
				pullToRefresh ? 1 : 2,
				VideoCategoryActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.no_data_layout:
				pullToRefreshView.setRefreshing();
				noDataLayout.setVisibility(View.GONE);
				break;
			case R.id.left_btn:
				finish();
				break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		requestVideos(true, categoryAdapter.getFirstStartIndex());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		requestVideos(false, categoryAdapter.getLastStartIndex());
	}

	@Override
	public void onActionResult(ActionTypes type,
			Object obj, Object result) {
		if(!isFinishing()){

			noDataLayout.setVisibility(View.GONE);

			VideoService.TypeHolder holder = (VideoService.TypeHolder) obj;
			List<Video> videos = result == null ? (List<Video>) null : (List<Video>) result;

			// Type 1 is the pull-down answer. The refresh completes either way. At ten or more
			// items the mode becomes BOTH, so a first page of 7 keeps pull-up off. A request from
			// index 0 also clears the no-more-data state.
			if (holder.type == 1) {
				categoryAdapter.addFrontVideos(videos);

				if(categoryAdapter.getItemCount() == 0){
					pullToRefreshView.onRefreshComplete();
				}else{
					pullToRefreshView.onRefreshComplete();

					if(categoryAdapter.getItemCount() >= 10){
						pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}

				if ( startIndex == 0) {
					pullToRefreshView.setNoMoreData(false);
				}

			} else {
				pullToRefreshView.onRefreshComplete();

				if(videos != null && !videos.isEmpty()){
					categoryAdapter.appendVideos(videos);
					// Scrolls by a fixed dimension so part of the newly appended rows comes into
					// view.
					pullToRefreshView.getRefreshableView().smoothScrollBy(0, (int)getResources().getDimension(R.dimen.scroll_by_space));
				}

				// A short page, for example 7 of 10, ends paging. A full page of 10, or a null
				// result, leaves pull-up active.
				if(videos != null && videos.size() < 10){
					pullToRefreshView.setNoMoreData(true);
				} else {
					pullToRefreshView.setNoMoreData(false);
				}
			}

			// Passing 0 means the empty view, if it is shown, uses the no-content icon.
			updateEmptyView(0);

		}
	}

	@Override
	public void onActionError(ActionTypes type, int code, String message,
			Object object) {
		if(!isFinishing()){

			pullToRefreshView.onRefreshComplete();

			updateEmptyView(code);

		}
	}

	@Override
	public void onAction(ActionTypes type, Object object) {

	}

	/**
	 * Always hides the no-data text. With items present the layout stays hidden and only an
	 * offline toast may appear. With no items it is shown with an icon picked by code: 0 gives
	 * icon_no_content, 9000 gives icon_no_net, and any other code gives icon_error.
	 */
	private void updateEmptyView(int errorCode) {

		boolean isConnected = NetworkUtils.isNetworkAvailable(this);

		noDataLayout.findViewById(R.id.no_data_txt).setVisibility(View.GONE);

		if (categoryAdapter != null && categoryAdapter.getItemCount() > 0) {

			noDataLayout.setVisibility(View.GONE);

			if(!isConnected){
				showToastRes(R.string.no_network_to_remind);
			}

		} else {
			noDataLayout.setVisibility(View.VISIBLE);

			ImageView emptyImageView = (ImageView) noDataLayout.findViewById(R.id.no_data_icon);

			switch (errorCode) {

				case 0:
					emptyImageView.setImageResource(R.drawable.icon_no_content);
					break;
				case 9000:
					emptyImageView.setImageResource(R.drawable.icon_no_net);
					break;
				default:
					emptyImageView.setImageResource(R.drawable.icon_error);
					break;
			}


		}
	}

	@Override
	public void onVideoClick(Video video) {
		if(video != null){
			// Opens the player and reports a video_click event carrying the video id.
			VideoPlayActivity.launch(this, video);

            //点击统计
            UmsAgent.b(activity,
                    "video_click",
                    "1",
                    video.id);
		}

	}

    @Override
    public void onActionChanged(String type, Object oldData, Object data) {
        if ("ACTION_VIDEO_PLAY_COUNT_CHANGED".equals(type)) {
            // oldData must be a non-null Long holding the video id; anything else throws when cast
            // or unboxed.
            long videoId = (Long) oldData;
            Logger.i(TAG, "[receiver][datachanged]videoId=" + videoId);
            categoryAdapter.addPlayCount(videoId);
        }
    }
}
