/*
 * Shows one channel's content list, with pull-down refresh for newer items and pull-up paging for
 * older ones. setContentView loads the channel's cached items from the database, initViews wires
 * up the list, and initData binds the items to an InfoAdapter. init then schedules an
 * EntCommRefreshTask the first time the channel is visited. Each reply reaches onActionResult,
 * which removes duplicates using seenKeys, saves the new items through a DataSaveThread, and
 * prepends, appends or replaces adapter items according to pageMode and loaded. ShowTipTask and
 * HideTipTask, posted on the main handler, show and then hide the update count.
 */
package com.caltetia.yaya.module.recreation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.pulltorefresh.PullToRefreshListView;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.parser.InformationParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.caltetia.yaya.module.recreation.RecreationFragment;
import com.caltetia.yaya.module.recreation.adapter.InfoAdapter;

import app.AppManager;
import app.image.ImageDisplay;
import app.image.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道资讯列表页
 */
public class EntCommFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, ServiceListener {

	private static final String TAG = "EntCommFragment";

	// 列表视图
	PullToRefreshListView listView;
	// 数据适配器
	private InfoAdapter adapter;
	// 新内容更新提示层
	TextView notifyTip;
	/** 已有数据列表 */
	List<ContentBean> contents;
	/** 已存在的分类及消息id */
	List<String> seenKeys = new ArrayList<String>();
	/** 列表视图是否已存在数据 */
	boolean loaded = false;
	/** 是否正在刷新 */
	boolean refreshing = false;
	/** 加载的数据分页模式； 1:刷新头部新数据, 2:上拉加载底部旧数据 */
	int pageMode = 1;
	/** 新拉取条目数 */
	int newCount = 0;
	/** 新拉取缓存当前请求的数据信息 */
	List<ContentBean> pendingList = null;
	/** 当前频道标识 */
	long channelId = 0;
	// 无数据显示布局
	private View noDataLayout;
	// 无数据图标
	private ImageView noDataIcon;

	@Override
	public void setContentView() {
		setContentView(R.layout.common_listview);
		Bundle bundle = getArguments();
		// Cleared first, so the keys reflect only the cached list filtered next.
		seenKeys.clear();
		Logger.i(TAG, "--EntCommFragment--setContentView");
		if (bundle != null) {
			channelId = bundle.getLong("c_id");
			// Without arguments, channelId stays 0 and contents stays null, and bindAdapter hands
			// that null to the adapter.
			contents = app.getDbManager().getDaoSession().getContentBeanDao().getByType(channelId);
			contents = filterDuplicates(contents);
		}
	}

	@Override
	public void initViews() {
		notifyTip = (TextView) findViewById(R.id.notify_tip);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		// BOTH enables both pull directions, which route to onPullDownToRefresh and
		// onPullUpToRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		// 无数据显示布局
		noDataLayout = findViewById(R.id.no_data_layout);
		noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
		// Clicks on the empty layout go to onClick, which retries the refresh.
		noDataLayout.setOnClickListener(this);
	}
	
	@Override
	public void initData() {
		bindAdapter(contents);
	}

	/**
	 * 绑定数据
	 */
	private void bindAdapter(List<ContentBean> data) {
		Logger.i(TAG, "--EntCommFragment--setAdapter" + channelId);
		FragmentActivity activity = getActivity();
		// The adapter is made once and only while an activity is attached; later calls keep it and
		// just swap the items.
		if (adapter == null) {
			if (activity != null) {
				adapter = new InfoAdapter(activity);
				adapter.replaceItems(data);
				listView.setOnScrollListener(ImageDisplay.getScrollListener());
				listView.setAdapter(adapter);
			}
		} else {
			adapter.replaceItems(data);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 列表视图滚动到顶部
	 */
	public void scrollToTop() {
		if (listView != null) {
			listView.refreshFromTop(100);
		}
	}

	/**
	 * 首次进入频道时自动刷新
	 */
	public void init() {
		if (adapter != null && listView != null) {
			// visitedIds is static and shared across fragments. The first call for a channel
			// always refreshes; a later call returns early with loaded set if the adapter has
			// items, and refreshes again only when the list is empty.
			if (!RecreationFragment.visitedIds.contains(channelId)) {
				RecreationFragment.visitedIds.add(channelId);
			} else if (adapter.getCount() > 0) {
				loaded = true;
				return;
			}
			// The refresh is posted to run 200 ms later on the main handler.
			AppManager.mainHandler.postDelayed(new EntCommRefreshTask(this), 200);
		}
	}

	@Override
	public void onAction(ActionTypes at, Object paramObject) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActionResult(ActionTypes at, Object paramObject1, Object obj) {
		if (getActivity() != null) {
			InformationParser parser = (InformationParser) obj;
			if (parser != null) {
				List<ContentBean> data = parser.list;
				// size counts the raw reply before duplicates are dropped, and decides below
				// whether paging has reached its end.
				int size = (data == null) ? 0 : data.size();
				if (data != null) {
					// Before the first load, the keys of cached items are cleared so they cannot
					// filter out the first reply, which replaces those items.
					if (!loaded) {
						seenKeys.clear();
					}
					pendingList = filterDuplicates(data);
				}
				// 停止刷新动画
				refreshComplete();
				if (pendingList != null && pendingList.size() > 0) {
					newCount = pendingList.size();
					// The save thread copies pendingList, loaded and pageMode when it is made,
					// before the resets below on the main thread.
					new DataSaveThread(this).start();
					// 填充数据
					if (loaded) {
						// pageMode 1 puts newer items on top and reports their count; pageMode 2
						// adds older items at the bottom.
						if (pageMode == 1) {
							adapter.prependItems(pendingList);
							adapter.notifyDataSetChanged();
							showUpdateTip(newCount);
						} else {
							adapter.appendItems(pendingList);
							adapter.notifyDataSetChanged();
							// Ten items are requested per page, so a reply of 7 raw items marks
							// the end, while 10 leaves paging open.
							listView.setNoMoreData(size < 10);
						}
					} else {
						// The first reply replaces the cached items entirely.
						loaded = true;
						adapter.replaceItems(pendingList);
						adapter.notifyDataSetChanged();
						listView.setNoMoreData(false);
					}
					checkIsNoData(true);
					// Reset only after the save thread has taken its copy of the reference.
					pendingList = null;
				} else {
					// An empty or fully filtered reply ends paging in mode 2, or shows the tip
					// with count 0 in mode 1.
					if (pageMode == 2) {
						listView.setNoMoreData(true);
					} else {
						showUpdateTip(0);
					}
					checkIsNoData(true);
				}
			} else {
				refreshComplete();
			}
		}
	}

	@Override
	public void onActionError(ActionTypes at, int errorCode, String msg, Object paramObject2) {
		if (getActivity() != null) {
			refreshComplete();
			if (pageMode == 1) {
				showUpdateTip(0);
			}
			// Any error code except 9000 passes true, giving the no-content icon when the list is
			// empty. 9000 passes false, giving the no-network icon, or the no-network toast when
			// items are shown.
			checkIsNoData(errorCode != 9000);
		}
	}

	/**
	 * 刷新提示框显示
	 * 
	 * @param count
	 *            更新增量数值；当等于0时，需判断当前列表否有内容；如有内容，显示没有新更新；否则，什么都不显示
	 */
	public void showUpdateTip(int count) {
		// The tip is shown 600 ms after this call and hidden 2100 ms after it, so it stays up
		// about 1.5 s. refreshComplete runs whether or not the tip is scheduled.
		if (notifyTip != null && adapter != null) {
			String updateTxt = null;
			if (count > 0) {
				// For example, count 5 gives the updatedata string, then 5, then the updatenumber
				// string.
				updateTxt = getString(R.string.updatedata) + count + getString(R.string.updatenumber);
			} else if (adapter.getCount() > 0) {
				// With no new items and an empty list, updateTxt stays null and ShowTipTask
				// receives null.
				updateTxt = getString(R.string.updatenone);
			}
			// 显示提示框
			AppManager.mainHandler.postDelayed(new ShowTipTask(this, updateTxt), 600);
			// 隐藏提示框
			AppManager.mainHandler.postDelayed(new HideTipTask(this), 2100);
		}
		// 停止刷新动画
		refreshComplete();
	}

	// 刷新操作完成
	public void refreshComplete() {
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}

	public void checkIsNoData(boolean isContent) {
		Logger.i(TAG, "---checkIsNoData()");
		if ((null != noDataLayout) && (null != noDataIcon)) {
			// Counts the adapter's item list. When items exist the empty layout is hidden, and
			// isContent false only adds a toast.
			if ((null != adapter) && (adapter.getItems().size() > 0)) {
				noDataLayout.setVisibility(View.GONE);
				if (!isContent) {
					showToastText(getString(R.string.no_network_to_remind));
				}
			} else {
				noDataLayout.setVisibility(View.VISIBLE);
				noDataIcon.setImageResource(isContent ? R.drawable.icon_no_content : R.drawable.icon_no_net);
			}
		}
	}

	/**
	 * 过滤相同的文章
	 */
	private List<ContentBean> filterDuplicates(List<ContentBean> data) {
		Logger.i(TAG, "--EntCommFragment--checkUidAndAid" + channelId);
		List<ContentBean> others = new ArrayList<ContentBean>();
		if (data != null) {
			ContentBean info;
			String key;
			for (int i = 0; i < data.size(); i++) {
				info = data.get(i);
				// The key joins category and id, so category 3 with id 42 gives "3,42". seenKeys
				// is a List, so each lookup scans it.
				key = info.categoryId + "," + info.id;
				if (!seenKeys.contains(key)) {
					seenKeys.add(key);
					others.add(info);
				} else {
					// A repeated key is still kept when infoType is 0 and isRepeat is 1; all other
					// repeats are dropped.
					if (info.infoType == 0 && info.isRepeat == 1) {
						others.add(info);
					}
				}
			}
		}
		return others;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_data_layout: // 无数据布局
			// With a network, the empty layout is hidden and a refresh from the top starts;
			// without one, only a toast appears.
			if (NetworkUtils.isNetworkAvailable(context)) {
				noDataLayout.setVisibility(View.GONE);
				// 刷新列表数据
				if ((null != listView)) {
					listView.refreshFromTop(100);
				}
			} else {
				showToastRes(R.string.no_network_to_remind);
			}
			break;
		}

	}

	/** 下拉刷新数据 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 刷新模式
		pageMode = 1;
		long startIndex = 0;
		// Only a loaded, non-empty list asks ContentIndexHelper for a start index; otherwise 0 is
		// sent.
		if (loaded && adapter.getItems() != null && adapter.getItems().size() > 0) {
			startIndex = new ContentIndexHelper().computeStartIndex(adapter.getItems());
		}
		// 隐藏更新数量提示框
		if (notifyTip != null && notifyTip.getVisibility() == View.VISIBLE) {
			notifyTip.setVisibility(View.GONE);
		}
		// Requests 10 items; the reply or error comes back to this fragment's ServiceListener
		// methods.
		app.getConfigManager().getInformationService().requestInfoList(10, channelId, startIndex, pageMode, this);
	}

	/** 上拉加载更多数据 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 加载更多模式
		pageMode = 2;
		long startIndex = 0;
		// Older items are requested from the last item's startIndex; 0 is sent before the first
		// load or when the adapter has no last item.
		if (loaded) {
			ContentBean bean = adapter.getLast();
			if (bean != null) {
				startIndex = bean.startIndex;
			}
		}
		app.getConfigManager().getInformationService().requestInfoList(10, channelId, startIndex, pageMode, this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to InfoWebViewActivity.requestCode is handled; missing extras
		// default to 0 and false.
		if (getActivity() != null && resultCode == Activity.RESULT_OK && requestCode == InfoWebViewActivity.requestCode) {
			if (data != null) {
				// 评论数
				int commentNum = data.getIntExtra("commentNum", 0);
				// 点赞数
				int praiseNum = data.getIntExtra("praiseNum", 0);
				// 收藏是否改变
				boolean collectChange = data.getBooleanExtra("collectChange", false);
				// 更新列表相关数据
				if (adapter != null) {
					adapter.refreshCounts(commentNum, praiseNum, collectChange);
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		seenKeys.clear();
		refreshing = false;
		loaded = false;
		// Items are cleared before the adapter is detached. The adapter and listView fields are
		// then nulled, so scrollToTop, init, showUpdateTip and refreshComplete skip their work
		// afterwards. Resetting loaded makes the next view's first reply replace its list.
		adapter.clearItems();
		listView.setAdapter(null);
		listView = null;
		adapter = null;
		Logger.i(TAG, "---EntCommFragment onDestroyView");
	}

}
