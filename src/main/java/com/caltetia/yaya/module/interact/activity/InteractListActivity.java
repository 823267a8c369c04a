/*
 * Lists interacts for the status passed at launch, paged 10 at a time through the interact
 * service, with pull-down refresh and later pull-up loading. launch puts the status into the
 * intent, and setContentView reads it before initViews picks the title. initData creates an empty
 * adapter and starts the pull-to-refresh, whose listener is this activity. Each load stores
 * isRefresh and startIndex, and onActionResult reads them to decide whether to replace, prepend or
 * append the returned page. onActivityResult updates the currently selected item after returning
 * from InteractWebActivity.
 */
package com.caltetia.yaya.module.interact.activity;

import app.discover.InteractAdapter;
import app.image.ImageDisplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.pulltorefresh.PullToRefreshListView;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.common.listener.ServiceListener;

import java.util.List;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;

public class InteractListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ListView>, ServiceListener {
	
	private InteractAdapter adapter;
	
	private PullToRefreshListView listView;
	private View noDataLayout;

	/**
	 * Value 2 maps to request type 0 and any other value to type 1; values 1 and 2 also choose the
	 * title.
	 */
	private int status;

	public static void launch(Context context, int status) {
		Intent intent = new Intent(context, InteractListActivity.class);
		intent.putExtra("status", status);
		context.startActivity(intent);
	}
	
	@Override
	public void setContentView() {
		// Read before the layout is set so initViews can use it; a missing extra defaults to 1.
		status = getIntent().getIntExtra("status", 1);
		setContentView(R.layout.activity_interact_underway_layout);
	}
	
	@Override
	public void initViews() {
		Button leftBtn = (Button) findViewById(R.id.left_btn);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		
		TextView titleTxt = (TextView) findViewById(R.id.title_txt);
		// This default title stays for any status other than 1 or 2.
		titleTxt.setText("我的互动");
		if(status == 2){
			titleTxt.setText("正在进行");
		} else if(status == 1){
			titleTxt.setText("即将开始");
		}
		
		
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		// Only pull-down is allowed until a result leaves at least 10 items in the list.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);
		
		this.noDataLayout = findViewById(R.id.no_data_layout);
		TextView noDataText = (TextView) findViewById(R.id.no_data_txt);
		noDataText.setText("暂无互动~");
	}
	
	@Override
	public void initData() {
		// 更新adapter
		updateAdapter(null);
		listView.setRefreshing();
	}

	private void loadInteracts(boolean isPullDown, long startIndex){
		// These fields are read back in onActionResult when the response arrives, so a second load
		// started before the first returns overwrites them.
		this.isRefresh = isPullDown;
		this.startIndex = startIndex;
		int type;
		if(status == 2){
			type = 0;
		} else {
			type = 1;
		}
		
		// Requests pages of 10; the last argument is 1 for pull-down and 2 for pull-up.
		app.getConfigManager().getInteractService().loadInteractList(type, startIndex, 10L, isPullDown? 1 : 2, this);
	}
	/*
	 * 更新adapter的数据列表
	 */
	private void updateAdapter(List<Interact> list){
		// The adapter is created and attached only once; later calls just swap its items.
		if(adapter == null){
			adapter = new InteractAdapter(this);
			adapter.replaceItems(list);
			listView.setOnScrollListener(ImageDisplay.getScrollListener());
			listView.setAdapter(adapter);
		}
		else {
			adapter.replaceItems(list);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 控制空提示文字
	 */
	private void updateEmptyView(){
		if(adapter == null || adapter.getCount() <= 0){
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
	
	/**
	 * Returns 0 when nothing is loaded, which onActionResult treats as a full reload rather than a
	 * prepend.
	 */
	private long getBoundaryStartIndex(boolean isHead){
		// The head uses the first item's startIndex and the tail uses the last item's, so items
		// with startIndex 50 down to 41 give 50 on pull-down and 41 on pull-up.
		long startIndex = 0;
		if(adapter != null && adapter.getCount() > 0){
			List<Interact> list = adapter.getItems();
			return isHead? list.get(0).startIndex : list.get(list.size() - 1).startIndex;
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
		// Stops the refresh indicator whatever the response holds.
		listView.onRefreshComplete();
		List<Interact> interactList = backObj == null? null : (List<Interact>) backObj;
		if(interactList != null && !interactList.isEmpty()){
			for (Interact interact : interactList) {
				// Every returned item is stamped with this screen's status before it is shown.
				interact.startStatus = status;
			}
			
	        if(isRefresh){
	        	// A startIndex of 0 means nothing was loaded before, so the page replaces the
	        	// list; otherwise a pull-down prepends it.
	        	if(startIndex == 0){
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
			if(!isRefresh){
				showToastText("没有更多了");
			}
		}
		
		// Pull-up is enabled once 10 or more items are shown, and nothing here switches it back.
		if(adapter.getCount() >= 10){
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		updateEmptyView();
	}
	
	@Override
	public void onActionError(ActionTypes actionType, int errorCode,
			String errorMessage, Object data) {
		listView.onRefreshComplete();
		updateEmptyView();
		// Error code 9000 shows the no-network message; other errors only stop the indicator and
		// update the empty view.
		if(errorCode == 9000){
			showToastText(getString(R.string.no_network_to_remind));
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == InteractWebActivity.REQUEST_INTERACT) {
			if (data == null) {
				return;
			}
			try {
				int operateNum = data.getIntExtra("operate_num", 0);
				boolean isOperateSuccess = data.getBooleanExtra("isOperateSuccess", false);
				if(adapter != null){
					// The adapter's current index picks the item that was opened. operateNum only
					// grows, so a returned 0 or smaller value is ignored, and a successful
					// operation marks the item done. Exceptions such as an index out of range are
					// printed and ignored.
					int currentIndex = adapter.getCurrentIndex();
					Interact interact = adapter.getItems().get(currentIndex);
					if(operateNum != 0 && operateNum > interact.operateNum){
						interact.operateNum = operateNum;
					}
					if(isOperateSuccess){
						interact.hasDone = true;
					}
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onAction(ActionTypes actionType, Object data) {
	}
}
