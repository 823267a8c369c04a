/*
 * Pages through the comments written by the user in the "userId" argument, and opens the content a
 * comment points to. The first page loads once per view when the fragment is visible, and pull-up
 * fetches more pages. requestComments stores isRefresh and startIndex, and onActionResult reads
 * them to replace, prepend or append the returned page. The other ServiceListener result types
 * open the matching detail screen, or NotFoundActivity when the payload is missing. Praise-change
 * events from the session manager raise the praise count of the matching comment.
 */
package com.caltetia.yaya.module.my.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.symeren.app.R;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.CommentPage;
import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.common.bean.WeiboDynamic;
import com.caltetia.yaya.common.bean.WelfareDetail;
import com.caltetia.yaya.common.bean.parser.StarDynamicParser;
import com.caltetia.yaya.common.listener.ChangeActions;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.module.common.DynamicDetailActivity;
import com.caltetia.yaya.module.common.NotFoundActivity;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.caltetia.yaya.module.star.activity.WeiboDynamicDetailActivity;
import com.caltetia.yaya.module.welfare.WelfareDetailActivity;

import java.util.List;

import com.caltetia.yaya.module.my.adapter.CommentAdapter;

/**
 * 描述：个人中心评论Fragment
 *
 */
public class MyCommentFragment extends BasePersonFragment
        implements PullToRefreshBase.OnRefreshListener<RecyclerView>, ServiceListener, ChangeActions {

    private long userId;
    private boolean needLoad = true;
    private boolean isVisibleToUser;
    private CommentAdapter commentAdapter;
    /**
     * Package-private fields that are only read here. The famous-page result parses famousId, and
     * the interact-detail result builds an Interact from interactId and interactName.
     */
    long interactId;
    String famousId;
    String interactName;

    @Override
    public void initViews() {
        super.initViews();
        // 初始化数据
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getLong("userId", 0);
        }

        // Registers for session events so praise changes reach onActionChanged. onDestroyView
        // removes the registration so a destroyed view gets no more events.
        app.getSessionManager().addEventListener(this);

        noDataIcon.setOnClickListener(this);

        refreshView.setOnRefreshListener(this);
        // itemListener is a field initializer, so it is already set when initViews runs, even
        // though it is declared last.
        commentAdapter = new CommentAdapter(context, 2, itemListener);
        recyclerView.setAdapter(commentAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the next view of this fragment load its first page again.
        needLoad = true;
        app.getSessionManager().removeEventListener(this);
    }

    @Override
    public void initData() {
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            // 第一次加载数据
            if (getView() != null) {
                // If the view does not exist yet, initData performs this load later.
                loadIfVisible();
            }
        } else {
            this.isVisibleToUser = false;
        }
    }

    private void loadIfVisible() {
        if (isVisibleToUser && needLoad) {
            needLoad = false;
            progressLayout.setVisible(true);
            requestComments(true, pageStartIndex(true));
        }
    }

    private void requestComments(boolean refresh, long startIndex) {
        // These values must be stored before the request, because the result callback uses them to
        // decide how to merge the page.
        isRefresh = refresh;
        this.startIndex = startIndex;
        // Sends 1 for a refresh and 2 for loading more, along with the start index, the page size
        // and the user id.
        app.getConfigManager().getUserService().getUserComments(refresh ? 1 : 2,
                startIndex, pageSize, userId, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_icon:
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                    progressLayout.setVisible(true);
                    notifyParentActivity();
                    // Retries from scratch. With no items, pageStartIndex gives 0, so the result
                    // replaces the list.
                    requestComments(true, pageStartIndex(true));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Example: if the first item's startIndex is 40 and the last item's is 31, a refresh gives 40
     * and a load-more gives 31. An empty adapter gives 0. The casts require the first and last
     * items to be Comment objects.
     */
    private long pageStartIndex(boolean isRefresh) {
        return commentAdapter != null && commentAdapter.getItemCount() > 0
                ? isRefresh ? ((Comment) commentAdapter.getFirstItem()).startIndex
                : ((Comment) commentAdapter.getLastItem()).startIndex
                : 0;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        progressLayout.setVisible(true);
        requestComments(true, pageStartIndex(true));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Continues from the last item's startIndex. The result is appended.
        requestComments(false, pageStartIndex(false));
    }

    @Override
    public void onAction(ActionTypes type, Object result) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActionResult(ActionTypes type, Object result, Object data) {
        Activity activity = getActivity();
        if (activity != null) {
            // The loading dialog is dismissed for every result type before the result is handled.
            dismissLoadingDialog();
            switch (type) {
                case TYPE_USER_COMMENT_LIST:
                    List<Comment> commentList = (List<Comment>) data;
                    if (commentList != null) {
                        // A refresh with startIndex 0 (the first load or an empty list) replaces
                        // everything. A refresh with existing items prepends the new page, and a
                        // load-more appends it.
                        if (isRefresh) {
                            if (startIndex == 0) {
                                commentAdapter.replaceItems(commentList);
                            } else {
                                commentAdapter.prependItems(commentList);
                            }
                        } else {
                            commentAdapter.appendItems(commentList);
                        }

                        commentAdapter.notifyDataSetChanged();
                        // A short page marks the end. For example, 7 comments with a page size of
                        // 10 stop further pull-ups, while exactly 10 leaves load-more open.
                        refreshView.setNoMoreData(commentList.size() < pageSize);
                    }
                    // Turns on pull-up once there are items. When the list is empty,
                    // showEmptyState switches it back off.
                    if (commentAdapter.getItemCount() > 0) {
                        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                    showEmptyState(0);
                    // Ends the pull indicator after the merge so the list shows the new page.
                    refreshView.onRefreshComplete();
                    progressLayout.setVisible(false);
                    break;
                case TYPE_INFORMATION_DETAIL:
                    ContentBean cb = null;
                    if (data != null) {
                        cb = (ContentBean) data;
                    }
                    if (cb != null) {
                        InfoWebViewActivity.launch(activity, cb, true);
                    } else {
                        NotFoundActivity.start(context);
                    }
                    break;
                case TYPE_FAMOUS_H5:
                    CommentPage item = result == null ? null : (CommentPage) result;
                    // The local long hides the famousId field. A null or non-numeric field leaves
                    // it at 0 after the caught exception.
                    long famousId = 0;
                    if (item != null) {
                        // result carries the CommentPage with the page URL. data is unboxed as the
                        // interact star id.
                        long interactStarId = (Long) data;
                        try {
                            famousId = Long.parseLong(this.famousId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        InteractWebActivity.startFamous(context, item.pageUrl, interactStarId, famousId);
                    } else {
                        NotFoundActivity.start(context);
                    }
                    break;
                case TYPE_INTERACT_DETAIL:
                    // Needs a non-empty string in data, which becomes the third argument of the
                    // Interact.
                    if (data != null && !StringUtils.isEmpty(data.toString())) {
                        Interact interact = new Interact(interactId, interactName, (String) data);
                        InteractWebActivity.startInteract(activity, interact);
                    } else {
                        NotFoundActivity.start(context);
                    }
                    break;
                case TYPE_WELFARE_DETAIL:
                    WelfareDetail welfareDetail = null;
                    if (data != null) {
                        welfareDetail = (WelfareDetail) data;
                    }
                    if (welfareDetail != null) {
                        WelfareDetailActivity.start(context, welfareDetail);
                    } else {
                        NotFoundActivity.start(context);
                    }
                    break;
                case TYPE_STAR_DYNAMIC_DETAIL:
                    StarDynamicParser parseResult = null;
                    if (data != null) {
                        parseResult = (StarDynamicParser) data;
                    }
                    if (parseResult != null && parseResult.dynamic != null) {
                        // Each dynamic-detail case passes its own module number to
                        // DynamicDetailActivity. A null payload opens NotFoundActivity instead.
                        DynamicDetailActivity.startWithModule(context, 5, parseResult.dynamic);
                    } else {
                        NotFoundActivity.start(context);
                    }
                    break;
                case TYPE_GAME_POSTS_DETAIL:
                    Dynamic dynamic = null;
                    if (data != null) {
                        dynamic = (Dynamic) data;
                    }
                    if (dynamic != null) {
                        DynamicDetailActivity.startWithModule(context, 10, dynamic);
                    } else {
                        NotFoundActivity.start(context);
                    }
                    break;
                case TYPE_WELFARE_DYNAMIC_DETAIL:
                    Dynamic welfareDynamic = null;
                    if (data != null) {
                        welfareDynamic = (Dynamic) data;
                    }
                    if (welfareDynamic != null) {
                        DynamicDetailActivity.startWithModule(context, 8, welfareDynamic);
                    } else {
                        NotFoundActivity.start(context);
                    }
                    break;
                case TYPE_FANS_DYNAMIC_DETAIL:
                    Dynamic dynamic1 = data == null ? null : (Dynamic) data;
                    if (dynamic1 != null) {
                        DynamicDetailActivity.startWithModule(context, 6, dynamic1);
                    } else {
                        NotFoundActivity.start(context);
                    }
                    break;
                case TYPE_WEIBO_DETAIL:
                    // Unlike the other detail cases, a null Weibo payload opens nothing.
                    if (data != null) {
                        WeiboDynamic weiboDynamic = (WeiboDynamic) data;
                        WeiboDynamicDetailActivity.start(context, weiboDynamic);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActionError(ActionTypes type, int errCode, String errMsg, Object result) {
        Activity activity = getActivity();
        if (activity != null) {
            dismissLoadingDialog();
            switch (type) {
                case TYPE_USER_COMMENT_LIST:
                    // Stops the pull indicator and progress. The error code then decides the
                    // empty-state text and whether a retry tap is allowed.
                    refreshView.onRefreshComplete();
                    progressLayout.setVisible(false);
                    showEmptyState(errCode);
                    break;
                case TYPE_INFORMATION_DETAIL:
                case TYPE_FAMOUS_H5:
                case TYPE_INTERACT_DETAIL:
                case TYPE_INTERACT_STAR_DYNAMIC_DETAIL:
                case TYPE_WELFARE_DETAIL:
                case TYPE_STAR_DYNAMIC_DETAIL:
                case TYPE_GAME_POSTS_DETAIL:
                case TYPE_WELFARE_DYNAMIC_DETAIL:
                case TYPE_FANS_DYNAMIC_DETAIL:
                case TYPE_WEIBO_DETAIL:
                    // For detail lookups, code 9000 shows the no-network toast and 9001 opens
                    // NotFoundActivity. Any other code shows the server message, or the generic
                    // server error when the message is empty.
                    if (errCode == 9000) {
                        showToastText(getString(R.string.no_network_to_remind));
                    } else if (9001 == errCode) {
                        NotFoundActivity.start(context);
                    } else {
                        showToastText(TextUtils.isEmpty(errMsg)
                                ? getString(R.string.server_err)
                                : errMsg);
                    }
                    break;
                case TYPE_COMMENT_DELETE:
                    // A failed comment delete shows the server message, or the generic
                    // delete-failed text when that message is empty.
                    showToastText(TextUtils.isEmpty(errMsg)
                            ? getString(R.string.delete_failed)
                            : errMsg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置空白图标的状态
     *
     * @param errCode 错误码，0表示无错误
     */
    private void showEmptyState(final int errCode) {
        // With items present, pull-up stays available. With none, pulling is disabled, so no
        // load-more can start from an empty list.
        if (commentAdapter != null && commentAdapter.getItems().size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
            noDataLayout.setVisibility(View.VISIBLE);
            // The icon is clickable only after an error, so that a tap retries the request.
            noDataIcon.setClickable(errCode != 0);
            if (errCode == 9000) {
                noDataText.setText(getString(R.string.no_net_tip));
            } else if (errCode == 0) {
                noDataText.setText(getString(R.string.no_comment_tip));
            } else {
                noDataText.setText(getString(R.string.no_server_tip));
            }
        }
    }

    @Override
    public void onActionChanged(String type, Object value, Object obj) {
        // Handles only praise changes whose value is a comment id string and whose extra object is
        // null. Other events are ignored.
        if ("ACTION_COMMENT_PRAISE_CHANGED".equals(type) &&
                value != null && value instanceof String && obj == null) {
            updatePraiseCount((String) value);
        }
    }

    /**
     * Scans the items in order and skips any that are not Comment. The first comment whose id
     * equals cid gets its praise count raised by one, and only that row is refreshed. Nothing
     * changes when no id matches.
     */
    private void updatePraiseCount(String cid) {
        if (commentAdapter != null) {
            int count = commentAdapter.getItemCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    if (commentAdapter.getItem(i) instanceof Comment) {
                        Comment comment = (Comment) commentAdapter.getItem(i);
                        if (cid.equals(comment.id)) {
                            comment.praiseCount++;
                            commentAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 评论列表Item回调
     */
    private CommentAdapter.CommentItemListener itemListener = new CommentItemClickHandler(this);
}
