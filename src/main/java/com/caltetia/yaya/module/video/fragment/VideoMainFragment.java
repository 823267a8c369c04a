/*
 * Shows video channels as tabs over a ViewPager, with one list fragment per channel and a
 * VideoListFirstFragment for the first channel. initData reads the channel list from cached
 * preference JSON, preferring the user-sorted list, and builds the pager at once when channels
 * exist; otherwise it shows the loading view, and it then posts a ReloadRunnable 300 ms later.
 * Results for TYPE_RECREATION_HOME arrive through onActionResult and onActionError, which merge
 * and persist channels, store videos and post MSG_UPDATE_TABS or MSG_UPDATE_EMPTY to the handler.
 * Session events reorder pages after a channel sort, persist the order, or forward work to the
 * fragment on the current page. The static fields are shared by every instance and reset in
 * onDestroyView.
 */
package com.caltetia.yaya.module.video.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppManager;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.ChannelItem;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.bean.parser.InformationChannelParser;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CategoryTabStrip;
import com.caltetia.yaya.common.view.NoScrollViewPager;
import com.caltetia.yaya.logic.manager.AppPreferences;
import com.caltetia.yaya.module.recreation.RecreationManager;
import com.caltetia.yaya.module.recreation.adapter.IFragmentStatePagerAdapter;
import com.caltetia.yaya.module.recreation.drag.ChannelDragActivity;
import com.caltetia.yaya.module.recreation.fragment.BaseSortFragment;
import com.caltetia.yaya.module.search.SearchActivity;
import com.caltetia.yaya.module.video.activity.VideoMainActiviy;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;

import app.image.NetworkUtils;

/**
 * Registers itself as a session event listener in setContentView and unregisters in onDestroyView,
 * so onActionResult, onActionError and onActionChanged only arrive between those two calls.
 */
public class VideoMainFragment extends BaseFragment implements
		ServiceListener, ChangeActions,
		VideoMainActiviy.ChannelDispatcherProvider {

	/**
	 * Static, so the video list from the latest result stays readable through the class until
	 * onDestroyView sets it back to null.
	 */
	public static List<Video> videoList = null;

    /**
     * Both statics are reset in onDestroyView, so a new view starts with isFirstLoad true and an
     * empty id list.
     */
    public static boolean isFirstLoad = true;
    public static ArrayList<Long> cachedVideoIds = new ArrayList<>();

	private ViewGroup categoryLayout;

	/**
	 * Channel order shown by the pager; index 0 always becomes the VideoListFirstFragment page and
	 * each later index a VideoListFragment.
	 */
	List<ChannelItem> channelItems = new ArrayList<>();

	public final static int contentType = 1;
	/** 更新标题栏 **/
	private final static int MSG_UPDATE_TABS = 1;
	/**
	 * Sent when the tab strip needs no rebuild: after a result with unchanged channels, and after
	 * every error.
	 */
	private final static int MSG_UPDATE_EMPTY = 2;

	private CategoryTabStrip tabStrip;
	private View loadingView;
	private View noDataLayout;
	private TextView noDataText;
	ViewPager mPager;
	IFragmentStatePagerAdapter pagerAdapter;
    /**
     * Set only when the cache yields no channels, which makes initData show the loading view.
     */
    boolean needsReload = false;
    /**
     * selectedChannelId records the channel shown when the sort screen opens, so a sort result of
     * -1 can return to that channel's new index.
     */
    public long currentChannelId, selectedChannelId;
    /**
     * Compared with the server's channel JSON to detect a change; a non-empty userChannelJson
     * means the user has an own order, which is merged with server changes rather than replaced.
     */
    private String defaultChannelJson = null;
    private String userChannelJson = null;

    public ChannelItem currentChannel = null;
    /**
     * Returned by getDispatcher; redrawPagerAndTabBar notifies it with a null channel before
     * dropping the old adapter.
     */
    VideoMainActiviy.ChannelListener.ChannelListenerDispatcher channelHolder = new VideoMainActiviy.ChannelListener.ChannelListenerDispatcher();
	@Override
	public void setContentView() {
		setContentView(R.layout.fragment_recreation_layout);
		// Paired with removeEventListener in onDestroyView.
		app.getSessionManager().addEventListener(this);
	}

	/**
	 * Pending messages and the delayed reload runnable are all removed in onDestroyView through
	 * removeCallbacksAndMessages(null).
	 */
	Handler handler = new MainHandler(this);

	@Override
	public void initViews() {
		categoryLayout = (ViewGroup) findViewById(R.id.category_layout);
		noDataLayout = findViewById(R.id.no_data_layout);
		noDataText = (TextView) findViewById(R.id.no_data_txt);
		// Tapping the empty state retries initData when the network is available.
		noDataLayout.setOnClickListener(this);
		noDataLayout.setVisibility(View.GONE);

		loadingView = findViewById(R.id.recreation_loading);
		loadingView.setVisibility(View.GONE);

        ImageView searchBtn = (ImageView) findViewById(R.id.first_search);
        tabStrip = (CategoryTabStrip) findViewById(R.id.category_strip);
			mPager = (ViewPager) findViewById(R.id.view_pager);
        searchBtn.setOnClickListener(this);
		ImageView first_sort = (ImageView) findViewById(R.id.first_sort);
		first_sort.setOnClickListener(this);
		findViewById(R.id.left_btn).setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Must run first, because it sets channelItems and needsReload, which the checks below
		// read.
		initChannels();

        if(needsReload){
            loadingView.setVisibility(View.VISIBLE);
        }

		noDataLayout.setVisibility(View.GONE);
        // The latest id is keyed by the first channel's id; an empty list skips this so get(0)
        // cannot throw.
        if(channelItems.size()>0) {
            currentChannelId = RecreationManager.getInstance().getLatestId(channelItems.get(0).id);
        }
//		请求控制在300毫秒以后
        handler.postDelayed(new ReloadRunnable(this), 300);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        Logger.d("[vp]");
		// Landscape hides the category bar and, for a NoScrollViewPager, disables swiping;
		// portrait restores both.
		boolean hidden = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation;
		categoryLayout.setVisibility(hidden ? View.GONE : View.VISIBLE);
		if (mPager instanceof NoScrollViewPager) {
			((NoScrollViewPager) mPager).setNoScroll(hidden);
		}
	}

	/**
	 * 初始化频道
	 */
	private void initChannels() {
		readChannelCache();
		// An empty channel list means nothing is cached yet. The loading view is then shown in
		// initData until the service result arrives.
		if (channelItems.size() == 0) {
            needsReload = true;
		} else {
			// true gives the first page showrefresh true in its arguments.
			setupTabStrip(true);
		}
	}

	/**
	 * The user-sorted key wins over the default key; when both are empty str stays null and
	 * channelItems is left unchanged. A null parse result becomes an empty list, while a parse
	 * exception is only printed and leaves the earlier list in place, since the assignment never
	 * happens.
	 */
	private void readChannelCache() {
		String str = null;
		AppPreferences cacheManager = app.getCacheManager().getPreferences();
        userChannelJson = cacheManager.getString("USER_SORT_CHANNEL_VIDEO","");
        defaultChannelJson = cacheManager.getString("CHANNELITEM_VIDEO","");
		if (!TextUtils.isEmpty(userChannelJson)
				|| !TextUtils.isEmpty(defaultChannelJson)) {
			if (TextUtils.isEmpty(userChannelJson)) {
				str = defaultChannelJson;
			} else {
				str = userChannelJson;
			}
		}
		if (str != null) {
			JsonListParser<ChannelItem> parser = new JsonListParser<>();
			try {
				channelItems = parser.parseList(ChannelItem.class,new JSONArray(str));
				if (channelItems == null) {
					channelItems = new ArrayList<>();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Looks up the tab strip again if it is still null, so it can be called before initViews has
	 * stored it.
	 */
	final void setupTabStrip(boolean hasRefreshData) {
		if(tabStrip == null){
			tabStrip = (CategoryTabStrip)findViewById(R.id.category_strip);
		}
		tabStrip.setHorizontalFadingEdgeEnabled(false);
		tabStrip.setFadingEdgeLength(0);
		List<BaseSortFragment> fragmList = buildFragments(hasRefreshData);
		setPagerFragments(fragmList);
	}

	/**
	 * Empties and drops the old adapter so setPagerFragments creates a new one; the rebuilt first
	 * page gets showrefresh false.
	 */
	final void redrawPagerAndTabBar(){
		Logger.i(TAG, "----reDrawViewPagerAndTabBar");
		if(getActivity() == null){
			return;
		}
		if(pagerAdapter != null){
			channelHolder.notifyChannelChanged((ChannelItem) null);
			pagerAdapter.replaceFragments(null);
			pagerAdapter = null;
		}
		mPager.setAdapter(null);
		List<BaseSortFragment> fragList = buildFragments(false);
		setPagerFragments(fragList);
	}

	/**
	 * Builds one fragment per channel in list order with position set to the index and c_id to the
	 * channel id; only index 0 gets arguments. For three channels the result is
	 * VideoListFirstFragment, VideoListFragment, VideoListFragment at positions 0, 1, 2, and an
	 * empty channel list gives an empty list.
	 */
	public List<BaseSortFragment> buildFragments(boolean hasRefreshList) {
		List<BaseSortFragment> mFragments = new ArrayList<>();
		for (int i = 0; i < channelItems.size(); i++) {
			ChannelItem cInfo = channelItems.get(i);
            if(i==0) {
                VideoListFirstFragment recommedFragment = new VideoListFirstFragment();
                recommedFragment.position = i;
                recommedFragment.c_id = cInfo.id;
                Bundle bundle = new Bundle();
                if (hasRefreshList) {
                    bundle.putBoolean("showrefresh",true);
                } else {
                    bundle.putBoolean("showrefresh",false);
                }
                recommedFragment.setArguments(bundle);
                mFragments.add(recommedFragment);
            }else{
                VideoListFragment fragment = new VideoListFragment();
                fragment.position = i;
                fragment.c_id = cInfo.id;
                mFragments.add(fragment);
            }
		}
		return mFragments;
	}

	/**
	 * Returns without change when detached; otherwise reuses or creates the adapter, fills it
	 * before it is set on the pager, then binds the tab strip to that pager.
	 */
	private void setPagerFragments(List<BaseSortFragment> mFragments) {
		if (getActivity() == null) {
			return;
		}
		if (pagerAdapter == null) {
			pagerAdapter = new IFragmentStatePagerAdapter(getChildFragmentManager());
		}
		pagerAdapter.replaceFragments((List) mFragments);
        pagerAdapter.setChannelItems(channelItems);
		mPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(mPager);
		tabStrip.setICategoryTabStripAdapter(new TabAdapter(this, mFragments));
		// Every rebuild resets currentChannel to the first channel.
		if (channelItems != null && !channelItems.isEmpty()) {
			currentChannel = channelItems.get(0);
			UmsAgent.d(activity, "video_sub", currentChannel.id);
		}
	}

	@Override
	public void onClick(View v) {
		if(getActivity() == null){
			return;
		}
		switch (v.getId()) {
		case R.id.no_data_layout:
			if (NetworkUtils.isNetworkAvailable(activity)) {
				initData();
			} else {
				showToastRes(R.string.no_network_to_remind);
			}
			break;
		case R.id.left_btn:
			activity.finish();
			break;
		// The current channel id is remembered for the ACTION_VIDEO_SORT_CHANGED handling below.
		case R.id.first_sort:
			ChannelDragActivity.start(getActivity(), channelItems, 2);
			if (currentChannel != null) {
				selectedChannelId = currentChannel.id;
			}
			break;
		case R.id.first_search:
			SearchActivity.start(getActivity(), 1);
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏加载图
	 */
	private void hideLoading() {
		// Null check covers calls that arrive before initViews has run.
		if (loadingView == null) {
			return;
		}
		if (loadingView.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onAction(ActionTypes type, Object data) {

	}

	@Override
	public void onActionResult(ActionTypes type, Object data, Object result) {
		if(getActivity() == null){
			return;
		}
		switch (type) {
			case TYPE_RECREATION_HOME:
				if (result != null && getActivity() != null) {
					InformationChannelParser parser = (InformationChannelParser) result;
					List<ChannelItem> nchannelItems = parser.channelItems;
					List<Video> videos = parser.videos;
					boolean updateTabStrip = false;

					// Channels count as changed only when a non-empty list and channel JSON
					// arrive, and the cached default JSON is empty or differs.
					if (nchannelItems != null && nchannelItems.size() > 0) {
						if (parser.channelJson != null) {
							if (TextUtils.isEmpty(defaultChannelJson)
									|| (!parser.channelJson.equals(defaultChannelJson))) {
								updateTabStrip = true;
								// With no channels yet, the server list is adopted as is.
								if (channelItems.size()==0) {
									channelItems = nchannelItems;
								} else {
									// With a user order, the first channel matching each id from
									// checkAddorDelete(channelItems, nchannelItems) is removed,
									// items from the reverse call are appended at the end, and the
									// merged list is saved as the user order.
									if (!TextUtils.isEmpty(userChannelJson)) {
										List<ChannelItem> deleteItemList = ChannelItem
												.checkAddorDelete(channelItems,
														nchannelItems);
										if (!deleteItemList.isEmpty()) {
											for (int i = 0; i < deleteItemList
													.size(); i++) {
												long id = deleteItemList.get(i).id;
												ListIterator<ChannelItem> iter = channelItems
														.listIterator();
												while (iter.hasNext()) {
													if (iter.next().id.longValue() == id) {
														iter.remove();
														break;
													}
												}
											}
										}

										List<ChannelItem> addItemList = ChannelItem
												.checkAddorDelete(nchannelItems,
														channelItems);
										if (!addItemList.isEmpty()) {
											channelItems.addAll(addItemList);
										}
										String userinfostring = ChannelItem
												.changeListToJsonString(channelItems);
										AppManager
												.getInstance()
												.getCacheManager()
												.getPreferences()
												.setString("USER_SORT_CHANNEL_VIDEO",
														userinfostring);
									} else {
										// Without a user order the server list replaces the
										// current one and the RecreationManager cache is cleared.
										channelItems = nchannelItems;
										RecreationManager.getInstance().clearCache();
									}
								}
							}
							// The handled server channel JSON becomes the default string, so a
							// later identical response in the same view does not count as changed.
							defaultChannelJson = parser.channelJson;
						}
					}

					if (videos != null && videos.size() > 0) {
						videoList = videos;

						// The last id is stored under the first channel's id, the same key
						// initData reads it back from. It is only stored when a positive id
						// arrives that differs from the current one and at least one channel
						// exists.
						if (parser.currentId > 0 && currentChannelId != parser.currentId && channelItems.size() > 0) {
							currentChannelId = parser.currentId;
							RecreationManager.getInstance().saveLatestId(channelItems.get(0).id, currentChannelId);
						}

                        // More than five videos clear the table before inserting; five or fewer
                        // are inserted next to the rows already there.
                        if(videos.size() > 5){
                            app.getDbManager().getDaoSession().getVideoDao().deleteAll();
                        }
                        app.getDbManager().getDaoSession().getVideoDao().insertAll(videos, true);
					}
					// Passing 0 selects the no_content_tip text if channels are still empty.
					refreshViews(0);
					if(updateTabStrip){
						handler.sendEmptyMessage(MSG_UPDATE_TABS);
					}else{
						handler.sendEmptyMessage(MSG_UPDATE_EMPTY);
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onActionError(ActionTypes type, int errorCode,
			String errorMsg, Object data) {
		if(getActivity() == null){
			return;
		}
		switch (type) {
		case TYPE_RECREATION_HOME:
			// The error code decides the empty-state text in showNoDataState.
			refreshViews(errorCode);
			handler.sendEmptyMessage(MSG_UPDATE_EMPTY);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // Resets the shared statics so a later view of this fragment starts fresh.
        isFirstLoad = true;
        cachedVideoIds.clear();
		videoList = null;
		app.getSessionManager().removeEventListener(this);
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Only an empty channel list shows the empty state: 9000 selects no_net_tip, 0 selects
	 * no_content_tip and any other code no_server_tip.
	 */
	private void showNoDataState(int result) {
		if (channelItems.size() == 0) {
			noDataLayout.setVisibility(View.VISIBLE);
			if (result == 9000) {
				noDataText.setText(getString(R.string.no_net_tip));
			} else if (result == 0) {
				noDataText.setText(getString(R.string.no_content_tip));
			} else {
				noDataText.setText(getString(R.string.no_server_tip));
			}
		} else {
			noDataLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Also ends the pull-to-refresh on page 0 when that page is a VideoListFirstFragment.
	 */
	private void refreshViews(int result) {
		hideLoading();
		showNoDataState(result);
		if (mPager != null) {
			if (mPager.getAdapter() != null) {
				IFragmentStatePagerAdapter recreationFragmentAdpater = ((IFragmentStatePagerAdapter) mPager
						.getAdapter());
				if (recreationFragmentAdpater != null) {
					BaseSortFragment fragment = (BaseSortFragment) recreationFragmentAdpater
							.getFragment(0);
					if (fragment != null && fragment instanceof VideoListFirstFragment) {
						((VideoListFirstFragment) fragment).finishRefresh();
					}
				}
			}
		}
	}

	@Override
	public void onActionChanged(String action, Object eventObject, Object sender) {
		if(getActivity() == null){
			return;
		}
		// eventObject is the target page index or -1, and sender, when present, is the reordered
		// channel list.
		if ("ACTION_VIDEO_SORT_CHANGED".equals(action)) {
			if (eventObject instanceof Integer) {
				int result_id = ((Integer) eventObject).intValue();
				if (sender != null) {
					List<ChannelItem> result_channelItems = (List<ChannelItem>) sender;
					int sendSize = result_channelItems.size();
					if (sendSize > 0) {

						if (pagerAdapter != null) {
							List<BaseSortFragment> fragments = (List) pagerAdapter
									.getFragments();
							int recountPosition = 0;
							if (fragments != null && fragments.size() > 0) {
								// Each fragment takes the new index of the channel with its c_id
								// before the list is sorted and both adapters are notified. For
								// new order [B, A] with selectedChannelId A, A's fragment gets
								// position 1, B's gets 0, recountPosition becomes 1, and a
								// result_id of -1 opens page 1.
								for (int i = 0; i < sendSize; i++) {
									ChannelItem channelIn_edit = result_channelItems
											.get(i);
									if (channelIn_edit.id.longValue() == selectedChannelId) {
										recountPosition = i;
									}

									for (BaseSortFragment baseSortFragment : fragments) {
										if (baseSortFragment.c_id == channelIn_edit.id.longValue()) {
											baseSortFragment.position = i;
											break;
										}
									}
								}
								pagerAdapter
										.setChannelItems(result_channelItems);
								Collections.sort(fragments);
								pagerAdapter.notifyDataSetChanged();
								tabStrip.notifyDataSetChanged();

								if (result_id == -1) {
									mPager.setCurrentItem(recountPosition);

								} else {
									mPager.setCurrentItem(result_id);
								}
							}
							// The new order is stored and persisted whenever an adapter exists,
							// even if it holds no fragments.
							channelItems = result_channelItems;
							String userinfostring = ChannelItem
									.changeListToJsonString(result_channelItems);
							userChannelJson = userinfostring;
							AppManager
									.getInstance()
									.getCacheManager()
									.getPreferences()
									.setString("USER_SORT_CHANNEL_VIDEO",
											userinfostring);
						}
					}
				} else {
					// Without a channel list only the page changes, and only for an index other
					// than -1 once the adapter and tab strip exist.
					if (result_id != -1 && mPager != null) {
						if (mPager.getAdapter() != null) {
							if (tabStrip != null) {
								mPager.setCurrentItem(result_id);
							}
						}

					}
				}
			}
		} else if ("ACTION_VIDEO_LIST_COMMENT".equals(action)) {
			// The Long is handed to setCId of the fragment on the current page.
			if (eventObject instanceof Long) {
				long cid = (Long) eventObject;
				if (mPager != null) {
					if (mPager.getAdapter() != null) {
						int position = mPager.getCurrentItem();
						IFragmentStatePagerAdapter recreationFragmentAdpater = ((IFragmentStatePagerAdapter) mPager
								.getAdapter());
						BaseSortFragment fragment = (BaseSortFragment) recreationFragmentAdpater.getFragment(position);
						if (fragment != null) {
							fragment.setCId(cid);
						}
					}
				}
			}
		} else if ("ACTION_VIDEO_PLAY_COUNT_CHANGED".equals(action)) {
			// The video id and Integer are forwarded to updateVideoState only when the current
			// page is a VideoListFragment.
			if (eventObject instanceof Long && sender != null
					&& sender instanceof Integer) {
				if (mPager != null && mPager.getAdapter() != null) {
					long vid = (Long) eventObject;
					int yes = (Integer) sender;
					int position = mPager.getCurrentItem();
					IFragmentStatePagerAdapter fragmentPagerAdapter2
							= ((IFragmentStatePagerAdapter) mPager.getAdapter());
					BaseSortFragment fragment = (BaseSortFragment) fragmentPagerAdapter2.getFragment(position);
					if (fragment != null && fragment instanceof VideoListFragment) {
						((VideoListFragment) fragment).updateVideoState(vid,
								yes);
					}
				}
			}
        }else if("ACTION_CLICK_ADVIDEO_IN_LIST".equals(action)){
            // Stops playback in the current page when that page is a VideoListFragment.
            if(mPager != null && mPager.getAdapter() != null){
                int position = mPager.getCurrentItem();
				IFragmentStatePagerAdapter fragmentPagerAdapter2
						= ((IFragmentStatePagerAdapter) mPager.getAdapter());
                BaseSortFragment fragment = (BaseSortFragment) fragmentPagerAdapter2.getFragment(position);
                if (fragment != null && fragment instanceof VideoListFragment) {
                    ((VideoListFragment) fragment).stopPlayback();
                }
            }
        }
	}

	/**
	 * Hands out the same channelHolder instance each time, so listeners registered through it are
	 * reached by its notify call in redrawPagerAndTabBar.
	 */
	@Override
	public VideoMainActiviy.ChannelListener.ChannelListenerDispatcher getDispatcher() {
		return channelHolder;
	}
}
