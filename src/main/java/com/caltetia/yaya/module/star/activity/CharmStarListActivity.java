/*
 * Shows the monthly charm star ranking as a pull-to-refresh list whose header shows the
 * first-ranked star's portrait and name. initData shows the header progress and requests the month
 * list. The service then calls back onActionResult or onActionError; these end the refresh, hide
 * the progress, bind the header and adapter, and pick the empty-state view. Row focus taps come
 * through onStarClick, which sends logged-out users to login and otherwise calls the focus
 * service. Session login and focus-change events are registered in setContentView and removed in
 * onDestroy, and a login reloads the list.
 */
package com.caltetia.yaya.module.star.activity;

import app.AppManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.StarClickListener;
import app.image.ImageDisplay;

import com.symeren.app.R;
import com.framework.common.utils.IImageUtil;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.SendResult;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.star.adapter.StarListAdapter;

import java.util.List;

/**
 * 功能;魅力明星榜界面
 *
 */
public class CharmStarListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener, ServiceListener,ChangeActions,LoginUserListener,StarClickListener {
	//数据
	private StarListAdapter adapter;
	/**
	 * Help page address, taken from the ext of each month-list result; while it is null or empty
	 * the help button does nothing.
	 */
	private String webUrl;
	//主要控件
	private PullToRefreshRecyclerView listView;
	private ImageView headIcon;
	private TextView nameText;
	private ProgressLayout progressLayout;
	private View noDataLayout;
	private ImageView noDataIcon;
	
	public static void start(Context context) {
		context.startActivity(new Intent(context, CharmStarListActivity.class));
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_common_recyclerview);
		// Paired with the removals in onDestroy, so the session manager stops calling a destroyed
		// activity.
		app.getSessionManager().addLoginListener((LoginUserListener) this);
		app.getSessionManager().addEventListener((ChangeActions) this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.getSessionManager().removeLoginListener((LoginUserListener) this);
		app.getSessionManager().removeEventListener((ChangeActions) this);
	}
	
	@Override
	public void initViews() {
		Button backBtn = (Button) findViewById(R.id.left_btn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		
		((TextView)this.findViewById(R.id.title_txt)).setText("魅力明星榜");

		Button helpBtn = (Button) findViewById(R.id.right_btn);
		helpBtn.setBackgroundResource(R.drawable.icon_hell);
		helpBtn.setVisibility(View.VISIBLE);
		helpBtn.setOnClickListener(this);
		
		listView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
		// Only pull-down is enabled, matching the empty onPullUpToRefresh: each refresh reloads
		// the whole list instead of paging.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(this);
		
		RecyclerView recyclerView = listView.getRefreshableView();
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new StarListAdapter(activity);
		adapter.setListener(this);
		recyclerView.setAdapter(adapter.getAdapter());
		//设置滑动监听
 		recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
		//顶部区域
		View headerView = mInflater.inflate(R.layout.activity_starlist_charmtop_header_layout, recyclerView, false);
		View topLayout = headerView.findViewById(R.id.top_layout);
		IImageUtil.setBackground(activity, R.drawable.starlist_top_bg, topLayout);
		headIcon = (ImageView) headerView.findViewById(R.id.head_icon);
		headIcon.setOnClickListener(this);
		nameText = (TextView) headerView.findViewById(R.id.name_txt);
		progressLayout = (ProgressLayout) headerView.findViewById(R.id.progress_layout);
		//空白区域
		noDataLayout = findViewById(R.id.no_data_layout);
		noDataLayout.setOnClickListener(this);
		noDataLayout.setBackgroundResource(R.color.white);
		noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
		// The header belongs to the adapter, so it scrolls with the rows instead of staying fixed
		// above them.
		adapter.addHeaderView(headerView);
	}
	
	@Override
	public void initData() {
		showProgress();
		// The first load calls the refresh callback directly instead of starting the pull
		// animation, so the header's progress layout is the only loading sign.
		onPullDownToRefresh(listView);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_btn:
				this.finish();
				break;
			case R.id.head_icon:
				// Opens the star at index 0, the same one bindHeader shows; before any data has
				// loaded the tap does nothing.
				if(adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()){
					Star star = adapter.getItems().get(0);
					StarActivity.startWithStar(activity, star);
				}
				break;
			case R.id.right_btn:
				if(!TextUtils.isEmpty(webUrl)){
					InteractWebActivity.startCommonSession(activity, "", webUrl);
				}
				break;
			case R.id.no_data_layout:
				// Retry from the empty area: offline it only shows a toast and keeps the empty
				// view; online it starts the list refreshing and hides the empty view.
				if (!NetworkUtils.getInstance().isNetworkAvailable()) {
					showToastRes(R.string.no_network_to_remind);
					return;
				}
				listView.setRefreshing();
				noDataLayout.setVisibility(View.GONE);
				break;
		}
	}
	
	public void hideProgress() {
		progressLayout.setVisibility(View.GONE);
	}
	
	public void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * When rows exist, the empty view is hidden and only code 9000 gets a toast. Otherwise the
	 * icon follows the code: 9000 gives no-network, 0 gives no-content, and any other code, for
	 * example 500, gives the error icon. A successful result passes 0, so an empty list shows
	 * no-content.
	 */
	private void showEmptyState(int errorCode) {
		if(adapter != null && adapter.getItemCount() > 0){
			noDataLayout.setVisibility(View.GONE);
			//没有网络
			if (errorCode == 9000){
				showToastRes(R.string.no_network_to_remind);
			}
			return;
		}
		noDataLayout.setVisibility(View.VISIBLE);
		if(errorCode == 9000){
			//没有网络
			noDataIcon.setImageResource(R.drawable.icon_no_net);
		}else if(errorCode == 0){
			noDataIcon.setImageResource(R.drawable.icon_no_content);
		}else{
			//页面错误
			noDataIcon.setImageResource(R.drawable.icon_error);
		}
	}
	
	/**
	 * With a null or empty list the header gets an empty URL and name, which clears the previous
	 * star instead of keeping it.
	 */
	private void bindHeader(List<Star> items) {
		String headImageUrl = "";
		String nickName = "";
		if(items != null && !items.isEmpty()){
			Star mo = items.get(0);
			headImageUrl = mo.portrait;
			nickName = mo.realName;
		}
		ImageDisplay.displayImage(activity, headIcon, headImageUrl);
		nameText.setText(StringUtils.toString(nickName));
	}
	
	//下拉刷新：请求魅力明星月榜
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The result comes back through onActionResult or onActionError under
		// TYPE_STAR_CHARM_MONTH_LIST, with this activity as the listener.
		AppManager.getInstance().getConfigManager().getStarHomeService().requestCharmMonthList(this);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onActionResult(ActionTypes actionType, Object ext, Object response) {
		// Callbacks can arrive after the user leaves, so results are dropped once the activity is
		// finishing.
		if(isFinishing()){return;}
		switch (actionType) {
			case TYPE_STARHOME_FOCUS_STAR:
				SendResult sendResult = (SendResult) response;
				showToastText(sendResult.getMessage());
				break;
			case TYPE_STAR_CHARM_MONTH_LIST:
				listView.onRefreshComplete();
				hideProgress();
				if(ext != null ){
					webUrl = ext.toString();
				}
				// On a null response the old rows and header stay, but showEmptyState(0) still
				// runs and hides or shows the empty view from the current row count.
				List<Star> items = (List<Star>) response;
				if (items != null) {
					//绑定头部
					bindHeader(items);
					//绑定数据
					adapter.replaceItems(items);
					// Clears any no-more-data mark, since each refresh replaces the whole list.
					listView.setNoMoreData(false);
					adapter.notifyDataChanged();
				}
				showEmptyState(0);
				break;
		}
	}
	
	@Override
	public void onActionError(ActionTypes actionType, int errorCode, String errorMessage, Object resultObject) {
		if(isFinishing()){return;}
		// The fallback text is the focus-failure message; month-list errors ignore msg and show
		// the empty state instead.
		String msg = StringUtils.isEmpty(errorMessage) ? getString(R.string.focus_star_fail) : StringUtils.toString(errorMessage);
		switch (actionType) {
			case TYPE_STARHOME_FOCUS_STAR:
				if(errorCode == 9000){
					msg = getString(R.string.no_network_to_remind);
				}
				showToastText(msg);
				break;
			case TYPE_STAR_CHARM_MONTH_LIST:
				listView.onRefreshComplete();
				hideProgress();
				showEmptyState(errorCode);
				break;
		}
	}
	
	@Override
	public void onAction(ActionTypes actionType, Object obj) {
	}

	@Override
	public void onActionChanged(String action, Object obj, Object other) {
		if (isFinishing()) {return;}
		if (adapter == null) {return;}
		// Focus changes broadcast through the session manager update the matching row in place,
		// with no reload.
		if("ACTION_STAR_FOCUS_CHANGED".equals(action)){
			if(obj != null && obj instanceof Star){
				Star star = (Star) obj;
				adapter.updateFocus(star);
			}
		}
	}

	@Override
	public void onStarClick(Star mo, int eventType) {
		if (isFinishing()) { return;}
		LoginUser loginUser = getLoginUser();
		// Focusing needs a logged-in user; without one the request is never sent.
		if (loginUser == null || !loginUser.isLogin) {
			LoginActivity.launch(activity);
			return;
		}
		// The outcome comes back as TYPE_STARHOME_FOCUS_STAR: a success toasts the server's
		// message, and an error toasts the message or the no-network text for code 9000.
		AppManager.getInstance().getConfigManager().getStarHomeService().focusStar(mo, 1, this);
	}

	@Override
	public void onLogin(LoginUser user) {
		// A login reloads the list through the same request as a pull, without showing the header
		// progress.
		if(user != null && user.isLogin){
			onPullDownToRefresh(listView);
		}
	}

	@Override
	public void onLogout(LoginUser user) {
	}
}
