/*
 * Shows the signed-in user's own comments in a pull-to-refresh swipe-menu list, where each row can
 * be tapped to open what was commented on or swiped to delete it. Pull-down and pull-up both go
 * through requestComments, which records the direction and boundary index before the API call;
 * onActionResult reads those two values back to decide whether to replace, prepend or append the
 * returned page. Tapping a row starts a detail request chosen by the comment's modelId, and the
 * matching onActionResult case opens the right screen, or NotFoundActivity when the result is
 * null. Errors arrive in onActionError, and the empty or error state is drawn by updateEmptyView.
 */
package com.caltetia.yaya.module.my.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapters.MyCommentAdapter;

import com.symeren.app.R;
import com.framework.common.utils.DisplayUtils;
import com.framework.common.utils.NetworkUtils;
import com.framework.common.utils.StringUtils;
import com.framework.common.utils.UrlUtils;
import com.framework.common.view.pulltorefresh.PullToRefreshBase;
import com.framework.common.view.swipemenulistview.PullToRefreshSwipeMenuListView;
import com.framework.common.view.swipemenulistview.SwipeMenuListView;
import com.caltetia.yaya.common.base.BaseActivity;
import com.caltetia.yaya.common.bean.Comment;
import com.caltetia.yaya.common.bean.CommentPage;
import com.caltetia.yaya.common.bean.ContentBean;
import com.caltetia.yaya.common.bean.Dynamic;
import com.caltetia.yaya.common.bean.Interact;
import com.caltetia.yaya.common.bean.Video;
import com.caltetia.yaya.common.bean.WelfareDetail;
import com.caltetia.yaya.common.bean.parser.StarDynamicParser;
import com.caltetia.yaya.common.listener.ServiceListener;
import com.caltetia.yaya.common.view.CustomDialog;
import com.caltetia.yaya.module.common.DynamicDetailActivity;
import com.caltetia.yaya.module.common.NotFoundActivity;
import com.caltetia.yaya.module.common.webview.InfoWebViewActivity;
import com.caltetia.yaya.module.common.webview.InteractWebActivity;
import com.caltetia.yaya.module.video.activity.VideoPlayActivity;
import com.caltetia.yaya.module.welfare.WelfareDetailActivity;

import java.util.List;

/**
 * 我的评论
 */
public class MyCommentActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<SwipeMenuListView>, ServiceListener {

    /**
     * Its refreshable view is the SwipeMenuListView that carries the swipe menu, the item clicks
     * and the header holding the empty-state layout.
     */
    private PullToRefreshSwipeMenuListView listView;
    private MyCommentAdapter adapter;
    private CustomDialog dialog;
    /**
     * Set when a modelId 3 row is tapped and read later, when TYPE_INTERACT_DETAIL returns, to
     * build the Interact.
     */
    private long bussinessId;
    private String bussinessTitle;
    /**
     * Holds the tapped modelId 4 comment's bak text; TYPE_FAMOUS_H5 parses it as the interact id.
     */
    private String bakContent;
    private View noDataLayout;
    private ImageView noDataIcon;
    /**
     * Index into adapter.getItems() of the comment to delete; both deleteComment and the
     * delete-success branch read it, so it must not change while a delete is pending.
     */
    int selectedPosition;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_message_layout);
    }

    @Override
    public void initViews() {
        findViewById(R.id.left_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_txt)).setText(getString(R.string.my_comment));
        findViewById(R.id.right_btn).setVisibility(View.GONE);
        listView = (PullToRefreshSwipeMenuListView) findViewById(R.id.listview);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // Only pull-down is enabled at first; onActionResult switches to BOTH once at least 10
        // comments are loaded, which enables load-more.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        MyCommentMenuCreator creator = new MyCommentMenuCreator(this);
        listView.getRefreshableView().setMenuCreator(creator);
        listView.getRefreshableView().setOnMenuItemClickListener(new MyCommentMenuItemClickListener(this));
        // The empty view is a list header, so it has to be added before bindComments calls
        // setAdapter, because older Android releases reject headers added after the adapter.
        initEmptyView();
        // 设置数据
        bindComments(null);
    }

    @Override
    public void initData() {
        listView.setRefreshing();
    }

    /**
     * 初始化无数据信息
     */
    private void initEmptyView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(mInflater.inflate(R.layout.no_data_layout_1, null));
        noDataLayout = layout.findViewById(R.id.no_data_layout);
        // The no-data block gets the screen height minus 100dp, so it fills the list area below
        // the title bar even though it sits in a header row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.getScreenHeight(activity) - DisplayUtils.dip2px(activity, 100.0F));
        noDataLayout.setLayoutParams(params);
        noDataLayout.setOnClickListener(this);
        noDataLayout.setVisibility(View.GONE);
        noDataIcon = (ImageView) noDataLayout.findViewById(R.id.no_data_icon);
        // Because of this header, list positions are offset by one, so onItemClick reads items
        // through the list's own wrapped adapter rather than this.adapter.
        listView.getRefreshableView().addHeaderView(layout);
    }

    public void showDeleteDialog() {
        // The dialog is built only once and reused on later calls, so the confirm listener is
        // attached only once.
        if (dialog == null) {
            dialog = new CustomDialog(activity);
            dialog.setMessageGravity(Gravity.CENTER);
            dialog.showConfirmWithButtons(activity, "",
                    getString(R.string.delete_comment_confirm), getString(com.prinodor.chat.ui.R.string.cancel),
                    getString(R.string.ok), new MyCommentRefreshListener(this));
        }
        dialog.show();
    }

    /**
     * 删除我的评论
     */
    final void deleteComment() {
        showLoadingDialog();
        // This reads the row chosen by selectedPosition; the delete-success branch later removes
        // that same index.
        Comment comment = adapter.getItems().get(selectedPosition);
        app.getConfigManager().getYayaApiService().deleteMyComment(comment.modelId, comment.bussinessId, comment.commentId, this);
    }

    /**
     * 请求数据
     *
     * @param refresh    true：刷新（重新加载），false：加载更多（往下加载）
     * @param startIndex 起始位置
     */
    private void requestComments(boolean refresh, long startIndex) {
        // These two values let onActionResult tell a refresh from a load-more when the page comes
        // back; direction 1 asks for the page before startIndex and 2 for the page after it.
        this.pendingRefresh = refresh;
        this.startIndex = startIndex;
        // 查询方向：1:查上页，2:查下页
        app.getConfigManager().getYayaApiService().requestMyComments(startIndex, refresh ? 1 : 2, this);
    }

    /**
     * 绑定评论数据
     */
    private void bindComments(List<Comment> comments) {
        // On the first call from initViews the comment list is null, so the adapter exists and is
        // attached before any result callback uses it.
        if (adapter == null) {
            adapter = new MyCommentAdapter(this);
            adapter.replaceItems(comments);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceItems(comments);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * getBoundaryIndex(查询边界)
     *
     * @param isRefresh 是否刷新
     * @return 查询边界索引（刷新时取第一条的索引，加载更多取最后一条的索引）
     */
    private long getBoundaryIndex(boolean isRefresh) {
        // With an empty list the boundary is 0, which onActionResult treats as a full reload; for
        // example, with items whose startIndex runs 50 down to 41, a refresh sends 50 and a
        // load-more sends 41.
        long index = 0;
        if (adapter != null && adapter.getCount() > 0) {
            List<Comment> comments = adapter.getItems();
            index = isRefresh ? comments.get(0).startIndex : comments.get(comments.size() - 1).startIndex;
        }
        return index;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The no-data layout is clickable only after a network error (code 9000), so this tap
            // works as a retry; with no network it only shows a toast and stays visible.
            case R.id.no_data_layout:
                if (!NetworkUtils.getInstance().isNetworkAvailable()) {
                    showToastRes(R.string.no_network_to_remind);
                    return;
                }
                noDataLayout.setVisibility(View.GONE);
                // This avoids restarting a refresh that is already running, which would send a
                // second request.
                if (!listView.isRefreshing()) {
                    listView.setRefreshing();
                }
                break;
            case R.id.left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fast repeated taps are dropped so one row does not start several detail requests or
        // screens.
        if (UrlUtils.isFastClick()) {
            return;
        }
        // The tapped header row gives null here, and the null check below skips it.
        Comment comment = (Comment) parent.getAdapter().getItem(position);
        if (comment != null) {
            // Each modelId picks a service call; its result comes back in onActionResult under the
            // matching ActionTypes case, which opens the screen.
            switch (comment.modelId) {
                case 1:
                    showLoadingDialog();
                    app.getConfigManager().getInformationService().requestInfoDetail(comment.bussinessId, this);
                    break;
                case 2:
                    // Video rows need no lookup, so this case opens the player at once with only
                    // the business id and shows no loading dialog.
                    VideoPlayActivity.launch(activity, new Video(comment.bussinessId));
                    break;
                case 3:
                    // The interact-detail result carries only a URL string, so the title and id
                    // are kept here for building the Interact later.
                    bussinessTitle = comment.bussinessTitle;
                    bussinessId = comment.bussinessId;
                    showLoadingDialog();
                    app.getConfigManager().getInteractService().requestInteractDetail(comment.bussinessId, this);
                    break;
                case 4:
                    bakContent = comment.bak;
                    showLoadingDialog();
                    app.getConfigManager().getVideoService().requestFamousH5(comment.bussinessId, this);
                    break;
                case 5:
                    showLoadingDialog();
                    app.getConfigManager().getStarHomeService().getStarDynamicDetail(comment.bussinessId, this);
                    break;
                case 6:
                    showLoadingDialog();
                    app.getConfigManager().getStarHomeService().getFansDynamicDetail(comment.bussinessId, comment.bussinessAuthor, this);
                    break;
                case 7:
                    showLoadingDialog();
                    app.getConfigManager().getStarHomeService().loadWelfareDetail(comment.bussinessId, this);
                    break;
                case 8:
                    showLoadingDialog();
                    app.getConfigManager().getStarHomeService().loadWelfareDynamicDetail(comment.bussinessId, this);
                    break;
                // Model 9 rows do nothing when tapped.
                case 9:
                    break;
                case 10:
                    showLoadingDialog();
                    app.getConfigManager().getInteractService().requestGamePostDetail(comment.bussinessId, comment.bussinessAuthor, this);
                    break;
                // An unknown modelId starts no request; this only closes any loading dialog that
                // may still be showing.
                default:
                    dismissLoadingDialog();
                    break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        requestComments(true, getBoundaryIndex(true));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        requestComments(false, getBoundaryIndex(false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActionResult(ActionTypes type, Object obj, Object arg) {
        // Results that arrive after the activity starts finishing are ignored, so no views are
        // touched and no screens are launched from a closing activity.
        if (!isFinishing()) {
            dismissLoadingDialog();
            switch (type) {
                case TYPE_COMMENT_MYALLLIST: // 获取我的评论列表
                case TYPE_MY_COMMENT: {
                    listView.onRefreshComplete();
                    List<Comment> comments = (List<Comment>) arg;
                    if (comments != null) {
                        if (pendingRefresh) {
                            // A boundary of 0 means the list had no items when the request was
                            // made, so the page replaces the list and the no-more-data flag is
                            // cleared; otherwise a refresh puts newer comments at the top.
                            if (startIndex == 0) {
                                adapter.replaceItems(comments);
                                listView.setNoMoreData(false);
                            } else {
                                adapter.prependItems(comments);
                            }
                        } else {
                            adapter.appendItems(comments);
                            // A load-more page with fewer than 10 items is taken as the last one;
                            // for example, 7 items sets no-more-data to true and 10 leaves it
                            // false.
                            listView.setNoMoreData(comments.size() < 10);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // Once switched to BOTH, the mode is not set back here, even if deletes later
                    // bring the count below 10.
                    if (adapter.getCount() >= 10) {
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // Code 0 means success, so an empty list shows the no-comment icon and the
                    // layout is not clickable.
                    updateEmptyView(0);
                    break;
                }
                case TYPE_COMMENT_DELETE: // 删除我的评论
                case TYPE_DELETE_MY_COMMENT: // 删除我的评论
                    // This removes the row the delete was issued for, using the index saved before
                    // the request.
                    adapter.getItems().remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                    // When the last comment is deleted, this starts a refresh, whose result then
                    // shows the empty state.
                    refreshEmptyState();
                    showToastRes(R.string.delete_success);
                    break;
                case TYPE_WELFARE_DETAIL: { // 福利详情
                    WelfareDetail welfare = arg == null ? null : (WelfareDetail) arg;
                    if (welfare != null) {
                        WelfareDetailActivity.start(activity, welfare);
                    } else {
                        NotFoundActivity.start(activity);
                    }
                    break;
                }
                case TYPE_WELFARE_DYNAMIC_DETAIL: // 福利动态详情
                    Dynamic dynamic = arg == null ? null : (Dynamic) arg;
                    if (dynamic != null) {
                        DynamicDetailActivity.startWithModule(activity, 8, dynamic);
                    } else {
                        NotFoundActivity.start(activity);
                    }
                    break;
                case TYPE_INTERACT_DETAIL: // 互动详情
                    // The detail arrives as a string, and an empty string is treated the same as
                    // no result.
                    if (arg != null && !StringUtils.isEmpty(arg.toString())) {
                        InteractWebActivity.startInteract(this, new Interact(bussinessId, bussinessTitle, (String) arg));
                    } else {
                        NotFoundActivity.start(activity);
                    }
                    break;
                case TYPE_INFORMATION_DETAIL: { // 资讯详情
                    ContentBean news = (arg != null) ? (ContentBean) arg : null;
                    if (news != null) {
                        InfoWebViewActivity.launch(activity, news, true);
                    } else {
                        NotFoundActivity.start(activity);
                    }
                    break;
                }
                case TYPE_GAME_POSTS_DETAIL: { // 游戏帖
                    Dynamic game = arg == null ? null : (Dynamic) arg;
                    if (game != null) {
                        DynamicDetailActivity.startWithModule(activity, 10, game);
                    } else {
                        NotFoundActivity.start(activity);
                    }
                    break;
                }
                case TYPE_STAR_DYNAMIC_DETAIL: { // 明星动态详情
                    StarDynamicParser parser = arg == null ? null : (StarDynamicParser) arg;
                    if (parser != null && parser.dynamic != null) {
                        DynamicDetailActivity.startWithModule(activity, 5, parser.dynamic);
                    } else {
                        NotFoundActivity.start(activity);
                    }
                    break;
                }
                case TYPE_FAMOUS_H5: {
                    // For this case the page comes in obj and the comment count in arg.
                    CommentPage page = obj == null ? null : (CommentPage) obj;
                    if (page != null) {
                        long fromH5CommentCount = (Long) arg;
                        long interactId = 0;
                        // If bakContent does not parse as a long, the interact id stays 0 and the
                        // page still opens.
                        try {
                            interactId = Long.parseLong(bakContent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        InteractWebActivity.startFamous(this, page.pageUrl, interactId, fromH5CommentCount);
                    } else {
                        NotFoundActivity.start(activity);
                    }
                    break;
                }
                case TYPE_FANS_DYNAMIC_DETAIL: { // 我的粉圈动态详情
                    Dynamic dynamic2 = arg == null ? null : (Dynamic) arg;
                    if (dynamic2 != null) {
                        DynamicDetailActivity.startWithModule(activity, 6, dynamic2);
                    } else {
                        NotFoundActivity.start(activity);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onActionError(ActionTypes type, int errorCode, String errorMsg, Object obj) {
        if (!isFinishing()) {
            dismissLoadingDialog();
            switch (type) {
                case TYPE_COMMENT_DELETE: // 删除我的评论
                case TYPE_DELETE_MY_COMMENT: // 删除我的评论
                    // The generic delete-failed text is used only when the server gives no
                    // message.
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = getString(R.string.delete_failed);
                    }
                    showToastText(errorMsg);
                    break;
                case TYPE_COMMENT_MYALLLIST: // 获取我的评论列表
                case TYPE_MY_COMMENT:
                    listView.onRefreshComplete();
                    updateEmptyView(errorCode);
                    break;
                case TYPE_WELFARE_DETAIL:
                case TYPE_WELFARE_DYNAMIC_DETAIL:
                case TYPE_INTERACT_DETAIL:
                case TYPE_INFORMATION_DETAIL:
                case TYPE_INTERACT_STAR_DYNAMIC_DETAIL:
                case TYPE_GAME_POSTS_DETAIL:
                case TYPE_STAR_DYNAMIC_DETAIL:
                case TYPE_FANS_DYNAMIC_DETAIL:
                case TYPE_FAMOUS_H5: {
                    // Error code 9000 is treated as no network in this class: detail requests show
                    // the no-network toast, while other codes show the server message or a generic
                    // server error.
                    if (errorCode == 9000) {
                        showToastText(getString(R.string.no_network_to_remind));
                    } else {
                        showToastText(TextUtils.isEmpty(errorMsg) ? getString(R.string.server_err) : errorMsg);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onAction(ActionTypes type, Object obj) {
    }

    /**
     * 刷新空状态
     */
    private void refreshEmptyState() {
        // Starting a refresh on an empty list reloads from boundary 0, so the result goes through
        // the replace path and updateEmptyView.
        if (adapter != null && adapter.getItems().size() == 0) {
            listView.setRefreshing();
        }
    }

    /**
     * 修改 空数据显示布局
     */
    private void updateEmptyView(int errorCode) {
        // If rows are already shown, a failed refresh keeps them and only a no-network error gives
        // a toast.
        if (adapter != null && adapter.getItems().size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            if (errorCode == 9000) {
                showToastText(getString(R.string.no_network_to_remind));
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            // Only a no-network state can be tapped to retry; the icon shows no network (9000), no
            // comments (0) or a general error (any other code).
            noDataLayout.setClickable(errorCode == 9000);
            if (errorCode == 9000) {
                noDataIcon.setImageResource(R.drawable.icon_no_net);
            } else if (errorCode == 0) {
                noDataIcon.setImageResource(R.drawable.icon_no_my_comment);
            } else {
                noDataIcon.setImageResource(R.drawable.icon_error);
            }
        }
    }

}
