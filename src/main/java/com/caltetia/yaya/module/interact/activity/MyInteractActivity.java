/*
 * Lists the user's own interacts in pages of 10 through the interact service, with pull-down
 * refresh and, once at least 10 items are shown, pull-up loading. initData creates an empty
 * adapter and starts the pull-to-refresh, whose listener is this activity. Each load stores
 * isRefresh and startIndex, which onActionResult reads to replace, prepend or append the page from
 * a MyInteractParser result. onActionResult also passes the result's reward URL to the adapter.
 * onActivityResult marks the selected item's award status after a successful lottery.
 */
package com.caltetia.yaya.module.interact.activity;

import com.caltetia.yaya.common.bean.parser.MyInteractParser;

import app.image.ImageDisplay;

import com.caltetia.yaya.module.interact.adapter.MyInteractAdapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.pulltorefresh.PullToRefreshListView;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.MyInteract;
import com.caltetia.yaya.common.listener.ServiceListener;

import java.util.List;

public class MyInteractActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, ServiceListener {
	
	/**
	 * Results that return with this request code are handled as lottery results in
	 * onActivityResult.
	 */
	public static final int LOTTERY_REQUEST_CODE = 10001;

	private MyInteractAdapter adapter;

	private PullToRefreshListView listView;
	private View noDataLayout;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_interact_my_layout);
	}

	@Override
	public void initViews() {
		Button leftBtn = (Button) findViewById(R.id.left_btn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);

		TextView titleTxt = (TextView) findViewById(R.id.title_txt);
		titleTxt.setText("我的互动");
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);

		this.noDataLayout = findViewById(R.id.no_data_layout);
		TextView noDataText = (TextView) findViewById(R.id.no_data_txt);
		noDataText.setText("您还没有参与互动哦~");
	}

	@Override
	public void initData() {
		// 更新adapter
		updateAdapter(null);
		listView.setRefreshing();
	}

	private void loadInteracts(boolean isPullDown, long startIndex) {
		this.isRefresh = isPullDown;
		this.startIndex = startIndex;
		// Requests pages of 10, with 1 for pull-down and 2 for pull-up; isRefresh and startIndex
		// are overwritten on each call and read back when the response arrives.
		app.getConfigManager().getInteractService().loadMyInteractList(startIndex, 10L, isPullDown? 1 : 2, this);
	}

	/*
	 * 更新adapter的数据列表
	 */
	private void updateAdapter(List<MyInteract> list) {
		// Created and attached only once; later calls just swap the items.
		if (adapter == null) {
			adapter = new MyInteractAdapter(this);
			adapter.replaceItems(list);
			listView.setOnScrollListener(ImageDisplay.getScrollListener());
			listView.setAdapter(adapter);
		} else {
			adapter.replaceItems(list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 控制空提示文字
	 */
	private void updateEmptyView() {
		// The empty hint shows while there is no adapter or it has no items.
		if (adapter == null || adapter.getCount() <= 0) {
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			noDataLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		default:
			break;
		}
	}

	private long getBoundaryStartIndex(boolean isHead) {
		long startIndex = 0;
		if (adapter != null && adapter.getCount() > 0) {
			List<MyInteract> list = adapter.getItems();
			// Returns 0 when nothing is loaded, which onActionResult treats as a full reload;
			// otherwise it returns the first item's startIndex for the head and the last item's
			// for the tail.
			return isHead ? list.get(0).startIndex : list.get(list.size() - 1).startIndex;
		}
		return startIndex;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadInteracts(true, getBoundaryStartIndex(true));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadInteracts(false, getBoundaryStartIndex(false));
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public void onActionResult(ActionTypes actionType, Object data, Object backObj) {
		listView.onRefreshComplete();
		// A null result skips the list update and the mode switch but still updates the empty
		// view.
		MyInteractParser result = backObj == null? null : (MyInteractParser) backObj;
		if(result != null){
			List<MyInteract> interactList = result.list;
			String rewardUrl = result.rewardUrl;
			// The reward URL is set on every non-null result, even when its list is empty.
			adapter.setRewardUrl(rewardUrl);
			if (interactList != null && !interactList.isEmpty()) {
				
				if (isRefresh) {
					// A startIndex of 0 means nothing was loaded, so the page replaces the list;
					// otherwise a pull-down prepends it.
					if (startIndex == 0) {
						adapter.replaceItems(interactList);
					} else {
						adapter.prependItems(interactList);
					}
				} else {
					adapter.appendItems(interactList);
				}
				adapter.notifyDataSetChanged();
			} else {
				// An empty page only warns on pull-up; an empty pull-down stays silent.
				if (!isRefresh) {
					showToastText("没有更多了");
				}
			}
			// Pull-up is enabled once 10 or more items are shown, and nothing here switches it
			// back.
			if (adapter.getCount() >= 10) {
				listView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		}
		updateEmptyView();
	}

	@Override
	public void onActionError(ActionTypes actionType, int errorCode, String errorMessage, Object data) {
		listView.onRefreshComplete();
		updateEmptyView();
		// Error code 9000 shows the no-network message; other errors only stop the indicator and
		// update the empty view.
		if (errorCode == 9000) {
			showToastText(getString(R.string.no_network_to_remind));
		}
	}
	
	@Override
	public void onAction(ActionTypes actionType, Object data) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == LOTTERY_REQUEST_CODE) {
			if (data == null) {
				return;
			}
			try {
				boolean isLotteryClicked = data.getBooleanExtra("isLotteryClicked", false);
				boolean isLotterySucceed = data.getBooleanExtra("isLotterySucceed", false);
				// Only a successful lottery changes anything: the adapter's current index picks
				// the item and its awardStatus becomes 2. Exceptions such as an index out of range
				// are printed and ignored.
				if(adapter != null && isLotterySucceed){
					int currentIndex = adapter.getCurrentIndex();
					MyInteract myInteract = adapter.getItems().get(currentIndex);
					myInteract.awardStatus = 2;
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
