/*
 * Lists the user's collected videos from the local collect-video DAO in a swipe-menu list with
 * pull-to-refresh disabled. onResume reloads every stored video into one lazily created adapter
 * and then switches between the list and the no-data layout. A tap opens the player directly with
 * the tapped Video, and delete() removes the row at position from both the adapter and the
 * database once the confirm dialog is accepted.
 */
package com.caltetia.yaya.module.my.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.swipemenulistview.PullToRefreshSwipeMenuListView;
import app.adapters.RelevantVideoAdapter;
import app.image.ImageDisplay;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.view.CustomDialog;
import com.caltetia.yaya.module.my.activity.CollectActivity;
import com.caltetia.yaya.module.video.activity.VideoPlayActivity;

import java.util.List;

/**
 * 视频收藏页面
 */
public class CollectVideoFragment extends BaseFragment implements AdapterView.OnItemClickListener, CollectActivity.Refreshable {
  
  private PullToRefreshSwipeMenuListView listView;
  private RelevantVideoAdapter adapter;
  private View noDataLayout;
  private ImageView noDataIcon;
  private CustomDialog deleteDialog;
  
  /**
   * Row index used by delete(); it must index the adapter's current items when delete() is called.
   */
  int position;
  
  @Override
  public void setContentView() {
    setContentView(R.layout.fragment_collect_video_layout);
  }
  
  @Override
  public void initViews() {
    listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listview);
    listView.setMode(PullToRefreshBase.Mode.DISABLED);
    listView.setOnItemClickListener(this);
    listView.setOnScrollListener(ImageDisplay.getScrollListener());
    
    // 给listview添加手势滑动
    CollectVideoMenuCreator creator = new CollectVideoMenuCreator(this);
    listView.getRefreshableView().setMenuCreator(creator);
    listView.getRefreshableView().setOnMenuItemClickListener(new CollectVideoMenuItemListener(this));
    
    noDataLayout = findViewById(R.id.no_data_layout);
    noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
    noDataIcon.setImageResource(R.drawable.icon_no_collection);
    
    // A null list only creates and attaches the adapter; the rows are loaded in onResume.
    setVideoList(null);
  }
  
  @Override
  public void initData() {
  }
  
  @Override
  public void onResume() {
    super.onResume();
    List<Video> videos = app.getDbManager().getDaoSession().getCollectVideoDao().getAll();
    
    // Items are cleared before loading so that, when the DAO returns nothing, updateEmptyView
    // counts zero and shows the no-data layout instead of the rows from the previous resume.
    if (adapter != null && adapter.getItems() != null) {
      adapter.getItems().clear();
    }
    if (videos != null && videos.size() > 0) {
      setVideoList(videos);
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
   * 对本地缓存的视频列表数据做处理
   */
  private void setVideoList(List<Video> videos) {
    // The videos are stored as read, with no layout normalization; the first call creates and
    // attaches the adapter, and later calls replace the items and notify.
    if (adapter == null) {
      adapter = new RelevantVideoAdapter(this.activity);
      adapter.replaceItems(videos);
      listView.setAdapter(adapter);
    } else {
      adapter.replaceItems(videos);
      adapter.notifyDataSetChanged();
    }
  }
  
  /**
   * 显示删除收藏确认对话框
   */
  void showDeleteDialog() {
    // The dialog is built once with its listener and reused on later calls.
    if (deleteDialog == null) {
      deleteDialog = new CustomDialog(activity);
      deleteDialog.setMessageGravity(Gravity.CENTER);
      deleteDialog.showConfirmWithButtons(activity, "",
          getString(R.string.delete_collect_confirm), getString(com.prinodor.chat.ui.R.string.cancel), getString(R.string.ok),
          new CollectVideoDialogListener(this));
    }
    deleteDialog.show();
  }
  
  @Override
  public void onClick(View v) {
    
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    
    if (UrlUtils.isFastClick()) {
      return;
    }
    
    // No network request is made here; the Video held by the adapter goes straight to the player
    // screen.
    Video video = (Video) parent.getAdapter().getItem(position);
    VideoPlayActivity.launch(this.activity, video);
  }
  
  final void delete() {
    // The row is removed from the list before the DAO call, so the shown rows and the stored
    // collection lose the same Video; a stale position throws before the database is touched.
    Video video = this.adapter.getItems().remove(position);
    app.getDbManager().getDaoSession().getCollectVideoDao().removeCollect(video);
    this.adapter.notifyDataSetChanged();
    updateEmptyView();
    this.showToastRes(R.string.delete_success);// 删除成功
  }
  
  /**
   * 更新列表显示无数据布局
   */
  private void updateEmptyView() {
    // The list is visible only while the adapter holds at least one item.
    if ((adapter != null && adapter.getItems().size() > 0)) {
      listView.setVisibility(View.VISIBLE);
      noDataLayout.setVisibility(View.GONE);
    } else {
      listView.setVisibility(View.GONE);
      noDataLayout.setVisibility(View.VISIBLE);
    }
  }
}
