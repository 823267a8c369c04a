/*
 * Runs the welfare home screen: a header with a seven digit total love count, a grid of top users
 * and a two tab bar, above a pull to refresh list of welfare entries. Each tab keeps its own
 * cached list and no-more-data flag, and currentIndex says which one the adapter shows. Pulling
 * down asks for entries newer than the first row and pulling up for the page after the last row,
 * both through loadList, which also requests the header data until one such request succeeds.
 * onActionResult merges a page into the adapter only when it belongs to the visible tab, but
 * always into that tab's cache.
 */
package com.caltetia.yaya.module.welfare;

import app.AppManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.RoundAvatarAdapter;
import app.adapter.WelfareDetailAdapter;
import app.star.adapter.StarHomeTabsAdapter;
import app.tab.contract.TabSelectListener;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.WelfareDetail;
import com.caltetia.yaya.common.bean.LoveUser;
import com.caltetia.yaya.common.bean.parser.NumberedListResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WelfareMainActivity extends BaseActivity implements TabSelectListener,PullToRefreshBase.OnRefreshListener, ServiceListener{
	private PullToRefreshRecyclerView refreshView;
	private RecyclerView recyclerView;
	private HeaderFooterAdapter adapter;
	// 爱心总数列表
	private GridView headerGrid;
	private StarHomeTabsAdapter headerAdapter;
	/**
	 * Expected to hold exactly seven TextViews, one per digit, which showNumber fills.
	 */
	LinearLayout numberLayout;

	/**
	 * Tab ids sent with list requests: LEFT belongs to tab position 0 and RIGHT to position 1.
	 */
	private static final int RIGHT = 1;
	private static final int LEFT = 2;
	private List<WelfareDetail> leftList = new ArrayList<WelfareDetail>();
	private List<WelfareDetail> rightList = new ArrayList<WelfareDetail>();
	private int currentIndex = LEFT;
	/**
	 * 1 means newest (pull down) and 2 means load more (pull up); the starting value RIGHT equals
	 * 1.
	 */
	private int loadType = RIGHT;
	// 默认无数据显示
    private View noDataLayout;
	private ImageView emptyImage;
	/**
	 * Header data is requested only from the failed state. The loading state blocks a second
	 * request and success stops further ones, while an error or a null response returns to failed
	 * so the next loadList tries again.
	 */
	TopLoadStatus topStatus = TopLoadStatus.failed;
	private enum TopLoadStatus{
		failed,loading,success
	}
	/**
	 * Both start true, are recomputed when a page arrives for that tab, and the visible tab's flag
	 * goes to setNoMoreData.
	 */
	private boolean leftNoMoreData = true;
	private boolean rightNoMoreData = true;

	public static void start(Context context){
		Intent intent = new Intent(context, WelfareMainActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_common_recyclerview);
	}

	@Override
	public void initViews() {
		refreshView = (PullToRefreshRecyclerView)findViewById(R.id.pull_to_refresh_recyclerview);
		// Only pull down at first; onActionResult switches to BOTH once the list has rows.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshView.setOnRefreshListener(this);
		recyclerView = refreshView.getRefreshableView();
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new HeaderFooterAdapter<>(new WelfareDetailAdapter(activity));

		recyclerView.setAdapter(adapter);

		Button leftBtn = (Button) findViewById(R.id.left_btn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_txt);
		title.setText(getString(R.string.welfare));
		((TextView)findViewById(R.id.right_txt)).setVisibility(View.GONE);

		adapter.addHeaderView(createHeader());

        RelativeLayout headerLayout = new RelativeLayout(activity);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.white));
        headerLayout.addView(mInflater.inflate(R.layout.no_data_layout_1, null));

        noDataLayout = headerLayout.findViewById(R.id.no_data_layout);
        emptyImage = (ImageView) headerLayout.findViewById(R.id.no_data_icon);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Leaves 30dp above and 20dp below the empty view; dip2px converts by screen density.
        params.setMargins(0, DisplayUtils.dip2px(activity, 30), 0, DisplayUtils.dip2px(activity, 20));
        noDataLayout.setLayoutParams(params);
        noDataLayout.setVisibility(View.GONE);
        // Tapping the empty view runs onClick, which hides it and starts a new load through
        // initData.
        noDataLayout.setOnClickListener(this);

        adapter.addHeaderView(headerLayout);
	}

	private View createHeader(){
		View view = mInflater.inflate(R.layout.welfare_header,recyclerView,false);
		LinearLayout welfareRoot = (LinearLayout) view.findViewById(R.id.welfare_root);
		view.findViewById(R.id.top_layout).setBackgroundResource(R.drawable.welfare_top_bg);
		headerGrid = (GridView) view.findViewById(R.id.welfare_header_grid);
		// 显示总爱心数
		numberLayout = (LinearLayout) view.findViewById(R.id.welfare_header_num_layout);
		numberLayout.getViewTreeObserver().addOnGlobalLayoutListener(new WelfareMainLayoutListener(this));
		// The tab bar comes from StarHomeTabsAdapter, with this activity as its TabSelectListener
		// so onTabSelected runs on a tab change; setCanExchange later toggles the same adapter.
		headerAdapter = new StarHomeTabsAdapter(activity,mInflater,null,this, 1);
		welfareRoot.addView(headerAdapter.rootView);
		return view;
	}

	/**
	 * The column count follows the list size up to 5, so 3 users give 3 columns and 8 users give 5
	 * columns over two rows. A null or empty list returns early and leaves the grid as it was.
	 */
	private void showTopList(List<LoveUser> topList) {
		if (topList == null || topList.size() == 0) {
			return;
		}
		headerGrid.setVisibility(View.VISIBLE);
		headerGrid.setNumColumns(topList.size() <= 5 ? topList.size() : 5);

		RoundAvatarAdapter adapter = new RoundAvatarAdapter(activity);
		headerGrid.setAdapter(adapter);
		adapter.replaceItems(topList);
		adapter.notifyDataSetChanged();
	}

	private void showNumber(String number) {
		// The string's length and the row's child count must both be 7, otherwise no box changes;
		// each child is cast to TextView.
		if (numberLayout.getChildCount() == 7&&number.length()==7) {
			for (int i = 0; i < number.length(); i++) {
				((TextView) numberLayout.getChildAt(i)).setText(String.valueOf(number.charAt(i)));
			}
		}
	}

	/**
	 * Turns the count into exactly seven characters. Shorter values are left padded with zeros, so
	 * 1234 becomes 0001234, and longer ones keep their first seven digits, so 123456789 becomes
	 * 1234567.
	 */
	private String formatNumber(int oldNumber) {
		String oldNumber_ = String.valueOf(oldNumber);
		StringBuffer buffer = new StringBuffer();
		int diff = 0;
		int length = oldNumber_.length();
		if (length==7) {
			return oldNumber_;
		} else if (length > 7) {
			oldNumber_=oldNumber_.substring(0, 7);
		} else if (length < 7) {
			diff = 7 - length;
		}
		// diff stays 0 when the value was cut down, so no zeros are added in that case.
		for (int i = 1; i <=diff; i++) {
			buffer.append("0");
		}
		StringBuffer realNumber = buffer.append(oldNumber_);
		return realNumber.toString();
	}


	@Override
	public void initData() {
		// Triggers the pull-to-refresh after 300ms, which calls onPullDownToRefresh() and loads the newest page.
		refreshView.setRefreshingDelayed(300);
	}

	// 加载数据
	private void loadList(long startIndex) {
		if (topStatus==TopLoadStatus.failed){
			topStatus = TopLoadStatus.loading;
			AppManager.getInstance().getConfigManager().getStarHomeService().loadWelfareIndex(this);
		}
		// Tab switching is turned off until the list request ends; both onActionResult and
		// onActionError turn it back on.
		setCanExchange(false);
		// Page size is 10; the no-more-data checks in onActionResult depend on this number.
		AppManager.getInstance().getConfigManager().getStarHomeService().loadWelfareIndexList(startIndex, 10, loadType, currentIndex, currentIndex, this);
	}

	@Override
	public void onClick(View v) {
		if (UrlUtils.isFastClick()) {
			return;
		}
		// The back button and the empty view share this path, which hides the empty view and calls
		// initData; the back button calls finish first.
		if (v.getId()==R.id.no_data_layout||v.getId()==R.id.left_btn){
			if(v.getId()==R.id.left_btn){
				finish();
			}
			noDataLayout.setVisibility(View.GONE);
			initData();
		}
	}

	private void showEmptyView(boolean isSuccess){
		// isSuccess picks the no content icon, and false picks the no network icon; with rows, the
		// empty view is hidden.
		if (adapter!=null){
			if (adapter.getCount()<=0){
				noDataLayout.setVisibility(View.VISIBLE);
				if (isSuccess){
					emptyImage.setImageResource(R.drawable.icon_no_content);
				}else {
					emptyImage.setImageResource(R.drawable.icon_no_net);
				}

			}else {
				noDataLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 停止刷新
	 */
	public void finishRefresh(){
		// Both list callbacks end with this call, including a null response or an error.
		if (refreshView!=null){
			Logger.i(TAG,"---refreshComplete");
			refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Anchors on the first row's startIndex to ask for newer entries; with no rows it sends 0,
		// which also covers the first load that initData starts.
		loadType = 1;
		Object temp = adapter.getFirstItem();
		if (temp!=null){
			loadList(((WelfareDetail) temp).startIndex);
		}else {
			loadList(0);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Anchors on the last row's startIndex to ask for the next page.
		loadType = 2;
		Object temp = adapter.getLastItem();
		if (temp!=null){
			loadList(((WelfareDetail) temp).startIndex);
		}else {
			loadList(0);
		}
	}

	private void setCanExchange(boolean canExchange){
		if (headerAdapter!=null){
			headerAdapter.setCanExchange(canExchange);
		}
	}

	@Override
	public void onAction(ActionTypes actionTypes, Object addInfo) {}

	@Override
	public void onActionResult(ActionTypes actionTypes, Object addInfo, Object response) {
		switch (actionTypes) {
			case TYPE_WELFARE_INDEX:// 爱心总数
				if (response != null) {
					topStatus = TopLoadStatus.success;
					NumberedListResponse temp = (NumberedListResponse) response;
					// A zero num leaves the digit boxes unchanged; otherwise it is cast to int,
					// padded or cut to seven characters and written out.
					if (temp.num != 0) {
						showNumber(formatNumber((int) temp.num));
					}
					showTopList(temp.list);
				}else {
					topStatus = TopLoadStatus.failed;
				}
				break;
			case TYPE_WELFARE_LIST:// 公益列表
				if (response!=null){
					// 异步加载使用ID校验页面
					int tempIndex = currentIndex;
					// addInfo, when present, names the tab the page was requested for. A page for
					// a hidden tab is not shown, but it is still stored in that tab's cache below.
					if (addInfo!=null){
						tempIndex = (int)addInfo;
					}
					List<WelfareDetail> temp = (List<WelfareDetail>)response;
					if (tempIndex==currentIndex){// 判断是否是当前选中页面
						// An empty page changes no rows. The first page replaces the rows, and
						// later pages are prepended for loadType 1 and appended otherwise.
						if (!temp.isEmpty()){
							// 数据第一次加载
							if (adapter.getCount()==0){
								adapter.replaceItems(temp);
								adapter.notifyDataSetChanged();
							}else {
								if (loadType == 1){
									adapter.prependItems(temp);
								}else {
									adapter.appendItems(temp);
								}
								adapter.notifyDataSetChanged();
							}
						}
						// Pull up is allowed only once there are rows to page after.
						refreshView.setMode(adapter.getCount()>0?PullToRefreshBase.Mode.BOTH:PullToRefreshBase.Mode.PULL_FROM_START);
						showEmptyView(true);
					}
					// For loadType 1 the page goes to the front of the cache, and the flag is set
					// only when the cache was empty: a first page of 4 items gives true, one of 10
					// gives false. A load more page always resets the flag, with fewer than 10
					// items meaning the end.
					if(tempIndex==LEFT){
						if (loadType == 1){// 最新
							if (leftList.size()==0){
								leftNoMoreData = temp.size()<10;
							}
							leftList.addAll(0,temp);
						}else {// 加载更多
							leftList.addAll(temp);
							leftNoMoreData = temp.size()<10?true:false;
						}
						refreshView.setNoMoreData(leftNoMoreData);
					}else {
						if (loadType == 1){// 最新
							if (rightList.size()==0){
								rightNoMoreData = temp.size()<10;
							}
							rightList.addAll(0, temp);
						}else {// 加载更多
							rightList.addAll(temp);
							rightNoMoreData = temp.size()<10?true:false;
						}
						refreshView.setNoMoreData(rightNoMoreData);
					}
				}
				// Runs for a null response too, so the refresh ends and tab switching comes back
				// even without data.
				finishRefresh();
				setCanExchange(true);
				break;
		}
	}

	@Override
	public void onActionError(ActionTypes actionTypes, int errorCode, String msg, Object addInfo) {
		switch (actionTypes) {
			// A header failure only resets topStatus, so the next loadList asks again.
			case TYPE_WELFARE_INDEX:
				topStatus = TopLoadStatus.failed;
				break;
			// A list failure ends the refresh, shows the empty view if there are no rows and turns
			// tab switching back on; error 9000 gets the no network icon and other codes get the
			// no content icon.
			case TYPE_WELFARE_LIST:
				finishRefresh();
				showEmptyView(errorCode == 9000?false:true);
				setCanExchange(true);
				break;
		}
	}

	@Override
	public void onTabSelected(int position) {
		switch (position){
			case 0:
				currentIndex = LEFT;
				adapter.replaceItems(leftList);
				adapter.notifyDataSetChanged();
				refreshView.setNoMoreData(leftNoMoreData);
				break;
			case 1:
				currentIndex = RIGHT;
				adapter.replaceItems(rightList);
				adapter.notifyDataSetChanged();
				refreshView.setNoMoreData(rightNoMoreData);
				break;
		}
		noDataLayout.setVisibility(View.GONE);
		if (adapter.getCount()==0){
			initData();
			refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}else {
			refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	@Override
	public void onTabReselected(int position) {}
}
