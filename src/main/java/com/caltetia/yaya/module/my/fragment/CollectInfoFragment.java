/*
 * Lists the user's collected information items, read from the local database, in a swipe-menu list
 * with pull-to-refresh turned off. Each onResume reloads every row from the collect-info DAO,
 * normalizes its layout fields and swaps the rows into one lazily created adapter, then switches
 * between the list and the no-data layout. A tap asks the information service for the item's
 * detail, with this fragment as listener, and the result or error callback opens the web view, the
 * not-found page or a toast. Deletion goes through the confirm dialog and delete(), which acts on
 * the index held in position.
 */
package com.caltetia.yaya.module.my.fragment;

import app.AppManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.swipemenulistview.PullToRefreshSwipeMenuListView;
import app.image.ImageDisplay;
import app.adapters.InfoAdapter;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CustomDialog;
import com.caltetia.yaya.module.common.InteractionCache;
import com.caltetia.yaya.module.common.NotFoundActivity;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.caltetia.yaya.module.my.activity.CollectActivity;
import com.framework.common.utils.UrlUtils;

import java.util.List;

/**
 * 资讯收藏页面
 */
public class CollectInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener, ServiceListener,
    CollectActivity.Refreshable {
  
  private PullToRefreshSwipeMenuListView listView;
  private InfoAdapter adapter;
  private View noDataLayout;
  private ImageView noDataIcon;
  private CustomDialog deleteDialog;
  
  /**
   * Index of the row to delete; it is passed straight to List.remove, so it must be valid for the
   * adapter's current items when delete() runs.
   */
  int position;
  
  @Override
  public void setContentView() {
    setContentView(R.layout.fragment_collect_info_layout);
  }
  
  @Override
  public void initViews() {
    listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listview);
    listView.setMode(PullToRefreshBase.Mode.DISABLED);
    listView.setOnItemClickListener(this);
    listView.setOnScrollListener(ImageDisplay.getScrollListener());
    
    // 给listview添加手势滑动
    CollectInfoMenuCreator creator = new CollectInfoMenuCreator(this);
    listView.getRefreshableView().setMenuCreator(creator);
    listView.getRefreshableView().setOnMenuItemClickListener(new CollectInfoMenuItemListener(this));
    noDataLayout = findViewById(R.id.no_data_layout);
    noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
    noDataIcon.setImageResource(R.drawable.icon_no_collection);
    
    // A null list here only creates and attaches the adapter; the rows themselves are loaded in
    // onResume.
    setAdapterData(null);
  }
  
  @Override
  public void initData() {}
  
  @Override
  public void onResume() {
    super.onResume();
    // 对本地缓存的资讯数据预处理
    List<ContentBean> contentBeans = app.getDbManager().getDaoSession().getCollectInfoDao().getAll();
    resetItemLayouts(contentBeans);
    // Clearing first means that with no cached items updateEmptyView sees zero items and shows the
    // no-data layout rather than stale rows.
    if (adapter != null && adapter.getItems() != null) {
      adapter.getItems().clear();
    }
    if (contentBeans != null && contentBeans.size() > 0) {
      setAdapterData(contentBeans);
    }
    updateEmptyView();
  }
  
  @Override
  public void refresh() {
    if (listView != null) {
      listView.getRefreshableView().refresh();
    }
  }
  
  /**
   * 对本地缓存的资讯数据预处理
   */
  private void resetItemLayouts(List<ContentBean> contentBeans) {
    // Resets flag to 0 on every bean and folds titleLayout into 0 or 1. A 6 maps by
    // informationAttr: 2 or 3 give 1, and anything else gives 0. A 1 is kept, and any other value
    // becomes 0. For example, titleLayout 6 with informationAttr 3 ends as 1, while titleLayout 4
    // ends as 0.
    if (contentBeans != null) {
      for (ContentBean contentBean : contentBeans) {
        contentBean.flag = 0;
        if (contentBean.titleLayout == 6) {
          if (contentBean.informationAttr == 1) {
            contentBean.titleLayout = 0;
          } else if (contentBean.informationAttr == 2) {
            contentBean.titleLayout = 1;
          } else if (contentBean.informationAttr == 3) {
            contentBean.titleLayout = 1;
          } else {
            contentBean.titleLayout = 0;
          }
        } else if (contentBean.titleLayout != 1) {
          contentBean.titleLayout = 0;
        }
      }
    }
  }
  
  private void setAdapterData(List<ContentBean> contentBeans) {
    // The first call, from initViews, creates the adapter and attaches it to the list; later calls
    // only replace its items and notify, so the list keeps the same adapter instance.
    if (adapter == null) {
      adapter = new InfoAdapter(this.activity);
      adapter.replaceItems(contentBeans);
      listView.setAdapter(adapter);
    } else {
      adapter.replaceItems(contentBeans);
      adapter.notifyDataSetChanged();
    }
  }
  
  /**
   * 显示删除收藏确认对话框
   */
  void showDeleteDialog() {
    // The dialog and its listener are built once and reused; message and buttons are set only at
    // creation, and each later call just shows it again.
    if (deleteDialog == null) {
      deleteDialog = new CustomDialog(activity);
      deleteDialog.setMessageGravity(Gravity.CENTER);
      deleteDialog.showConfirmWithButtons(
          activity,
          "",
          getString(R.string.delete_collect_confirm),
          getString(com.prinodor.chat.ui.R.string.cancel),
          getString(R.string.ok),
          new CollectInfoDialogListener(this));
    }
    deleteDialog.show();
  }
  
  @Override
  public void onClick(View v) {
    
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    
    // When isFastClick reports a repeated tap, nothing is requested and no loading dialog appears.
    if (UrlUtils.isFastClick()) {
      return;
    }
    
    // The loading dialog stays up until onActionResult or onActionError dismisses it.
    showLoadingDialog();
    ContentBean bean = (ContentBean) parent.getAdapter().getItem(position);
    AppManager.getInstance().getConfigManager().getInformationService().requestInfoDetail(bean.id, this);
  }
  
  final void delete() {
    // The row leaves the adapter list first, then its id leaves the shared collect id cache and
    // its record leaves the DB, so list, cache and database lose the same item; an out-of-range
    // position throws before anything else changes.
    ContentBean bean = this.adapter.getItems().remove(position);
    InteractionCache.collectIds.remove(Long.valueOf(bean.id));
    app.getDbManager().getDaoSession().getCollectInfoDao().removeCollect(bean);
    this.adapter.notifyDataSetChanged();
    updateEmptyView();
    this.showToastRes(R.string.delete_success);// 删除成功
  }
  
  @Override
  public void onAction(ActionTypes type, Object obj) {
  }
  
  @Override
  public void onActionResult(ActionTypes type, Object request, Object result) {
    // A reply that arrives after the fragment has left its activity is ignored, and the loading
    // dialog is left as it is.
    if (this.getActivity() == null) return;
    dismissLoadingDialog();
    
    switch (type) {
    case TYPE_INFORMATION_DETAIL:
      ContentBean bean = (ContentBean) result;
      // A null result opens the not-found page instead of the web view.
      if (bean != null) {
        InfoWebViewActivity.launch(activity, bean, true);
      } else {
        NotFoundActivity.start(activity);// 前往404页面
      }
      break;
    default:
      break;
    }
  }
  
  @Override
  public void onActionError(ActionTypes type, int errorId, String errorMsg, Object request) {
    if (this.getActivity() == null) return;
    dismissLoadingDialog();
    
    // Error code 9000 gets the no-network message; any other code shows the service's message, or
    // a fixed fallback text when that message is empty.
    if (errorId == 9000) {
      this.showToastText(this.getString(R.string.no_network_to_remind));
    } else {
      this.showToastText(TextUtils.isEmpty(errorMsg) ? "获取资讯失败" : errorMsg);
    }
  }
  
  /**
   * 更新列表显示无数据布局
   */
  private void updateEmptyView() {
    // Only a non-empty adapter shows the list; a missing adapter or zero items shows the no-data
    // layout.
    if ((adapter != null && adapter.getItems().size() > 0)) {
      listView.setVisibility(View.VISIBLE);
      noDataLayout.setVisibility(View.GONE);
    } else {
      listView.setVisibility(View.GONE);
      noDataLayout.setVisibility(View.VISIBLE);
    }
  }
  
}
