/*
 * Loads and shows a content item's comments, and sends new comments and replies for it. The
 * comment list, hot list and the user's own list are requested from the API service together, with
 * this object as the listener. Each result or error is passed to the optional outer listener, put
 * into the adapter, and recorded in completedActions. When all three are recorded, the refresh
 * ends and the empty-state footer is updated. Sending builds a local SentComment and runs it
 * through the same result handler at once, so the new comment shows up before the server replies.
 */
package com.caltetia.yaya.module.common.comment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.symeren.app.R;
import app.AppManager;
import com.framework.common.base.IBaseActivity;
import com.framework.common.base.IBaseFragmentActivity;
import com.framework.common.utils.Logger;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.SentComment;
import com.caltetia.yaya.common.bean.LoginUser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CommonEmojiInputView;
import com.caltetia.yaya.common.view.PullToRefreshRecyclerView;
import com.caltetia.yaya.module.common.CommentInputDialog;
import com.caltetia.yaya.module.common.holder.NoDataHolder;
import com.caltetia.yaya.module.my.activity.LoginActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 评论列表管理器
 */
public class CommentListManager implements View.OnClickListener,ServiceListener {
    /**
     * 回调接口
     */
    public interface CommentCallback {
        /**
         * 数据加载完成后回调
         * @param code 错误码，0表示成功
         */
        public void onEmptyStateChanged(int code);
        /**
         * 点击重试的回调接口
         */
        public void onRetry();
        /**
         * 添加了评论时回调
         * @param comment 评论信息
         */
        public void onCommentAdded(Comment comment);
    }
    /**
     * Optional receiver for empty-state, retry and comment-added events; every use is
     * null-checked, so leaving it unset is allowed.
     */
    private CommentCallback callback;

    private Context mContext;
    private CommentAdapter adapter;
    private AppManager appCore;
    private PullToRefreshRecyclerView refreshView;
    private NoDataHolder emptyView;

    /**
     * modelId and bussinessId are passed to every API request below and copied onto locally built
     * comments, so they must be set before refreshList or sendComment.
     */
    private int modelId;
    private long bussinessId;
    /**
     * Only postComment uses this; replies and list requests do not.
     */
    private long rootCommentId;
    /**
     * Sent with each comment-list request: refreshList resets it to 0, and onPullUpToRefresh takes
     * it from the adapter's last reply.
     */
    private long startIndex;

    // 评论输入框，懒加载
    private CommentInputDialog commentInputDialog;

    // 外部回调
    private ServiceListener listener;

    // 是否需要根据获取到的评论数调整刷新的模式（默认需要调整）
    private boolean modeAdjustable = true;

    // 是否为首页加载
    private boolean isFirstPage = true;
    // 下一页页码（初始为1）
    private int pageNo = 1;

    // 已完成的请求集合
    private Set<ActionTypes> completedActions = new HashSet<ActionTypes>();

    /**
     * Builds the adapter and the empty-state holder; ctx is used for toasts, dialogs and finishing
     * checks, so it is expected to be an activity.
     */
    public CommentListManager(Context ctx, LayoutInflater inflater, PullToRefreshRecyclerView refreshView) {
        mContext = ctx;
        // 适配器
        adapter = new CommentAdapter(ctx);
        appCore = AppManager.getInstance();
        this.refreshView = refreshView;
        // 页面为空时显示的视图
        emptyView = new NoDataHolder(ctx, inflater, refreshView);
        emptyView.applyDefaultPadding();
        emptyView.setOnClickListener(this);
        // 初始为不显示（我的评论、热门评论、全部评论都加载完成后才决定是否显示）
        emptyView.setVisibility(View.GONE);
        // The empty view sits as a footer inside the list, hidden until the three first-page loads
        // have all reported back.
        adapter.addFooterView(emptyView.itemView);
    }

    /**
     * 获取适配器
     */
    public CommentAdapter getAdapter() {
        return adapter;
    }

    /**
     * 获取RecyclerView的适配器
     */
    public RecyclerView.Adapter getRecyclerAdapter() {
        return adapter.getWrappedAdapter();
    }

    /**
     * 清空所有评论（包括我的评论、热评、空项）
     */
    public void clearAll() {
        if (adapter != null) {
            adapter.clearAll();
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 清空评论列表
     */
    public void clearList() {
        if (adapter != null) {
            adapter.collapseAll();
        }
    }

    /**
     * 本地完成回调（包括列表回调返回、评论回调返回）
     *
     * @param listener 本地的回调监听
     */
    public void setServiceListener(ServiceListener listener) {
        // This listener receives each onAction, onActionResult and onActionError call before this
        // class handles it, including the synthetic results made by sendComment.
        this.listener = listener;
    }

    /**
     * 设置模型ID和业务ID
     *
     * @param modelId 模型ID
     * @param bussinessId 业务ID
     */
    public void setModelInfo(int modelId, long bussinessId) {
        this.modelId = modelId;
        this.bussinessId = bussinessId;
    }

    /**
     * 设置是否需要根据拉取的数据数量进行评论模式的调整
     */
    public void setModeAdjustable(boolean modeAdjustable) {
        this.modeAdjustable = modeAdjustable;
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Clearing the set first matters: the completion check counts the three list types, so
        // leftover entries would end the refresh early.
        completedActions.clear();
        isFirstPage = true;
        pageNo = 1;
        startIndex = 0;
        loadMyComments();
        loadHotComments();
        loadComments();
    }

    /**
     * 加载我的评论
     */
    private void loadMyComments() {
        // When logged out no request is sent, so the own-comments type is marked done here;
        // otherwise the count could never reach three.
        if (AppManager.getInstance().getCacheManager().getLoginUser().isLogin) {
            // 加载我的评论
            appCore.getConfigManager().getYayaApiService().getMyCommentList(modelId, bussinessId, this);
        } else {
            completedActions.add(ActionTypes.TYPE_COMMENT_MYLIST);
        }
    }

    /**
     * 加载热门评论
     */
    private void loadHotComments() {
        appCore.getConfigManager().getYayaApiService().getHotCommentList(modelId, bussinessId, this);
    }

    /** page size for loading comments */
    private static final int PAGE_SIZE_COMMENT_LIST = 10;

    /**
     * 分页加载全部评论
     */
    private void loadComments() {
        // pageNo and startIndex are both sent; first page is pageNo 1 with startIndex 0.
        appCore.getConfigManager().getYayaApiService().getCommentList(modelId, bussinessId, startIndex, PAGE_SIZE_COMMENT_LIST, pageNo, this);
    }

    /**
     * 请求开始（外部监听）
     *
     * @param type 请求接口类型
     * @param actionObj 自定义参数
     */
    @Override
    public void onAction(ActionTypes type, Object actionObj) {
        // Only forwarded; no local state changes when a request starts.
        if (listener != null) {
            listener.onAction(type, actionObj);
        }
    }

    /**
     * 请求成功（外部监听）
     *
     * @param type 请求接口类型
     * @param actionObj 自定义参数
     * @param returnObj 返回的数据
     */
    @Override
    public void onActionResult(ActionTypes type, Object actionObj, Object returnObj) {
        // Results that arrive after the activity starts finishing are dropped, even before the
        // outer listener is told.
        if (isFinishing()) {
            return;
        }

        // The outer listener is notified before the adapter and refresh view change, so it sees
        // the old list state.
        if (listener != null) {
            // 通知外部回调
            listener.onActionResult(type, actionObj, returnObj);
        }

        switch (type) {
            // 查询评论列表
            case TYPE_COMMENT_LIST:
                // Recording the type here, before the size check, lets the three-way completion
                // test below fire even for an empty or null result.
                completedActions.add(type);

                // A null result counts as zero comments, which matters for the mode and
                // no-more-data decisions below.
                List<Comment> commentList = (returnObj == null) ? null : (List<Comment>)returnObj;
                int size = (commentList == null) ? 0 : commentList.size();
                if (adapter != null) {
                    // isFirstPage is set true by refreshList and false by onPullUpToRefresh, so it
                    // reflects the last load that was started.
                    if (isFirstPage) {
                        // After page 1 the next page to ask for is 2, however many comments came
                        // back.
                        pageNo = 2;
                        adapter.setAllComments(commentList);
                        // 判断是否需要调整刷新动作
                        if (modeAdjustable) {
                            // Only the pull-up direction changes with the count: DISABLED or
                            // PULL_FROM_START gain pull-up when size > 0, and BOTH or
                            // PULL_FROM_END lose it when size is 0, keeping any pull-down setting.
                            switch (refreshView.getMode()) {
                                case DISABLED:
                                    if (size > 0) {
                                        // 有评论时开启上拉加载
                                        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                    }
                                    break;
                                case PULL_FROM_START:
                                    if (size > 0) {
                                        // 有评论时开启双向刷新
                                        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                    break;
                                case BOTH:
                                    if (size == 0) {
                                        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    }
                                    break;
                                case PULL_FROM_END:
                                    if (size == 0) {
                                        // 没有评论时禁用刷新
                                        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                                    }
                                    break;
                            }
                        }
                    } else {
                        // Each further page moves the counter on by one: a refresh leaves pageNo
                        // 2, the first pull-up requests page 2 and then sets 3.
                        pageNo++;
                        adapter.appendAllComments(commentList);
                        // 结束刷新状态
                        refreshView.onRefreshComplete();
                        // 有更多的评论时，隐藏empty
                        if (callback != null) {
                            // A pull-up clears the set and only adds this one type, so the
                            // three-way completion block cannot run; the refresh end and callback
                            // happen here instead.
                            callback.onEmptyStateChanged(0);
                        }
                    }
                    // A short page means the end: with page size 10, 7 results set no-more-data,
                    // while exactly 10 leaves loading open even if nothing follows.
                    refreshView.setNoMoreData(size < PAGE_SIZE_COMMENT_LIST);
                }
                break;
            // 热门评论列表
            case TYPE_COMMENT_HOTLIST:
                completedActions.add(type);

                List<Comment> hotCommentList = (returnObj == null) ? null : (List<Comment>)returnObj;
                if (adapter != null) {
                    // Hot comments replace the previous hot list; paging does not apply to them.
                    adapter.setHotComments(hotCommentList);
                }
                break;
            // 我的评论列表
            case TYPE_COMMENT_MYLIST:
                completedActions.add(type);

                List<Comment> myCommentList = (returnObj == null) ? null : (List<Comment>)returnObj;
                if (adapter != null) {
                    // The user's own comments go through setComments, apart from the paged list
                    // and the hot list.
                    adapter.setComments(myCommentList);
                }
                break;
            // 评论/回复发送
            case TYPE_COMMENT_SEND:
            case TYPE_COMMENT_REPLY_SEND:
                // Also ends the loading dialog that sendComment opens just before it calls this
                // handler itself.
                hideLoading();
                // The dialog is emptied and closed only if it is on screen, so a result arriving
                // after the user closed it leaves it alone.
                if (commentInputDialog != null && commentInputDialog.isShowing()) {
                    // 清空输入框
                    commentInputDialog.setText("");
                    commentInputDialog.dismiss();
                }

                // A single SentComment carries either a comment or a reply. Only the id that is
                // positive gets the content, so a reply has empty commentContent.
                SentComment comment2 = (returnObj == null) ? null : (SentComment)returnObj;
                // A null result skips the insert, but the send type was never added to
                // completedActions, so it does not affect refresh completion.
                if (comment2 != null) {
                    Comment comment = new Comment();
                    // 评论ID
                    comment.id = comment2.id;
                    // 评论
                    if (comment2.commentId > 0) {
                        comment.commentId = comment2.commentId;
                        comment.commentContent = comment2.content;
                    }
                    // 回复
                    if (comment2.replyId > 0) {
                        comment.replyId = comment2.replyId;
                        comment.replyContent = comment2.content;
                    }

                    // Author fields come from the logged-in user in the cache, since the send
                    // result here does not carry them.
                    LoginUser loginUser = AppManager.getInstance().getCacheManager().getLoginUser();
                    // 用户ID
                    comment.userId = loginUser.uid;
                    // 是否是明星账号
                    comment.isStar = loginUser.isStarAccount;
                    // 昵称（如果是明星账号，取真名，否则取昵称）
                    if (loginUser.isStarAccount && !TextUtils.isEmpty(loginUser.realName)) {
                        comment.nickName = loginUser.realName;
                    } else {
                        comment.nickName = loginUser.nickName;
                    }
                    //用户头像
                    comment.portrait = loginUser.headUrl;
                    // 评论日期
                    comment.commentDate = comment2.commentDate;
                    // 开始索引
                    comment.startIndex = comment2.startIndex;
                    // 模块ID
                    comment.modelId = modelId;
                    // 业务ID
                    comment.bussinessId = bussinessId;

                    // 是否评论需要过滤
                    comment.isFilterComment = comment2.isFilterComment;
                    // sendComment passes SentComment objects prepared by initLocalValues through
                    // this path; when isLocal is false, the result updates an existing entry
                    // through a session event instead of a new insert.
                    if (comment2.isLocal()) {
                        // 是否显示Toast提示评论成功
                        if (comment2.isVisible) {
                            // isVisible is false when sendComment rejected a repeated text over
                            // the limit, so no success toast is shown then, though the comment is
                            // still inserted.
                            showToast("评论成功");
                        }
                        // 新评论（直接插入）
                        addComment(comment);
                        if (callback != null) {
                            callback.onCommentAdded(comment);
                        }
                        // 判断是否需要调整刷新动作
                        if (modeAdjustable) {
                            // A new comment means there is now something in the list, so pull-up
                            // is enabled where it was off, and no-more-data is set because the new
                            // item came from this device and not from a page.
                            if (refreshView.getMode() == PullToRefreshBase.Mode.DISABLED) {
                                refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                                // 设置为无更多
                                refreshView.setNoMoreData(true);
                            } else if (refreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                                refreshView.setMode(PullToRefreshBase.Mode.BOTH);
                                // 设置为无更多
                                refreshView.setNoMoreData(true);
                            } else if (refreshView.getMode() == PullToRefreshBase.Mode.BOTH ||
                                    refreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                                // Both branches end with noMoreData true, so BOTH and
                                // PULL_FROM_END also end up marked as having no more data.
                                boolean hasNoMoreData = refreshView.getNoMoreData();
                                // 提交评论后均设置为无更多
                                boolean noMoreData = true;
                                if (hasNoMoreData) {
                                    noMoreData = hasNoMoreData;
                                } else {
                                    if (hasNoMoreData) {
                                        noMoreData = false;
                                    }
                                }
                                refreshView.setNoMoreData(noMoreData);
                            }
                        }
                    } else {
                        // 用服务端返回的评论更新本地评论
                        if (actionObj != null && actionObj instanceof String) {
                            // The string actionObj is passed with the new comment so that
                            // subscribers to this event name can match and update their local
                            // entry.
                            String actionStr = actionObj.toString();
                            AppManager.getInstance().getSessionManager().notifyEvent("ACTION_COMMENT_SUCCESS_CHANGE_LOCAL", actionStr, comment);
                        }
                    }
                }
                break;
            default:
                break;
        }

        // 刷新完成（全部状态回调后刷新）
        if (completedActions.size() == 3) {
            // 刷新完成
            refreshView.onRefreshComplete();
            // The set is cleared only by refreshList and onPullUpToRefresh, so once it holds all
            // three types, every later callback, including send results, runs this block again.
            if (callback != null) {
                callback.onEmptyStateChanged(0);
            }
            updateEmptyView(0);
        }
    }

    /**
     * 请求失败（外部监听）
     *
     * @param type 请求接口类型
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     * @param actionObj 自定义参数
     */
    @Override
    public void onActionError(ActionTypes type, int errorCode, String errorMsg, Object actionObj) {
        // Errors after finishing are ignored, the same as successful results.
        if (isFinishing()) {
            return;
        }

        if (listener != null) {
            // 通知外部回调
            listener.onActionError(type, errorCode, errorMsg,actionObj);
        }

        switch (type) {
            // 查询评论列表
            case TYPE_COMMENT_LIST:
                completedActions.add(type);
                // A first-page error waits for the other two requests, while a failed pull-up must
                // end its own loading indicator because the count cannot reach three.
                if (!isFirstPage) {
                    // 结束上拉加载状态
                    refreshView.onRefreshComplete();
                }
                break;
            // 热门评论列表
            case TYPE_COMMENT_HOTLIST:
                // A failed hot or own list still counts as done, so one failure does not leave the
                // refresh spinner running.
                completedActions.add(type);
                break;
            // 我的评论列表
            case TYPE_COMMENT_MYLIST:
                completedActions.add(type);
                break;
            // 评论/回复发送
            case TYPE_COMMENT_SEND:
            case TYPE_COMMENT_REPLY_SEND:
                // Closes the loading dialog opened in sendComment; the input dialog stays open so
                // the text can be sent again.
                hideLoading();
                // An empty server message is replaced with the default failure text so the toast
                // is never blank.
                errorMsg = StringUtils.isEmpty(errorMsg) ? "评论失败" : errorMsg;
                showToast(errorMsg);
                break;
            default:
                break;
        }

        // 刷新完成（全部状态回调后刷新）
        if (completedActions.size() == 3) {
            // 刷新完成
            refreshView.onRefreshComplete();
            if (callback != null) {
                // The code is from whichever callback completes the set: if the hot list fails
                // with 9000 first and the last list then succeeds, the result path passes 0
                // instead.
                callback.onEmptyStateChanged(errorCode);
            }
            updateEmptyView(errorCode);
        }
    }

    /**
     * 新增评论
     *
     * @param comment 评论内容
     */
    public void addComment(Comment comment) {
        if (comment != null) {
            // The adapter decides where the comment goes; the empty view is updated right away so
            // the placeholder disappears once the first comment exists.
            adapter.insertComment(comment);
            updateEmptyView(0);
        }
    }

    /**
     * 有评论时返回true
     */
    public boolean hasComments() {
        // Counts every comment the adapter holds, so own or hot comments alone also hide the empty
        // view.
        return adapter != null && adapter.getAllCount() > 0;
    }

    /**
     * 10 matches PAGE_SIZE_COMMENT_LIST, so this is true once the adapter holds at least one full
     * page.
     */
    public boolean hasFullPage() {
        return adapter != null && adapter.getAllCount() >= 10;
    }

    /**
     * 评论状态变化时，更新空白页
     *
     * @param code 错误码（0为成功，9000为无网络）
     */
    private void updateEmptyView(int code) {
        // With comments present, an error only produces a toast for 9000; other codes are silent
        // because the existing list stays on screen.
        if (hasComments()) {
            // 有评论时，隐藏空白页
            emptyView.setVisibility(View.GONE);
            // 没网络时，弹出提示
            if (code == 9000) {
                showToastRes(R.string.no_network_to_remind);
            }
            return;
        }

        // 显示全部评论
        if (adapter != null) {
            // With nothing to show, every section is expanded before the placeholder is made
            // visible.
            adapter.expandAll();
        }
        // 否则显示空白页
        emptyView.setVisibility(View.VISIBLE);
        // Only the 9000 case makes the placeholder clickable, so onClick's retry works only from
        // the no-network image.
        emptyView.setClickable(false);
        switch (code) {
            case 0:
                emptyView.setImageResource(R.drawable.icon_no_video_comment);
                break;
            case 9000:
                emptyView.setClickable(true);
                emptyView.setImageResource(R.drawable.icon_no_net);
                break;
            default:
                emptyView.setImageResource(R.drawable.icon_error);
                break;
        }
    }

    /**
     * Show toast message.
     * 
     * @param resId the resource id of string to be shown
     */
    public void showToastRes(int resId) {
        // mContext is not null-checked here, so this needs a context even though showToast
        // tolerates null.
        showToast(mContext.getString(resId));
    }

    /**
     * Show toast message.
     * 
     * @param msg the message to be shown
     */
    public void showToast(String msg) {
        // Toasts only appear when the context is one of the two base activity types; any other
        // context shows nothing.
        if (mContext != null) {
            if (mContext instanceof IBaseActivity) {
                ((IBaseActivity)mContext).showToastText(msg);
            } else if (mContext instanceof IBaseFragmentActivity) {
                ((IBaseFragmentActivity)mContext).showToastText(msg);
            }
        }
    }

    /**
     * Check if context is finishing.
     * 
     * @return true if finishing, false otherwise
     */
    public boolean isFinishing() {
        // Returns false for a null or non-activity context, so callbacks are then always
        // processed.
        if (mContext != null) {
            if (mContext instanceof Activity) {
                return ((Activity)mContext).isFinishing();
            } else if (mContext instanceof FragmentActivity) {
                return ((FragmentActivity)mContext).isFinishing();
            }
        }
        return false;
    }

    /**
     * 下拉刷新列表
     *
     * @param refreshView 上下拉刷新View
     */
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads all three lists from the first page; the refresh view argument is not
        // used.
        refreshList();
    }

    /**
     * 上拉刷新加载更多列表
     *
     * @param refreshView 上下拉刷新View
     */
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Only the paged list is requested, so the set is cleared to stop earlier first-page
        // entries from meeting the completion count.
        completedActions.clear();
        isFirstPage = false;
        // The next page starts from the adapter's last reply start index, while pageNo keeps the
        // count from earlier results.
        setStartIndex(adapter.getLastReplyStartIndex());
        loadComments();
    }

    /**
     * 设置模块ID
     */
    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    /**
     * 设置业务号
     */
    public void setBussinessId(long bussinessId) {
        this.bussinessId = bussinessId;
    }

    /**
     * 设置根评论ID
     */
    public void setRootCommentId(long rootCommentId) {
        // Used as the parent id for new top-level comments sent through postComment.
        this.rootCommentId = rootCommentId;
    }

    /**
     * 设置开始索引
     */
    public void setStartIndex(long startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * 弹出评论框。
     *
     * @param hintStr 默认显示提示文字
     */
    public void showCommentInput(String hintStr) {
        // Opens a plain comment with no reply target and no resize adjustment.
        showCommentDialog(hintStr, null, false);
    }

    /**
     * targetComment may be a Long comment id or a Comment; sendComment treats any other type as a
     * new top-level comment.
     */
    public void showCommentInputWithTarget(String hintStr, Object targetComment) {
        showCommentDialog(hintStr, targetComment, false);
    }

    /**
     * 检查是否已登录，未登录时打开登录页
     * @return true - 已登录
     */
    private boolean checkLogin() {
        // When logged out, the login screen is opened and the caller must stop, so nothing is sent
        // without a user.
        if (!AppManager.getInstance().getCacheManager().getLoginUser().isLogin) {
            LoginActivity.launch(mContext);
            return false;
        }
        return true;
    }

    /**
     * 显示评论对话框
     *
     * @param hintStr
     * 		显示提示
     * @param targetComment
     * 		回复的目标评论
     * @param isAdjustResize
     * 		输入框的布局是否调整大小
     */
    public void showCommentDialog(String hintStr, Object targetComment, boolean isAdjustResize) {
        // Logged-out users get the login screen and no dialog.
        if (!checkLogin()) {
            return;
        }

        // The dialog is created once; the text-changed and dismiss listeners are only attached
        // here, so setting them after the first show does not reach the dialog.
        if (commentInputDialog == null) {
            commentInputDialog = new CommentInputDialog(mContext);
            commentInputDialog.setOnSubmitListener(new CommentSubmitListener(this));
            if (textChangedListener != null) {
                commentInputDialog.setOnTextChangedListener(textChangedListener);
            }
            if (dismissListener != null) {
                commentInputDialog.setOnDismissListener(dismissListener);
            }
        }
        // A dialog that is already showing keeps its current hint and target.
        if (commentInputDialog != null && !commentInputDialog.isShowing()) {
            commentInputDialog.setAdjustResize(isAdjustResize);
            commentInputDialog.showWithComment(hintStr, targetComment);
        }
    }

    /**
     * 若评论输入框正在显示，则关闭“评论输入框”。
     */
    public void dismissCommentInput() {
        if (commentInputDialog != null && commentInputDialog.isShowing()) {
            commentInputDialog.dismiss();
        }
    }

    /**
     * 恢复评论输入框
     */
    public void resumeCommentInput() {
        if (commentInputDialog != null) {
            commentInputDialog.onResume();
        }
    }

    /**
     * 获取输入框中的输入内容
     *
     * @return the content
     */
    public String getInputText() {
        // Returns an empty string until the dialog has been created.
        return commentInputDialog != null ? commentInputDialog.getText() : "";
    }

    /**
     * Stored until the dialog is created in showCommentDialog.
     */
    private CommonEmojiInputView.TextChangedListener textChangedListener;
    public void setOnTextChangedListener(CommonEmojiInputView.TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    private DialogInterface.OnDismissListener dismissListener;
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 发送评论或回复
     *
     * @param text 内容
     * @param targetComment 目标评论，不是回复时，为null
     */
    public void sendComment(String text, final Object targetComment) {
        // Checks are in order: login, an activity dialog already showing, network, send cooldown;
        // each failure returns before any loading dialog is opened.
        if (!checkLogin()) {
            return;
        }

        // Another dialog, for example the loading dialog of an earlier send, blocks a second send.
        if (isBusy()) {
            return;
        }

        // 检查网络状态
        if (!NetworkUtils.getInstance().isNetworkAvailable()) {
            showToastRes(R.string.no_network_to_remind);
            // 网络状态不给，直接返回
            return;
        }

        // 发送间隔过短时限制评论
        if (!CommentSendGuard.isCooldownPassed()) {
            // The input is closed when sending too fast, so the typed text stays in the dialog
            // without being sent.
            showToastRes(R.string.send_fast);
            dismissCommentInput();
            return;
        }

        // 提交评论
        showLoading();

        // 是否为重复内容的评论
        boolean repeatComment = CommentSendGuard.isRepeatComment(text);
        // 重复评论且超出发送限制
        boolean rejectComment = repeatComment && CommentSendGuard.checkSendLimit();

        // 是否可见
        boolean isVisible = !rejectComment;
        // Each branch marks repeated text as filtered and hides it from the success toast when the
        // limit is hit, then shows it locally before any request.
        SentComment comment2;
        // A bare Long is a comment id, so the reply has an empty nickname and user id 0.
        if (targetComment != null && targetComment instanceof Long) {
            // 评论回复
            comment2 = new SentComment(text, "", 0);
            comment2.initLocalValues();
            comment2.isVisible = isVisible;
            if (repeatComment) {
                // 评论重复
                comment2.isFilterComment = true;
            }
            // Runs the result handler at once with a null actionObj: it closes loading and the
            // input, inserts the reply and adjusts the refresh mode before the server answers.
            onActionResult(ActionTypes.TYPE_COMMENT_REPLY_SEND, null, comment2);
            // Repeated replies are only shown locally; no request is made, so no server result
            // follows.
            if (repeatComment) {
                // 评论限制不去打接口
                Logger.e("commentReplySend", "commentReplySend is limit--");
                return;
            }
            // The id comes from the Long's string form; any value already confirmed as Long
            // parses.
            long commentId = Long.parseLong(targetComment.toString());
            appCore.getConfigManager().getYayaApiService().sendReply(modelId, bussinessId, commentId, text,"", 0, this);
        } else if (targetComment != null && targetComment instanceof Comment) {
            Comment comment = (Comment) targetComment;
            // 评论回复
            comment2 = new SentComment(text, comment.nickName, comment.userId);
            comment2.initLocalValues();
            comment2.isVisible = isVisible;
            if (repeatComment) {
                // 评论重复
                comment2.isFilterComment = true;
            }
            onActionResult(ActionTypes.TYPE_COMMENT_REPLY_SEND, null, comment2);
            if (repeatComment) {
                // 评论限制不去打接口
                Logger.e("commentReplySend", "commentReplySend is limit--");
                return;
            }
            // The reply targets the Comment's commentId and carries its author's nickname and user
            // id.
            appCore.getConfigManager().getYayaApiService().sendReply(modelId, bussinessId, comment.commentId, text, comment.nickName, comment.userId, this);
        } else {
            // 本地评论数据
            comment2 = new SentComment(text, false);
            comment2.initLocalValues();
            comment2.isVisible = isVisible;
            if (repeatComment) {
                // 评论重复
                comment2.isFilterComment = true;
            }
            // Top-level comments follow the same local-first order as replies.
            onActionResult(ActionTypes.TYPE_COMMENT_SEND, null, comment2);
            if (repeatComment) {
                // 评论限制不去打接口
                Logger.e("commentSend", "commentSend is limit--");
            } else {
                // The local comment id is sent along, so the server result can be matched to the
                // entry inserted above.
                appCore.getConfigManager().getYayaApiService().postComment(modelId, bussinessId, rootCommentId, text, comment2.id, this);
            }
        }
    }

    /**
     * Check if context is doing things which prevent further actions.
     * 
     * @return true if context is busy, false otherwise
     */
    public boolean isBusy() {
        // Shows whether the activity's own dialog is up; any other context is never busy.
        if (mContext != null) {
            if (mContext instanceof IBaseActivity) {
                return ((IBaseActivity)mContext).isDialogShowing();
            } else if (mContext instanceof IBaseFragmentActivity) {
                return ((IBaseFragmentActivity)mContext).isDialogShowing();
            }
        }

        return false;
    }

    /**
     * Show dialog for long operation.
     */
    public void showLoading() {
        // Does nothing for contexts other than the two base types, so hideLoading then has nothing
        // to close.
        if (mContext != null) {
            if (mContext instanceof IBaseActivity) {
                ((IBaseActivity)mContext).showLoadingDialog();
            } else if (mContext instanceof IBaseFragmentActivity) {
                ((IBaseFragmentActivity)mContext).showLoadingDialog();
            }
        }
    }

    /**
     * Hide dialog show by {@link #showLoading()}.
     */
    public void hideLoading() {
        // Called from send results and errors, including the synthetic ones made by sendComment.
        if (mContext != null) {
            if (mContext instanceof IBaseActivity) {
                ((IBaseActivity)mContext).dismissLoadingDialog();
            } else if (mContext instanceof IBaseFragmentActivity) {
                ((IBaseFragmentActivity)mContext).dismissLoadingDialog();
            }
        }
    }

    /**
     * 设置回调
     *
     * @param callback the callback
     */
    public void setCallback(CommentCallback callback) {
        this.callback = callback;
    }

    /**
     * 事件处理
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // The empty view is the only view given this listener, and it is clickable only in the
        // no-network state.
        switch (v.getId()) {
            // 点击重试事件
            case R.id.no_data_layout:
                if(!NetworkUtils.getInstance().isNetworkAvailable()){
                    showToastRes(R.string.no_network_to_remind);
                } else {
                    if(callback != null){
                        callback.onRetry();
                    }
                    // The retry runs a full refresh, and the placeholder is hidden until the three
                    // loads report again.
                    refreshList();
                    // 刷新时隐藏emptyView
                    emptyView.setVisibility(View.GONE);
                }
                break;
        }
    }

    public void pauseAdapter() {
        if (adapter != null) {
            adapter.registerListener();
        }
    }

    public void resumeAdapter() {
        if (adapter != null) {
            adapter.unregisterListener();
        }
    }

}
