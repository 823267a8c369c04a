/*
 * Lists post replies for the user id passed in the arguments, inside the shared layout from
 * BasePersonFragment, and loads the first page when the fragment becomes visible. loadMode carries
 * the request kind from the refresh callbacks to onActionResult, which replaces the list for mode
 * 1 and appends for mode 2. Paging uses the last reply's startIndex as its cursor. Between
 * initViews and onDestroyView the fragment is registered with the session manager, so a praise
 * change on a shown reply updates its count in place, and results and errors both finish in
 * updateEmptyView.
 */
package com.caltetia.yaya.module.my.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.PostsReply;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;

import java.util.List;

import com.caltetia.yaya.module.my.adapter.CommentAdapter;

/**
 * 回复我的笔记
 */
public class ReplyNoteFragment extends BasePersonFragment implements
        PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener,
        ChangeActions {
    private CommentAdapter replyAdapter;

    // 加载模式
    private int loadMode = 1;
    /**
     * Read from the "userId" argument in initViews. It stays 0 when no arguments are given and is
     * sent with every request.
     */
    private long userId;

    /**
     * Created together with the fragment, so it already exists when initViews hands it to the
     * adapter.
     */
    private CommentAdapter.CommentItemListener adapterCallback = new ReplyNoteItemListener(this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Re-arms the first-page load for the next view of this fragment.
        this.needsLoad = true;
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
        replyAdapter = new CommentAdapter(context, 1, adapterCallback);
        recyclerView.setAdapter(replyAdapter);
    }

    /**
     * isVisibleToUser mirrors the visibility hint, and needsLoad limits the first-page load to
     * once per view.
     */
    private boolean isVisibleToUser, needsLoad = true;

    @Override
    public void initData() {
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            // loadIfReady touches progressLayout, which exists only after the view is built.
            // Before that point, initData performs the load instead.
            if (getView() != null) {
                loadIfReady();
            }
        } else {
            this.isVisibleToUser = false;
        }
    }

    private void loadIfReady() {
        if (isVisibleToUser && needsLoad) {
            // Cleared before the request so that repeated visibility changes don't request again.
            needsLoad = false;
            progressLayout.setVisible(true);
            requestReplies(0);
        }
    }

    private void requestReplies(long startIndex) {
        // loadMode, pageSize and userId are all passed through. The answer returns as
        // TYPE_USER_POST_REPLY to onActionResult or onActionError.
        app.getConfigManager().getUserService().requestPostReplies(loadMode, startIndex, pageSize, userId, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_icon:
                if (NetworkUtils.getInstance().isNetworkAvailable()) {
                    noDataLayout.setVisibility(View.GONE);
                    progressLayout.setVisible(true);
                    // Tells the hosting activity before retrying, and the retry starts again from
                    // cursor 0.
                    notifyParentActivity();
                    requestReplies(0);
                } else {
                    showToastRes(R.string.no_network_to_remind);
                }
                break;
        }
    }

    public void updateEmptyView(int status) {
        Logger.i(TAG, "---checkIsNoData()");
        if (noDataLayout != null && noDataIcon != null) {
            // A non-empty list allows only pull-up paging. An empty list disables pulling, which
            // leaves the empty view as the only way to retry.
            if (replyAdapter.getItemCount() > 0) {
                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                noDataLayout.setVisibility(View.GONE);
            } else {
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);

                noDataLayout.setVisibility(View.VISIBLE);
                // Tapping retries only after an error, because status 0 means the load succeeded
                // and was empty. Status 9000 selects no_net_tip, 0 selects no_posts_tip, and
                // anything else selects no_server_tip.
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
        // Only records the mode, so that the next TYPE_USER_POST_REPLY result replaces the list
        // instead of appending to it.
        loadMode = 1;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // 该功能需要在界面销毁之后失效
        if (getActivity() != null) {
            loadMode = 2;
            // 说明适配器中的数据不为空---需要进行翻页的功能
            if (replyAdapter != null && replyAdapter.getItemCount() > 0) {
                // The last shown reply's startIndex is the cursor for the next page. With an empty
                // adapter, no request is made.
                requestReplies(((PostsReply) replyAdapter.getLastItem()).startIndex);
            }
        }
    }

    @Override
    public void onAction(ActionTypes type, Object extra) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActionResult(ActionTypes type, Object extra, Object data) {
        // 该功能需要在界面销毁之后失效
        if (getActivity() == null) {
            // Results that arrive after the fragment has left its activity are dropped.
            return;
        }
        switch (type) {
            case TYPE_USER_POST_REPLY:
                progressLayout.setVisible(false);
                if (data != null) {
                    List<PostsReply> dataList = (List<PostsReply>) data;
                    int recordCount = dataList.size();
                    // 刷新状态,说明需要进行数据的替换
                    if (loadMode == 1) {
                        replyAdapter.replaceItems(dataList);
                        replyAdapter.notifyDataSetChanged();
                    }
                    // 加载跟多模式,说明需要进行数据的追加
                    else {
                        replyAdapter.appendItems(dataList);
                        replyAdapter.notifyDataSetChanged();
                    }
                    // A short page ends paging. For example, with a pageSize of 20, a page of 12
                    // sets no-more-data, while a page of 20 leaves it off.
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
        switch (type) {
            case TYPE_USER_POST_REPLY:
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
        // 点赞发生改变
        if ("ACTION_POSTS_REPLY_PRAISE_CHANGED".equals(action)) {
            // Only a Long reply id is accepted; any other payload for this action is ignored.
            if (object != null && object instanceof Long) {
                long replyId = ((Long) object).longValue();
                onPraiseChanged(replyId);
            }
        }
    }

    /**
     * 更新点赞的
     *
     * @param thisReplyId
     */
    private void onPraiseChanged(long thisReplyId) {
        if (replyAdapter != null) {
            int count = replyAdapter.getItemCount();
            if (count > 0) {
                // Scans linearly for the first reply with this id, skipping items that are not
                // PostsReply.
                for (int i = 0; i < count; i++) {
                    if (replyAdapter.getItem(i) instanceof PostsReply) {
                        PostsReply reply = (PostsReply) replyAdapter.getItem(i);
                        if (thisReplyId == reply.id) {
                            // Adds one praise, marks the reply as praised, and then redraws only
                            // that row.
                            reply.praiseNum++;// 增加点赞的数目
                            reply.hasPraised = true;
                            replyAdapter.notifyItemChanged(i);
                            return;
                        }
                    }

                }
            }
        }
    }

}
