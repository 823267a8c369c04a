/*
 * Lists the notes published by the user whose id comes in the arguments, inside the
 * BasePersonFragment layout. initData shows the progress view and requests the first page 300 ms
 * later. loadMode, set by the refresh callbacks, tells onActionResult whether to replace (1) or
 * append (2), and paging uses the last item's publishTime as its cursor. While registered with the
 * session manager, a comment change on a shown note raises its comment count in place, and results
 * and errors both finish in updateEmptyView.
 */
package com.caltetia.yaya.module.my.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.PraiseArea;
import com.caltetia.yaya.module.common.adapter.DynamicAdapter;

import java.util.List;

import app.AppManager;

/**
 * 我发表的笔记
 */
public class SendNoteFragment extends BasePersonFragment implements
		PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener,
		ChangeActions {

    private DynamicAdapter adapter;
    // 加载模式
	private int loadMode = 1;
	/**
	 * Read from the "userId" argument in initViews. It stays 0 without arguments and is sent with
	 * every request.
	 */
	private long userId;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the addEventListener in initViews, so change events stop reaching a destroyed
        // view.
        app.getSessionManager().removeEventListener(this);
    }

	@Override
	public void initViews() {
		super.initViews();
		//获取bundle传递的对象
		final Bundle bundle = getArguments();
		if (bundle != null) {
            userId = bundle.getLong("userId", 0);
		}
		app.getSessionManager().addEventListener(this);
		noDataIcon.setOnClickListener(this);
		refreshView.setOnRefreshListener(this);
		// The 6 given here is also the only moudleId that updateDynamicComment accepts.
		adapter = new DynamicAdapter(context, 6);
		recyclerView.setAdapter(adapter);

	}

    @Override
    public void initData() {
        loadIfReady();
    }
    private void loadIfReady() {
        // Runs on each initData call without any visibility check. The progress view shows at
        // once, and the first page is requested 300 ms later on the main handler.
        progressLayout.setVisible(true);
        AppManager.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestDynamics(0);
            }
        }, 300);
    }

	final void requestDynamics(long startIndex) {
		// The answer returns as TYPE_USER_POST_LIST to onActionResult or onActionError.
		app.getConfigManager().getUserService().requestUserPosts(loadMode, startIndex, pageSize, userId, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
            case R.id.no_data_icon:
                if (NetworkUtils.getInstance().isNetworkAvailable()) {
                    noDataLayout.setVisibility(View.GONE);
                    progressLayout.setVisible(true);
                    // Tells the hosting activity before retrying from cursor 0.
                    notifyParentActivity();
                    requestDynamics(0);
                } else {
                    showToastRes(R.string.no_network_to_remind);
                }
                break;
		}
	}

    public void updateEmptyView(int status) {
        Logger.i(TAG, "---checkIsNoData()");
        if (noDataLayout != null && noDataIcon != null) {
            if (adapter.getItemCount() > 0) {
                // A non-empty list allows only pull-up paging. An empty list disables pulling and
                // leaves the empty view as the way to retry.
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                noDataLayout.setVisibility(View.GONE);
            } else {
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);

                noDataLayout.setVisibility(View.VISIBLE);
                // Tapping retries only after an error, since status 0 is a successful empty load.
                // Status 9000 selects no_net_tip, 0 selects no_posts_tip, and anything else
                // selects no_server_tip.
                noDataIcon.setClickable(status != 0);
                if (status == 9000) {
                    noDataText.setText(getString(R.string.no_net_tip));
                } else if (status == 0) {// 什么都没有
                    noDataText.setText(getString(R.string.no_posts_tip));
                } else {
                    noDataText.setText(getString(R.string.no_server_tip));
                }
            }
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Only records the mode, so that the next TYPE_USER_POST_LIST result replaces the list.
        loadMode = 1;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // 该功能需要在界面销毁之后失效
        if (getActivity() != null) {
            loadMode = 2;
            // 说明适配器中的数据不为空---需要进行翻页的功能
            if (adapter != null && adapter.getItemCount() > 0) {
                // The cursor for the next page is the publishTime of the last shown note, not an
                // index. With an empty adapter, no request is made.
                requestDynamics(adapter.getLastItem().publishTime);
            }
        }
    }

    @Override
    public void onAction(ActionTypes type, Object data) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActionResult(ActionTypes type, Object extra, Object data) {
        // 该功能需要在界面销毁之后失效
        if (getActivity() == null) {
            // Results that arrive after the fragment has left its activity are dropped.
            return;
        }
        // 根据动作进行处理
        switch (type) {
            case TYPE_USER_POST_LIST:
                progressLayout.setVisible(false);
                if (data != null) {
                    List<Dynamic> dynamics = (List<Dynamic>) data;
                    final int recordCount = dynamics.size();
                    // 加载模式
                    if (loadMode == 1) {
                        // 刷新状态,说明需要进行数据的替换
                        adapter.replaceItems(dynamics);
                        adapter.notifyDataSetChanged();
                    }
                    // 加载跟多模式,说明需要进行数据的追加
                    else {
                        adapter.appendItems(dynamics);
                        adapter.notifyDataSetChanged();
                    }
                    // A short page ends paging. For example, with a pageSize of 20, 15 notes set
                    // no-more-data, while 20 notes leave it off.
                    refreshView.setNoMoreData(recordCount < pageSize);
                }
                refreshView.onRefreshComplete();
                // Called with 0 even when data is null, so a null result shows the plain empty
                // text.
                updateEmptyView(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionError(ActionTypes type, int statusCode,
                               String reasonPhrase, Object extra) {
        // 该功能需要在界面销毁之后失效
        if (getActivity() == null) {
            return;
        }
        // 根据动作进行处理
        switch (type) {
            case TYPE_USER_POST_LIST:
                progressLayout.setVisible(false);
                refreshView.onRefreshComplete();
                updateEmptyView(statusCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionChanged(String action, Object object, Object extral) {
        if (object != null && object instanceof PraiseArea.PraiseInfo) {
            PraiseArea.PraiseInfo praiseInfo = (PraiseArea.PraiseInfo) object;
            Logger.i(TAG, String.format("action=%s, moudleId=%d, dynamicId=%d",
                    action, praiseInfo.moudleId, praiseInfo.dynamicId));
            // Only comment changes with a null extral are applied, each adding one comment; praise
            // changes are ignored here.
            if (extral == null && "ACTION_DYNAMIC_COMMENT_CHANGED".equals(action)) {
                updateDynamicComment(praiseInfo.moudleId,
                        praiseInfo.dynamicId, 1);
            }
        }
    }

    /**
     * 根据动态Id<br/>
     * 刷新对应的动态评论数<br/>
     *
     * @param commentNumber
     *            评论数
     */
    private void updateDynamicComment(int moudleId, long dynId, int commentNumber) {
        if (adapter != null) {
            int count = adapter.getItemCount();
            // Events whose moudleId is anything other than 6 are ignored. Otherwise the first note
            // with a matching id is updated and the scan stops.
            if (count > 0 && 6 == moudleId) {
                for (int i = 0; i < count; i++) {
                    Dynamic dyanmic = adapter.getItem(i);
                    if (dyanmic.id == dynId) {
                        dyanmic.commentNum += commentNumber;
                        // Redraws only the changed row.
                        adapter.refreshItem(i);
                        return;
                    }
                }
            }
        }
    }
}
