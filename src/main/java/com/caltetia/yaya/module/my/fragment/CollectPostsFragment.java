/*
 * Shows the posts the user has collected in a swipe-menu list with pull refreshing turned off. The
 * posts are reloaded from the local collected-posts table on every resume. The swipe menu creator,
 * menu click handler and delete confirm handler are separate classes built with this fragment.
 * delete removes the post at deletePosition from the adapter and the table, and updates the empty
 * view. Tapping a post opens PostsDetailActivity for it.
 */
package com.caltetia.yaya.module.my.fragment;
import app.image.ImageDisplay;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.symeren.app.R;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.swipemenulistview.PullToRefreshSwipeMenuListView;
import com.framework.common.view.swipemenulistview.SwipeMenuItemClickListener;
import com.caltetia.yaya.common.base.BaseFragment;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.view.ConfirmDialog;
import com.caltetia.yaya.module.star.activity.PostsDetailActivity;

import java.util.List;

import com.caltetia.yaya.module.my.adapter.PostsAdapter;

/**
 * 描述：个人中心收藏信息界面.
 */
public class CollectPostsFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, SwipeMenuItemClickListener {

    private PullToRefreshSwipeMenuListView listView;
    private PostsAdapter adapter;

    private View noDataLayout;
    private TextView noDataText;
    
    private ConfirmDialog confirmDialog;
    // 删除位置
    int deletePosition;

    @Override
    public void setContentView() {
        setContentView(R.layout.common_swipemenu_list_layout);
    }

    @Override
    public void initViews() {

        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listview);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(this);
        // The shared image scroll listener from ImageDisplay is set on this list.
        listView.setOnScrollListener(ImageDisplay.getScrollListener());
        // 左右滑动菜单
        PostsSwipeMenuCreator menuCreator = new PostsSwipeMenuCreator(this);
        listView.getRefreshableView().setMenuCreator(menuCreator);
        listView.getRefreshableView().setOnMenuItemClickListener(
                new PostsMenuItemClickListener(this));
        noDataLayout= findViewById(R.id.no_data_layout);
        noDataText= (TextView) findViewById(R.id.no_data_txt);
        noDataText.setText(getString(R.string.no_collect_tip));

        // Attaches an adapter built with a null list, so each later updateList call replaces and
        // notifies instead of creating a new adapter.
        updateList(null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // 更新收藏帖子列表
        List<Dynamic> list = app.getDbManager().getDaoSession().getCollectPostsDao().queryAll();
        // The clear runs even when the query returns nothing, because updateList is then skipped.
        // Without it, stale posts would remain after the table is emptied.
        if (adapter != null && adapter.getItems() != null) {
            adapter.getItems().clear();
        }
        if (list != null && list.size() > 0) {
            updateList(list);
        }
        updateEmptyView();
    }

    /**
     * 滚动到顶部
     */
    @Override
    public void scrollToTop() {
        if (listView != null)
            listView.getRefreshableView().scrollToTop();
    }

    /**
     * 更新列表
     *
     * @param list
     */
    private void updateList(List<Dynamic> list) {
        // The first call builds the adapter and attaches it. Later calls reuse it, replace its
        // items and notify it.
        if (adapter == null) {// 初次
            adapter = new PostsAdapter(context);
            adapter.replaceItems(list);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceItems(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示删除确认
     */
    final void showDeleteConfirm() {
        // Built on first use with its confirm handler bound, then shown again on later deletes.
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(context);
            confirmDialog.setMessageGravity(Gravity.CENTER);
            confirmDialog.setContent(context, "", getString(R.string.delete_collect_confirm),
                    getString(com.prinodor.chat.ui.R.string.cancel), getString(R.string.ok),
                    new PostsDeleteConfirmListener(this));
        }
        confirmDialog.show();
    }

    /**
     * 具体删除
     */
    final void delete() {
        // Removing from the adapter's list returns the Dynamic that is then deleted from the
        // table, so both stay in step.
        Dynamic dynamic = adapter.getItems().remove(deletePosition);
        app.getDbManager().getDaoSession().getCollectPostsDao().delete(dynamic);
        adapter.notifyDataSetChanged();
        updateEmptyView();
        showToastRes(R.string.delete_success);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isFastClick drops repeated quick taps so the detail screen opens once.
        if (!UrlUtils.isFastClick()) {
            Dynamic dynamic = (Dynamic) parent.getAdapter().getItem(position);
            PostsDetailActivity.start(context, dynamic);
        }
    }

    /* 无收藏：无数据显示 */
    private void updateEmptyView() {
        // Before initViews the adapter is null, and that case is treated like an empty list.
        if (adapter == null || adapter.getItems().size() <= 0) {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }
}
