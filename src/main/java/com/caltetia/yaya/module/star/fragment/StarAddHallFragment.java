/*
 * Shows a pull-to-refresh list of stars filtered by the tag picked in a header grid, with an
 * empty/error placeholder in the same header. A pull-down requests the tag list and the first page
 * of stars, and a pull-up requests the next page using the last loaded star's startIndex and
 * iorder. Replies for every request come back through onActionResult or onActionError, and the
 * action type decides how each is handled. The first load happens once, only when the views are
 * built and the page is visible. Login, logout and focus-change events reload the list or refresh
 * one row.
 */
package com.caltetia.yaya.module.star.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.symeren.app.R;
import com.framework.common.base.BaseListAdapter;
import com.framework.common.utils.DisplayUtils;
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
import com.caltetia.yaya.common.bean.StarTag;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.LoginUserListener;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.my.activity.LoginActivity;
import com.caltetia.yaya.module.star.adapter.StarFollowAdapter;

import app.callback.StarClickListener;
import app.image.ImageDisplay;

import java.util.List;

/**
 * @Title: StarAddHallFragment.java
 * @Package com.caltetia.yaya.module.star.fragment
 * @Description: 明星列表类
 * 
 */
public class StarAddHallFragment extends BaseFragment implements OnRefreshListener<RecyclerView>, ServiceListener, ChangeActions,
		LoginUserListener, StarClickListener {
	/**
	 * Grid of tags in the list header; updateTagGridVisibility hides it whenever the tag adapter
	 * has no items.
	 */
	private GridView tagGrid;
	PullToRefreshRecyclerView refreshView;
	/**
	 * Wraps StarFollowAdapter so the header view with the tag grid and placeholder scrolls above
	 * the star rows.
	 */
	private HeaderFooterAdapter<Star> starAdapter;
	private View noDataLayout;
	private ImageView noDataIcon;
	private StarTagAdapter tagAdapter;

	// 控件初始化完成标志
	private boolean viewReady;
	// 用以判断当前Fragment是否第一次对用户可见，需要加载数据
	private boolean needsLoad = true;
	/**
	 * Mirrors the last value passed to setUserVisibleHint; loadDataIfReady needs it true together
	 * with viewReady and needsLoad.
	 */
	private boolean visibleToUser;

	@Override
	public void setContentView() {
		setContentView(R.layout.fragment_star_add_hot);
		// Both listeners are removed again in onDestroyView, so events arrive only while this view
		// exists.
		app.getSessionManager().addEventListener(this);
		app.getSessionManager().addLoginListener(this);
	}

	@Override
	public void onDestroyView() {
		// 取消动作监听
		app.getSessionManager().removeEventListener(this);
		app.getSessionManager().removeLoginListener(this);
		super.onDestroyView();
		// Resetting both flags lets a recreated view load again the next time it becomes visible,
		// and stops loads from reaching a destroyed view.
		needsLoad = true;
		viewReady = false;
	}

	@Override
	public void initViews() {
		refreshView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
		refreshView.setMode(Mode.PULL_FROM_START);
		refreshView.setOnRefreshListener(this);
		RecyclerView recyclerView = refreshView.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		starAdapter = new HeaderFooterAdapter<Star>(new StarFollowAdapter(activity, this));
		recyclerView.setAdapter(starAdapter);
		recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());

		// headView
		View headView = mInflater.inflate(R.layout.fragment_star_add_hall_header_layout, recyclerView, false);
		tagGrid = (GridView) headView.findViewById(R.id.gridview);
		// 没有数据时显示提示界面
		noDataLayout = headView.findViewById(R.id.no_data_layout);
		noDataIcon = (ImageView) headView.findViewById(R.id.no_data_icon);
		// The header is inflated without attaching to the RecyclerView, so the placeholder gets
		// explicit full-width, wrap-content params here.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		noDataLayout.setLayoutParams(params);
		noDataLayout.setVisibility(View.GONE);
		// A tap on the placeholder goes to onClick, which retries the load when online.
		noDataLayout.setOnClickListener(this);
		starAdapter.addHeaderView(headView);

		tagAdapter = new StarTagAdapter(activity);
		tagGrid.setAdapter(tagAdapter);

		// Set last, after every view field is assigned, so loadDataIfReady never reaches a null
		// refreshView.
		viewReady = true;
	}

	@Override
	public void onLazyLoad() {
		loadDataIfReady();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// The visibility hint can arrive before initViews; viewReady is then false, and the load
		// waits for onLazyLoad or a later hint.
		if (getUserVisibleHint()) {
			visibleToUser = true;
			loadDataIfReady();
		} else {
			visibleToUser = false;
		}
	}

	/**
	 * Loads at most once per view: needsLoad is cleared before the refresh starts, so repeated
	 * visibility changes do nothing. The load starts the refresh view after a 150 ms delay instead
	 * of calling requestStars directly.
	 */
	private void loadDataIfReady() {
		if (viewReady && visibleToUser && needsLoad) {
			needsLoad = false;
			refreshView.setRefreshingDelayed(150);
		}
	}

	@Override
	public void onStarClick(Star star, int position) {
		// Without a logged-in user the login screen opens and no request is sent.
		if (getLoginUser() == null || !getLoginUser().isLogin) {
			LoginActivity.launch(activity);
			return;
		}
		showLoadingDialog();
		// The reply arrives as TYPE_STARHOME_FOCUS_STAR, which closes this loading dialog and
		// shows the server message.
		app.getConfigManager().getStarHomeService().focusStar(star, 1, this);
	}

	@Override
	public void onLogin(LoginUser user) {
		// The listeners are registered in setContentView, before initViews creates the adapter, so
		// a login event can arrive while starAdapter is still null.
		if (null != starAdapter) {
			// The old rows are cleared, then tags and the first page are both requested again.
			starAdapter.clearItems();
			showLoadingDialog();
			app.getConfigManager().getStarHomeService().requestStarTags(this);
			requestStars(true, 0, 0);
		}
	}

	@Override
	public void onLogout(LoginUser user) {
		// Logout is handled the same way as login, with a full reload.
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

	/**
	 * The placeholder shows only when the list is empty. Its icon follows the code: 9000 gives
	 * icon_no_net, 0 gives icon_no_content, and any other code gives icon_error. When rows exist
	 * it is hidden, and only code 9000 still toasts. For example, a successful empty reply calls
	 * this with 0 and shows the no-content icon.
	 */
	private void showNoDataView(int code) {
		if (starAdapter == null || starAdapter.getCount() <= 0) {
			noDataLayout.setVisibility(View.VISIBLE);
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
				showToastRes(R.string.no_network_to_remind);
			}
		}
	}

	/**
	 * Records whether this is a refresh so onActionResult knows whether to replace or append.
	 * Sends type 1 for a refresh and 2 for paging, with a page size of 10, filtered by the tag id
	 * and type selected in tagAdapter.
	 */
	private void requestStars(boolean refresh, long startIndex, long iorder) {
		requesting = true;
		pendingRefresh = refresh;
		app.getConfigManager().getStarHomeService().searchStarsByTagNew(tagAdapter.getTagId(), tagAdapter.getTagType(), startIndex, iorder, refresh ? 1 : 2,
				10, this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		app.getConfigManager().getStarHomeService().requestStarTags(this);
		requestStars(true, 0, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		// No paging without rows, since there is no last item to continue from.
		if (starAdapter == null || starAdapter.getCount() <= 0) {
			return;
		}
		List<Star> items = starAdapter.getItems();
		// The last loaded star's startIndex and iorder act as the cursor for the next page.
		Star star = items.get(items.size() - 1);
		requestStars(false, star.startIndex, star.iorder);
	}

	@Override
	public void onAction(ActionTypes type, Object data) {

	}

	@Override
	public void onActionResult(ActionTypes type, Object data, Object result) {
		// A reply that arrives after the fragment has left its activity is ignored.
		if (getActivity() == null) {
			return;
		}
		switch (type) {
		case TYPE_STAR_SEARCH_BY_TAG:
			refreshView.onRefreshComplete();
			dismissLoadingDialog();
			List<Star> list = (List<Star>) result;
			int size = list == null ? 0 : list.size();
			// A refresh replaces the rows and resets the no-more flag. Paging appends them and
			// marks the end when fewer than 10 come back; for example, 7 items gives
			// setNoMoreData(true).
			if (pendingRefresh) {
				starAdapter.replaceItems(list);
				refreshView.setNoMoreData(false);
			} else {
				starAdapter.appendItems(list);
				refreshView.setNoMoreData(size < 10);
			}
			starAdapter.notifyDataSetChanged();
			// Pull-up paging is enabled only once at least 10 rows are loaded, so a first page of
			// 6 stays pull-down only.
			if (starAdapter.getCount() >= 10) {
				refreshView.setMode(Mode.BOTH);
			}
			showNoDataView(0);
			break;
		case TYPE_STAR_TAG_LIST:
			List<StarTag> tagList = (List<StarTag>) result;
			// While the selected tag type is 0, the selection moves to the first tag in the new
			// list whose tagType is 0. Otherwise the current selection is kept.
			if (tagList != null && !tagList.isEmpty() && tagAdapter.getTagType() == 0) {
				for (StarTag starTag : tagList) {
					if (starTag.tagType == 0) {
						tagAdapter.selectedTagId = starTag.id;
						break;
					}
				}
			}
			// Replaces the tag list even when the reply is null, and the grid visibility then
			// follows the count.
			tagAdapter.replaceItems(tagList);
			tagAdapter.notifyDataSetChanged();
			updateTagGridVisibility();
			break;
		case TYPE_STARHOME_FOCUS_STAR:
			dismissLoadingDialog();
			SendResult sendResult = (SendResult) result;
			showToastText(sendResult.getMessage());
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionError(ActionTypes type, int code, String desc, Object data) {
		if (getActivity() == null) {
			return;
		}
		switch (type) {
		case TYPE_STAR_SEARCH_BY_TAG:
			refreshView.onRefreshComplete();
			dismissLoadingDialog();
			// Clearing the rows makes showNoDataView show the placeholder with the icon for this
			// error code.
			starAdapter.replaceItems(null); // 清空数据
			starAdapter.notifyDataSetChanged();
			// Pull-up is turned off again, because it is only re-enabled after a page of at least
			// 10 rows.
			refreshView.setMode(Mode.PULL_FROM_START);
			showNoDataView(code);
			break;
		case TYPE_STAR_TAG_LIST:
			updateTagGridVisibility();
			break;
		case TYPE_STARHOME_FOCUS_STAR:
			dismissLoadingDialog();
			if (code == 9000) {
				showToastText(getString(R.string.no_network_to_remind));
			} else {
				// Falls back to the generic focus-failure text when the server gave no
				// description.
				showToastText(StringUtils.isEmpty(desc) ? getString(R.string.focus_star_fail) : StringUtils.toString(desc));
			}
			break;
		default:
			break;
		}
	}

	private void updateTagGridVisibility() {
		if (tagAdapter == null || tagAdapter.getCount() <= 0) {
			tagGrid.setVisibility(View.GONE);
		} else {
			tagGrid.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActionChanged(String action, Object newData, Object oldData) {
		if (getActivity() == null || starAdapter == null) {
			return;
		}
		// updateStarFocus returns the position of the matching row, or a negative value when the
		// star is not in the list; only a found row is redrawn.
		if ("ACTION_STAR_FOCUS_CHANGED".equals(action) && newData != null && newData instanceof Star) {
			Star star = (Star) newData;
			int pos = ((StarFollowAdapter) starAdapter.getWrappedAdapter()).updateStarFocus(star);
			if (pos >= 0) {
				starAdapter.notifyContentItemChanged(pos);
			}
		}
	}

	/**
	 * Holds the selected tag id and type that requestStars sends; the starting selection is id 1,
	 * type 0.
	 */
	class StarTagAdapter extends BaseListAdapter<StarTag> {
		final StarAddHallFragment fragment = StarAddHallFragment.this;
		public long selectedTagId = 1L;
		public int selectedTagType = 0;
		private int width;

		public StarTagAdapter(Context context) {
			super(context);
			// Four buttons per row share the screen width minus 38 dp. For example, 1080 px at
			// density 3 gives (1080 - 114) / 4 = 241 px after integer division.
			width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 38.0F)) / 4;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call and convertView is not reused, so no recycled
			// state carries over between tags.
			convertView = mInflater.inflate(R.layout.adapter_star_add_hall_head, null);
			Button btn = ((Button) convertView.findViewById(R.id.check_btn));
			btn.getLayoutParams().width = width;
			StarTag starTag = items.get(position);
			if (starTag != null) {
				btn.setText(StringUtils.toString(starTag.name));
				// A tag is highlighted only when both its type and its id match the selection.
				if (starTag.tagType == selectedTagType && starTag.id == selectedTagId) {
					btn.setBackgroundResource(R.drawable.bg_round_red_check);
					btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_star_hall_arrow);
					btn.setTextColor(StarAddHallFragment.this.getResources().getColor(com.prinodor.chat.ui.R.color.main_color));
				} else {
					btn.setBackgroundResource(R.drawable.bg_round_gray_check);
					btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.icon_star_hall_arrow_transpace);
					btn.setTextColor(StarAddHallFragment.this.getResources().getColor(R.color.color_666666));
				}
				// The click listener gets both this adapter and the tag, so it can change the
				// selection.
				btn.setOnClickListener(new StarAddHallTagClickListener(this, starTag));
			}

			return convertView;
		}

		public long getTagId() {
			return selectedTagId;
		}

		public int getTagType() {
			return selectedTagType;
		}
	}
}
