/*
 * Shows a pull-to-refresh list that merges a live list and a preview/playback list, with a
 * divider, an ad banner and a no-data prompt added as adapter headers. initData shows the progress
 * view, requests the ad and starts a full refresh. A full refresh fires two requests and sets a
 * busy flag for each; each result or error clears its flag, and the list is drawn only once both
 * flags are clear. Pulling up requests the next playback page and appends it, and page size
 * decides whether more pages can be loaded.
 */
package com.caltetia.yaya.module.live;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.Ad;
import com.caltetia.yaya.common.bean.AdListBean;
import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.parser.LiveListResponse;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CommonTitle;
import com.caltetia.yaya.common.view.ProgressLayout;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.holder.NoDataHolder;

import com.caltetia.yaya.module.common.holder.AdHeaderHolder;

import com.caltetia.yaya.module.live.adapter.LiveListAdapter;

import java.util.List;

/**
 * 直播列表页面
 *
 */
public class LiveListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener,
    ServiceListener, CommonTitle.OnTitleClickListener {

  private PullToRefreshRecyclerView recyclerView;
  LiveListAdapter adapter;//recyclerView适配器
  private NoDataHolder noDataHolder;
  private AdHeaderHolder adHolder;

  private ProgressLayout progressLayout; // 正在加载

  @Override
  public void setContentView() {
    setContentView(R.layout.activity_live_list_layout);
  }

  @Override
  public void initViews() {
    CommonTitle titleLayout = (CommonTitle) findViewById(R.id.title_layout);
    titleLayout.setListener(this);

    //初始化视图
    recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerview);
    recyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//模式 只能下拉
    recyclerView.setOnRefreshListener(this);// 刷新数据
    RecyclerView refreshableView = recyclerView.getRefreshableView();
    refreshableView.setLayoutManager(new LinearLayoutManager(this));//布局

    adapter = new LiveListAdapter(activity);
    refreshableView.setAdapter(adapter);
    // 分割线
    int dividerHeight = getResources().getDimensionPixelSize(R.dimen.divider_height);
    refreshableView.addItemDecoration(new DividerDecoration(this, dividerHeight));

    progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

    TextView divider = new TextView(activity);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
    divider.setLayoutParams(params);
    // A 1-pixel-high empty TextView used as the first header, drawn as a top divider above the ad
    // and no-data headers.
    adapter.addHeaderView(divider);

    // 广告
    adHolder = new AdHeaderHolder(activity, mInflater, recyclerView);
    adHolder.initBanner();
    adapter.addHeaderView(adHolder.rootView);
    // 无数据提示
    noDataHolder = new NoDataHolder(activity, mInflater, recyclerView);
    // Taps on the no-data prompt reach onClick with the no_data_layout id, which is used as a
    // retry button.
    noDataHolder.setOnClickListener(this);
    noDataHolder.setVisibility(View.GONE);
    adapter.addHeaderView(noDataHolder.rootView);
  }
  @Override
  public void initData() {
    showProgress();
    // The ad result comes back through onActionResult as TYPE_AD_COMMON and does not take part in
    // the busy-flag check.
    app.getConfigManager().getInformationService().requestAd(24, this);// 广告
    onPullDownToRefresh(recyclerView);
  }

  /**
   * 隐藏正在加载
   */
  public void hideProgress() {
    progressLayout.setVisibility(View.GONE);
  }

  /**
   * 显示正在加载
   */
  public void showProgress() {
    progressLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onLeftClick() {
    finish();
  }

  @Override
  public void onRightClick() {

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.no_data_layout:// 重新加载按钮
        if (!NetworkUtils.getInstance().isNetworkAvailable()) {
          showToastRes(R.string.no_network_to_remind);
        } else {
          // Retrying runs the whole startup again: progress view, ad request and a full refresh of
          // both lists.
          initData();
          noDataHolder.setVisibility(View.GONE);//重新加载lay消失
        }
        break;
    }
  }
  @Override
  public void onPullDownToRefresh(PullToRefreshBase refreshView) {// 下拉刷新
    // Both flags are set before either request goes out, so whichever response arrives first sees
    // the other still pending and does not draw half the data.
    putFlag(ActionTypes.TYPE_LIVE_LIST.toString(), true);
    putFlag(ActionTypes.TYPE_LIVE_PLAYBACK_LIST.toString(), true);

    app.getConfigManager().getVideoService().requestLiveList(this); // 播主正在直播列表
    // Page argument 1 marks a full refresh. onActionResult reads it back from param to choose
    // between replacing the data and appending it.
    app.getConfigManager().getVideoService().requestLivePlaybackList(0, 1, this); // 播主预告直播/回看列表
  }

  /**
   * Latest responses, kept across calls; a null returnValue leaves the previous response in place,
   * and on a page append playbackList is replaced by the new page.
   */
  private LiveListResponse liveList;
  private LiveListResponse playbackList;
  @Override
  public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    // The adapter's last id is the paging cursor, and page argument 2 makes onActionResult append
    // instead of replace.
    app.getConfigManager().getVideoService().requestLivePlaybackList(adapter.getLastId(), 2, this); // 播主预告直播/回看列表
  }
  /**
   *   更新无数据提示
   *  @param code 错误码，成功时为0
   */
  private void updateFooter(int code) {
    // Passes the item count, the error code (0 on success), a group count of 0 and the number of
    // header and footer rows, so NoDataHolder can decide whether only headers are showing.
    int itemCount = adapter == null ? 0 : adapter.getItemCount();
    noDataHolder.setFullScreen(true);
    noDataHolder.setShowNoData(true);
    int curGroupCount = 0;
    noDataHolder.updateNoDataView(itemCount, code, curGroupCount, adapter.getHeaderCount() + adapter.getFooterCount());
  }

  @Override
  public void onAction(ActionTypes type, Object param) {
    putFlag(type.toString(), true);
  }

  @Override
  public void onActionResult(ActionTypes type, Object param, Object returnValue) {
    // Results that arrive after the activity starts finishing are dropped without touching the
    // views.
    if(isFinishing()) return;
    putFlag(type.toString(), false);
    switch (type) {
      case TYPE_AD_COMMON:// 广告
        if (returnValue != null) {
          final Ad ad = ((AdListBean) returnValue).getAd();
          if (ad != null)
            adHolder.setAd(ad);
        }
        break;
      case TYPE_LIVE_LIST:// 直播列表
      case TYPE_LIVE_PLAYBACK_LIST: {// 回看列表
        if (returnValue != null) {
          final LiveListResponse response = (LiveListResponse) returnValue;
          if (type == ActionTypes.TYPE_LIVE_LIST) {
            liveList = response;
          } else {
            playbackList = response;
          }
        }
        // Only the last of the two list responses to arrive gets past this check; the earlier one
        // just stores its data.
        if (isNotLoading()) {
          recyclerView.onRefreshComplete();
          hideProgress();
          int curPageSize = 0;
          // On a full refresh with a live list, the playback response's previewList is copied onto
          // it and the live list is shown; with no live list the playback response is shown alone
          // and curPageSize stays 0.
          if (1 == Integer.parseInt(param.toString())) {
            if (liveList == null) {
              adapter.setData(playbackList);
            } else {
              if (playbackList != null && playbackList.previewList != null) {
                liveList.previewList = playbackList.previewList;
              }
              curPageSize = liveList.previewList == null ? 0 : liveList.previewList.size();
              adapter.setData(liveList);
            }
            // Pull-up loading is turned on only when the adapter has items, so an empty list can
            // only be pulled down.
            recyclerView.setMode(adapter.getItemCount() > 0 ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
          } else {
            if (playbackList != null) {
              List<BaseBean> lst = playbackList.getPlaybackList();
              curPageSize = lst == null ? 0 : lst.size();
              adapter.addData(lst);
            }
          }
          // A page of fewer than 10 items means there is nothing more to load: 7 items sets
          // no-more-data, 10 items leaves pull-up active.
          recyclerView.setNoMoreData(curPageSize < 10);
          // Hides the ad banner's content when the adapter has no groups.
          adHolder.setEmpty(adapter.getGroupCount() > 0 ? false : true);
          updateFooter(0);
        }
        break;
      }
      default:
        break;
    }
  }

  @Override
  public void onActionError(ActionTypes type, int errorCode, String errorMessage,Object param) {
    if(isFinishing()) return;
    putFlag(type.toString(), false);
    switch (type) {
      case TYPE_LIVE_LIST:// 直播列表
      case TYPE_LIVE_PLAYBACK_LIST: {// 回看列表
        // Errors follow the same rule as results: the views update only after both list requests
        // have ended, and the error code is passed to the no-data prompt.
        if (isNotLoading()) {
          recyclerView.onRefreshComplete();
          hideProgress();
          updateFooter(errorCode);
        }
        break;
      }
      default:
        break;
    }
  }
  /**
   * 判断网络请求是否加载完成
   *
   * @return 是否加载完成
   */
  private boolean isNotLoading() {
    // True only when neither list flag is set; the ad request's flag is ignored.
    return !getFlag(ActionTypes.TYPE_LIVE_LIST.toString())
        && !getFlag(ActionTypes.TYPE_LIVE_PLAYBACK_LIST.toString());
  }

  /**
   * 获取RecyclerView
   *
   * @return 返回RecyclerView实例
   */
  public RecyclerView getRecyclerView() {
    // Returns null if called before initViews has created the pull-to-refresh view.
    return recyclerView != null ? recyclerView.getRefreshableView() : null;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Forwards the lifecycle to the adapter together with the inner RecyclerView, which it needs
    // for its rows.
    if (adapter != null)
      adapter.onResume(getRecyclerView());
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (adapter != null)
      adapter.onPause(getRecyclerView());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (adapter != null)
      adapter.onDestroy(getRecyclerView());
  }
}
