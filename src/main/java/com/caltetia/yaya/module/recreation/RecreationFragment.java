/*
 * Hosts the recreation tab: a category tab strip over a ViewPager whose pages are built from
 * channel items. On initData it first builds tabs from channels cached in preferences, if there
 * are any, and 400 ms later requests the home data. onActionResult stores the returned contents in
 * a static list and the database. It then posts message 1 (channels changed) or message 2
 * (unchanged) to RecreationHandler, which builds or rebuilds the tabs or feeds the index page.
 * Each successful home load is followed by a banner request whose result goes to page 0, while
 * TabPageSelectListener and the UmsAgent calls keep currentChannel in step with the selected page.
 */
package com.caltetia.yaya.module.recreation;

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

import com.symeren.app.R;
import com.framework.common.base.IBaseFragment;
import com.framework.common.utils.Logger;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.ChannelItem;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.parser.BannerAdList;
import com.caltetia.yaya.common.bean.parser.InformationChannelParser;
import com.caltetia.yaya.common.bean.parser.JsonListParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CategoryTabStrip;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.caltetia.yaya.module.recreation.adapter.IFragmentStatePagerAdapter;
import com.caltetia.yaya.module.recreation.fragment.EntCommFragment;
import com.caltetia.yaya.module.recreation.fragment.IndexFragment;
import com.caltetia.yaya.module.search.SearchActivity;
import com.caltetia.yaya.module.video.VideoFragment;
import com.wbtech.ums.UmsAgent;

import app.image.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import android.app.Activity;

public class RecreationFragment extends BaseFragment implements ServiceListener {
   /**
    * Latest home contents, kept static so RecreationHandler can hand them to the index page; only
    * a home response with a non-empty list replaces them.
    */
   public static List<ContentBean> contentBeans = null;
   /**
    * onDestroyView sets this back to true, and ReloadPagerRunnable sets it to false before a pager
    * rebuild.
    */
   public static boolean firstVisit = true;
   /**
    * Static, so it is shared by every instance; onDestroyView clears it.
    */
   public static ArrayList<Long> visitedIds = new ArrayList();
   IFragmentStatePagerAdapter pagerAdapter;
   /**
    * Channel list that drives the tabs; buildFragments adds the video channel to this same list,
    * so after a build it holds one more entry than was loaded.
    */
   List<ChannelItem> channelItems = new ArrayList();
   /**
    * Set when no cached channels exist at startup; message 1 then builds the tabs for the first
    * time instead of rebuilding them.
    */
   boolean channelsEmpty = false;
   /**
    * Raw channel JSON from preferences; a server response counts as a channel change when this is
    * empty or differs from the response's channelJson.
    */
   private String cachedChannelJson = null;
   private CategoryTabStrip categoryTabStrip;
   /**
    * Page index last selected, written by TabPageSelectListener and read by onTabClicked.
    */
   int currentPosition = 0;
   /**
    * Set to the first channel on each adapter bind and to the selected page's channel on each
    * selection; all UmsAgent page reports use its id.
    */
   public ChannelItem currentChannel = null;
   /**
    * Receives messages 1 and 2 and the delayed runnables; onDestroyView removes everything pending
    * on it.
    */
   Handler handler = new RecreationHandler(this);
   private View loadingView;
   private View noDataLayout;
   private ImageView searchButton;
   ViewPager mPager;
   /**
    * RecreationHandler switches on these codes as the literals 1 and 2.
    */
   private static final int MSG_SWITCH_TABS = 1;
   private static final int MSG_BIND_RECREATION = 2;

   @Override
   public void setContentView() {
      this.setContentView(R.layout.fragment_recreation_layout);
   }

   @Override
   public void initViews() {
      this.noDataLayout = this.findViewById(R.id.no_data_layout);
      ((ImageView)this.findViewById(R.id.no_data_icon)).setImageResource(R.drawable.icon_no_net);
      // The no-data layout doubles as a retry button, which onClick handles.
      this.noDataLayout.setOnClickListener(this);
      this.noDataLayout.setVisibility(View.GONE);
      this.loadingView = this.findViewById(R.id.recreation_loading);
      this.loadingView.setVisibility(View.GONE);
      this.searchButton = (ImageView)this.findViewById(R.id.first_search);
      this.categoryTabStrip = (CategoryTabStrip)this.findViewById(R.id.category_strip);
      this.mPager = (ViewPager)this.findViewById(R.id.view_pager);
      this.searchButton.setOnClickListener(this);
   }

   @Override
   public void initData() {
      // Cached channels, if any, build the tabs at once; with none, the loading view stays visible
      // until the server answers.
      this.loadDefaultData();
      if(this.channelsEmpty) {
         this.loadingView.setVisibility(View.VISIBLE);
      }

      this.noDataLayout.setVisibility(View.GONE);
      // Posting on the fragment's handler means onDestroyView's removeCallbacksAndMessages drops
      // the request if the view goes away within 400 ms.
      this.handler.postDelayed(new RecreationDelayedLoader(this), 400L);
   }

   private void loadChannelCache() {
      // An empty default means no cache, and channelItems then keeps its previous value.
      this.cachedChannelJson = app.getCacheManager().getPreferences().getString("CHANNELITEM", "");
      if(!TextUtils.isEmpty(this.cachedChannelJson)) {
         JsonListParser parser = new JsonListParser();

         try {
            this.channelItems = parser.parseList(ChannelItem.class, new JSONArray(this.cachedChannelJson));
            // parseList may return null; the list must stay non-null because loadDefaultData and
            // updateEmptyView call size() on it.
            if(this.channelItems == null) {
               this.channelItems = new ArrayList();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   private void loadDefaultData() {
      Logger.i(this.TAG, "----defaultData");
      this.loadChannelCache();
      if(this.channelItems.size() == 0) {
         this.channelsEmpty = true;
      } else {
         this.setupTabs(true);
      }

   }

   final void setupTabs(boolean showRefresh) {
      // Looks the strip up again when initViews has not yet set it.
      if(this.categoryTabStrip == null) {
         this.categoryTabStrip = (CategoryTabStrip)this.findViewById(R.id.category_strip);
      }

      this.categoryTabStrip.setHorizontalFadingEdgeEnabled(false);
      this.categoryTabStrip.setFadingEdgeLength(0);
      this.categoryTabStrip.setShowEdge(false);
      this.categoryTabStrip.setDefaultTextColor(this.getColor(R.color.text_color));
      List<IBaseFragment> tabFragments = this.buildFragments(showRefresh);
      this.bindPagerAdapter(tabFragments);
   }

   final void rebuildPagerAndTabs() {
      Logger.i(this.TAG, "----reDrawViewPagerAndTabBar");
      // Skipped while detached, because bindPagerAdapter needs the child fragment manager.
      if(this.getActivity() != null) {
         // Setting a null adapter makes the pager destroy its current pages before the new list is
         // bound.
         this.mPager.setAdapter(null);
         List<IBaseFragment> tabFragments = this.buildFragments(false);
         this.bindPagerAdapter(tabFragments);
      }

   }

   public List<IBaseFragment> buildFragments(boolean showRefresh) {
      List<IBaseFragment> tabFragments = new ArrayList<>();
      // Client-side video channel with id 0 and type 1; type 1 is what selects VideoFragment in
      // the loop below.
      ChannelItem videoItemPan = new ChannelItem(Long.valueOf(0L), "视频", 1);
      // The video channel goes last in short lists, otherwise third
      if(this.channelItems.size() > 0 && this.channelItems.size() < 3) {
         this.channelItems.add(videoItemPan);
      } else {
         // Callers build only from a non-empty list, so this branch sees 3 or more channels: with
         // 5 channels the video entry becomes index 2 and the old third channel moves to index 3.
         this.channelItems.add(2, videoItemPan);
      }

      // Page i matches channelItems entry i, the same list that bindPagerAdapter hands to the
      // adapter.
      for(int i = 0; i < this.channelItems.size(); ++i) {
         ChannelItem channelItem = this.channelItems.get(i);
         // Page 0 is always the index page, whatever its channel type.
         if(i == 0) {
            IndexFragment indexFragment = new IndexFragment();
            Bundle args = new Bundle();
            // 'infolist' is always true; only 'showrefresh' follows the flag.
            if(showRefresh) {
               args.putBoolean("infolist", true);
               args.putBoolean("showrefresh", true);
            } else {
               args.putBoolean("infolist", true);
               args.putBoolean("showrefresh", false);
            }

            args.putLong("c_id", channelItem.id.longValue());
            indexFragment.setArguments(args);
            tabFragments.add(indexFragment);
         } else if(channelItem.type == 1) {
            VideoFragment videoFragment = new VideoFragment();
            Bundle args1 = new Bundle();
            args1.putLong("c_id", channelItem.id.longValue());
            videoFragment.setArguments(args1);
            tabFragments.add(videoFragment);
         } else {
            EntCommFragment entCommFragment = new EntCommFragment();
            Bundle args2 = new Bundle();
            args2.putLong("c_id", channelItem.id.longValue());
            entCommFragment.setArguments(args2);
            tabFragments.add(entCommFragment);
         }
      }

      return tabFragments;
   }

   private void bindPagerAdapter(List<IBaseFragment> tabFragments) {
      if(this.getActivity() != null) {
         // The adapter is created once per fragment and reused, so a rebuild only swaps its page
         // list.
         if(this.pagerAdapter == null) {
            this.pagerAdapter = new IFragmentStatePagerAdapter(this.getChildFragmentManager());
         }

         this.pagerAdapter.replaceFragments(tabFragments);
         this.pagerAdapter.setChannelItems(this.channelItems);
         this.mPager.setAdapter(this.pagerAdapter);
         this.categoryTabStrip.setViewPager(this.mPager);
         // Each bind installs a new listener that captures this build's page list.
         this.categoryTabStrip.setICategoryTabStripAdapter(new TabPageSelectListener(this, tabFragments));
         // Each bind makes the first channel current and reports it to UmsAgent under
         // 'Fragment_<id>' and 'recreate_sub'.
         if(this.channelItems != null && !this.channelItems.isEmpty()) {
            this.currentChannel = this.channelItems.get(0);
            UmsAgent.s(this.context, "Fragment_" + this.currentChannel.id);
            UmsAgent.c(this.context, "recreate_sub", this.currentChannel.id.longValue());
         }

      }
   }

   /**
    * Public hook that reports the current channel's 'Fragment_<id>' name again; it does nothing
    * before any channel is set.
    */
   public void onPageStats() {
      if(this.currentChannel != null) {
         UmsAgent.s(this.context, "Fragment_" + this.currentChannel.id);
      }

   }

   /**
    * Counterpart of onPageStats: it passes the same name to UmsAgent.t and does nothing without a
    * current channel.
    */
   public void onPageStatsEnd() {
      if(this.currentChannel != null) {
         UmsAgent.t(this.context, "Fragment_" + this.currentChannel.id);
      }

   }

   /**
    * Acts on the page at currentPosition: list pages scroll to the top and the video page also
    * refreshes. It does nothing before the adapter exists or when the adapter returns no page.
    */
   public void onTabClicked() {
      Logger.i(this.TAG, "---onTabClicked");
      if(this.pagerAdapter != null) {
         IBaseFragment tab = this.pagerAdapter.getFragment(this.currentPosition);
         if(tab != null) {
            if(tab instanceof IndexFragment) {
               ((IndexFragment)tab).scrollToTop();
            } else if(tab instanceof EntCommFragment) {
               ((EntCommFragment)tab).scrollToTop();
            } else if(tab instanceof VideoFragment) {
               ((VideoFragment)tab).scrollToTopAndRefresh();
            }
         }
      }

   }

   @Override
   public void onClick(View v) {
      if(this.getActivity() != null) {
         switch(v.getId()) {
         case R.id.no_data_layout:
            // Retry re-runs initData only when a network is available; otherwise a toast asks for
            // a connection.
            if(NetworkUtils.isNetworkAvailable(this.context)) {
               this.initData();
            } else {
               this.showToastRes(R.string.no_network_to_remind);
            }
            break;
         case R.id.first_search:
            // Type 1 is the video channel, so search opens for videos there and for news elsewhere.
            if(this.currentChannel != null && this.currentChannel.type == 1) {
               SearchActivity.start(this.getActivity(), SearchActivity.TYPE_VIDEO);
            } else {
               SearchActivity.start(this.getActivity(), SearchActivity.TYPE_INFO);
            }
         default:
            break;
         }
      }

   }

   private void hideLoading() {
      if(this.loadingView != null && this.loadingView.getVisibility() == View.VISIBLE) {
         this.loadingView.setVisibility(View.GONE);
      }

   }

   @Override
   public void onAction(ActionTypes type, Object data) {
   }

   @Override
   public void onActionResult(ActionTypes type, Object data, Object result) {
      if(this.getActivity() != null) {
         switch(type) {
         case TYPE_RECREATION_HOME:
            if(result != null && this.getActivity() != null) {
               boolean channelChanged = false;
               InformationChannelParser informationParser = (InformationChannelParser)result;
               List channels = informationParser.channelItems;
               List contents = informationParser.informationList;
               // The server list replaces the channels only when it is non-empty, carries JSON,
               // and either no cache existed or the JSON differs; identical JSON leaves the
               // current tabs as they are.
               if(channels != null && channels.size() > 0 && informationParser.channelJson != null && (TextUtils.isEmpty(this.cachedChannelJson) || !informationParser.channelJson.equals(this.cachedChannelJson))) {
                  this.channelItems = channels;
                  channelChanged = true;
               }

               // New contents replace both the static copy and every stored ContentBean row, so
               // the database mirrors the last non-empty response.
               if(contents != null && contents.size() > 0) {
                  contentBeans = contents;
                  this.app.getDbManager().getDaoSession().getContentBeanDao().deleteAll();
                  this.app.getDbManager().getDaoSession().getContentBeanDao().addAll(contents);
               }

               // Hides loading and updates the empty view before the handler message runs;
               // updateEmptyView reads channelItems, which may have just been replaced.
               this.refreshIndexFragment();
               // Message 1 builds the tabs for the new channels, and message 2 only passes
               // contents to the existing index page.
               if(channelChanged) {
                  this.handler.sendEmptyMessage(MSG_SWITCH_TABS);
               } else {
                  this.handler.sendEmptyMessage(MSG_BIND_RECREATION);
               }

               // Banner ads are requested only after a successful home load, and their result
               // comes back here as TYPE_BANNER_ADV.
               this.app.getConfigManager().getInformationService().requestBannerAds(this);
            }
            break;
         case TYPE_BANNER_ADV:
            if(result != null && this.getActivity() != null) {
               BannerAdList bannerAdList = (BannerAdList)result;
               List ad = bannerAdList.ad;
               if(ad != null) {
                  // Banners go to page 0 only when the currently set adapter holds an index page
                  // there.
                  IFragmentStatePagerAdapter adapter = (IFragmentStatePagerAdapter)this.mPager.getAdapter();
                  if(adapter != null) {
                     IBaseFragment fragment = adapter.getFragment(0);
                     if(fragment instanceof IndexFragment) {
                        IndexFragment IndexFragment = (IndexFragment)fragment;
                        if(IndexFragment != null) {
                           IndexFragment.updateBanner(bannerAdList.bannerJson, ad);
                        }
                     }
                  }
               }
            }
            break;
         default:
            break;
         }

      }
   }

   @Override
   public void onActionError(ActionTypes type, int statusCode, String msg, Object data) {
      if(this.getActivity() != null) {
         switch(type) {
         case TYPE_RECREATION_HOME:
            // On failure the existing tabs stay, the index page ends its refresh and gets any
            // earlier contents through message 2, and a no-network toast shows.
            this.refreshIndexFragment();
            this.handler.sendEmptyMessage(MSG_BIND_RECREATION);
            this.showToastText(this.getString(R.string.no_network_to_remind));
            break;
         default:
            break;
         }

      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Resets the static state so the next view starts as a first visit with no visited ids,
      // reports the current channel to UmsAgent, then drops every pending message and runnable,
      // including the delayed home request and pager rebuild.
      firstVisit = true;
      visitedIds.clear();
      if(this.currentChannel != null) {
         UmsAgent.t(this.context, "Fragment_" + this.currentChannel.id);
      }

      if(this.handler != null) {
         this.handler.removeCallbacksAndMessages(null);
      }

   }

   private void updateEmptyView() {
      // After any build, channelItems also contains the added video entry.
      if(this.channelItems.size() == 0) {
         this.noDataLayout.setVisibility(View.VISIBLE);
      } else {
         this.noDataLayout.setVisibility(View.GONE);
      }

   }

   /**
    * Called on both success and error, so the index page's refresh always ends; page 0 is skipped
    * while no adapter is set.
    */
   private void refreshIndexFragment() {
      this.hideLoading();
      this.updateEmptyView();
      if(this.mPager != null && this.mPager.getAdapter() != null) {
         IFragmentStatePagerAdapter adapter = (IFragmentStatePagerAdapter)this.mPager.getAdapter();
         if(adapter != null) {
            IBaseFragment fragment = adapter.getFragment(0);
            if(fragment != null && fragment instanceof IndexFragment) {
               IndexFragment IndexFragment = (IndexFragment)fragment;
               IndexFragment.refreshComplete();
            }
         }
      }

   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only OK results carrying the web view's request code are forwarded.
      if(resultCode == Activity.RESULT_OK && requestCode == InfoWebViewActivity.requestCode && this.mPager != null) {
         int currentItem = this.mPager.getCurrentItem();
         PagerAdapter pagerAdapter = this.mPager.getAdapter();
         if(pagerAdapter != null && pagerAdapter instanceof FragmentStatePagerAdapter) {
            // The result goes to whatever fragment getItem returns for the current position.
            Fragment currentFragment = ((FragmentStatePagerAdapter)pagerAdapter).getItem(currentItem);
            if(currentFragment != null) {
               currentFragment.onActivityResult(requestCode, resultCode, data);
            }
         }
      }

   }

}
