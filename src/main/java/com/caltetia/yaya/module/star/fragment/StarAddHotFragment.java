/*
 * Shows a fixed set of hot stars, at most 15, in a three-column grid, with a placeholder header
 * for empty or failed loads. A pull-down (or the lazy load) requests the list once; after a
 * successful reply pulling is disabled. Tapping follow on a cell sends a focus request. Login and
 * logout clear and reload the grid, and focus-change events redraw the affected cell. Replies for
 * both requests come back through onActionResult and onActionError.
 */
package com.caltetia.yaya.module.star.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symeren.app.R;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.pulltorefresh.PullToRefreshBase.Mode;
import com.framework.common.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.bean.SendResult;
import com.caltetia.yaya.common.bean.Star;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.star.adapter.HotStarAdapter;

import app.image.ImageDisplay;

import java.util.List;

/**
 * @Title: StarAddHotFragment.java
 * @Package com.caltetia.yaya.module.star.fragment
 * @Description: 热门明星列表类
 * 
 */
public class StarAddHotFragment extends BaseFragment implements OnRefreshListener<RecyclerView>, ServiceListener, ChangeActions, LoginUserListener,
		HotStarAdapter.OnAttentionListener {
	private PullToRefreshRecyclerView refreshView;
	private HeaderFooterAdapter<Star> starAdapter;
	private View noDataLayout;
	private ImageView noDataIcon;
	RecyclerView recyclerView;

	@Override
	public void setContentView() {
		setContentView(R.layout.fragment_star_add_hot);
		// Removal happens in onDestroy rather than onDestroyView, so these listeners stay
		// registered across view recreation.
		app.getSessionManager().addEventListener(this);
		app.getSessionManager().addLoginListener(this);
	}

	@Override
	public void onDestroy() {
		// 取消监听
		app.getSessionManager().removeEventListener(this);
		app.getSessionManager().removeLoginListener(this);
		super.onDestroy();
	}

	@Override
	public void initViews() {
		refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
		refreshView.setMode(Mode.PULL_FROM_START);
		refreshView.setOnRefreshListener(this);
		recyclerView = refreshView.getRefreshableView();

		// The grid has three spans; the span lookup and the item decoration both receive this
		// fragment.
		GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
		layoutManager.setSpanSizeLookup(new StarAddHotSpanSizeLookup(this));
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
		recyclerView.addItemDecoration(new StarAddHotItemDecoration(this));
		starAdapter = new HeaderFooterAdapter<Star>(new HotStarAdapter(activity, this));
		recyclerView.setAdapter(starAdapter);
		
		// The placeholder is wrapped in a full-width LinearLayout that becomes the adapter's
		// header view.
		LinearLayout hallHead = new LinearLayout(activity);
		hallHead.addView(mInflater.inflate(R.layout.no_data_layout, recyclerView, false));
		noDataLayout = hallHead.findViewById(R.id.no_data_layout);
		hallHead.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		noDataLayout.setOnClickListener(this);
		noDataLayout.setVisibility(View.GONE);
		noDataIcon = (ImageView) noDataLayout.findViewById(R.id.no_data_icon);
		
		starAdapter.addHeaderView(hallHead);
	}

	@Override
	public void onLazyLoad() {
		// Starts the refresh view after 300 ms each time this is called; nothing here limits it to
		// a single call.
		refreshView.setRefreshingDelayed(300);
	}

	private void requestHotStars() {
		app.getConfigManager().getStarHomeService().getHotStars(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		requestHotStars();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		// unused
	}

	@Override
	public void onAction(ActionTypes type, Object data) {
	}

	@Override
	public void onAttentionClick(int position, Star star) {
		// Without a logged-in user the login screen opens and no focus request is sent.
		if (getLoginUser() == null || !getLoginUser().isLogin) {
			LoginActivity.launch(activity);
			return;
		}
		showLoadingDialog();
		app.getConfigManager().getStarHomeService().focusStar(star, 1, this);
	}

	@Override
	public void onLogin(LoginUser user) {
		// The listeners are registered in setContentView, before initViews creates the adapter, so
		// the adapter can still be null here.
		if (null != starAdapter) {
			starAdapter.clearItems();
			showLoadingDialog();
			requestHotStars();
		}
	}

	@Override
	public void onLogout(LoginUser user) {
		// Logout triggers the same clear-and-reload as login.
		onLogin(user);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.no_data_layout:
			// While offline only a toast is shown and the placeholder stays visible.
			if (!NetworkUtils.getInstance().isConnected()) {
				showToastRes(R.string.no_network_to_remind);
				return;
			}
			noDataLayout.setVisibility(View.GONE);
			// Avoids restarting a refresh that is already running.
			if (!refreshView.isRefreshing()) {
				refreshView.setRefreshing();
			}
			break;
		default:
			break;

		}
	}

	@Override
	public void onActionResult(ActionTypes type, Object data, Object result) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Runs for every reply type, so a focus reply also closes the dialog and ends any refresh
		// in progress.
		dismissLoadingDialog();
		refreshView.onRefreshComplete();
		switch (type) {
		case TYPE_HOT_STAR_LIST:
			List<Star> starList = (List<Star>) result;
			// Caps the grid at 15 stars: a list of 20 keeps only items 0 to 14, taken through
			// subList.
			if (starList != null && starList.size() > 15) {
				starAdapter.replaceItems(starList.subList(0, 15));
			} else {
				starAdapter.replaceItems(starList);
			}
			starAdapter.notifyDataSetChanged();
			// After a successful load, pulling is turned off; a reload then comes only from a
			// login change or a tap on the placeholder.
			refreshView.setMode(Mode.DISABLED);
			showNoDataView(0);
			break;
		case TYPE_STARHOME_FOCUS_STAR:
			SendResult sendResult = (SendResult) result;
			showToastText(sendResult.getMessage());
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionError(ActionTypes type, int code, String desc, Object data) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		dismissLoadingDialog();
		switch (type) {
		case TYPE_HOT_STAR_LIST:
			// On a failed load the existing cells are kept, and the placeholder appears only if
			// the grid is empty.
			refreshView.onRefreshComplete();
			showNoDataView(code);
			break;
		case TYPE_STARHOME_FOCUS_STAR:
			if (code == 9000) {
				showToastText(getString(R.string.no_network_to_remind));
			} else {
				showToastText(StringUtils.isEmpty(desc) ? getString(R.string.focus_star_fail) : StringUtils.toString(desc));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionChanged(String action, Object newData, Object oldData) {
		if (getActivity() == null || starAdapter == null) {
			return;
		}
		if ("ACTION_STAR_FOCUS_CHANGED".equals(action) && newData != null && newData instanceof Star) {
			Star star = (Star) newData;
			// updateStar returns the matching cell's position, or a negative value when the star
			// is absent; only a found cell is redrawn.
			int pos = ((HotStarAdapter) starAdapter.getWrappedAdapter()).updateStar(star);
			if (pos >= 0) {
				starAdapter.notifyContentItemChanged(pos);
			}
		}
	}

	private void showNoDataView(int code) {
		if (starAdapter == null || starAdapter.getCount() <= 0) {
			noDataLayout.setVisibility(View.VISIBLE);
			// The placeholder accepts taps only for code 9000, so other errors and empty results
			// cannot be retried by tapping.
			noDataLayout.setClickable(code == 9000);
			if (code == 9000) {
				noDataIcon.setImageResource(R.drawable.icon_no_net);
			} else if (code == 0) {
				noDataIcon.setImageResource(R.drawable.icon_no_content);
			} else {
				noDataIcon.setImageResource(R.drawable.icon_error);
			}
		} else {
			noDataLayout.setVisibility(View.GONE);
			if (code == 9000) {
				showToastText(getString(R.string.no_network_to_remind));
			}
		}
	}
}
