/*
 * Lists the join requests for one station in a pull-to-refresh RecyclerView and sends accept or
 * reject audits for them. start passes the Station as an extra. initViews wraps
 * StationApplyAdapter in a footer wrapper and attaches a loading decorator. Pull-down and pull-up
 * both go through loadApplyList, which stores isRefresh and startIndex in fields. onActionResult
 * reads those fields later to decide whether a returned page replaces, prepends or appends. Audit
 * replies come back through the same ServiceListener callbacks, told apart by action type. Changes
 * made in the detail screen arrive in onActivityResult and are merged by id and memberId.
 */
package com.caltetia.yaya.module.station.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.Station;
import com.caltetia.yaya.common.bean.StationApplyListBean;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;

import java.util.List;

import com.caltetia.yaya.module.station.adapter.StationApplyAdapter;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.DefaultItemAnimator;
import com.caltetia.yaya.library.recyclerexpand.ListDecorator;
import com.caltetia.yaya.library.recyclerexpand.AdapterWrapper;

/**
 * 申请列表
 * 
 */
public class StationApplyListActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<RecyclerView>,
		ServiceListener {
	
	/**
	 * StationApplayDetailActivity.start uses this as its request code, which lets onActivityResult
	 * recognize results coming back from the detail screen.
	 */
	public static final int REQUEST_CODE = 2;

	private static final String EXTRA_STATION = "station";

	Station station;
	
	private PullToRefreshRecyclerView pullToRefresh;
	
	RecyclerView recyclerView;

	private RecyclerView.LayoutManager layoutManager;

	/**
	 * Decorators around the list. The footer wrapper wraps the adapter itself, and both the
	 * wrapper and the loading decorator attach to the RecyclerView after it has its adapter.
	 */
	private ListDecorator loadingAdapter;

	private AdapterWrapper footerAdapter;

	private RecyclerView.Adapter wrappedAdapter;

	StationApplyAdapter adapter;
    
	private View noDataLayout;

	private TextView noDataText;

	public static void start(Context context, Station station) {
		Intent intent = new Intent(context, StationApplyListActivity.class);
		intent.putExtra(EXTRA_STATION, station);
		context.startActivity(intent);
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_common_recyclerview);
		
		if (getIntent() != null) {
			station = (Station)getIntent()
					.getParcelableExtra(EXTRA_STATION);
		}
	}

	@Override
	public void initViews() {
		Button btLeft = (Button) findViewById(R.id.left_btn);
		btLeft.setVisibility(View.VISIBLE);
		btLeft.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.title_txt);
		tvTitle.setText(R.string.station_apply);

		TextView tvRight = (TextView) findViewById(R.id.right_txt);
		tvRight.setVisibility(View.GONE);

		pullToRefresh = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
		pullToRefresh.setOnRefreshListener(this);
		pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		recyclerView = pullToRefresh.getRefreshableView();
		layoutManager = new LinearLayoutManager(this);
		loadingAdapter = new ListDecorator();
		loadingAdapter.setInterceptScrolling(true);
		loadingAdapter.setEnabled(true);
		footerAdapter = new AdapterWrapper();
		footerAdapter.setEventListener(new StationApplyItemListener(this));
		adapter = new StationApplyAdapter(this);
		adapter.setActionListener(new StationApplyActionListener(this));
		// The RecyclerView receives the wrapped adapter, not adapter directly, yet item updates
		// still go through adapter's notify calls.
		wrappedAdapter = footerAdapter.wrap(adapter);
		SimpleItemAnimator animator = new DefaultItemAnimator();
		// Change animations are off, so updated rows are redrawn in place without the default
		// cross-fade.
		animator.setSupportsChangeAnimations(false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(wrappedAdapter);
		recyclerView.setItemAnimator(animator);
		loadingAdapter.attachRecyclerView(recyclerView);
		footerAdapter.attachRecyclerView(recyclerView);
		
		noDataLayout = findViewById(R.id.no_data_layout);
		noDataLayout.setOnClickListener(this);
		noDataText = (TextView) findViewById(R.id.no_data_txt);
	}

	@Override
	public void initData() {
		// Only schedules a refresh after 300 ms. No load call is made directly here.
		pullToRefresh.setRefreshingDelayed(300);
	}

	/**
	 * Clears the pinned flag on every item that has it, then redraws the whole list once.
	 */
	final void clearPinned() {
		for (StationApplyListBean info : adapter.getItems())
			if (info.isPinned())
				info.setPinned(false);
		adapter.notifyDataSetChanged();
	}
	
    /**
     * Position in adapter's items that onActionResult treats as the target of an audit result. As
     * an int field it starts at 0.
     */
    int selectedIndex;
    
    /**
     * 拒绝申请
     * @param bean
     */
    void rejectApply(StationApplyListBean bean){
    	if(getLoginUser() == null){
    		return;
    	}
		showLoadingDialog();
		app.getConfigManager().getStarHomeService()
			.auditApply(station.starId, getLoginUser().uid,station.id, station.stationName, bean.memberId, 2, this);	
	
    }
    
    /**
     * 接收申请
     * @param bean
     */
    void approveApply(StationApplyListBean bean){
    	if(getLoginUser() == null){
    		return;
    	}
		showLoadingDialog();
		app.getConfigManager().getStarHomeService()
			.auditApply(station.starId, getLoginUser().uid, station.id, station.stationName, bean.memberId, 1, this);	
	
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The empty view doubles as a retry target. Without network it only shows a toast. With
		// network it hides itself and starts a refresh, unless one is already running.
		case R.id.no_data_layout:
			if (!NetworkUtils.getInstance().isNetworkAvailable()) {
				showToastRes(R.string.no_network_to_remind);
			} else {
				noDataLayout.setVisibility(View.GONE);
				if (!pullToRefresh.isRefreshing()) {
					pullToRefresh.setRefreshing();
				}
			}
			break;
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加载申请列表
	 * @param isRefresh 是否是下拉刷新
	 * @param startIndex 起始index
	 */
	private void loadApplyList(boolean isRefresh,long startIndex){
		this.isRefresh = isRefresh;
		this.startIndex = startIndex;
		
		if(station != null){
			app.getConfigManager().getStarHomeService()
				.queryApplyList(station.id, startIndex, isRefresh ? 1 : 2, this);  //1--下拉刷新  2--上拉加载
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		loadApplyList(true, getStartIndex(true));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		loadApplyList(false, getStartIndex(false));
	}
	
	/**
	 * Pull-down uses the first item's startIndex and pull-up uses the last item's, while an empty
	 * or missing adapter gives 0. For items with startIndex 40, 30 and 20, pull-down sends 40 and
	 * pull-up sends 20.
	 */
	private long getStartIndex(boolean isDown) {
		long startIndex = 0;
		if (adapter != null && adapter.getItems().size() > 0) {
			List<StationApplyListBean> is = adapter.getItems();
			startIndex = isDown ? is.get(0).startIndex : is.get(is.size() - 1).startIndex;
		}
		return startIndex;
	}

	
	@Override
	public void onAction(ActionTypes type, Object data) {

	}

	@Override
	public void onActionResult(ActionTypes type, Object responseData, Object models) {
		switch (type) {
		case TYPE_STATION_APPLY_LIST:
			pullToRefresh.onRefreshComplete();
			if (models != null) {
				List<StationApplyListBean> fromApplyList = (List<StationApplyListBean>) models;
				// A pull-down from index 0 is a full reload: it replaces the items and re-enables
				// loading more. A pull-down from a nonzero index puts the new page in front of the
				// existing items.
				if (this.isRefresh) {
					if (startIndex == 0) {
						adapter.replaceItems(fromApplyList);
						pullToRefresh.setNoMoreData(false);
					} else {
						adapter.prependItems(fromApplyList);
					}
				} else {
					// A pull-up page with fewer than 10 entries, for example 7, is treated as the
					// last one and stops further loading. A page of exactly 10 keeps loading
					// enabled.
					adapter.appendItems(fromApplyList);
					int count = fromApplyList == null ? 0 : fromApplyList.size();
					pullToRefresh.setNoMoreData(count < 10);
				}
				adapter.notifyDataSetChanged();
			}

			// Pull-up is enabled only once the list holds 10 or more rows. A later refresh does
			// not set the mode back to start-only.
			if (adapter.getItemCount() >= 10) {
				pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
			}
			// Status 0 is the success case, so an empty result shows the no-content tip.
			updateEmptyView(0);
			break;
		case TYPE_STATION_APPLY_OPT:
			dismissLoadingDialog();
			// The result is applied to the row at selectedIndex. A response of 1 marks that row
			// passed, and any other value removes it. checkEmpty then reloads if the list has
			// become empty.
			StationApplyListBean bean = adapter.getItems().get(selectedIndex);
			if((Integer)responseData == 1){
				bean.auditStatus = StationApplyListBean.AuditStatus.AUDIT_PASSED;
			}else{
				adapter.getItems().remove(bean);
			}
			adapter.notifyDataSetChanged();
			
			showToastText("操作成功");
			checkEmpty();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionError(ActionTypes type, int errStatus, String errMsg, Object data) {
		switch (type) {
		case TYPE_STATION_APPLY_LIST:
			// A failed load still ends the refresh indicator. The error then appears as a toast
			// over existing rows or in the empty view.
			pullToRefresh.onRefreshComplete();
			updateEmptyView(errStatus);
			break;
		case TYPE_STATION_APPLY_OPT:
			dismissLoadingDialog();
			if (errStatus == 9000) {
				showToastRes(R.string.no_network_to_remind);
			} else {
				showToastText(TextUtils.isEmpty(errMsg)?
						getString(R.string.server_err):errMsg);
			}
			break;
		default:
			break;
		}
	}	
	
	private void checkEmpty() {
		if (adapter != null && adapter.getItems().size() == 0) {
			pullToRefresh.setRefreshing();
		}
	}
	
	/**
	 * With rows present, only a no-network error (9000) is shown, as a toast. Without rows the
	 * empty view appears and is clickable for retry only on 9000. Its text is no-network for 9000,
	 * no-content for 0, and server error for anything else.
	 */
	private void updateEmptyView(int errStatus) {
		if (adapter != null && adapter.getItems().size() > 0) {
			noDataLayout.setVisibility(View.GONE);
			if (errStatus == 9000) {
				showToastText(getString(R.string.no_network_to_remind));
			}
		} else {
			noDataLayout.setVisibility(View.VISIBLE);
			noDataLayout.setClickable(errStatus == 9000);
			if (errStatus == 9000) {
				noDataText.setText(R.string.no_net_tip);
			} else if (errStatus == 0){
				noDataText.setText(R.string.no_content_tip);
			}else {
				noDataText.setText(R.string.no_server_tip);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.i(TAG,
				"--=  resultCode=" + resultCode + "-requestCode="
						+ requestCode);
		// Only results with RESULT_OK and this screen's REQUEST_CODE are merged. The detail screen
		// sends RESULT_OK only after an accept.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE:
				if (data != null) {
					StationApplyListBean applyBean = (StationApplyListBean) data.getSerializableExtra(StationApplayDetailActivity.EXTRA_STATION_APPLY_LIST);
					if (applyBean != null) {
						updateApplyStatus(applyBean);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Copies the audit status onto every row whose id and memberId both match, redrawing after
	 * each match.
	 */
	private void updateApplyStatus(StationApplyListBean bean) {
		for (final StationApplyListBean b : adapter.getItems()) {
			if (b.id == bean.id && b.memberId == bean.memberId) {
				b.auditStatus = bean.auditStatus;
				adapter.notifyDataSetChanged();
			}
		}
	}
	
}
