/*
 * Lists hot discussions ten per page in a pull-to-refresh RecyclerView, with an empty view for no
 * content, no network or server errors. initData starts a refresh after a delay; pull-down asks
 * for page 0, and pull-up asks for pageNo. requestType is set before each request, and
 * onActionResult reads it to replace or append the items and to move pageNo forward. Both result
 * and error paths end in updateEmptyView, which sets the pull mode and the empty text from the
 * adapter's item count and the status.
 */
package com.caltetia.yaya.module.community.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;

import java.util.List;

import com.caltetia.yaya.module.community.adapter.HotDiscussListAdapter;
import app.image.ImageDisplay;

public class HotDiscussListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, ServiceListener {
	
	private PullToRefreshRecyclerView pullRefreshView;
	private RecyclerView recyclerView;
	private HotDiscussListAdapter adapter;
	private View noDataLayout;
	private TextView noDataText;

	/**
	 * Next page for pull-up: a refresh sets it to 1, and each appended page adds one, so refresh
	 * then two pull-ups request pages 1 and 2.
	 */
	private int pageNo = 0;
	/**
	 * 1 for refresh and 2 for load-more; the result handler reads the latest value, not the value
	 * sent with the request.
	 */
	private int requestType = 1;
	
	public static void start(Context context){
		Intent i = new Intent(context, HotDiscussListActivity.class);
		context.startActivity(i);
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_common_recyclerview);
	}

	@Override
	public void initViews() {
		pullRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
		pullRefreshView.setBackgroundColor(getResources().getColor(R.color.content_bg));
		// Pull-up stays off until updateEmptyView sees at least one item.
		pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullRefreshView.setOnRefreshListener(this);
		
		recyclerView = pullRefreshView.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
		
		adapter = new HotDiscussListAdapter(activity);
		recyclerView.setAdapter(adapter);
		
		int dividerHeight = activity.getResources().getDimensionPixelSize(
                R.dimen.divider_height);
        recyclerView.addItemDecoration(new HotDiscussListDividerDecoration(this, dividerHeight));
		
        Button basLeftBtn = (Button) findViewById(R.id.left_btn);
        basLeftBtn.setVisibility(View.VISIBLE);
        basLeftBtn.setOnClickListener(this);
		
		TextView basTitleTxt = (TextView) findViewById(R.id.title_txt);
		basTitleTxt.setText(getString(R.string.hot_discuss_list));
		
		noDataLayout = findViewById(R.id.no_data_layout);
		noDataText = (TextView) findViewById(R.id.no_data_txt);
		
		// Tapping the empty view acts as a retry; see the onClick case.
		noDataLayout.setOnClickListener(this);
	}

	@Override
	public void initData() {
		pullRefreshView.setRefreshingDelayed(300);
	}

	@Override
	public void onClick(View v) {
		if(UrlUtils.isFastClick()){
			return;
		}
		
		switch(v.getId()){
			case R.id.left_btn:
				finish();
				break;
			case R.id.no_data_layout:
				noDataLayout.setVisibility(View.GONE);
				// Tapping the empty view hides it and runs the same delayed refresh as the first load.
				initData();
				break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		requestType = 1;
		// A refresh always asks for page 0 with 10 items.
		app.getConfigManager().getStarHomeService().loadHotDiscussList(0, 10, requestType, this);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		requestType = 2;
		app.getConfigManager().getStarHomeService().loadHotDiscussList(pageNo, 10, requestType, this);
	}

	@Override
	public void onAction(ActionTypes actionType, Object data) {
		
	}

	@Override
	public void onActionResult(ActionTypes actionType, Object data, Object result) {
		if(!isFinishing()){
			switch (actionType) {
			case TYPE_HOT_DISCUSS_LIST_MORE: {
				if(result != null){
					List list = (List) result;
					if (requestType == 1){
						pageNo = 1;
						adapter.replaceItems(list);
					}
					else {
						pageNo ++;
						adapter.appendItems(list);
					}
					// Fewer than 10 items marks the end of the data; a full page of 10 keeps
					// pull-up on.
					pullRefreshView.setNoMoreData(list.size() >= 10 ? false : true);
				}

				// Passes status 0, so an empty list shows the no-content text; this also runs when
				// result is null.
				updateEmptyView(0);
				pullRefreshView.onRefreshComplete();
				break;
			}
		}
		}
	}

	@Override
	public void onActionError(ActionTypes actionType, int status, String serverTip, Object result) {
		if(!isFinishing()){
			switch(actionType){
			case TYPE_HOT_DISCUSS_LIST_MORE:
				updateEmptyView(status);
				pullRefreshView.onRefreshComplete();
				break;
			}
		}
	}

	/**
	 * With items, both pull directions are on and the empty view is hidden, with a toast for
	 * status 9000. Without items, the list falls back to pull-down only and the empty view shows
	 * the no-network text for 9000, the no-content text for 0, and the server text for any other
	 * status.
	 */
	public void updateEmptyView(int status) {
		if(noDataLayout == null || noDataText == null)
			return;

		if(adapter.getItemCount() > 0) {
			pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
			noDataLayout.setVisibility(View.GONE);
			if (status == 9000) {
				showToastText(getString(R.string.no_network_to_remind));
			}
		}else {
			pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			noDataLayout.setVisibility(View.VISIBLE);
			if (status == 9000) {
				noDataText.setText(getResources().getString(R.string.no_net_tip));
			}else if (status == 0) {
				noDataText.setText(getResources().getString(R.string.no_content_tip));
			}else {
				noDataText.setText(getResources().getString(R.string.no_server_tip));
			}
		}
	}
}
