/*
 * Shows a paged feed of Dynamic items loaded from the user service into a RecyclerView wrapped by
 * pull-to-refresh, with a no-data view placed as a header of the HeaderFooterAdapter. The first
 * load waits until the view exists and the page is visible, then starts the refresh state.
 * Pull-down and pull-up send the start index of the first or last item, and on the reply the saved
 * refresh flag and start index decide whether items replace, prepend to or append to the list.
 * Deleting stores the row position, confirms in a bottom dialog and calls the service, and session
 * events adjust praise and comment counts in place.
 */
package com.caltetia.yaya.module.my.fragment;

import app.AppManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import app.adapters.DynamicAdapter;
import app.image.ImageDisplay;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.base.HeaderFooterAdapter;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.BottomDialog;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.holder.CommonDynamicViewHolder;

import java.util.List;

public class FansZoneFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>,
    ServiceListener, ChangeActions, CommonDynamicViewHolder.OnMoreClickListener {
  private PullToRefreshRecyclerView refreshLayout;
  private RecyclerView recyclerView;
  private DynamicAdapter adapter;
  private View noDataLayout;
  private ImageView noDataIcon;
  
  private HeaderFooterAdapter dynamicAdapter;
  /**
   * viewCreated, isVisibleToUser and needsInitialLoad gate loadIfVisible; the first load happens
   * only when all three hold, whichever of initData or setUserVisibleHint comes last.
   */
  private boolean viewCreated;
  private boolean isVisibleToUser;
  private boolean needsInitialLoad = true;
  
  /**
   * Adapter index of the dynamic chosen through onMoreClick; both the delete request and the
   * removal on success read it.
   */
  private int deletePosition;
  
  BottomDialog deleteDialog;
  
  @Override
  public void setContentView() {
    // Registered here and removed in onDestroyView, so session events reach onActionChanged only
    // while this view exists.
    app.getSessionManager().addEventListener(this);
    setContentView(R.layout.fragment_my_dynamic);
  }
  
  @Override
  public void onDestroyView() {
    app.getSessionManager().removeEventListener(this);
    super.onDestroyView();
    // Resetting these flags makes the next created view load again once it is visible.
    needsInitialLoad = true;
    viewCreated = false;
  }
  
  @Override
  public void initViews() {
    refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recyclerview);
    // Only pull-down is allowed at first; onActionResult switches the mode to BOTH once ten or
    // more items are shown.
    refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    refreshLayout.setOnRefreshListener(this);
    recyclerView = refreshLayout.getRefreshableView();
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    
    adapter = new DynamicAdapter(this.activity, this, 6);
    dynamicAdapter = new HeaderFooterAdapter<DynamicAdapter>(adapter);
    recyclerView.setAdapter(dynamicAdapter);
    recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
    
    // The no-data view is wrapped in a LinearLayout and added as an adapter header, starting
    // hidden; updateEmptyState shows it and makes it clickable only on error 9000.
    LinearLayout nullLayout = new LinearLayout(activity);
    View nullView = mInflater.inflate(R.layout.no_data_layout, recyclerView, false);
    nullLayout.addView(nullView);
    noDataLayout = nullLayout.findViewById(R.id.no_data_layout);// 没有数据View
    nullLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    noDataLayout.setOnClickListener(this);
    noDataLayout.setVisibility(View.GONE);
    noDataIcon = (ImageView) noDataLayout.findViewById(R.id.no_data_icon);
    
    dynamicAdapter.addHeaderView(nullLayout);
    recyclerView.addOnScrollListener(ImageDisplay.getScrollListener());
    recyclerView.addItemDecoration(new FansZoneItemDecoration(this));
    viewCreated = true;
  }
  
  @Override
  public void initData() {
    loadIfVisible();
  }
  
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // setUserVisibleHint can arrive before initViews; in that case loadIfVisible returns early
    // until viewCreated is set.
    if (this.getUserVisibleHint()) {
      this.isVisibleToUser = true;
      loadIfVisible();
    } else {
      this.isVisibleToUser = false;
    }
  }
  
  private void loadIfVisible() {
    if (!viewCreated || !isVisibleToUser || !needsInitialLoad) {
      return;
    }
    // The flag is cleared before starting, so the delayed refresh is scheduled once per view
    // rather than on every visibility change.
    needsInitialLoad = false;
    // 第一次打开页面开始load数据
    refreshLayout.setRefreshingDelayed(300);
  }
  
  private void requestDynamics(boolean isRefresh, final long startIndex) {
    // The refresh flag and start index are kept for onActionResult, which needs them to merge the
    // reply; the service gets mode 1 for a refresh and 2 for loading more.
    this.pendingRefresh = isRefresh;
    this.startIndex = startIndex;
    AppManager.getInstance().getConfigManager().getUserService().loadFansDynamics(startIndex, isRefresh ? 1 : 2, this);
  }
  
  
  private long getBoundaryStartIndex(boolean isFirst) {
    // Returns 0 for an empty list; otherwise it returns the first item's startIndex for a
    // pull-down or the last item's for a pull-up. With items whose startIndex values are 30, 20
    // and 10, pull-down sends 30 and pull-up sends 10.
    if (dynamicAdapter == null || dynamicAdapter.getCount() <= 0) return 0;
    List<Dynamic> dynamicList = dynamicAdapter.getItems();
    return isFirst ? dynamicList.get(0).startIndex : dynamicList.get(dynamicList.size() - 1).startIndex;
  }
  
  @Override
  public void onClick(View v) {
    if (UrlUtils.isFastClick()) {
      return;
    }
    switch (v.getId()) {
    case R.id.no_data_layout:
      // The no-data view is clickable only after a 9000 error, so a tap here is a retry; with no
      // connection it only shows a toast and the view stays visible.
      if (!NetworkUtils.getInstance().isConnected()) {
        showToastRes(R.string.no_network_to_remind);// 网络不给力
        return;
      }
      noDataLayout.setVisibility(View.GONE);
      // 隐藏无数据布局
      if (!refreshLayout.isRefreshing()) {
        refreshLayout.setRefreshing();
      }
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onMoreClick(int pos) {
    this.deletePosition = pos;
    showDeleteConfirmDialog();
  }
  
  @Override
  public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    requestDynamics(true, getBoundaryStartIndex(true));
  }
  
  @Override
  public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    requestDynamics(false, getBoundaryStartIndex(false));
  }
  
  @Override
  public void onAction(ActionTypes type, Object obj) {
    
  }
  
  @Override
  public void onActionResult(ActionTypes type, Object request, Object result) {
    switch (type) {
    case TYPE_FANS_DYNAMIC:
      refreshLayout.onRefreshComplete();
      List<Dynamic> dynamics = (List<Dynamic>) result;
      if (dynamics != null) {
        if (pendingRefresh) {
          // A refresh from index 0 means the list was empty, so the items are replaced and the
          // no-more flag is reset; a refresh from a later index prepends the new items, and a
          // load-more appends them.
          if (startIndex == 0) {
            this.dynamicAdapter.replaceItems(dynamics);
            refreshLayout.setNoMoreData(false);
          } else {
            this.dynamicAdapter.getWrappedAdapter().prependItems(dynamics);
          }
        } else {
          this.dynamicAdapter.appendItems(dynamics);
          // A page shorter than 10 marks the end, so appending 7 items stops further pull-up
          // loads.
          refreshLayout.setNoMoreData(dynamics.size() < 10);
        }
        dynamicAdapter.notifyDataSetChanged();
      }
      
      // This runs even for a null reply, so the empty state is still updated.
      if (dynamicAdapter.getCount() >= 10) {
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
      }
      updateEmptyState(0);
      break;
    case TYPE_FANS_DYNAMIC_DELETE:
      dismissLoadingDialog();
      
      // Removes by the deletePosition saved in onMoreClick, so the list must not change between
      // confirming and this reply.
      dynamicAdapter.getItems().remove(deletePosition);
      dynamicAdapter.notifyDataSetChanged();
      
      this.showToastRes(R.string.delete_success);// 删除成功
      hideLoadingIfEmpty();
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onActionError(ActionTypes type, int errorId, String errorMsg, Object request) {
    switch (type) {
    case TYPE_FANS_DYNAMIC:
      refreshLayout.onRefreshComplete();
      updateEmptyState(errorId);
      break;
    case TYPE_FANS_DYNAMIC_DELETE:
      dismissLoadingDialog();
      // Error 9000 gets the no-network message; other errors show the service text, or a fixed
      // fallback when that text is empty.
      if (errorId == 9000) {
        this.showToastRes(R.string.no_network_to_remind);// 网络不给力
      } else {
        this.showToastText(StringUtils.isEmpty(errorMsg) ? "删除失败" : errorMsg);
      }
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onActionChanged(String action, Object obj, Object extraData) {
    // Only PraiseInfo events are handled; events that carry extraData are logged and then ignored.
    if (obj == null || !(obj instanceof PraiseArea.PraiseInfo)) return;
    
    PraiseArea.PraiseInfo praiseInfo = (PraiseArea.PraiseInfo) obj;
    
    Logger.i(
        TAG,
        String.format("action=%s, moudleId=%d, dynamicId=%d", action, praiseInfo.moudleId,
            praiseInfo.dynamicId));
    
    if (extraData != null) return;
    
    // A praise change adds one praise, and a comment change adds one comment, to the matching
    // item.
    if ("ACTION_DYNAMIC_PRAISE_CHANGED".equals(action)) {
      updatePraiseComment(praiseInfo.moudleId, praiseInfo.dynamicId, 1, 0);
    } else if ("ACTION_DYNAMIC_COMMENT_CHANGED".equals(action)) {
      updatePraiseComment(praiseInfo.moudleId, praiseInfo.dynamicId, 0, 1);
    }
  }
  
  private void updatePraiseComment(int moudleId, long dynamicId, int praiseInc, int commentInc) {
    if (dynamicAdapter == null) return;
    
    final int count = dynamicAdapter.getWrappedAdapter().getItemCount();
    if (count <= 0) return;
    // Scans the wrapped adapter's items and updates only the first Dynamic that matches both
    // moudleId and id; non-Dynamic entries are skipped, and if nothing matches, nothing changes.
    for (int i = 0; i < count; i++) {
      if (!(dynamicAdapter.getWrappedAdapter().getItem(i) instanceof Dynamic)) {
        continue;
      }
      
      Dynamic dynamic = (Dynamic) dynamicAdapter.getWrappedAdapter().getItem(i);
      if (dynamic.moudleId == moudleId && dynamic.id == dynamicId) {
        dynamic.praiseNum += praiseInc;
        dynamic.commentNum += commentInc;
        dynamicAdapter.notifyContentItemChanged(i);
        break;
      }
    }
  }
  
  /**
   * 更新无数据页面显示状态
   *
   * @param errorId 错误码
   */
  private void updateEmptyState(int errorId) {
    // With items present, the no-data view stays hidden and only error 9000 shows a toast. With no
    // items, the view shows an icon for no network (9000), no content (0) or any other error, and
    // is clickable only for 9000.
    if (dynamicAdapter != null && dynamicAdapter.getItems().size() > 0) {
      noDataLayout.setVisibility(View.GONE);
      
      // 显示非空数据错误提示
      if (errorId == 9000) {
        this.showToastText(this.getString(R.string.no_network_to_remind));// 网络不给力
      }
    } else {
      noDataLayout.setVisibility(View.VISIBLE);
      noDataLayout.setClickable(errorId == 9000);
      
      if (errorId == 9000) {
        noDataIcon.setImageResource(R.drawable.icon_no_net);
      } else if (errorId == 0) {
        noDataIcon.setImageResource(R.drawable.icon_no_content);
      } else {
        noDataIcon.setImageResource(R.drawable.icon_error);
      }
    }
  }
  
  /**
   * 显示删除确认对话框
   */
  private void showDeleteConfirmDialog() {
    // The dialog and its button listeners are built once and reused; show() is skipped while the
    // dialog is already open.
    if (deleteDialog == null) {
      View deleteConfirmView = mInflater.inflate(R.layout.dialog_simple_sure_layout, null);
      deleteDialog = new BottomDialog(activity, deleteConfirmView, true);
      deleteDialog.setFullWidth();
      
      TextView textView = (TextView) deleteConfirmView.findViewById(R.id.title_txt);
      textView.setText(R.string.sure_delete_dnyamic);
      
      deleteConfirmView.findViewById(R.id.btn_ok).setOnClickListener(new FansZoneConfirmListener(this));
      
      deleteConfirmView.findViewById(R.id.btn_cancel).setOnClickListener(new FansZoneCancelListener(this));
      
    }
    if (!deleteDialog.isShowing()) {
      deleteDialog.show();
    }
  }
  
  final void deleteDynamic() {
    showLoadingDialog();
    // Reads the item at deletePosition without removing it; removal waits for the delete reply in
    // onActionResult, and the loading dialog stays up until that reply or an error.
    Dynamic dynamic = (Dynamic) dynamicAdapter.getItems().get(deletePosition);
    AppManager.getInstance().getConfigManager().getUserService().deleteFansDynamic(dynamic.id, this);
  }
  
  private void hideLoadingIfEmpty() {
    // Once the last item has been deleted, this puts the list back into the refreshing state.
    if (dynamicAdapter != null && dynamicAdapter.getItems().size() == 0) {
      refreshLayout.setRefreshing();
    }
  }
}
