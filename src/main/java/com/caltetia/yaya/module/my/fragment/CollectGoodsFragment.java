/*
 * Shows the goods the user has collected, in a swipe-menu list with pull refreshing turned off.
 * The goods are reloaded from the local database table each time the fragment resumes. The swipe
 * menu creator, menu click handler and delete confirm handler are separate classes that receive
 * this fragment. delete removes the item at deletePosition from both the adapter list and the
 * database, then toasts success. Whenever the item list is empty, the no-data layout replaces the
 * list view.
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
import com.caltetia.yaya.common.bean.CollectedGoods;
import com.caltetia.yaya.common.view.ConfirmDialog;

import java.util.List;

import com.caltetia.yaya.module.my.adapter.GoodsAdapter;

/**
 * 描述：个人中心收藏商品界面.
 */
public class CollectGoodsFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, SwipeMenuItemClickListener {

    private PullToRefreshSwipeMenuListView listView;
    private GoodsAdapter adapter;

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
        // Uses the shared image scroll listener from ImageDisplay for this list.
        listView.setOnScrollListener(ImageDisplay.getScrollListener());
        // 左右滑动菜单
        GoodsSwipeMenuCreator menuCreator = new GoodsSwipeMenuCreator(this);
        listView.getRefreshableView().setMenuCreator(menuCreator);
        listView.getRefreshableView().setOnMenuItemClickListener(
                new GoodsMenuItemClickListener(this));

        noDataLayout= findViewById(R.id.no_data_layout);
        noDataText= (TextView) findViewById(R.id.no_data_txt);
        noDataText.setText(getString(R.string.no_collect_tip));

        // Creates and attaches the adapter with a null list, so later calls to updateList take the
        // replace-and-notify branch.
        updateList(null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // 更新收藏商品列表
        List<CollectedGoods> list = app.getDbManager().getDaoSession().getGoodsLikeDao().loadAll();
        // Clearing first is needed because updateList is skipped when the database returns
        // nothing. Without it, a last item deleted elsewhere would stay listed. clear() empties
        // the list the adapter returns.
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
    public void scrollToTop() {
        if (listView != null)
            listView.getRefreshableView().scrollToTop();
    }

    /**
     * 更新列表
     *
     * @param list
     */
    private void updateList(List<CollectedGoods> list) {
        // The first call creates the adapter and sets it on the list view. Later calls swap the
        // items on the same adapter and notify it.
        if (adapter == null) {// 初次
            adapter = new GoodsAdapter(context);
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
        // The dialog is built once, with its confirm handler bound at creation, and then reused on
        // every delete.
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(context);
            confirmDialog.setMessageGravity(Gravity.CENTER);
            confirmDialog.setContent(context, "", getString(R.string.delete_collect_confirm),
                    getString(com.prinodor.chat.ui.R.string.cancel), getString(R.string.ok),
                    new GoodsDeleteConfirmListener(this));
        }
        confirmDialog.show();
    }

    /**
     * 具体删除
     */
    final void delete() {
        // The item is removed from the adapter's list first. The returned object is then used to
        // delete the matching database row.
        CollectedGoods goods = adapter.getItems().remove(deletePosition);
        app.getDbManager().getDaoSession().getGoodsLikeDao().delete(goods);
        adapter.notifyDataSetChanged();
        updateEmptyView();
        showToastRes(R.string.delete_success);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that isFastClick reports as too quick are ignored, so an item does not open twice.
        if (!UrlUtils.isFastClick()) {
            CollectedGoods cg = (CollectedGoods) parent.getAdapter().getItem(position);
            cg.open(context);
        }
    }

    /* 无收藏：无数据显示 */
    private void updateEmptyView() {
        // The adapter is null only before initViews has run. An empty item list counts as no data.
        if (adapter == null || adapter.getItems().size() <= 0) {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
    }
}
