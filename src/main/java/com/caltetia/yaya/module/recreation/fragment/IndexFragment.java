/*
 * Shows the home content list with a banner header, pull-down refresh for newer items and pull-up
 * paging for older ones. setContentView may load recommended items from the database, and
 * initViews adds a BannerPagerLayout as the list header. initData binds the items, fills the
 * banner from the cached BANNER preference, and calls loadData on the first visit that
 * RecreationFragment.firstVisit marks. Replies take the same path as in EntCommFragment:
 * onActionResult filters them through seenKeys, starts a CacheSyncThread, and prepends, appends or
 * replaces items according to pageMode and loaded. applyContents and updateBanner let callers push
 * in a list or new banner ads from outside.
 */
package com.caltetia.yaya.module.recreation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.pulltorefresh.PullToRefreshListView;
import com.caltetia.yaya.YaYaApliction;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.parser.InformationParser;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.BannerPagerLayout;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.caltetia.yaya.module.recreation.RecreationFragment;
import com.caltetia.yaya.module.recreation.adapter.InfoAdapter;

import app.AppManager;
import app.image.ImageDisplay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 首页资讯列表页
 */
public class IndexFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView>, ServiceListener {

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
	/** 是否首次显示刷新动画，默认为true */
	boolean showRefresh = true;
	/** 当前频道标识 */
	long channelId = 0;
	/** 列表视图是否已存在数据 */
	boolean loaded = false;
	/** 是否正在刷新 */
	private boolean refreshing = false;
	/** 加载的数据分页模式； 1:刷新头部新数据, 2:上拉加载底部旧数据 */
	int pageMode = 1;
	/** 新拉取缓存当前请求的数据信息 */
	List<ContentBean> pendingList = null;
	/** 首页广告内容 */
	private String bannerJson = "";
	/** banner广告显示布局 */
	private BannerPagerLayout bannerLayout;
	/** 新拉取条目数 */
	int newCount = 0;
	// 无数据显示布局
	private View noDataLayout;
	// 无数据布局显示图片
	private ImageView noDataIcon;

	@Override
	public void setContentView() {
		setContentView(R.layout.common_listview);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Missing keys read as false and 0, so a bundle without showrefresh sets showRefresh
			// to false and, below, loaded to true.
			showRefresh = bundle.getBoolean("showrefresh");
			channelId = bundle.getLong("c_id");
			boolean infoList = bundle.getBoolean("infolist");
			seenKeys.clear();
			// Recommended items are read from the database only when infolist is true; otherwise
			// contents stays null.
			if (infoList) {
				contents = app.getDbManager().getDaoSession().getContentBeanDao().getRecommended();
				contents = filterDuplicates(contents);
			}
			// 不显示刷新动画时视为已有数据
			if (!showRefresh) {
				// With loaded true, the first reply is prepended as new items instead of replacing
				// the list.
				loaded = true;
			}
		}
	}

	@Override
	public void initViews() {
		notifyTip = (TextView) findViewById(R.id.notify_tip);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		noDataLayout = findViewById(R.id.no_data_layout);
		noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
		noDataLayout.setOnClickListener(this);
		// 设置banner广告头部显示内容
		bannerLayout = new BannerPagerLayout(context);
		// 列表添加头部banner广告显示内容
		listView.getRefreshableView().addHeaderView(bannerLayout);
	}

	@Override
	public void initData() {
		bindAdapter(contents);
		// 加载banner广告
		loadBanner();
		// firstVisit is static, so the first IndexFragment to reach this point triggers the
		// initial load and then clears the flag for every instance.
		if (RecreationFragment.firstVisit) {
			Logger.i(TAG, "-== initData initByCreate=true");
			loadData(showRefresh, false);
			RecreationFragment.firstVisit = false;
		}
	}

	/**
	 * 绑定数据
	 */
	private void bindAdapter(List<ContentBean> data) {
		// Created on the first bind; later binds only swap the items and notify the list.
		if (adapter == null) {
			adapter = new InfoAdapter(activity);
			listView.setOnScrollListener(ImageDisplay.getScrollListener());
			adapter.replaceItems(data);
			listView.setAdapter(adapter);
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
	 * 显示刷新动画
	 */
	public void loadData(boolean showRefresh, boolean ignorePosition) {
		if (adapter != null && listView != null) {
			// Uses the same shared visitedIds rule as EntCommFragment.init: a revisited channel
			// with items returns early with loaded set.
			if (!RecreationFragment.visitedIds.contains(channelId)) {
				RecreationFragment.visitedIds.add(channelId);
			} else if (adapter.getCount() > 0) {
				// 已进入过的频道不进行更新
				loaded = true;
				return;
			}
			// The argument is stored in the field before the refresh task is posted 200 ms later
			// with ignorePosition.
			this.showRefresh = showRefresh;
			AppManager.mainHandler.postDelayed(new IndexRefreshTask(this, ignorePosition), 200);
		}
	}

	/**
	 * 列表视图应用传入的数据
	 */
	public void applyContents(List<ContentBean> datas) {
		// 停止刷新动画
		refreshComplete();
		// A null or empty list stops the animation and returns, leaving loaded and the items as
		// they were.
		if (datas == null || datas.size() == 0) {
			return;
		}
		loaded = true;
		// seenKeys is cleared, so the incoming list is checked for duplicates only against itself
		// before it replaces the adapter items.
		if (adapter != null) {
			// 先清空已见分类
			seenKeys.clear();
			// 过滤相同消息内容
			List<ContentBean> data = filterDuplicates(datas);
			// 填充数据
			adapter.replaceItems(data);
			adapter.notifyDataSetChanged();
		}
		// Connectivity is passed as isContent: offline, an empty list shows the no-network icon
		// and a filled one shows the toast.
		checkIsNoData(NetworkUtils.getInstance().isConnected());
	}

	/**
	 * 刷新提示框显示
	 * 
	 * @param count
	 *            更新增量数值；当等于0时，需判断当前列表否有内容；如有内容，显示没有新更新；否则，什么都不显示
	 */
	public void showUpdateTip(int count) {
		// Same schedule as EntCommFragment: the tip is shown at 600 ms and hidden at 2100 ms, and
		// refreshComplete always runs.
		if (notifyTip != null && adapter != null) {
			String updateTxt = null;
			if (count > 0) {
				updateTxt = getString(R.string.updatedata) + count + getString(R.string.updatenumber);
			} else if (adapter.getCount() > 0) {
				updateTxt = getString(R.string.updatenone);
			}
			// 显示提示框
			AppManager.mainHandler.postDelayed(new IndexShowTipTask(this, updateTxt), 600);
			// 隐藏提示框
			AppManager.mainHandler.postDelayed(new IndexHideTipTask(this), 2100);
		}
		// 停止刷新动画
		refreshComplete();
	}

	// 刷新操作完成
	public void refreshComplete() {
		if (listView != null) {
			Logger.i(TAG, "---refreshComplete");
			listView.onRefreshComplete();
		}
	}

	/**
	 * 加载banner广告
	 */
	private void loadBanner() {
		// A missing BANNER preference reads as empty, so nothing is parsed and showBanner receives
		// null.
		bannerJson = app.getCacheManager().getPreferences().getString("BANNER", "");
		List<Ad> adList = null;
		if (!TextUtils.isEmpty(bannerJson)) {
			JsonListParser<Ad> jlParser = new JsonListParser<Ad>();
			try {
				// A parse failure is printed and leaves adList null; the banner is still set, with
				// null.
				adList = jlParser.parseList(Ad.class, new JSONArray(bannerJson));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		showBanner(adList);
	}

	/**
	 * 首页banner显示广告
	 */
	public void showBanner(List<Ad> adList) {
		if (context != null && bannerLayout != null) {
			bannerLayout.setAdList(activity, adList);
		}
	}

	/**
	 * 服务器广告更新后,首页banner重新显示广告
	 */
	public void updateBanner(String json, List<Ad> adList) {
		// A null json, or one equal to the cached bannerJson, changes nothing; only new JSON is
		// stored and applied.
		if (context != null && json != null && !json.equals(this.bannerJson)) {
			this.bannerJson = json;
			if (bannerLayout != null) {
				bannerLayout.setAdList(activity, adList);
			}
		}
	}

	public void checkIsNoData(boolean isContent) {
		Logger.i(TAG, "---checkIsNoData()");
		if ((null != noDataLayout) && (null != noDataIcon)) {
			// Counts through getCount; a shown list hides the empty layout, and isContent false
			// only adds a toast.
			if ((null != adapter) && (adapter.getCount() > 0)) {
				noDataLayout.setVisibility(View.GONE);
				if (!isContent) {
					showToastText(getString(R.string.no_network_to_remind));
				}
			} else {
				// The icon's top padding is 92 dp while the banner header is shown and 12 dp
				// otherwise; the bottom stays at 12 dp.
				if ((null != bannerLayout) && (bannerLayout.isHeadShown())) {
					noDataIcon.setPadding(0, DisplayUtils.dip2px(YaYaApliction.getInstance(), 92), 0, DisplayUtils.dip2px(YaYaApliction.getInstance(), 12));
				} else {
					noDataIcon.setPadding(0, DisplayUtils.dip2px(YaYaApliction.getInstance(), 12), 0, DisplayUtils.dip2px(YaYaApliction.getInstance(), 12));
				}
				noDataLayout.setVisibility(View.VISIBLE);
				noDataIcon.setImageResource(isContent ? R.drawable.icon_no_content : R.drawable.icon_no_net);
			}
		}
	}

	/**
	 * 过滤相同的文章
	 */
	private List<ContentBean> filterDuplicates(List<ContentBean> data) {
		List<ContentBean> others = new ArrayList<ContentBean>();
		if (data != null) {
			ContentBean info;
			String key;
			for (int i = 0; i < data.size(); i++) {
				info = data.get(i);
				// Same key as in EntCommFragment: category 3 with id 42 gives "3,42", checked by a
				// linear scan of the list.
				key = info.categoryId + "," + info.id;
				if (!seenKeys.contains(key)) {
					seenKeys.add(key);
					others.add(info);
				} else {
					// Repeats are kept only when infoType is 0 and isRepeat is 1.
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
			// Here a retry calls setRefreshing on the list rather than refreshFromTop.
			if (NetworkUtils.isNetworkAvailable(context)) {
				noDataLayout.setVisibility(View.GONE);
				// 刷新列表数据
				if ((null != listView)) {
					listView.setRefreshing();
				}
			} else {
				showToastRes(R.string.no_network_to_remind);
			}
			break;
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
				int size = (data == null) ? 0 : data.size();
				if (data != null) {
					// Before the first load, the cached keys are cleared so the first reply can
					// replace the cached items.
					if (!loaded) {
						seenKeys.clear();
					}
					pendingList = filterDuplicates(data);
				}
				refreshComplete();
				if (pendingList != null && pendingList.size() > 0) {
					newCount = pendingList.size();
					// Caching runs on a separate thread with the fields copied when it is made.
					new CacheSyncThread(this).start();
					// 填充数据
					if (loaded) {
						// Mode 1 prepends and reports the count; mode 2 appends. A raw reply under
						// 10 items, such as 7, ends paging.
						if (pageMode == 1) {
							adapter.prependItems(pendingList);
							adapter.notifyDataSetChanged();
							showUpdateTip(newCount);
						} else {
							adapter.appendItems(pendingList);
							adapter.notifyDataSetChanged();
							listView.setNoMoreData(size < 10);
						}
					} else {
						// The first reply replaces whatever was bound before.
						loaded = true;
						adapter.replaceItems(pendingList);
						adapter.notifyDataSetChanged();
						listView.setNoMoreData(false);
					}
					checkIsNoData(true);
					// Reset only after the cache thread has been made from the current fields.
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
			// Error codes other than 9000 pass true; 9000 passes false, giving the no-network icon
			// or toast.
			checkIsNoData(errorCode != 9000);
		}
	}

	/** 下拉刷新数据 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 刷新模式
		Logger.i(TAG, "-== Index onPullDownToRefresh");
		pageMode = 1;
		long startIndex = 0;
		// Only a loaded, non-empty list gets a start index from ContentIndexHelper; otherwise 0 is
		// sent.
		if (loaded && adapter.getItems() != null && adapter.getItems().size() > 0) {
			startIndex = new ContentIndexHelper().computeStartIndex(adapter.getItems());
		}
		// 隐藏更新数量提示框
		if (notifyTip != null && notifyTip.getVisibility() == View.VISIBLE) {
			notifyTip.setVisibility(View.GONE);
		}
		Logger.e(TAG, "indexFragment pullDownRefresh");
		// Requests 10 items for this channel; the reply comes back through onActionResult or
		// onActionError.
		app.getConfigManager().getInformationService().requestInfoList(10, channelId, startIndex, pageMode, this);
	}

	/** 上拉加载更多数据 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 加载更多模式
		pageMode = 2;
		long startIndex = 0;
		// Paging continues from the last item's startIndex, or from 0 before the first load or
		// with no last item.
		if (loaded) {
			ContentBean bean = adapter.getLast();
			if (bean != null) {
				startIndex = bean.startIndex;
			}
		}
		app.getConfigManager().getInformationService().requestInfoList(10, channelId, startIndex, pageMode, this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		seenKeys.clear();
		bannerJson = "";
		refreshing = false;
		loaded = false;
		// Same teardown as EntCommFragment. Clearing bannerJson means the next updateBanner treats
		// any non-empty JSON as new, and showRefresh returns to its default.
		adapter.clearItems();
		listView.setAdapter(null);
		adapter = null;
		listView = null;
		// 复位属性值
		showRefresh = true;
		if (bannerLayout != null) {
			// The banner's auto scroll is stopped after the list is released.
			bannerLayout.stopAutoScroll();
		}
		Logger.i(TAG, "---IndexFragment onDestroyView");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to InfoWebViewActivity.requestCode updates the counts; missing
		// extras default to 0 and false.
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

}
