/*
 * Shows the interact items for one date label's start and end dates in a pull-to-refresh list,
 * with a tappable empty-state view as the list header. Loading starts from the parent's
 * loadAfterDelay or refreshRecommend calls or from a pull-down, and results come back through the
 * ServiceListener callbacks. Date-label and recommendation results are passed to the parent
 * InteractFragment, which rebuilds its pages or its panel. Results from the interact web activity
 * update the tapped item in place.
 */
package com.caltetia.yaya.module.interact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.symeren.app.R;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.pulltorefresh.PullToRefreshListView;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.common.bean.InteractDateLabel;
import com.caltetia.yaya.common.listener.ServiceListener;

import app.image.ImageDisplay;
import app.AppManager;
import app.discover.InteractAdapter;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.NetworkUtils;

import java.util.List;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;

/**
 * 按日期显示的互动列表
 */
public class InteractItemFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, ServiceListener {

	PullToRefreshListView refreshListView;
	
	private View noDataLayout;
	private ImageView noDataIcon;
	
	/**
	 * Cleared when the delayed load runs, so later loadAfterDelay calls post nothing.
	 */
	boolean canRefresh = true;

	/**
	 * 互动列表adapter
	 */
	private InteractAdapter interactAdapter;

	private InteractFragment parentFragment;
	
	private InteractDateLabel dateLabel;
	
	/**
	 * Leaves parentFragment and dateLabel null, so loadData just ends the refresh and shows the
	 * empty state.
	 */
	public InteractItemFragment() {
		
	}
	
	public InteractItemFragment(InteractFragment parentFragment, InteractDateLabel dateLabel) {
		this.parentFragment = parentFragment;
		this.dateLabel = dateLabel;
	}
	
	@Override
	public void setContentView() {
		this.setContentView(R.layout.fragment_interact_item_layout);
	}

	@Override
	public void initViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(this);
		
		// The empty view is wrapped and added as a list header so it scrolls with the list; its
		// height is the screen height minus 190dp.
		LinearLayout layout = new LinearLayout(context);
		layout.addView(mInflater.inflate(R.layout.no_data_layout, null));
		noDataLayout = layout.findViewById(R.id.no_data_layout);
		noDataIcon = (ImageView) layout.findViewById(R.id.no_data_icon);
		
		int height = DisplayUtils.screenHeight - DisplayUtils.dip2px(context, 190);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		noDataLayout.setLayoutParams(lp);
		noDataLayout.setVisibility(View.GONE);
		noDataLayout.setOnClickListener(this);
		refreshListView.getRefreshableView().addHeaderView(layout);
	}

	@Override
	public void initData() {
		// Creates the adapter with a null list before any data arrives.
		setInteractList(null);
	}
	
	public void loadAfterDelay(int delay) {
		if (canRefresh && refreshListView != null) {
			AppManager.mainHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					canRefresh = false;
					loadData();
				}
			}, delay);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data_layout:
			noDataLayout.setVisibility(View.GONE);
			refreshListView.setRefreshing();
			break;
		}
	}

	private void setInteractList(List<Interact> interacts) {
		if (interactAdapter == null) {
			interactAdapter = new InteractAdapter(context);
			// Only the first call attaches the adapter and the image scroll listener; later calls
			// replace the items and notify.
			interactAdapter.replaceItems(interacts);
			refreshListView.setOnScrollListener(ImageDisplay.getScrollListener());
			refreshListView.setAdapter(interactAdapter);
		}
		else {
			interactAdapter.replaceItems(interacts);
			interactAdapter.notifyDataSetChanged();
		}
	}

	private void showEmptyState(boolean isOnline) {
		// With items, the empty view is hidden and going offline only shows a toast; without
		// items, the icon shows offline or no data.
		if ((interactAdapter != null) && (interactAdapter.getCount() > 0)) {
			noDataLayout.setVisibility(View.GONE);
			if (!isOnline) {
				showToastText(getString(R.string.no_network_to_remind));
			}
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
			noDataIcon.setBackgroundResource(isOnline ? R.drawable.icon_no_active
					: R.drawable.icon_no_net);
		}
	}
	
	public void loadData() {
		if (refreshListView == null) {
			return;
		}

		// Without a date label or app, nothing is requested and the spinner is stopped at once.
		if (dateLabel != null && app != null) {
			app.getConfigManager().getInteractService().loadInteractListByDate(dateLabel.startDate, dateLabel.endDate, this);
		}
		else {
			refreshListView.onRefreshComplete();
			showEmptyState(NetworkUtils.getInstance().isConnected());
		}
	}

	/**
	 * 下拉刷新
	 * 
	 * @param refreshView
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 判断是否需要重新取日期栏目
		if (dateLabel != null && parentFragment != null && dateLabel.isMakeData) {
			// A made-up label reloads the date labels instead, and the parent then rebuilds every
			// page.
			app.getConfigManager().getInteractService().loadDateLabels(this);
		}
		else {
			// 判断是否需要重新取推荐栏目
			if (dateLabel != null && parentFragment != null && dateLabel.type == InteractDateLabel.TYPE_TODAY) {
				// The today page also refreshes the parent's recommendations before loading its
				// own list.
				app.getConfigManager().getInteractService().loadRecommendList(this);
			}
			
			loadData();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onAction(ActionTypes actionType, Object val) {
		
	}

	@Override
	public void onActionResult(ActionTypes actionType, Object val, Object result) {
		switch (actionType) {
		case TYPE_INTERACT_LIST_BYDATE:
			refreshListView.onRefreshComplete();
			
			// A null result clears the list and shows the empty state.
			List<Interact> interacts = result == null ? null : (List<Interact>) result;
			setInteractList(interacts);
			
			showEmptyState(true);
			break;
		case TYPE_INTERACT_DATE_LABLE:
			refreshListView.onRefreshComplete();

			if (parentFragment != null) { // 交给InteractFragment来处理
				// The parent rebuilds all pages, this one included.
				parentFragment.onActionResult(actionType, val, result);
			}
			break;
		case TYPE_INTERACT_RECOMMEND_LIST:
			if (parentFragment != null) { // 交给InteractFragment来处理
				// Passes true so the parent animates the panel.
				parentFragment.onActionResult(actionType, Boolean.valueOf(true), result);
			}
			break;
		}
	}

	@Override
	public void onActionError(ActionTypes actionType, int errorCode, String errorMessage, Object result) {
		switch (actionType) {
		case TYPE_INTERACT_LIST_BYDATE:
			refreshListView.onRefreshComplete();
			// Error code 9000 is treated as offline for the empty-state icon and toast.
			showEmptyState(!(errorCode == 9000));
			break;
		case TYPE_INTERACT_DATE_LABLE:
			refreshListView.onRefreshComplete();
			showEmptyState(!(errorCode == 9000));
			break;
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only successful results for REQUEST_INTERACT.
        if (resultCode == Activity.RESULT_OK && requestCode == InteractWebActivity.REQUEST_INTERACT) {
        	if (data != null) {
        		try {
	    			// Missing extras default to 0 or false, which leave the item unchanged.
	    			int operateNum = data.getIntExtra("operate_num", 0);
	    			int startStatus = data.getIntExtra("startStatus", 0);
	    			boolean hasDone = data.getBooleanExtra("isOperateSuccess", false);

	    			if (interactAdapter != null) {
		    			// Updates the item at the adapter's current index; operateNum only goes
		    			// up, e.g. 5 over a stored 3 gives 5, while 2 keeps 3.
		    			int index = interactAdapter.getCurrentIndex();
		    			Interact interact = interactAdapter.getItems().get(index);
		    			if (operateNum != 0 && operateNum > interact.operateNum) {
		    				interact.operateNum = operateNum;
		    			}
		    			if (startStatus != 0) {
		    				interact.startStatus = startStatus;
		    			}
		    			if (hasDone) {
		    				interact.hasDone = true;
		    			}

		    			interactAdapter.notifyDataSetChanged();
	    			}
	    		}
				catch(Exception e) {
					// Any exception is printed and dropped.
					e.printStackTrace();
				}
            }
        }
    }
}
