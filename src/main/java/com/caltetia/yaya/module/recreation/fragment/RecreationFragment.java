/*
 * Shows the entertainment channels as tabs over a pager holding one fragment per channel. Channels
 * first come from preferences, where the user-sorted key USER_SORT_CHANNEL wins over the cached
 * CHANNELITEM key, and tabs are built from them when any exist. A later service reply in
 * onServiceSuccess or onServiceError updates the channel list when its JSON differs from the
 * cached string, stores contents, refreshes the first page and posts message 1 or 2 to the
 * handler. onSortChanged reorders the existing fragments by channel id. Static fields are shared
 * across instances and reset in onDestroyView.
 */
package com.caltetia.yaya.module.recreation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symeren.app.R;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.ChannelItem;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.bean.parser.RecreationHomeResponse;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CategoryTabStrip;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.caltetia.yaya.module.recreation.RecreationManager;
import com.caltetia.yaya.module.recreation.adapter.IFragmentStatePagerAdapter;
import com.caltetia.yaya.module.recreation.drag.ChannelDragActivity;
import com.caltetia.yaya.module.search.SearchActivity;
import com.framework.common.utils.Logger;
import com.wbtech.ums.UmsAgent;

import app.AppManager;
import app.image.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;

/**
 * 娱乐页
 */
public class RecreationFragment extends BaseFragment implements ServiceListener, ChangeActions {

	/** 是否初次加载 */
	public static boolean sFirstLoad = true;
	/** 页面类型 */
	public static final int contentType = 0x0;
	/** 初始第一屏数据 */
	public static List<ContentBean> contentList = null;
	public static ArrayList<Long> channelIds = new ArrayList<Long>();
	
	/** 标签分类导航 */
    private CategoryTabStrip tabStrip;
    /**
     * Display order of the channels: index 0 becomes the IndexFragment and every other index an
     * EntCommFragment. Cache reads, server replies and sort results replace the whole list.
     */
    List<ChannelItem> channelItems = new ArrayList<ChannelItem>();
    
	private static final int REQUEST_CODE_SORT = 1;
	private static final int REQUEST_CODE_OTHER = 2;
	IFragmentStatePagerAdapter pagerAdapter;

	ViewPager mPager;
	/** 是否需要显示loading状态 */
	boolean needLoadingState = false;
	/** 缓存的频道数据, 服务端返回数据后会比较是否需要替换 */
    private String cachedChannelJson = null;
    /**
     * When non-empty, server replies are merged into this user order instead of replacing it.
     */
    private String userSortJson = null;
	/** 第一个频道 */
	public ChannelItem firstChannel = null;
	/** 初始排序第一位的channelid */
	public long firstSortChannelId;
	/** 首个频道记录的id */
    public long selectedChannelId;
    
	private TextView noDataText;
	private View noDataLayout;
	private View loadingView;
	/** 处理接口返回结果的handler */
	Handler handler = new RecreationHandler(this);

	/**
	 * Registers for session service events; onDestroyView removes the listener, so the two calls
	 * stay paired.
	 */
	@Override
    public void setContentView() {
        setContentView(R.layout.fragment_recreation_layout);
        app.getSessionManager().addEventListener(this);
    }

    /**
     * The empty layout and the loading view both start hidden; initData and the reply handlers
     * decide when they show, and tapping the empty layout retries.
     */
    @Override
    public void initView() {
        noDataLayout = findViewById(R.id.no_data_layout);
		noDataText = (TextView) findViewById(R.id.no_data_txt);
		noDataLayout.setOnClickListener(this);
		noDataLayout.setVisibility(View.GONE);
		
		loadingView = findViewById(R.id.recreation_loading);
		loadingView.setVisibility(View.GONE);
		
		ImageView searchBtn =(ImageView) findViewById(R.id.first_search);
		tabStrip = (CategoryTabStrip) findViewById(R.id.category_strip);
		mPager = (ViewPager) findViewById(R.id.view_pager);

		searchBtn.setOnClickListener(this);
		findViewById(R.id.first_sort).setOnClickListener(this);
		findViewById(R.id.left_btn).setOnClickListener(this);
    }

    /**
     * Builds tabs from the cache first, then defers the channel load by 400 ms on the handler;
     * onDestroyView removes pending callbacks, so the task does not run after the view is gone.
     * Tapping the empty layout with a network calls this again.
     */
    @Override
    public void initData() {

    	initChannelsAndTabs();

		if (needLoadingState) {
			loadingView.setVisibility(View.VISIBLE);
		}
		noDataLayout.setVisibility(View.GONE);

		// Later compared with the reply's latestId to decide whether a new id is saved.
		if(channelItems.size() > 0){
			// 读取首个频道缓存的id
			selectedChannelId = RecreationManager.getInstance().getLatestId(channelItems.get(0).id);
		}
    	
    	handler.postDelayed(new ChannelLoadTask(this),400);
    }
    
    /** 获取频道item */
    private void initChannelsAndTabs() {
    	
    	readChannelCache();

		// With no cached channels no tabs are built; the loading view shows until a server list
		// arrives.
		if (channelItems.size() == 0) {
            needLoadingState = true;
		}else{
			setupTabs(true);
		}
	}
    
	/** 获取缓存的频道 */
	private void readChannelCache() {
		String strJson = null;
		AppPreferences ce = app.getCacheManager().getPreferences();
		userSortJson = ce.getString("USER_SORT_CHANNEL", "");
		cachedChannelJson = ce.getString("CHANNELITEM", "");
    	// When both keys are empty, strJson stays null and channelItems keeps its contents; a
    	// parse failure also leaves it unchanged.
    	if (!TextUtils.isEmpty(userSortJson) || !TextUtils.isEmpty(cachedChannelJson)) {
    		strJson =  TextUtils.isEmpty(userSortJson) ? cachedChannelJson : userSortJson;
		}
    	if (null != strJson) {
    		JsonListParser additional = new JsonListParser();
    		try {
				channelItems = additional.parseList(ChannelItem.class, new JSONArray(strJson));
		    	if(channelItems == null){
		    		channelItems = new ArrayList<ChannelItem>();
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			} 
    	}
	}
	
	/** 初始化时或者需要重绘tab时 */
	final void setupTabs(boolean showRefresh) {

        if(tabStrip==null){
            tabStrip = (CategoryTabStrip) findViewById(R.id.category_strip);
        }
        tabStrip.setHorizontalFadingEdgeEnabled(false);
        tabStrip.setFadingEdgeLength(0);

		setupViewPager(buildFragments(showRefresh));
	}
	
	/** 重建viewpager */
	final void rebuildViewPager() {
		Logger.i(TAG, "----reDrawViewPagerAndTabBar");
		if (null == getActivity()) {
			return;
		}

		if(pagerAdapter != null){
			pagerAdapter.release();
			pagerAdapter = null;
		}
		
		mPager.setAdapter(null);
		
		setupViewPager(buildFragments(false));
	}

	/**
	 * Each fragment's position is its index in channelItems and c_id its channel id; onSortChanged
	 * and compareTo rely on both. Example: ids 7, 9, 4 give IndexFragment(0, 7),
	 * EntCommFragment(1, 9), EntCommFragment(2, 4).
	 */
	public List<BaseSortFragment> buildFragments(boolean showRefresh) {
		List<BaseSortFragment> baseSortFragments = new ArrayList<BaseSortFragment>();
		for (int i = 0; i < channelItems.size(); i++) {
			ChannelItem item = channelItems.get(i);
			if (i == 0) {
				IndexFragment indexFragment = new IndexFragment();
				indexFragment.position = i;
				indexFragment.c_id = item.id;
				Bundle b = new Bundle();
				if (showRefresh) {
					b.putBoolean("showrefresh", true);
				} else {
					b.putBoolean("showrefresh", false);
				}
				b.putLong("c_id", item.id);
				indexFragment.setArguments(b);
				baseSortFragments.add(indexFragment);
			} else {
				EntCommFragment entCommFragment = new EntCommFragment();
				entCommFragment.position = i;
				entCommFragment.c_id = item.id;

				Bundle b = new Bundle();
				b.putLong("c_id", item.id);
				entCommFragment.setArguments(b);
				baseSortFragments.add(entCommFragment);
			}
		}
		return baseSortFragments;
	}

	/**
	 * The same fragment list goes to the adapter and to the tab strip's TabStripAdapter; the first
	 * channel is then recorded and reported for statistics.
	 */
	private void setupViewPager(List<BaseSortFragment> baseSortFragments) {
		if (null == getActivity()) {
			return;
		}

		if (null == pagerAdapter) {
			pagerAdapter = new IFragmentStatePagerAdapter(getChildFragmentManager());
		}

		pagerAdapter.setFragments(baseSortFragments);
		pagerAdapter.setChannels(channelItems);
		mPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(mPager);
		tabStrip.setICategoryTabStripAdapter(new TabStripAdapter(this, baseSortFragments));

		if (null != channelItems && !channelItems.isEmpty()) {
			firstChannel = channelItems.get(0);
			// 界面统计
			UmsAgent.q(activity, "Fragment_"+ firstChannel.id);

			// 事件统计
			UmsAgent.d(activity, "recreate_sub", firstChannel.id);
		}
	}

	@Override
	public void onClick(View v) {
		if (null == getActivity()) {
			return;
		}

		switch (v.getId()) {
		case R.id.no_data_layout:
			// 数据出错
			if (NetworkUtils.isNetworkAvailable(activity)) {
				initData();
			}else {
				showToastRes(R.string.no_network_to_remind);
			}
			break;
		case R.id.first_search:
			SearchActivity.start(getActivity(), 0);
			break;
		case R.id.first_sort:
			// firstSortChannelId remembers the channel that was first when sorting began, so
			// onSortChanged can find its new place.
			ChannelDragActivity.start(getActivity(), channelItems, REQUEST_CODE_SORT);

			if (null != firstChannel) {
				firstSortChannelId = firstChannel.id;
			}
			break;
		case R.id.left_btn:
			activity.finish();
			break;
		}
	}
	
	private void hideLoading() {
		if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
			loadingView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onServiceData(ActionTypes actionType, Object data) {
	}

	@Override
	public void onServiceSuccess(ActionTypes actionType, Object data, Object responseObj) {

		if (null == getActivity()) {
			return;
		}
	    switch (actionType) {
	    case TYPE_RECREATION_HOME:
			if(responseObj == null || getActivity() == null){
				return;
			}
			
			RecreationHomeResponse res = (RecreationHomeResponse) responseObj;
			
			List<ChannelItem> items = res.channels;
			List<ContentBean> conList = res.contents;
			boolean needRefresh = false;
			if(items != null && items.size() > 0){
				if(res.channelJson != null){
					// 返回的频道数据与缓存不一致时更新本地频道
					if(TextUtils.isEmpty(cachedChannelJson) || !res.channelJson.equals(cachedChannelJson)){
						
						// No local channels takes the server list; a user order is merged with the
						// server list and saved back; otherwise the server list replaces the local
						// one and the RecreationManager cache is cleared.
						if(channelItems.size() == 0){
							channelItems = items;
						}else if(!TextUtils.isEmpty(userSortJson)){
					    	// The first result is treated as channels to drop and the second as
					    	// channels to append, so kept channels stay where the user put them
					    	// and additions go to the end.
					    	List<ChannelItem> delItemList = ChannelItem.checkAddorDelete(channelItems,items);
							if(!delItemList.isEmpty()){
								for (int i = 0; i < delItemList.size(); i++) {
									long deletedid = delItemList.get(i).id;
									// A fresh iterator per deleted id removes only the first
									// matching entry without a ConcurrentModificationException.
									ListIterator<ChannelItem> lit = channelItems.listIterator();
									while(lit.hasNext()){
										ChannelItem item = lit.next();
										if(item.id == deletedid){
											lit.remove();
											break;
										}
									}
								}
							}
							List<ChannelItem> addItemList = ChannelItem.checkAddorDelete(items,channelItems);
							if(!addItemList.isEmpty()){
								channelItems.addAll(addItemList);
							}
							
							String strJson = ChannelItem.changeListToJsonString(channelItems);
							AppManager.getInstance().getCacheManager().getPreferences().setString("USER_SORT_CHANNEL", strJson);
						}else{
							channelItems = items;
							RecreationManager.getInstance().clearCache();
						}
						
						// Selects handler message 1 instead of 2.
						needRefresh = true;
					}
					// The handled reply becomes the cached string, so a later identical reply
					// does not count as differing.
					cachedChannelJson = res.channelJson;
				}
			}
			
			if(conList != null && conList.size() > 0){
				
			    contentList = conList;
			    // A latestId of 0 or less is ignored; a new one is saved under the first channel's
			    // id only when channels exist.
			    if(res.latestId > 0){
			        if(selectedChannelId != res.latestId && channelItems.size() > 0){
			            selectedChannelId = res.latestId;
			            RecreationManager.getInstance().saveLatestId(channelItems.get(0).id, selectedChannelId);
			        }
			    }
			    
			    // More than five items clear the stored content first; five or fewer are added to
			    // it. Example: 6 items replace the table, 3 are appended.
			    if(conList.size() > 5){
			    	app.getDbManager().getDaoSession().getContentBeanDao().deleteAll();
			    }
			    app.getDbManager().getDaoSession().getContentBeanDao().addAll(conList);
			}

			// Runs for any non-null reply, so loading, empty state and first-page refresh happen
			// even without channels or contents.
			refreshAfterLoad(0);

			if(needRefresh){
				handler.sendEmptyMessage(1);
			}else{
				handler.sendEmptyMessage(2);
			}
			break;
		}
	
	}

	/**
	 * An error takes the same path as an empty success carrying the error code, then always posts
	 * message 2.
	 */
	@Override
	public void onServiceError(ActionTypes actionType, int errorCode, String errorString, Object data) {

		if (null == getActivity()) {
			return;
		}
		switch (actionType) {
		case TYPE_RECREATION_HOME:
			refreshAfterLoad(errorCode);
			handler.sendEmptyMessage(2);
			break;
		}

	}

	/**
	 * Resets the shared static state for the next instance, unregisters the session listener and
	 * drops every pending handler callback and message, including the delayed channel load.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		sFirstLoad = true;
		channelIds.clear();
		contentList = null;
		app.getSessionManager().removeEventListener(this);

		// 界面统计
		if (null != firstChannel) {
			UmsAgent.r(activity, "Fragment_"+ firstChannel.id);
		}
		
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
		}
	}



	/**
	 * 显示空页面
	 * 
	 * @param errorCode
	 */
	private void showEmptyState(int errorCode) {
		
		// Shows only when no channels exist. Code 9000 selects the no-network text, 0 the
		// no-content text, any other code the server text.
		if(channelItems.size() == 0){
			noDataLayout.setVisibility(View.VISIBLE);
			if (errorCode == 9000) {
				noDataText.setText(getString(R.string.no_net_tip));
			} else if (errorCode == 0) {
				noDataText.setText(getString(R.string.no_content_tip));
			} else {
				noDataText.setText(getString(R.string.no_server_tip));
			}
		}else{
			noDataLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 当数据加载完成，更新布局
	 * @param errorCode 错误码，0 表示成功
	 */
	private void refreshAfterLoad(int errorCode) {
		
		hideLoading();

		showEmptyState(errorCode);

		// 通知首个标签页刷新内容
		if (mPager != null && mPager.getAdapter() != null) {
			// After onSortChanged reorders fragments, index 0 may hold an EntCommFragment, which
			// is then skipped.
			IFragmentStatePagerAdapter adapter = (IFragmentStatePagerAdapter) mPager.getAdapter();
			if (adapter != null) {
				BaseSortFragment baseFragment = adapter.getFragment(0);
				if (null != baseFragment && baseFragment instanceof IndexFragment) {
					((IndexFragment) baseFragment).refreshContent();
				}
			}
		}

	}


	/**
	 * Forwards only RESULT_OK results from InfoWebViewActivity, to the fragment getItem returns
	 * for the current page.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == InfoWebViewActivity.requestCode && null != mPager) {
			int currentItem = mPager.getCurrentItem();
			PagerAdapter adapter = mPager.getAdapter();
			if (null == adapter || !(adapter instanceof FragmentStatePagerAdapter)) {
				return;
			}
			Fragment fragment = ((FragmentStatePagerAdapter) adapter).getItem(currentItem);
			if (null != fragment) {
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * value is the new channel order; index is the tab to select, or -1 to follow the channel that
	 * was first when sorting began.
	 */
	@Override
	public void onSortChanged(String key, Object index, Object value) {
		if ("ACTION_INFO_SORT_CHANGED".equals(key) && index instanceof Integer) {
			int newTabIndex = (Integer) index;
			
			if (value != null) {
			    int firstPostion = 0;
			    int maxLength = 0;
				List<ChannelItem> itemList = (List<ChannelItem>)value;
				if ((maxLength = itemList.size()) > 0 && pagerAdapter != null) {
					List<BaseSortFragment> adapterList = pagerAdapter.getFragments();
					if (adapterList != null && adapterList.size() > 0) {
						// Gives each fragment whose c_id matches channel i the position i.
						// Example: fragments for ids 10, 20, 30 with new order 30, 10, 20 get
						// positions 1, 2, 0; if 10 was first, firstPostion becomes 1.
						for (int i = 0; i < maxLength; i++) {
							ChannelItem item = itemList.get(i);
							if (item.id == firstSortChannelId) {
								firstPostion = i;
								
							}

							for (BaseSortFragment baseFragment: adapterList){
								if (baseFragment.c_id == item.id) {
									baseFragment.position = i;
									break;
								}
							}
						}

						pagerAdapter.setChannels(itemList);
						// Sorts the adapter's list in place by the new positions, reusing the
						// existing fragments instead of rebuilding them.
						Collections.sort(adapterList);
						
	                    pagerAdapter.notifyDataSetChanged();
	                    tabStrip.notifyDataSetChanged();
	                    
	                    // firstPostion stays 0 when the remembered channel is no longer in the
	                    // list.
	                    if (newTabIndex == -1) {
	                    	tabStrip.setCurrentItem(firstPostion);
	                    }else {
		                    tabStrip.setCurrentItem(newTabIndex);
						}
					}
					// Saved as the user order even when the adapter had no fragments to reorder.
					channelItems = itemList;
					String strJson = ChannelItem.changeListToJsonString(itemList);
					userSortJson = strJson;
					AppManager.getInstance().getCacheManager().getPreferences().setString("USER_SORT_CHANNEL", strJson);
				}
			} else if (newTabIndex != -1 && mPager!= null && mPager.getAdapter() != null && tabStrip != null) {
				// 仅切换到指定的tab
				tabStrip.setCurrentItem(newTabIndex);
			}
		}
	}
}
